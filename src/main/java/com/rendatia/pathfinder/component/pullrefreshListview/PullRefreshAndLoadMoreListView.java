/*
 * Adds a load-more footer to the pull-to-refresh list. The footer shows only while loading is
 * enabled and a listener is set. A load starts when the footer is tapped, or when scrolling stops
 * with the last row in view. It then shows the busy state and calls onLoadMore() until
 * onLoadMoreComplete() is called. loadingMore stops repeat calls, and no load starts while the
 * parent list is refreshing.
 */
package com.rendatia.pathfinder.component.pullrefreshListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新并可加载更多的列表：滚到底部停下（或点击底部的“加载更多”）时显示“正在加载...”并调用
 * OnLoadMoreListener.onLoadMore()，直到onLoadMoreComplete()。
 */
public class PullRefreshAndLoadMoreListView extends PullToRefreshListView {

	private LinearLayout footerView;
	private ProgressBar footerProgress;
	private TextView footerText;

	private OnLoadMoreListener onLoadMoreListener;
	private boolean loadingMore;
	/**
	 * Starts enabled, but the footer still stays hidden until a listener is set.
	 */
	private boolean loadMoreEnable = true;
	/**
	 * Set in onScroll and read when scrolling stops; true once the last row is on screen.
	 */
	private boolean atEnd;

	public PullRefreshAndLoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public PullRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullRefreshAndLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Ten dp converted to pixels for this screen's density.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(pad, pad, pad, pad);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerView.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setPadding(pad, 0, 0, 0);
		footerView.addView(footerText);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// 隐藏时只隐藏里层，外层没有内边距，不占高度
		LinearLayout footerContainer = new LinearLayout(context);
		footerContainer.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Not selectable, so a tap reaches only the footer's own click listener.
		addFooterView(footerContainer, null, false);
		// No listener exists yet, so this first call hides the footer.
		showFooter();
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
		showFooter();
	}

	/**
	 * 加载更多结束，底部恢复为“加载更多”。
	 */
	public void onLoadMoreComplete() {
		loadingMore = false;
		showFooter();
	}

	/**
	 * 是否可加载更多；不可时不显示底部。
	 */
	protected void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
		if (!enable) {
			loadingMore = false;
		}
		showFooter();
	}

	private void showFooter() {
		// Guards any call made before init has built the footer.
		if (footerView == null) {
			return;
		}
		// The footer shows only when both conditions hold; loadingMore only switches between the
		// spinner and the two texts.
		boolean show = loadMoreEnable && onLoadMoreListener != null;
		footerView.setVisibility(show ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
		footerText.setText(loadingMore ? "正在加载..." : "加载更多");
	}

	private void startLoadMore() {
		// Stops a second load while one runs, and any load while disabled, without a listener, or
		// during a pull refresh.
		if (loadingMore || !loadMoreEnable || onLoadMoreListener == null || isRefreshing()) {
			return;
		}
		loadingMore = true;
		showFooter();
		onLoadMoreListener.onLoadMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The parent records the first visible row for pull tracking and forwards the event to any
		// user scroll listener.
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// The last row is in view when the rows shown reach the total. For example, first 8 plus 3
		// visible is 11, which reaches a total of 11. An empty list is excluded, since 0 + 0 >= 0
		// would otherwise count as at the end.
		atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		// Loads only when the fling or drag has fully stopped at the end, not on every scroll
		// frame.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && atEnd) {
			startLoadMore();
		}
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
