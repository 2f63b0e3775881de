/*
 * Measures each row through the adapter rather than the list. The result matches the expand state
 * at the time of the call, so it should be called again after groups are expanded or collapsed.
 */
package com.rendatia.pathfinder.utilities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 列表放在 ScrollView 中时，按全部行的高度设置列表高度。
 */
public class ListViewUtil {

	/**
	 * 按各组及展开的子项的高度之和设置 ExpandableListView 的高度。
	 */
	public static void setExpandableListViewHeightBasedOnChildren(ExpandableListView listView,
			ExpandableListAdapter adapter, Context context) {
		if (adapter == null) {
			return;
		}
		// Each row is measured with the screen width as its upper limit and no height limit, which
		// gives its natural height.
		int width = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels,
				View.MeasureSpec.AT_MOST);
		int totalHeight = 0;
		int rows = 0;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			View groupItem = adapter.getGroupView(i, listView.isGroupExpanded(i), null, listView);
			groupItem.measure(width, View.MeasureSpec.UNSPECIFIED);
			totalHeight += groupItem.getMeasuredHeight();
			rows++;
			if (listView.isGroupExpanded(i)) {
				for (int j = 0; j < adapter.getChildrenCount(i); j++) {
					View childItem = adapter.getChildView(i, j, j == adapter.getChildrenCount(i) - 1, null, listView);
					childItem.measure(width, View.MeasureSpec.UNSPECIFIED);
					totalHeight += childItem.getMeasuredHeight();
					rows++;
				}
			}
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider sits between each pair of rows. For example, three groups, one of them
		// expanded with two children, make five rows and four dividers.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, rows - 1);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
