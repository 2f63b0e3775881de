/*
 * Lays out every adapter item left to right in a horizontal LinearLayout inside the scroll view.
 * setAdapter, and each data change reported to the registered observer, rebuild all children from
 * scratch through fill(), which creates every item view with no recycled view. setSelection
 * records a position and scrolls to that child's left edge after layout.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的每一项从左到右排开，可横向滚动；数据变化时重建。
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout container;
	private ListAdapter adapter;
	private int selection = 0;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// The old adapter is detached so that its later changes no longer rebuild this list.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	/**
	 * 滚动到第position项。
	 */
	public void setSelection(int position) {
		selection = position;
		// Posted so the scroll runs after pending layout, when the children's left positions are
		// set.
		post(new Runnable() {
			@Override
			public void run() {
				scrollToSelection();
			}
		});
	}

	private void scrollToSelection() {
		// A position outside the current children does nothing.
		if (selection >= 0 && selection < container.getChildCount()) {
			smoothScrollTo(container.getChildAt(selection).getLeft(), 0);
		}
	}

	private void fill() {
		container.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, container);
			container.addView(child);
		}
	}
}
