/*
 * Shows meal records in a ViewPager tied to a sliding tab strip, with one page for each of six
 * meal slots in a fixed order. The launching screen passes the starting page index and a time
 * string as extras. Both are handed to a new page adapter built with the fragment manager and the
 * slot titles. The pager is rebuilt whenever a started activity returns, and the result code picks
 * the page to open.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.adapter.diabetes.DbtRecordFoodPageAdapter;
import com.rendatia.pathfinder.constant.Constant;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;

public class DbtRecordFoodPageActivity extends
		BaseFragmentActivity {

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private String currentTimeStr;
	/**
	 * Stays 0 when the intent carries no extras, so the first page, breakfast, is shown by
	 * default.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.dbt_recordfood_pageactivity);
		if (getIntent().getExtras() != null) {
			// Bundle.getInt gives 0 when the key is absent, so extras without an index also open
			// the first page.
			index = getIntent().getExtras()
					.getInt(DbtFoodActivity.DBT_CURRENTITEMTYPE);
			// Stays null if no extras were sent, and the adapter then receives null as its time
			// string.
			currentTimeStr = getIntent().getExtras().getString(
					DbtFoodActivity.DBT_CURRENTTIME);
		}
		findView();
		InitTitle();
		onCreateViewPager(index);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void findView() {
		tabs = ButterKnife.findById(this, R.id.tabs);
		pager = ButterKnife.findById(this, R.id.pager);
	}

	private void onCreateViewPager(int index) {
		// Array order defines the page indices 0 to 5: index 2, for example, is lunch ("午餐").
		String[] TITLES = { "早餐", "早加餐", "午餐", "午加餐", "晚餐", "晚加餐" };
		setViewPagerAdapter(new DbtRecordFoodPageAdapter(getFragmentManager(),
				TITLES, currentTimeStr), index);
	}

	private void InitTitle() {
		View view = findViewById(R.id.prj_top_back);
		view.setVisibility(View.VISIBLE);

		TextView tv_top_text = ButterKnife.findById(this, R.id.prj_top_text);
		tv_top_text.setText("饮食记录");
		setTopBarColor(TopBarColors.BLUE);

		// The same variable is reused for the top bar's right-hand button, which gets a save label
		// but is hidden with GONE.
		tv_top_text = (TextView)findViewById(R.id.tv_prj_top_next);
		view = tv_top_text;
		view.setVisibility(View.GONE);
		tv_top_text.setText("保存");
		tv_top_text.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				 
				
			}});
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Constant.DEBUG_MODE) {

			Log.v("requestCode", requestCode + "");

			Log.v("resultCode", resultCode + "");

		}

		// Result code N maps to page N-1, so a returning screen that sets code 3 brings the user
		// back to page 2, lunch; each return also builds a fresh adapter.
		onCreateViewPager(resultCode - 1);

		// The superclass is called only after the pager has been rebuilt.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The two overloads do identical work and exist because the two support adapter types share no
	 * common parameter type here.
	 */
	public void setViewPagerAdapter(FragmentPagerAdapter adapter, int index) {
		this.pager.setAdapter(adapter);
		// The strip is bound after the adapter is set, because it reads its pages and titles from
		// the pager's adapter.
		this.tabs.setViewPager(this.pager);
		// Setting the limit to the page count keeps every page alive, so with six titles all six
		// fragments stay in memory while swiping.
		this.pager.setOffscreenPageLimit(adapter.getCount());
		this.pager.setCurrentItem(index);
	}

	public void setViewPagerAdapter(FragmentStatePagerAdapter adapter, int index) {
		this.pager.setAdapter(adapter);
		this.tabs.setViewPager(this.pager);
		this.pager.setOffscreenPageLimit(adapter.getCount());
		this.pager.setCurrentItem(index);
	}
}
