/*
 * Hosts a single PharmacyFragment in a pager that cannot be swiped. onCreate creates a fresh
 * entity in a static field before building the pager, and the adapter hands that entity to the
 * fragment.
 */
package com.rendatia.pathfinder.activity.healthrecord;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.view.View;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.fragments.healthrecord.PharmacyFragment;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.PharmacyInfoEntity;
import com.rendatia.pathfinder.view.NonSwipeableViewPager;
import com.rendatia.pathfinder.view.PageIndicator.LinearCirclePageIndicator;

/**
 * 每日记录-用药：单页，PharmacyFragment 自己加载记录列表、显示详情并上传
 */
public class HealthRecordPharmacy extends BaseActivity {
	NonSwipeableViewPager mPager;
	PageAdapter mAdapter;
	/**
	 * Static because the static PageAdapter reads it in getItem. It is replaced on every onCreate.
	 */
	static PharmacyInfoEntity mEntity;

	public String getFeedbackTitle() {
		return null;
	}

	private void initPagers() {
		// A single page needs no indicator bar.
		findViewById(R.id.indicator_bar).setVisibility(View.GONE);
		mAdapter = new PageAdapter(getFragmentManager());
		mPager = ((NonSwipeableViewPager) findViewById(R.id.container));
		mPager.setAdapter(mAdapter);
		((LinearCirclePageIndicator) findViewById(R.id.indicator))
				.setViewPager(this.mPager);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.card_layout);
		// Must be set before initPagers, which leads to getItem reading mEntity.
		mEntity = new PharmacyInfoEntity();
		initPagers();
	}

	/**
	 * Caches its one fragment, so repeated getItem(0) calls return the same instance.
	 */
	static final class PageAdapter extends FragmentStatePagerAdapter {
		private PharmacyFragment frg;

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		public int getCount() {
			return 1;
		}

		/**
		 * Position 0 is the only page. Any other position returns null.
		 */
		public Fragment getItem(int position) {
			if (position == 0) {
				if (this.frg == null)
					this.frg = new PharmacyFragment().newInstance(mEntity);
				return this.frg;
			}
			return null;
		}
	}
}
