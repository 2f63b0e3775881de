/*
 * A GridView-based pull-to-refresh widget: the refreshable view it hands to PullToRefreshBase is a
 * GridView built from the widget's own layout attributes.
 */
package com.rendatia.pathfinder.component.pullrefreshGridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可下拉刷新的GridView；布局里给它的GridView属性（列数、间距等）交给里面的GridView。
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// The same attrs go to the inner grid, so grid settings written on this widget in layout
		// apply to that grid.
		return new GridView(context, attrs);
	}
}
