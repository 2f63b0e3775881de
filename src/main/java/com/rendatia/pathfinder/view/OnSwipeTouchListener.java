/*
 * Touch listener that passes every event to a GestureDetector and turns a fling into onSwipeLeft
 * or onSwipeRight. Both are empty here, for subclasses to override. A fling counts only when it is
 * mostly horizontal and passes both the distance and the velocity thresholds, which are 100 each
 * by default.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 识别左右滑动的触摸监听：水平移动超过阈值且速度超过阈值时回调onSwipeLeft()/onSwipeRight()。
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

	private static final int DEFAULT_THRESHOLD = 100;
	private static final int DEFAULT_VELOCITY_THRESHOLD = 100;

	private final GestureDetector gestureDetector;
	private final int swipeThreshold;
	private final int swipeVelocityThreshold;

	public OnSwipeTouchListener(Context context) {
		this(context, DEFAULT_THRESHOLD, DEFAULT_VELOCITY_THRESHOLD);
	}

	/**
	 * @param swipeThreshold 最小水平距离（像素）
	 * @param swipeVelocityThreshold 最小水平速度（像素/秒）
	 */
	public OnSwipeTouchListener(Context context, int swipeThreshold, int swipeVelocityThreshold) {
		this.swipeThreshold = swipeThreshold;
		this.swipeVelocityThreshold = swipeVelocityThreshold;
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public void onSwipeLeft() {
	}

	public void onSwipeRight() {
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event makes onTouch return true for it, so the view keeps
			// receiving the rest of the gesture and onFling can fire.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 == null || e2 == null) {
				return false;
			}
			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();
			// Example: diffX = -150, diffY = 40 and velocityX = -800 pass every check and call
			// onSwipeLeft.
			if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > swipeThreshold
					&& Math.abs(velocityX) > swipeVelocityThreshold) {
				if (diffX > 0) {
					onSwipeRight();
				} else {
					onSwipeLeft();
				}
				return true;
			}
			return false;
		}
	}
}
