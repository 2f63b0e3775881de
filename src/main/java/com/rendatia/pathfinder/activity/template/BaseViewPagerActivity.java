/*
 * Builds a screen with a title bar over a tab strip and a ViewPager, and leaves the title, its
 * color and the pages to subclasses. onCreate inflates getLayout() into the container, binds the
 * tab strip and pager, and fills the title bar from the abstract hooks. It calls onCreateViewPager
 * last, so both views are bound by the time a subclass passes its adapter to setViewPagerAdapter.
 */
package com.rendatia.pathfinder.activity.template;

import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;

public abstract class BaseViewPagerActivity extends BaseFragmentActivity {

	private ViewPager pager;
	public PagerSlidingTabStrip tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An override of getLayout must still contain R.id.tabs and R.id.pager, or both lookups
		// below return null and setViewPagerAdapter fails.
		this.setContainer(getLayout());
		
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);

		tabs = ButterKnife.findById(this, R.id.tabs);
		pager = ButterKnife.findById(this, R.id.pager);
		((TextView)ButterKnife.findById(this, R.id.prj_top_text)).setText(getTopBarText());

		setTopBarColor(getTopBarColors());

		// Runs only after tabs and pager are assigned, because a subclass normally calls
		// setViewPagerAdapter from here.
		onCreateViewPager();
	}

	public abstract TopBarColors getTopBarColors();
	public abstract String getTopBarText();

	public int getLayout() {
		return R.layout.activity_base_viewpager;
	}

	public abstract void onCreateViewPager();

	/**
	 * The tab strip is linked only after the pager has its adapter. The offscreen limit is set to
	 * the page count, so with 3 pages none is torn down while swiping.
	 */
	public void setViewPagerAdapter(FragmentPagerAdapter adapter) {
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		pager.setOffscreenPageLimit(adapter.getCount());
	}

	public void setViewPagerAdapter(FragmentStatePagerAdapter adapter) {
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		pager.setOffscreenPageLimit(adapter.getCount());
	}
}
