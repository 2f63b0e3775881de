// Stand-in for support-v13's android.support.v13.app.FragmentPagerAdapter: a PagerAdapter whose pages are framework Fragments, kept in the FragmentManager (detached when off screen).
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

	private final FragmentManager mFragmentManager;
	private FragmentTransaction mTransaction;
	private Fragment mPrimaryItem;

	public FragmentPagerAdapter(FragmentManager fm) {
		mFragmentManager = fm;
	}

	/** The fragment of page position; called once per page, when the page is first shown. */
	public abstract Fragment getItem(int position);

	/** The tag under which the page's fragment is kept in the FragmentManager. */
	private static String pageTag(int containerId, int position) {
		// Pages are keyed by position alone, since this stub has no getItemId; the library tags
		// them "android:switcher:" plus the container id and getItemId(position), so fragments
		// tagged by the library are not found here.
		return "pager:" + containerId + ":" + position;
	}

	private FragmentTransaction transaction() {
		if (mTransaction == null) {
			mTransaction = mFragmentManager.beginTransaction();
		}
		return mTransaction;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String tag = pageTag(container.getId(), position);
		Fragment fragment = mFragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			transaction().attach(fragment);
		} else {
			fragment = getItem(position);
			transaction().add(container.getId(), fragment, tag);
		}
		if (fragment != mPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		transaction().detach((Fragment) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment == mPrimaryItem) {
			return;
		}
		if (mPrimaryItem != null) {
			mPrimaryItem.setMenuVisibility(false);
			mPrimaryItem.setUserVisibleHint(false);
		}
		if (fragment != null) {
			fragment.setMenuVisibility(true);
			fragment.setUserVisibleHint(true);
		}
		mPrimaryItem = fragment;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mTransaction != null) {
			mTransaction.commitAllowingStateLoss();
			mTransaction = null;
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
