// Stand-in for the app's me.imid.swipebacklayout.lib.SwipeBackSherlockActivity: an ActionBarSherlock SherlockFragmentActivity that the user can close by swiping from the screen edge.
package me.imid.swipebacklayout.lib;

import android.view.MotionEvent;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class SwipeBackSherlockActivity extends SherlockFragmentActivity {

	private SwipeBackLayout mSwipeBackLayout;

	public SwipeBackLayout getSwipeBackLayout() {
		if (mSwipeBackLayout == null) {
			mSwipeBackLayout = new SwipeBackLayout(this);
		}
		return mSwipeBackLayout;
	}

	/** Turns swipe-to-close on or off for this activity. */
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getSwipeBackLayout().onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
