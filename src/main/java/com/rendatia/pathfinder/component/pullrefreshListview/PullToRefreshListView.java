/*
 * Adds a pull-down refresh header to a ListView. The header sits at list position 0 and is hidden
 * by a negative top padding. onTouchEvent tracks a downward drag that starts with the first row
 * visible and moves the state from DONE to PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING.
 * changeHeaderViewByState redraws the header for each state. The list registers itself as its own
 * scroll listener to learn the first visible row, and passes scroll events on to the listener the
 * caller set. onRefresh() runs on release past the threshold, and the header stays open until
 * onRefreshComplete().
 */
package com.rendatia.pathfinder.component.pullrefreshListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.view.SlideListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新列表。列表头（位置0）是刷新头：在顶部下拉超过刷新头高度后松开，显示“正在刷新...”并调用
 * OnRefreshListener.onRefresh()，直到onRefreshComplete()才收起。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header states; state always holds one of these.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	// 手指移动距离与刷新头露出距离之比
	private static final int RATIO = 2;

	private LinearLayout headerView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;

	/** 刷新头的高度 */
	public int mHeaderHeight;

	/**
	 * Read and written by onTouchEvent, changeHeaderViewByState and onRefreshComplete; subclasses
	 * see it through isRefreshing().
	 */
	private int state = DONE;
	/**
	 * True while a pull gesture is being measured from startY.
	 */
	private boolean recording;
	private int startY;
	/**
	 * First visible row from onScroll; a pull is only tracked when this is 0.
	 */
	private int firstItemIndex;
	/**
	 * The header's padding from its layout, restored while refreshing so the whole header shows.
	 */
	private int headerPaddingTop;

	private OnRefreshListener refreshListener;
	private ResetonScrollListener resetonScrollListener;
	/**
	 * Caller's scroll listener; the list's own slot always holds this object.
	 */
	private OnScrollListener userScrollListener;
	// 5参数setAdapter交给展开适配器的样式
	protected String mStyle;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		arrowImageView = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		arrowImageView.setImageResource(R.drawable.pulltorefresh_down_arrow);
		progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		tipsTextView = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		lastUpdatedTextView = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);

		// Measured with no limits, so the height is known before any layout pass and can hide the
		// header.
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = headerView.getMeasuredHeight();
		headerPaddingTop = headerView.getPaddingTop();
		// Moves the header up by its own height, so it takes no visible space.
		setHeaderTopPadding(-mHeaderHeight);
		addHeaderView(headerView, null, false);
		// Goes to super directly because the override below only stores the caller's listener.
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 列表滚动时回调。
	 */
	public void resetOnscrollListener(ResetonScrollListener listener) {
		this.resetonScrollListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Stored instead of installed, so this list keeps getting scroll events and forwards them.
		userScrollListener = listener;
	}

	/**
	 * 用展开适配器包装adapter：行内toggleButtonId的视图点击后展开或收起expandableViewId的视图，
	 * arrowId是随之切换的箭头，showArrow为false时不显示箭头。
	 */
	public void setAdapter(ListAdapter adapter, int toggleButtonId, int expandableViewId, int arrowId, boolean showArrow) {
		SlideListAdapter slideAdapter = new SlideListAdapter(adapter, toggleButtonId, expandableViewId, arrowId, showArrow);
		slideAdapter.setSelectStyle(mStyle);
		super.setAdapter(slideAdapter);
	}

	/**
	 * 刷新结束，收起刷新头并记下刷新时间。
	 */
	public void onRefreshComplete() {
		state = DONE;
		// Formats the current time as yyyy-MM-dd HH:mm, after the label text.
		lastUpdatedTextView.setText("最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		lastUpdatedTextView.setVisibility(View.VISIBLE);
		// In state DONE this also hides the header again.
		changeHeaderViewByState();
	}

	/**
	 * 刷新头的时间文字。
	 */
	protected void setLastUpdatedText(String text) {
		lastUpdatedTextView.setText(text);
		lastUpdatedTextView.setVisibility(View.VISIBLE);
	}

	protected boolean isRefreshing() {
		return state == REFRESHING;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
		if (resetonScrollListener != null) {
			resetonScrollListener.resetOnScroll();
		}
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a refresh listener no pull is tracked, and touches act as in a plain ListView.
		if (refreshListener != null) {
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstItemIndex == 0 && !recording) {
					recording = true;
					startY = y;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Tracking can also start mid-gesture, once the list has scrolled back to its top
				// row.
				if (!recording && firstItemIndex == 0) {
					recording = true;
					startY = y;
				}
				if (recording && state != REFRESHING) {
					// The header moves half as far as the finger. With a header 60 px high, a 150
					// px drag gives 75, which reaches 60, so the state becomes RELEASE_TO_REFRESH
					// with top padding 15. An 80 px drag gives 40, so the state becomes
					// PULL_TO_REFRESH with padding -20. An upward drag gives DONE.
					int offset = (y - startY) / RATIO;
					int oldState = state;
					if (offset >= mHeaderHeight) {
						state = RELEASE_TO_REFRESH;
					} else if (offset > 0) {
						state = PULL_TO_REFRESH;
					} else {
						state = DONE;
					}
					if (state != DONE) {
						// Keeps the header row at the top while it is being pulled.
						setSelection(0);
						setHeaderTopPadding(offset - mHeaderHeight);
					}
					// Header widgets change only on a state change; padding follows every move.
					if (oldState != state) {
						changeHeaderViewByState();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only a release past the threshold refreshes; a short pull snaps back. Touches
				// during REFRESHING are ignored here.
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					changeHeaderViewByState();
					refreshListener.onRefresh();
				} else if (state == PULL_TO_REFRESH) {
					state = DONE;
					changeHeaderViewByState();
				}
				// Each gesture must start tracking again.
				recording = false;
				break;
			}
		}
		// Always reached, so normal list scrolling and clicks keep working during a pull.
		return super.onTouchEvent(event);
	}

	private void setHeaderTopPadding(int top) {
		headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(), headerView.getPaddingBottom());
	}

	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			// Turns the arrow upside down to show that releasing will refresh.
			arrowImageView.setRotation(180);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			arrowImageView.setRotation(0);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			break;
		case REFRESHING:
			// Opens the header fully at its layout padding while the listener works.
			setHeaderTopPadding(headerPaddingTop);
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText("正在刷新...");
			break;
		default:
			// DONE hides the header again.
			setHeaderTopPadding(-mHeaderHeight);
			arrowImageView.setVisibility(View.VISIBLE);
			arrowImageView.setRotation(0);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			break;
		}
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface ResetonScrollListener {
		void resetOnScroll();
	}
}
