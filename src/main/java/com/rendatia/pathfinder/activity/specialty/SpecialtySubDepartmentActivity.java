package com.rendatia.pathfinder.activity.specialty;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.specialty.DepartmentInfo;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;

import java.util.Collections;
import java.util.List;

public class SpecialtySubDepartmentActivity extends BaseFragmentActivity {

	protected static final String TITLE_KEY = "title_key";

	public static final String DATA_KEY = "value_key";

	private ViewPager pager;

	private PagerSlidingTabStrip tabs;

	private SpecialtySubDepartmentActivity$SpecialtyFragmentAdapter mAdapter;

	/**
	 * Order matches adapter positions 0 and 1; its length sets the page count and the offscreen
	 * limit.
	 */
	String[] pageTitles = new String[] {"科室简介", "分组"};

	List<DepartmentInfo> departments;

	String introduction;
	String name;

	private void findView() {
		View topBack = ButterKnife.findById(this, R.id.prj_top_back);
		topBack.setVisibility(View.VISIBLE);
		TextView title = ButterKnife.findById(this, R.id.prj_top_text);
		title.setText(getIntent().getStringExtra(TITLE_KEY));
		// DATA_KEY must carry a ListHolder. Its list is shared with the group page.
		ListHolder<DepartmentInfo> holder =
			(ListHolder<DepartmentInfo>) getIntent().getSerializableExtra(DATA_KEY);
		departments = holder.getData();
		// The list is sorted in place before the adapter exists, so the group page's names and its
		// click lookup see the same order.
		Collections.sort(departments, new DepartmentInfoComparator());
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new SpecialtySubDepartmentActivity$SpecialtyFragmentAdapter(this, getFragmentManager());
		pager.setAdapter(mAdapter);

		// This converts 4dp to pixels for the current screen; at density 2.0 it gives 8.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		pager.setOffscreenPageLimit(pageTitles.length);
		tabs.setViewPager(pager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.specialty_main);
		if (getIntent() != null) {
			name = getIntent().getStringExtra(TITLE_KEY);
			introduction = getIntent().getStringExtra("Section_introduction");
		}
		// This runs after name and introduction are read, because the pages read both from this
		// activity.
		findView();

	}
}
