/*
 * Pager adapter that makes one HealthTopicClassfiyFragment page per HealthChannelEntity in the
 * activity's mList, titled with the entity's name. It reads mList live from the activity, so the
 * list must be set before the adapter is attached.
 */
package com.rendatia.pathfinder.activity.healtheducation;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.rendatia.pathfinder.fragments.healtheducation.HealthTopicClassfiyFragment;
import com.rendatia.pathfinder.model.healthchannel.HealthChannelEntity;

class HealthTopicClassfiyAdapter extends FragmentStatePagerAdapter {
	final HealthTopicClassfiy activity;

	private Fragment[] fragments = null;

	public HealthTopicClassfiyAdapter(HealthTopicClassfiy activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {

		// The page count equals the list size, and an empty list gives 0 pages.
		return activity.mList.size() > 0 ? activity.mList.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		// Each fragment is built once per position and reused. The array is sized by mList,
		// matching the page count.
		if (fragments == null) {
			// 初始化fragment-array,只初始化一次
			fragments = new Fragment[activity.mList.size()];
		}
		if (fragments[position] == null) {
			// 当为null的时候向里面添加fragment
			fragments[position] = new HealthTopicClassfiyFragment();
			Bundle bundle = new Bundle();
			// The entity at the same index is passed to its fragment under the "mdata" argument
			// key.
			bundle.putSerializable("mdata", activity.mList.get(position));
			fragments[position].setArguments(bundle);
		}
		return fragments[position];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The tab title is the entity's name, or an empty string when the list is empty.
		return activity.mList.size() > 0 ? activity.mList.get(position).getName() : "";
	}

}
