/*
 * Answers the load-more gesture of the health topic list by ending its loading indicator at once,
 * without requesting another page.
 */
package com.rendatia.pathfinder.fragments.healtheducation;

import com.rendatia.pathfinder.component.pullrefreshListview.PullRefreshAndLoadMoreListView;

/**
 * HealthChannelSearchFragment的加载更多实现类
 */
class HealthChannelSearchLoadMoreListener implements PullRefreshAndLoadMoreListView.OnLoadMoreListener {
    final HealthChannelSearchFragment fragment;
    HealthChannelSearchLoadMoreListener(HealthChannelSearchFragment fragment) {
        this.fragment=fragment;
    }
    /**
     * Leaves mList and the adapter untouched.
     */
    @Override
    public void onLoadMore() {
        //关闭加载时的视觉效果
        fragment.mListView.onLoadMoreComplete();
    }
}
