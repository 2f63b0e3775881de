/*
 * Pager adapter that makes one fragment per tab title, creating each on first request and caching
 * it in an array. The last title gets a CommounityMyGroupFragment, which also receives the current
 * date-time string, and every other title gets a TopictListFragment.
 */
package com.rendatia.pathfinder.adapter.community;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.community.CommounityMyGroupFragment;
import com.rendatia.pathfinder.fragments.community.TopictListFragment;
import com.rendatia.pathfinder.utilities.CommunityUtil;

public class CommunityFragmentAdapter extends FragmentStatePagerAdapter {
	private final String[] TabTitles;
	private BaseFragment[] fragments;

	public CommunityFragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		TabTitles = titles;
	}

	@Override
	public int getCount() {
		// Null titles give an empty pager.
		return TabTitles == null ? 0 : TabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		
		if(fragments==null){
			// The array is sized once from the titles; TabTitles is final, so the size stays valid
			// for every later position.
			fragments = new BaseFragment[(TabTitles.length)];
		}
		
		// Cache lookup: with titles {A, B, C}, positions 0 and 1 get TopictListFragment instances
		// and position 2 gets the group fragment, each built once and returned again on later
		// calls.
		if (fragments[position]==null) {
			// the last tab is "my groups"
			if (position==(TabTitles.length-1)) {
				// endTime is fixed at the value of getCurDateTime() when this fragment is first
				// created. The cached fragment keeps that value.
				String endTime = CommunityUtil.getCurDateTime();

                CommounityMyGroupFragment groupFragment = CommounityMyGroupFragment.newInstance(position, TabTitles[position]
                        , endTime);
                fragments[position] = groupFragment;
				
			}else{
				TopictListFragment topictListFragment = TopictListFragment.newInstance(position,TabTitles[position]);
				
				fragments[position] = topictListFragment;
			}
		}
		
		
		return fragments[position];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TabTitles[position];
	}
}
