/*
 * Supplies one QuestionListFragment page per title for a single department, building each page
 * lazily the first time it is requested and reusing it afterwards.
 */
package com.rendatia.pathfinder.adapter.encyclopedia;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.rendatia.pathfinder.fragments.encyclopedia.QuestionListFragment;

public class DepartmentQuestionListAdapter extends FragmentPagerAdapter {
    private QuestionListFragment[] fragments;
    private final String[] titles;
    private final String department;

    public DepartmentQuestionListAdapter(FragmentManager fm, String department,
                                         String[] titles) {
        super(fm);
        this.titles = titles;
        this.department = department;
    }

    @Override
    public int getCount() {
        // No titles means zero pages.
        return this.titles == null ? 0 : this.titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (this.fragments == null) {
            // The array is sized from titles on first use; each slot is filled once, with the
            // department, the page's title and its index passed to
            // QuestionListFragment.newInstance.
            this.fragments = new QuestionListFragment[titles.length];
        }

        if (this.fragments[position] == null) {
            this.fragments[position] = QuestionListFragment.newInstance(department,
                    this.titles[position], position);
        }

        return this.fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
