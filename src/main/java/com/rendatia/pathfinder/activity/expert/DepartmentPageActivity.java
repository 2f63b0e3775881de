/*
 * Sets up a two-tab pager for expert lookup. DepartmentInfoAdapter builds the pages and the tab
 * strip mirrors them. The titles array is the one shared input to both.
 */
package com.rendatia.pathfinder.activity.expert;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.Experts.DepartmentInfoAdapter;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;

/**
 * 专家介绍：科室、专家两个标签页（DepartFragment 按科室找专家，ExpertListFragment 列出全部专家）。
 */
public class DepartmentPageActivity extends BaseActivity {

	/** 标签顺序须与 DepartmentInfoAdapter.getItem 一致：0 科室，1 专家 */
	private final String[] titles = { "科室", "专家" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.department_pageactivity);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText("专家介绍");

		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The adapter gets the same titles, so tab labels and pages stay in step.
		pager.setAdapter(new DepartmentInfoAdapter(getFragmentManager(), titles));
		// Converts 4dp into pixels for the current screen density.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics()));
		// With a limit equal to the tab count (2), both pages stay alive when switching tabs.
		pager.setOffscreenPageLimit(titles.length);
		// Bound after the adapter is set, so the strip can read the page titles.
		tabs.setViewPager(pager);
	}

	@Override
	public String getFeedbackTitle() {
		return "专家介绍";
	}
}
