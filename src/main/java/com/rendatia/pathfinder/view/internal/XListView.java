/*
 * Lays adapter views into two equal-width vertical columns inside one ScrollView, with a hidden
 * text header above and a text footer below. fillColumns rebuilds every child from the adapter
 * whenever the adapter is set or reports a change. dispatchTouchEvent sees raw touches before the
 * ScrollView does. A downward pull while scrolled to the top drives the header and may call
 * onRefresh; a release at the bottom calls startLoadMore. mRefreshing and mLoadingMore block
 * repeat callbacks until the caller's stop methods clear them.
 */
package com.rendatia.pathfinder.view.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 两列瀑布流：每项放进当前较矮的一列。顶部下拉松开时回调IXListViewListener.onRefresh()，
 * 滚到底部（或点击底部）时回调onLoadMore()（须setPullLoadEnable(true)），stopRefresh()/stopLoadMore()结束。
 */
public class XListView extends PLA_AdapterView<ListAdapter> {

	private static final int COLUMNS = 2;

	private ListAdapter mAdapter;
	private final ScrollView mScrollView;
	private final TextView mHeader;
	private final TextView mFooter;
	private final LinearLayout[] mColumns = new LinearLayout[COLUMNS];
	private final int[] mColumnHeights = new int[COLUMNS];

	private IXListViewListener mListener;
	private boolean mPullLoadEnable;
	private boolean mRefreshing;
	private boolean mLoadingMore;
	/**
	 * Y of the current gesture's ACTION_DOWN, or -1 between gestures, so moves without a recorded
	 * down are ignored.
	 */
	private float mDownY = -1;
	/**
	 * Pull distance needed to trigger a refresh, 60 dp in pixels.
	 */
	private final int mPullDistance;

	/**
	 * Both a change and an invalidation rebuild every column from scratch, re-reading the
	 * adapter's count and views in full.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillColumns();
		}

		@Override
		public void onInvalidated() {
			fillColumns();
		}
	};

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mPullDistance = (int) (60 * density);
		int pad = (int) (10 * density);

		mScrollView = new ScrollView(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);

		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(pad, pad, pad, pad);
		mHeader.setVisibility(View.GONE);
		content.addView(mHeader);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < COLUMNS; i++) {
			mColumns[i] = new LinearLayout(context);
			mColumns[i].setOrientation(LinearLayout.VERTICAL);
			row.addView(mColumns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		}
		content.addView(row);

		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(pad, pad, pad, pad);
		mFooter.setVisibility(View.GONE);
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		content.addView(mFooter);

		mScrollView.addView(content);
		addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered so that its later changes no longer rebuild this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillColumns();
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		updateFooter();
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeader.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		mLoadingMore = false;
		updateFooter();
	}

	private void fillColumns() {
		for (int i = 0; i < COLUMNS; i++) {
			mColumns[i].removeAllViews();
			mColumnHeights[i] = 0;
		}
		if (mAdapter == null) {
			return;
		}
		// Before the first layout the width is 0, so children are measured with unspecified width
		// and their heights may differ from their laid-out size.
		int columnWidth = getWidth() > 0 ? getWidth() / COLUMNS : 0;
		for (int position = 0; position < mAdapter.getCount(); position++) {
			int shortest = 0;
			// Ties keep the lower index, so while heights are equal, items alternate starting with
			// the left column.
			for (int i = 1; i < COLUMNS; i++) {
				if (mColumnHeights[i] < mColumnHeights[shortest]) {
					shortest = i;
				}
			}
			// convertView is always null, so every rebuild creates fresh views.
			final View child = mAdapter.getView(position, null, mColumns[shortest]);
			final int itemPosition = position;
			child.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the adapter position and id captured when the view was built.
					performItemClick(child, itemPosition, mAdapter.getItemId(itemPosition));
				}
			});
			mColumns[shortest].addView(child);
			child.measure(columnWidth > 0 ? MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// 量不出高度时按项数轮流放
			mColumnHeights[shortest] += Math.max(child.getMeasuredHeight(), 1);
		}
	}

	private void updateFooter() {
		mFooter.setVisibility(mPullLoadEnable ? View.VISIBLE : View.GONE);
		mFooter.setText(mLoadingMore ? "正在加载..." : "查看更多");
	}

	private void startLoadMore() {
		// Allows one load at a time, none during a refresh and none without a listener.
		// mLoadingMore stays true until stopLoadMore clears it.
		if (!mPullLoadEnable || mLoadingMore || mRefreshing || mListener == null) {
			return;
		}
		mLoadingMore = true;
		updateFooter();
		mListener.onLoadMore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The header gives feedback only while not refreshing, scrolled to the very top and
			// with a recorded down. With density 2, for example, a 130 px pull passes the 120 px
			// threshold and shows the release text.
			if (!mRefreshing && mScrollView.getScrollY() == 0 && mDownY >= 0) {
				mHeader.setVisibility(ev.getY() - mDownY > 0 ? View.VISIBLE : View.GONE);
				mHeader.setText(ev.getY() - mDownY >= mPullDistance ? "松开刷新数据" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release at the top either starts a refresh or hides the header. Any other release
			// whose visible bottom reaches the content height asks for more.
			if (!mRefreshing && mScrollView.getScrollY() == 0 && mDownY >= 0) {
				if (ev.getY() - mDownY >= mPullDistance && mListener != null) {
					mRefreshing = true;
					mHeader.setVisibility(View.VISIBLE);
					mHeader.setText("正在加载...");
					mListener.onRefresh();
				} else {
					mHeader.setVisibility(View.GONE);
				}
			} else if (mScrollView.getChildCount() > 0
					&& mScrollView.getScrollY() + mScrollView.getHeight() >= mScrollView.getChildAt(0).getHeight()) {
				startLoadMore();
			}
			// Cleared so the next gesture starts with no pull state.
			mDownY = -1;
			break;
		}
		// Events are always passed on, so the ScrollView keeps scrolling normally during pulls.
		return super.dispatchTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
