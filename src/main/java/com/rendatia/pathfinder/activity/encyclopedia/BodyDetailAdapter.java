/*
 * Supplies the pager in BodyDetailActivity with one BodyDetailFragment per tab. Each tab is titled
 * from TAB_TITLES and its fragment is created with the matching SEARCH_PARAMS entry and the
 * body-part ID.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.rendatia.pathfinder.fragments.encyclopedia.BodyDetailFragment;

/**
 * @ClassName: BodyDetailAdapter
 * @Description: 身体选择部位-选择子症适配器 FragmentStatePagerAdapter
 */

public class BodyDetailAdapter extends
        FragmentStatePagerAdapter {
    private final String[] titles = BodyDetailActivity.TAB_TITLES;
    private final String[] params = BodyDetailActivity.SEARCH_PARAMS;
    private final String ID;

    private BodyDetailFragment[] fragments;

    public BodyDetailAdapter(FragmentManager fm, String id) {
        super(fm);
        this.ID = id;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are created lazily and cached per position, so each index gets one instance
        // per adapter; for example, position 1 yields a fragment built with "getSymptomList" and
        // ID.
        if (fragments == null) {
            fragments = new BodyDetailFragment[titles.length];
        }
        if (fragments[position] == null) {
            fragments[position] = BodyDetailFragment.newInstance(params[position], ID);
        }
        return fragments[position];
    }
}
