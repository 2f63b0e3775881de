/*
 * Supplies the two pages of a department/expert pager, with the page count and titles taken from
 * the titles array. Fragments are created on first request and cached in an array, position 0
 * getting a DepartFragment and position 1 an ExpertListFragment; any other position leaves its
 * slot null.
 */
package com.rendatia.pathfinder.adapter.Experts;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.expert.DepartFragment;
import com.rendatia.pathfinder.fragments.expert.ExpertListFragment;

public class DepartmentInfoAdapter extends FragmentStatePagerAdapter {
	
	private String[] titles;
	private Fragment[] fragments;
	
	public DepartmentInfoAdapter(FragmentManager fm,String[] titles) {
		super(fm);
		this.titles = titles;
	}
	
	@Override
	public int getCount() {
		return titles == null ? 0:titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// The cache is sized from titles on the first getItem call, so titles must be non-null by
		// then.
		if(fragments == null)
			fragments = new BaseFragment[titles.length];
		if(fragments[position]==null){
			if(position == 1){
				ExpertListFragment expertListFragment = new ExpertListFragment();
				fragments[position] = expertListFragment;
			}else if(position == 0){
				DepartFragment departFragment = new DepartFragment();
				fragments[position] = departFragment;
			}
		}
		return fragments[position];
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles != null ? titles[position] : "";
	}
	
}
