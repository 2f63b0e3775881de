/*
 * Grid-shaped dropdown bound to a ClearableEditText: show toggles the grid, and select or hide
 * writes the choice into that text box and collapses the grid. setParentTextbox must be called
 * before hide or select.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.rendatia.pathfinder.adapter.GridSpinnerAdapter;

/**
 * Allows the use of multi-column grid lists for dropdown options.
 * 
 */
public class GridSpinner extends GridView {

	private GridSpinnerAdapter adapter;
	private ClearableEditText tv;

	public GridSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GridSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridSpinner(Context context) {
		super(context);
	}

	@Override
	public GridSpinnerAdapter getAdapter() {
		return (adapter == null) ? null : adapter;
	}

	public String getSelected() {
		return (adapter.getSelected() == null) ? null : adapter.getSelected();
	}

	/** Hide the display and set the selection information */
	public void hide() {
		this.setVisibility(View.GONE);
		this.tv.setText(this.getSelected());
	}

	/**
	 * Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec, so AT_MOST with it lets
	 * the grid grow to the full height of all its rows.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/** Select an item */
	public void select(String text, String id) {
		this.setVisibility(View.GONE);
		this.tv.setText(text);
		this.tv.setTag(id);

	}

	public void setAdapter(GridSpinnerAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(this.adapter);
	}

	public void setParentTextbox(ClearableEditText v) {
		this.tv = v;

	}

	/** Make the element visible */
	public void show() {
		if (this.getVisibility() == View.VISIBLE)
			this.setVisibility(View.GONE);
		else
			this.setVisibility(View.VISIBLE);
	}

}
