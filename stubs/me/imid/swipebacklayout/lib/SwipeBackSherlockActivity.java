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

	/**
	 * Back goes back a page first: the support library's back stack, then the platform's (the screens' android.app
	 * fragments, which they put on it with addToBackStack), then the screen closes. Support-v4 19.1.0's
	 * FragmentActivity alone closes the screen over the platform's pages.
	 */
	@Override
	public void onBackPressed() {
		if (!getSupportFragmentManager().popBackStackImmediate() && !getFragmentManager().popBackStackImmediate()) {
			finish();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getSwipeBackLayout().onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
