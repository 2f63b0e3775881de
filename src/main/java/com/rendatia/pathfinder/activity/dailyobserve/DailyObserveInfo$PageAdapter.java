package com.rendatia.pathfinder.activity.dailyobserve;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.dailyobserve.BasicinformationFragment1;
import com.rendatia.pathfinder.fragments.dailyobserve.BasicinformationFragment2;
import com.rendatia.pathfinder.fragments.dailyobserve.BasicinformationFragment3;
import com.rendatia.pathfinder.fragments.dailyobserve.BasicinformationFragment4;

/**
 * Fixed four-page form, and every page is built from DailyObserveInfo.mInfoEntity.
 */
final class DailyObserveInfo$PageAdapter extends FragmentStatePagerAdapter {
	
	BasicinformationFragment1 frg1;
	BasicinformationFragment2 frg2;
	BasicinformationFragment3 frg3;
	BasicinformationFragment4 frg4;

	public DailyObserveInfo$PageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Fragment getItem(int position) {
		// Each fragment is created once and kept in a field, so populateEntity reaches the same
		// instances the pager shows. A position outside 0 to 3 returns null.
		BaseFragment frg = null;
		switch (position) {
		case 0:
			if (frg1 == null) {
				frg1 = BasicinformationFragment1.newInstance(DailyObserveInfo.mInfoEntity);
			}
			frg = frg1;
			break;
		case 1:
			if (frg2 == null) {
				frg2 = BasicinformationFragment2.newInstance(DailyObserveInfo.mInfoEntity);
			}
			frg = frg2;
			break;
		case 2:
			if(frg3==null){
				frg3 = BasicinformationFragment3.newInstance(DailyObserveInfo.mInfoEntity);
			}
			frg = frg3;
			break;
		case 3:
			if(frg4==null){
				frg4 = BasicinformationFragment4.newInstance(DailyObserveInfo.mInfoEntity);
			}
			frg = frg4;
			break;
		}
		return frg;
	}

	/**
	 * All four pages must already exist, since each field is set only in getItem.
	 */
	public void populateEntity() {
		frg1.populateEntity();
		frg2.populateEntity();
		frg3.populateEntity();
		frg4.populateEntity();
	}

}
