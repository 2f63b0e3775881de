/*
 * Supplies one TimeScaleDetailFragment per TimeItemListChild to a view pager, with page titles
 * taken from each item's name. Fragments are built lazily and cached in an array indexed like
 * mData, and each one receives its item as a serializable argument.
 */
package com.rendatia.pathfinder.adapter.timescale;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.timescale.TimeScaleDetailFragment;
import com.rendatia.pathfinder.model.timescale.TimeItemListChild;

import java.util.List;

public class TimeScaleDetailAdapter extends FragmentStatePagerAdapter {
	private Fragment fragments[];
	private List<TimeItemListChild> mData;

	public TimeScaleDetailAdapter(FragmentManager fm,
			List<TimeItemListChild> mData) {
		super(fm);
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Fragment getItem(int index) {
		if (fragments == null) {
			// Sized once from the list on first use. Its runtime type is BaseFragment[], so only
			// BaseFragment subclasses can be stored in it.
			fragments = new BaseFragment[mData.size()];
		}
		if (fragments[index] == null) {
			TimeScaleDetailFragment f = new TimeScaleDetailFragment();
			fragments[index] = f;
			TimeItemListChild articleCatalog = mData.get(index);
			Bundle args = new Bundle();
			// Each cached fragment is given its arguments exactly once, when it is created.
			args.putSerializable("timeitemlistchilddata",
					articleCatalog);
			fragments[index].setArguments(args);
		}
		return fragments[index];
	}

	@Override
	public CharSequence getPageTitle(int position) {

		return mData == null ? "" : mData.get(position).getName();
	}

}
