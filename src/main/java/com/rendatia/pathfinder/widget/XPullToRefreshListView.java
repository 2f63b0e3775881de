/*
 * Adapts PullRefreshAndLoadMoreListView to IXListViewListener, so one listener receives both
 * pull-to-refresh and load-more callbacks. stopRefresh, stopLoadMore and setRefreshTime map onto
 * the parent's completion and header-text calls. Each constructor turns load-more off, so it stays
 * off until setPullLoadEnable(true).
 */
package com.rendatia.pathfinder.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.rendatia.pathfinder.component.pullrefreshListview.PullRefreshAndLoadMoreListView;

/**
 * 下拉刷新、上拉加载更多的列表，两者都回调IXListViewListener；stopRefresh()/stopLoadMore()结束。
 * 加载更多只在setPullLoadEnable(true)后可用。
 */
public class XPullToRefreshListView extends PullRefreshAndLoadMoreListView {

	public XPullToRefreshListView(Context context) {
		super(context);
		setLoadMoreEnable(false);
	}

	public XPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLoadMoreEnable(false);
	}

	public XPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLoadMoreEnable(false);
	}

	/**
	 * Replaces both parent listeners on each call. The wrappers call the listener without a check,
	 * so it must not be null.
	 */
	public void setXListViewListener(final IXListViewListener listener) {
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}
		});
		setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				listener.onLoadMore();
			}
		});
	}

	public void setPullLoadEnable(boolean enable) {
		setLoadMoreEnable(enable);
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	public void stopLoadMore() {
		onLoadMoreComplete();
	}

	/**
	 * 刷新头显示的上次刷新时间。
	 */
	public void setRefreshTime(String time) {
		setLastUpdatedText(time);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
