/*
 * ViewPager that ignores touch input, so pages change only through next(), previous() or
 * setCurrentItem. next() and previous() each move one page with a smooth scroll.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指滑动翻页的ViewPager，只能用next()/previous()或setCurrentItem翻页。
 */
public class NonSwipeableViewPager extends ViewPager {

	public NonSwipeableViewPager(Context context) {
		super(context);
	}

	public NonSwipeableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false here and in onTouchEvent leaves every gesture unhandled, so swiping
		// never changes the page.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * 翻到下一页；翻页后还有下一页时返回true。
	 */
	public boolean next() {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		if (getCurrentItem() < count - 1) {
			setCurrentItem(getCurrentItem() + 1, true);
		}
		// Judged after the move. Example: with 3 pages at item 1, next() moves to item 2 and
		// returns false. With no adapter the count is 0, and next() returns false.
		return getCurrentItem() < count - 1;
	}

	/**
	 * 翻到上一页；翻页后还有上一页时返回true。
	 */
	public boolean previous() {
		if (getCurrentItem() > 0) {
			setCurrentItem(getCurrentItem() - 1, true);
		}
		return getCurrentItem() > 0;
	}
}
