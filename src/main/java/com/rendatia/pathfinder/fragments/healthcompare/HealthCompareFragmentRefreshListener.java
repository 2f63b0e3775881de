/*
 * Ends the pull-to-refresh gesture on the compare list as soon as it starts, without reloading or
 * changing the fragment's data.
 */
package com.rendatia.pathfinder.fragments.healthcompare;

import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;

/**
 * HealthCompareFragment的上拉下刷实现类
 *
 */
class HealthCompareFragmentRefreshListener implements PullToRefreshListView.OnRefreshListener {
    final HealthCompareFragment fragment;

    HealthCompareFragmentRefreshListener(HealthCompareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.mListView.onRefreshComplete();
    }
}
