/*
 * Pull-to-refresh list that wraps any adapter given to setAdapter in ActionAdapterWrapper before
 * passing it to PullToRefreshListView. The buttons named in setItemActionListener then report
 * clicks to OnActionClickListener with the row, the button and the position. The style is kept in
 * the superclass field mStyle.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;

/**
 * 下拉刷新、行可展开的列表；行内setItemActionListener给定的按钮点击时回调OnActionClickListener。
 */
public class ActionListView extends PullToRefreshListView {

	private OnActionClickListener actionListener;
	private int[] buttonIds;

	public ActionListView(Context context) {
		super(context);
	}

	public ActionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Stored in fields that the wrapper reads at each row bind and each click, so the order
	 * relative to setAdapter does not matter. A null listener makes clicks do nothing.
	 */
	public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
		this.actionListener = listener;
		this.buttonIds = buttonIds;
	}

	/**
	 * "show_bottom"：行的展开区可由展开按钮打开；"hidden_bottom"：不显示展开区和箭头。须在setAdapter前调用。
	 */
	public void setStyle(String style) {
		// Sets the superclass field directly.
		mStyle = style;
	}

	@Override
	public void setAdapter(ListAdapter adapter, int toggleButtonId, int expandableViewId, int arrowId, boolean showArrow) {
		// The caller's adapter is wrapped first, and the toggle, expandable and arrow ids and the
		// arrow flag are passed through unchanged.
		super.setAdapter(new ActionAdapterWrapper(adapter, new ActionAdapterWrapper.ActionListener() {
			@Override
			public int[] getButtonIds() {
				return buttonIds;
			}

			@Override
			public void onAction(View itemView, View clickedView, int position) {
				if (actionListener != null) {
					actionListener.onClick(itemView, clickedView, position);
				}
			}
		}), toggleButtonId, expandableViewId, arrowId, showArrow);
	}

	public interface OnActionClickListener {
		/**
		 * @param itemView 按钮所在的行
		 * @param clickedView 被点的按钮
		 * @param position 行在数据中的位置
		 */
		void onClick(View itemView, View clickedView, int position);
	}
}
