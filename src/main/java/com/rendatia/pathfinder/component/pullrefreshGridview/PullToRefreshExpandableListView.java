/*
 * Gives PullToRefreshBase an ExpandableListView to wrap, built in createRefreshableView from the
 * context and attributes the base passes.
 */
package com.rendatia.pathfinder.component.pullrefreshGridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新的ExpandableListView；布局里给它的列表属性交给里面的ExpandableListView。
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		// Handing attrs on lets layout list attributes configure the inner list.
		return new ExpandableListView(context, attrs);
	}
}
