package com.rendatia.pathfinder.activity.specialty;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

class SpecialtySubDepartmentActivity$SpecialtyFragmentAdapter extends FragmentStatePagerAdapter {
	final SpecialtySubDepartmentActivity  activity;

	public SpecialtySubDepartmentActivity$SpecialtyFragmentAdapter(
			SpecialtySubDepartmentActivity  activity, FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	@Override
	    public int getCount() {
	        return activity.pageTitles.length;
	    }

		/**
		 * 根据位置创建对应的Fragment
		 */
		@Override
	    public Fragment getItem(int position) {
			Fragment fragment = null;
	        // Positions follow pageTitles: 0 is the introduction and 1 is the groups. Any other
	        // position yields null, so getCount must stay at two.
	        switch (position){
	        case 0:
	            fragment = new SpecialtySubDepartmentActivity$SpecialtyIntroductionFragment(activity);
	            break;
	        case 1:
	        	fragment = new SpecialtySubDepartmentActivity$SpecialtyClassifyFragment(activity);
	        	break;
	        }
			return fragment;
		   
	    }

	    @Override
	    public CharSequence getPageTitle(int position) {
	        // Titles come from the same array that sets getCount, so tab text and page count stay
	        // in step.
	        return activity.pageTitles[position];
	    }
}
