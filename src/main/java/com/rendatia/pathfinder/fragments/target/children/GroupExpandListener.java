/*
 * Makes the list act as an accordion: expanding a group that has subtypes collapses every other
 * group, while a group without subtypes opens its detail screen through checkSubTypeEmpty and
 * leaves the other groups as they are.
 */
package com.rendatia.pathfinder.fragments.target.children;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	private final Tc_Yrts_Fragment fragment;

	GroupExpandListener(Tc_Yrts_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// keep only the expanded group open
		if (!this.fragment.mAdapter.checkSubTypeEmpty(groupPosition)) {
			int groupCounts = this.fragment.mListView.getRefreshableView()
					.getExpandableListAdapter().getGroupCount();
			for (int i = 0; i < groupCounts; i++) {
				if (groupPosition != i) {
					this.fragment.mListView.getRefreshableView().collapseGroup(i);
				}
			}
		}

	}
}
