/*
 * Shows an eight-page medical history form in a non-swipeable pager, with one fragment per
 * section, built directly in onCreate with no network loading. Pages change through the arrow
 * images or through swipes on the indicator bar. onSaveInstanceState writes the current page into
 * the bundle, and onCreate reads it back, so a recreated activity reopens on the same page.
 */
package com.rendatia.pathfinder.activity.dailyobserve;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.dailyobserve.UnwellAllergy;
import com.rendatia.pathfinder.fragments.dailyobserve.UnwellDisease;
import com.rendatia.pathfinder.fragments.dailyobserve.UnwellFamily;
import com.rendatia.pathfinder.fragments.dailyobserve.UnwellInjury;
import com.rendatia.pathfinder.fragments.dailyobserve.UnwellMarriage;
import com.rendatia.pathfinder.fragments.dailyobserve.UnwellOperation;
import com.rendatia.pathfinder.fragments.dailyobserve.UnwellPregnancy;
import com.rendatia.pathfinder.fragments.dailyobserve.UnwellTransfusion;
import com.rendatia.pathfinder.view.NonSwipeableViewPager;
import com.rendatia.pathfinder.view.OnSwipeTouchListener;
import com.rendatia.pathfinder.view.PageIndicator.LinearCirclePageIndicator;

public class DailyObserveUnwell extends BaseActivity {

    private static final String KEY_SELECTED_PAGE = "KEY_SELECTED_PAGE";

    private static final String KEY_SELECTED_CLASS = "KEY_SELECTED_CLASS";

    private LinearCirclePageIndicator indicator;

    private int mSelectedItem;

    private NonSwipeableViewPager mPager;

    private DailyObserveUnwell.PageAdapter mAdapter;

    int selectedPage;

    private ImageView prev;

    private ImageView next;

    @Override
    public String getFeedbackTitle() {
        return null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // the content of this activity is set in the Fragments

        setContainer(R.layout.card_layout);

        selectedPage = 0;

        // On first launch the bundle is null and the form starts at page 0. After recreation, the
        // page saved by onSaveInstanceState is used instead.
        if (savedInstanceState != null) {

            mSelectedItem = savedInstanceState.getInt(KEY_SELECTED_CLASS);

            selectedPage = savedInstanceState.getInt(KEY_SELECTED_PAGE);
        }

        initPagers();
    }

    private void initPagers() {
        mAdapter = new DailyObserveUnwell.PageAdapter(getFragmentManager());

        mPager = ((NonSwipeableViewPager) findViewById(R.id.container));
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(selectedPage);

        mPager.setOffscreenPageLimit(0);

        LinearCirclePageIndicator indicator = (LinearCirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        // The fixed count of 8 always passes this check, so next and prev are assigned before
        // next() or prev() runs. The indicator line is made visible only inside this branch.
        if (mAdapter.getCount() >= 2) {


            prev = (ImageView) findViewById(R.id.prev_page);
            prev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prev();
                }
            });
            next = (ImageView) findViewById(R.id.next_page);
            findViewById(R.id.indicator_line).setVisibility(View.VISIBLE);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    next();
                }
            });

            // A left swipe moves forward and a right swipe moves back, matching the arrow buttons.
            findViewById(R.id.indicator_bar).setOnTouchListener(new
                                                                        OnSwipeTouchListener(DailyObserveUnwell.this, 10, 25) {
                                                                            @Override
                                                                            public void onSwipeLeft() {
                                                                                next();
                                                                            }

                                                                            @Override
                                                                            public void onSwipeRight() {
                                                                                prev();
                                                                            }
                                                                        }
            );

        }
    }

    /*
     * One page per medical history section.
     */
    final static class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(final FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return 8;
        }

        /**
         * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
         * that position, so returning a new instance on each call does not duplicate pages.
         * Positions past 7 return null.
         */
        @Override
        public Fragment getItem(final int i) {
            BaseFragment frg = null;
            switch (i) {
                case 0:
                    frg = new UnwellDisease();
                    break;
                case 1:
                    frg = new UnwellOperation();
                    break;
                case 2:
                    frg = new UnwellInjury();
                    break;
                case 3:
                    frg = new UnwellTransfusion();
                    break;
                case 4:
                    frg = new UnwellAllergy();
                    break;
                case 5:
                    frg = new UnwellMarriage();
                    break;
                case 6:
                    frg = new UnwellPregnancy();
                    break;
                case 7:
                    frg = new UnwellFamily();
                    break;
                default:
                    break;
            }
            return frg;
        }
    }

    /**
     * Saves the page actually on screen, read from the pager, rather than selectedPage, which only
     * holds the page chosen at creation.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_SELECTED_CLASS, mSelectedItem);
        outState.putInt(KEY_SELECTED_PAGE, mPager.getCurrentItem());
    }

    /**
     * Moves one page forward, then hides both arrow images; prev() does the same after moving
     * back.
     */
    final void next() {
        mPager.next();
        next.setVisibility(View.GONE);
        prev.setVisibility(View.GONE);
    }

    final void prev() {
        mPager.previous();
        next.setVisibility(View.GONE);
        prev.setVisibility(View.GONE);
    }

}
