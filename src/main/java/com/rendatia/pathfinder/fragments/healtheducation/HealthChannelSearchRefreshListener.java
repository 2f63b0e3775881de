/*
 * Pull-to-refresh callback for the health topic list whose onRefresh does nothing, so a refresh
 * neither reloads data nor touches the list.
 */
package com.rendatia.pathfinder.fragments.healtheducation;

import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;

/**
 * HealthChannelSearchFragment的下拉刷新实现类，刷新时不做任何操作
 */
class HealthChannelSearchRefreshListener implements PullToRefreshListView.OnRefreshListener {
    final HealthChannelSearchFragment fragment;
    HealthChannelSearchRefreshListener(HealthChannelSearchFragment fragment) {
        this.fragment=fragment;

    }
    @Override
    public void onRefresh() {
    }
}
