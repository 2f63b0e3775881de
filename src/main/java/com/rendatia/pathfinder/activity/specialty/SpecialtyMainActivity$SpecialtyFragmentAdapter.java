package com.rendatia.pathfinder.activity.specialty;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.rendatia.pathfinder.fragments.BaseFragment;

/**
 * FragmentStatePagerAdapter calls getItem only when it has no live fragment for a position, and
 * each call builds a new one.
 */
class SpecialtyMainActivity$SpecialtyFragmentAdapter extends FragmentStatePagerAdapter {
    final SpecialtyMainActivity activity;

    public SpecialtyMainActivity$SpecialtyFragmentAdapter(
            SpecialtyMainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position indexes pageTitles, so it must stay within 0 to 2.
        return activity.pageTitles[position];
    }

    @Override
    public int getCount() {
        return activity.pageTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                fragment = new SpecialtyMainActivity$SpecialtyIntroductionFragment(activity);
                break;
            case 1:
                fragment = new SpecialtyMainActivity$SpecialtyDoctorsFragment(activity);
                break;
            case 2:
                fragment = new SpecialtyMainActivity$SpecialtyNewsFragment(activity);
                break;
            default:
                // Positions past 2 give null. getCount keeps the pager from asking for them.
                fragment = null;
        }
        return fragment;
    }
}
