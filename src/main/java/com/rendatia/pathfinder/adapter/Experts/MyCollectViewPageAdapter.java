/*
 * Builds pager pages lazily: each slot gets a MyCollectsFragment on first request, cached in an
 * array sized by titles.
 */
package com.rendatia.pathfinder.adapter.Experts;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.expert.MyCollectsFragment;

public class MyCollectViewPageAdapter extends FragmentStatePagerAdapter {

	private String[] titles;
	private Fragment[] fragments;

	public MyCollectViewPageAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// One page whenever titles is set, whatever its length; none when null.
		return titles == null ? 0 : 1;
	}

	@Override
	public Fragment getItem(int position) {
		// titles must be non-null and position below titles.length.
		if (fragments == null) {
			fragments = new BaseFragment[titles.length];
		}
		if (fragments[position] == null) {
			MyCollectsFragment fragment = new MyCollectsFragment();
			fragments[position] = fragment;
		}
		return fragments[position];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Null titles give an empty title.
		return titles == null ? "" : titles[position];
	}

}
