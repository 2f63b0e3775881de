// Stand-in for support-v13's android.support.v13.app.FragmentStatePagerAdapter: a PagerAdapter whose pages are framework Fragments, removed when off screen with their state kept for their return.
package android.support.v13.app;

import java.util.ArrayList;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {

	/**
	 * These keys differ from the library's, which stores the states under "states" and each
	 * fragment under "f" followed by its position, so a state saved by one adapter is not read
	 * back by the other.
	 */
	private static final String KEY_STATES = "pager:states";
	private static final String KEY_FRAGMENT = "pager:fragment:";

	private final FragmentManager mFragmentManager;
	private FragmentTransaction mTransaction;
	/** the live fragment of each page, or null */
	private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	/** the saved state of each page whose fragment was removed, or null */
	private final ArrayList<Fragment.SavedState> mSavedStates = new ArrayList<Fragment.SavedState>();
	private Fragment mPrimaryItem;

	public FragmentStatePagerAdapter(FragmentManager fm) {
		mFragmentManager = fm;
	}

	/** A new fragment for page position; called each time the page comes back on screen. */
	public abstract Fragment getItem(int position);

	private FragmentTransaction transaction() {
		if (mTransaction == null) {
			mTransaction = mFragmentManager.beginTransaction();
		}
		return mTransaction;
	}

	private static <T> void setAt(ArrayList<T> list, int position, T value) {
		while (list.size() <= position) {
			list.add(null);
		}
		list.set(position, value);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (position < mFragments.size() && mFragments.get(position) != null) {
			return mFragments.get(position);
		}
		Fragment fragment = getItem(position);
		if (position < mSavedStates.size() && mSavedStates.get(position) != null) {
			fragment.setInitialSavedState(mSavedStates.get(position));
		}
		fragment.setMenuVisibility(false);
		fragment.setUserVisibleHint(false);
		setAt(mFragments, position, fragment);
		transaction().add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		setAt(mSavedStates, position, fragment.isAdded() ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
		setAt(mFragments, position, null);
		transaction().remove(fragment);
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

	/** Keeps the pages' states and live fragments across a re-creation of the activity. */
	@Override
	public Parcelable saveState() {
		// This stub always returns a Bundle, even when no page has saved state or a live fragment,
		// whereas the library's adapter returns null in that case.
		Bundle state = new Bundle();
		state.putParcelableArray(KEY_STATES, mSavedStates.toArray(new Fragment.SavedState[mSavedStates.size()]));
		for (int i = 0; i < mFragments.size(); i++) {
			Fragment f = mFragments.get(i);
			if (f != null && f.isAdded()) {
				mFragmentManager.putFragment(state, KEY_FRAGMENT + i, f);
			}
		}
		return state;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (state == null) {
			return;
		}
		Bundle bundle = (Bundle) state;
		bundle.setClassLoader(loader);
		mSavedStates.clear();
		mFragments.clear();
		Parcelable[] states = bundle.getParcelableArray(KEY_STATES);
		if (states != null) {
			for (Parcelable p : states) {
				mSavedStates.add((Fragment.SavedState) p);
			}
		}
		for (String key : bundle.keySet()) {
			if (key.startsWith(KEY_FRAGMENT)) {
				int position = Integer.parseInt(key.substring(KEY_FRAGMENT.length()));
				Fragment f = mFragmentManager.getFragment(bundle, key);
				if (f != null) {
					f.setMenuVisibility(false);
					setAt(mFragments, position, f);
				}
			}
		}
	}
}
