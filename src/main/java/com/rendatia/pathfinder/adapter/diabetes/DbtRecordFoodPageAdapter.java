/*
 * Supplies one DbtRecordFoodFragment per title to a ViewPager through FragmentStatePagerAdapter,
 * and the titles serve as page titles. Each fragment receives its 1-based page number as item type
 * and the time string given to the constructor.
 */
package com.rendatia.pathfinder.adapter.diabetes;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.rendatia.pathfinder.activity.diabetes.DbtFoodActivity;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.diabetes.DbtRecordFoodFragment;

public class DbtRecordFoodPageAdapter extends FragmentStatePagerAdapter {
	private String[] titles;
	private Fragment[] fragments;
	private String currentTimeStr;
	public DbtRecordFoodPageAdapter(FragmentManager fm,String[] titles,String currentTimeStr) {
		super(fm);
		this.titles = titles;
		this.currentTimeStr=currentTimeStr;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Fragments are created lazily and cached per page
		if (fragments == null) {
			// The cache size is fixed from titles at the first call. Since titles is set only in
			// the constructor, positions stay in range.
			fragments = new BaseFragment[titles.length];
		}

		if (fragments[position] == null) {
			Fragment frag = new DbtRecordFoodFragment();
			fragments[position] = frag;
			Bundle args = new Bundle();
			// Page 0 gets type 1, page 1 gets type 2, and so on.
			args.putInt(DbtFoodActivity.DBT_CURRENTITEMTYPE, position+1);
			args.putString(DbtFoodActivity.DBT_CURRENTTIME, currentTimeStr);
			fragments[position].setArguments(args);
		}

		return fragments[position];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles == null ? "" : titles[position];
	}
}
