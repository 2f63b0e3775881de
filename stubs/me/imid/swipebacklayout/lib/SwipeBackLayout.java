// Stand-in for the swipebacklayout library's me.imid.swipebacklayout.lib.SwipeBackLayout: finishes its activity when the user drags from the tracked screen edge (no slide animation).
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SwipeBackLayout {

	/** Track drags that start at the left edge of the screen. */
	public static final int EDGE_LEFT = 1;

	/** How near the edge (dp) a drag must start. */
	private static final int EDGE_SIZE_DP = 20;
	/** Part of the window width the drag must cover to finish the activity. */
	private static final float FINISH_FRACTION = 1f / 3;

	private final Activity mActivity;
	private final int mEdgeSize;
	private final int mTouchSlop;
	private int mEdgeFlags = EDGE_LEFT;
	private boolean mEnabled = true;

	private boolean mTracking;
	private boolean mDragging;
	private float mStartX;
	private float mStartY;

	public SwipeBackLayout(Activity activity) {
		mActivity = activity;
		mEdgeSize = (int) (EDGE_SIZE_DP * activity.getResources().getDisplayMetrics().density + 0.5f);
		mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	/** Which edges (EDGE_LEFT) a swipe back may start from. */
	public void setEdgeTrackingEnabled(int edgeFlags) {
		mEdgeFlags = edgeFlags;
	}

	public void setEnableGesture(boolean enable) {
		mEnabled = enable;
		if (!enable) {
			mTracking = false;
			mDragging = false;
		}
	}

	/**
	 * Watches a touch event the activity is about to dispatch. Returns true when the event belongs
	 * to a swipe back (the views then get no more of the gesture); a swipe that ends past a third
	 * of the width finishes the activity.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mTracking = (mEdgeFlags & EDGE_LEFT) != 0 && ev.getX() <= mEdgeSize;
			mDragging = false;
			mStartX = ev.getX();
			mStartY = ev.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mTracking && !mDragging) {
				float dx = ev.getX() - mStartX;
				float dy = Math.abs(ev.getY() - mStartY);
				if (dx > mTouchSlop && dx > dy) {
					mDragging = true;
					// the views lose the gesture from here on
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					mActivity.getWindow().superDispatchTouchEvent(cancel);
					cancel.recycle();
				} else if (dy > mTouchSlop && dy > dx) {
					mTracking = false;
				}
			}
			return mDragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean wasDragging = mDragging;
			if (mDragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				int width = mActivity.getWindow().getDecorView().getWidth();
				if (ev.getX() - mStartX > width * FINISH_FRACTION) {
					mActivity.finish();
				}
			}
			mTracking = false;
			mDragging = false;
			return wasDragging;
		default:
			return mDragging;
		}
	}
}
