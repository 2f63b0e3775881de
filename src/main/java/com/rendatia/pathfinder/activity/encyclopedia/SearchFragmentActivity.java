/*
 * Runs a tabbed search screen: a ViewPager fed by SearchFragmentAdapter, a PagerSlidingTabStrip, a
 * keyword box and an optional advanced-search button. The launching Intent supplies the starting
 * keyword, tab and body-click condition, and these are passed into the adapter before the pager is
 * attached. Each tab change writes the matching SearchParam into EncyclopediaParamHelper's static
 * state, based on the current ageParam. It also records the tab on the LaunchAdvSearch listener,
 * so the result that comes back from AdvancedSearchActivity refreshes that tab's list through
 * onActivityResult.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.encyclopedia.SearchFragmentAdapter;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper.AgeParam;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper.SearchParam;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;

public class SearchFragmentActivity extends BaseActivity {
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	SearchFragmentAdapter adapter;

	// 搜索相关
	String keyword = "";
	EditText searchET;
	private ImageView searchIV;
	/**
	 * Index of the tab to open first, read from the "page" extra (default 0).
	 */
	private int page;
	/**
	 * Runs the runnables that drawableCallback is asked to schedule.
	 */
	final Handler handler = new Handler();
	private boolean bodyClick = false;
	private String condition = "";
	private String name = "";
	/**
	 * Forwards drawable animation scheduling to the handler; invalidation requests are ignored.
	 */
	private Drawable.Callback drawableCallback = new Drawable.Callback() {
		@Override
		public void invalidateDrawable(Drawable who) {
		}

		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when) {
			// Drawables pass `when` in the uptime clock, which is the clock postAtTime expects.
			handler.postAtTime(what, when);
		}

		@Override
		public void unscheduleDrawable(Drawable who, Runnable what) {
			handler.removeCallbacks(what);
		}
	};
	TextView topAdvSearch;
	LaunchAdvSearch advSearchListener;
	public static final String ALL = "allAge", CHILD = "ageChild",
			ADULT = "ageAdult";

	/**
	 * The result of getStringExtra is kept as is, so keyword is null when "searchKey" is absent.
	 * condition and name stay "" unless the screen was opened from a body click.
	 */
	private void getIntentInfo() {
		Intent intent = getIntent();
		keyword = intent.getStringExtra("searchKey");
		page = intent.getIntExtra("page", 0);
		bodyClick = intent.getBooleanExtra("fromBodyClick", false);
		if (bodyClick) {
			condition = intent.getStringExtra("condition");
			name = intent.getStringExtra("name");
		}
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.body_search_fragment_activity);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		getIntentInfo();

		TextView title = (TextView) findViewById(R.id.prj_top_text);
		if (bodyClick) {
			title.setText("部位点击搜索");
		} else {
			title.setText("自查搜索");
		}

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		// The adapter is built from the intent values, so getIntentInfo must run before this line.
		adapter = new SearchFragmentAdapter(getFragmentManager(),
				EncyclopediaParamHelper.getSearchListTitles(), keyword,
				bodyClick, condition);

		topAdvSearch = (TextView) findViewById(R.id.prj_top_adv_search);
		// advanced search is only offered for the child and all-age groups
		if (EncyclopediaParamHelper.ageParam == AgeParam.CHILD
				|| EncyclopediaParamHelper.ageParam == AgeParam.ALL) {
			topAdvSearch.setVisibility(View.VISIBLE);
			advSearchListener = new LaunchAdvSearch();
			topAdvSearch.setOnClickListener(advSearchListener);
		}
		pager.setAdapter(adapter);
		// Converts 4dp to pixels for the current screen; on a density-2.0 display this gives 8px.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// The offscreen limit equals the number of tab titles, so every tab's fragment stays alive
		// and is not rebuilt when the user switches tabs.
		pager.setOffscreenPageLimit(EncyclopediaParamHelper
				.getSearchListTitles().length);
		tabs.setViewPager(pager);
		// This default matches position 0 in every age branch below. It covers the case where no
		// page-selected callback fires.
		EncyclopediaParamHelper.setSearchParam(SearchParam.ILLNESS);
		tabs.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// CHILD tabs are 0 illness, 1 healthcare and 2 treatment. Advanced search is shown
				// only on the first two.
				if (EncyclopediaParamHelper.ageParam == AgeParam.CHILD) {
					if (position == 0 || position == 1) {
						topAdvSearch.setVisibility(View.VISIBLE);
						advSearchListener.setIntentForPage(position);
					} else {
						topAdvSearch.setVisibility(View.GONE);
					}
					switch (position) {
					case 0:
						EncyclopediaParamHelper.setSearchParam(SearchParam.ILLNESS);
						break;

					case 1:
						EncyclopediaParamHelper
								.setSearchParam(SearchParam.HEALTHCARE);
						break;
					case 2:
						EncyclopediaParamHelper
								.setSearchParam(SearchParam.TREATMENT);
						break;
					default:
						break;
					}

				} else if (EncyclopediaParamHelper.ageParam == AgeParam.ADULT) {

					// ADULT tabs are 0 illness, 1 symptom and 2 operation. The advanced-search
					// button is always hidden for adults.
					switch (position) {
					case 0:
						EncyclopediaParamHelper.setSearchParam(SearchParam.ILLNESS);
						break;

					case 1:
						EncyclopediaParamHelper
								.setSearchParam(SearchParam.SYMPTOMP);
						break;
					case 2:
						EncyclopediaParamHelper
								.setSearchParam(SearchParam.OPERATION);
						break;

					default:
						break;
					}/* switch */
					topAdvSearch.setVisibility(View.GONE);
				} else if (EncyclopediaParamHelper.ageParam == AgeParam.ALL) {
					// ALL has five tabs. Advanced search is offered on 0 (illness) and 3
					// (healthcare), the same two categories that CHILD offers on its tabs 0 and 1.
					if (position == 0 || position == 3) {
						topAdvSearch.setVisibility(View.VISIBLE);
						advSearchListener.setIntentForPage(position);
					} else {
						topAdvSearch.setVisibility(View.GONE);
					}

					switch (position) {
					case 0:
						EncyclopediaParamHelper.setSearchParam(SearchParam.ILLNESS);
						break;
					case 1:
						EncyclopediaParamHelper
								.setSearchParam(SearchParam.SYMPTOMP);
						break;
					case 2:
						EncyclopediaParamHelper
								.setSearchParam(SearchParam.OPERATION);
						break;
					case 3:
						EncyclopediaParamHelper
								.setSearchParam(SearchParam.HEALTHCARE);
						break;
					case 4:
						EncyclopediaParamHelper
								.setSearchParam(SearchParam.TREATMENT);
						break;

					default:
						break;
					}/* switch */
				}
			}
		});

		// This runs after the listener is installed, so a nonzero start page can trigger
		// onPageSelected and set its SearchParam. Page 0 depends on the ILLNESS default instead.
		pager.setCurrentItem(page);
		initSearch();

	}

	/**
	 * Must run after the layout is set, because it looks up the search views and fills the box
	 * with the intent keyword.
	 */
	private void initSearch() {
		searchET = (EditText) findViewById(R.id.prj_search_keyword);
		searchET.setHint("搜索");
		searchET.setText(keyword);
		searchIV = (ImageView) findViewById(R.id.prj_search_button);
		final ImageView iv = (ImageView) findViewById(R.id.iv_clear);
		searchET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// count is the number of characters this change inserted, not the field's length.
				// The icon shows after any insertion and hides after a change that only deletes.
				if (count > 0) {
					iv.setVisibility(View.VISIBLE);
				} else {
					iv.setVisibility(View.GONE);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the box, hides the icon and tells the adapter to drop its keyword, in
				// that order.
				searchET.setText("");
				iv.setVisibility(View.GONE);
				adapter.clearSearchkey();

			}
		});
		searchIV.setOnClickListener(new LaunchSearch());
	}

	/**
	 * Uses the search box's window token, so initSearch must already have run.
	 */
	public void HideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(searchET.getWindowToken(), 0);
	}

	/**
	 * Copies the box text into keyword and passes it to adapter.refresh.
	 */
	class LaunchSearch implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			HideKeyboard();
			keyword = searchET.getText().toString();
			adapter.refresh(keyword);

		}
	}

	/**
	 * page holds the last tab given to setIntentForPage and is 0 until then. Clicking the button
	 * starts AdvancedSearchActivity with request code 1.
	 */
	class LaunchAdvSearch implements View.OnClickListener {
		int page;

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),
					AdvancedSearchActivity.class);
			startActivityForResult(intent, 1);
		}

		public void setIntentForPage(int page) {
			this.page = page;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so any RESULT_OK result is handled as advanced-search
		// output.
		if (resultCode == Activity.RESULT_OK) {
			// 返回的是键
			String dataReturned = data.getStringExtra("searchkeys");
			// 返回的是词
			String dataReturnedForRequest = data
					.getStringExtra("searchkeysWords");
			// Passes both the returned keys and the returned words, together with the tab recorded
			// when advanced search was offered.
			adapter.refresh(dataReturned, dataReturnedForRequest,
					advSearchListener.page);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
