/*
 * Gives NestedListView another name, for lists inside a ScrollView; each constructor passes
 * straight to the matching parent constructor and adds no behaviour.
 */
package com.rendatia.pathfinder.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.rendatia.pathfinder.view.NestedListView;

/**
 * 放在ScrollView里的列表：高度撑开到显示全部行（同NestedListView）。
 */
public class MyListview extends NestedListView {

	public MyListview(Context context) {
		super(context);
	}

	public MyListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
