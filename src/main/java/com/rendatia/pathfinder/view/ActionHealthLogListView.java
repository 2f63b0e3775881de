/*
 * Takes the row buttons that clicks should report on, and wraps any adapter given to setAdapter in
 * ActionAdapterWrapper before handing it to SlideListView. Clicks reach OnActionClickListener
 * through the wrapper with the row, the button and the position.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * 行可展开的列表（无下拉刷新）；行内setItemActionListener给定的按钮点击时回调OnActionClickListener。
 */
public class ActionHealthLogListView extends SlideListView {

	private OnActionClickListener actionListener;
	private int[] buttonIds;

	public ActionHealthLogListView(Context context) {
		super(context);
	}

	public ActionHealthLogListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionHealthLogListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Stored in fields that the wrapper reads at each row bind and each click, so this can be
	 * called before or after setAdapter. A null listener makes clicks do nothing.
	 */
	public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
		this.actionListener = listener;
		this.buttonIds = buttonIds;
	}

	/**
	 * "show_bottom"：行的展开区可由展开按钮打开；"hidden_bottom"：不显示展开区和箭头。须在setAdapter前调用。
	 */
	public void setStyle(String style) {
		// Passes the style to the superclass's setSelectStyle.
		setSelectStyle(style);
	}

	@Override
	public void setAdapter(ListAdapter adapter, int toggleButtonId, int expandableViewId, int arrowId, boolean showArrow) {
		// The caller's adapter is wrapped first, and the remaining arguments are passed through
		// unchanged.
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
		void onClick(View itemView, View clickedView, int position);
	}
}
