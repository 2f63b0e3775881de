/*
 * Connects the pull-to-refresh gesture to a fresh server load; DataResponseHandler stops the
 * refresh indicator when the request ends.
 */
package com.rendatia.pathfinder.fragments.target.children;

import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {
	private final Tc_Yrts_Fragment fragment;

	RefreshListener(Tc_Yrts_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadData();
	}

	@Override
	public void onLoading() {
	}
}
