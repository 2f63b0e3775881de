/*
 * Shows one department group's screen with two swipeable tabs: an HTML introduction and a list of
 * sub-departments. onCreate reads the title and introduction text from the launching intent.
 * findView then sorts the serialized department list and connects the ViewPager and tab strip to
 * SpecialtyFragmentAdapter, which builds one fragment per page. Each fragment reads its data back
 * from the host activity's fields when its view is created, so name, introduction and departments
 * must be filled before the pager creates pages. Tapping a sub-department opens
 * SpecialtyMainActivity with that department's id and name.
 */
package com.rendatia.pathfinder.activity.specialty;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.specialty.DepartmentInfo;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpecialtySubDepartmentActivity extends BaseFragmentActivity {

	/**
	 * Intent extra key for the screen title; the same string is later passed on as the parent name
	 * when a sub-department is opened.
	 */
	protected static final String TITLE_KEY = "title_key";

	/**
	 * Intent extra key for a serialized ListHolder of DepartmentInfo, which findView reads and
	 * unwraps.
	 */
	public static final String DATA_KEY = "value_key";

	private ViewPager pager;

	private PagerSlidingTabStrip tabs;

	private SpecialtyFragmentAdapter mAdapter;

	/**
	 * Tab titles in page order; their count sets both the adapter's page count and the off-screen
	 * page limit, and getItem needs a case for each index.
	 */
	String[] pageTitles = new String[] {"科室简介", "分组"};

	/**
	 * Sorted once in findView; the group page uses list positions as row positions, so the order
	 * must stay fixed after that page is built.
	 */
	List<DepartmentInfo> departments;

	String introduction;
	String name;

	/**
	 * Must run after the content layout is set, because every view lookup here searches that
	 * layout.
	 */
	private void findView() {
		View topBack = ButterKnife.findById(this, R.id.prj_top_back);
		topBack.setVisibility(View.VISIBLE);
		TextView title = ButterKnife.findById(this, R.id.prj_top_text);
		title.setText(getIntent().getStringExtra(TITLE_KEY));
		ListHolder<DepartmentInfo> holder =
			(ListHolder<DepartmentInfo>) getIntent().getSerializableExtra(DATA_KEY);
		departments = holder.getData();
		// Sorting happens before the pager exists, so the names list and the click lookup both see
		// the same order.
		Collections.sort(departments, new DepartmentInfoComparator());
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new SpecialtyFragmentAdapter(this, getFragmentManager());
		pager.setAdapter(mAdapter);

		// Converts 4 dp to pixels for the current screen; at density 2.0 this gives 8, and the int
		// cast drops any fraction.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// With two pages this keeps both alive, so neither page is rebuilt when swiping back and
		// forth.
		pager.setOffscreenPageLimit(pageTitles.length);
		// Called after setAdapter, since the tab strip takes its titles and page count from the
		// pager's adapter.
		tabs.setViewPager(pager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before findView looks up views in it.
		setContainer(R.layout.specialty_main);
		if (getIntent() != null) {
			name = getIntent().getStringExtra(TITLE_KEY);
			// Kept in a field and read later by the introduction page when its view is built.
			introduction = getIntent().getStringExtra("Section_introduction");
		}
		findView();

	}

	/**
	 * The fragment can also get its activity through a constructor rather than arguments; this
	 * annotation silences the lint check for that.
	 */
	@SuppressLint("ValidFragment")
	public static class SpecialtyClassifyFragment extends BaseFragment {
		SpecialtySubDepartmentActivity  activity;

		public SpecialtyClassifyFragment() {
		}

		SpecialtyClassifyFragment(
				SpecialtySubDepartmentActivity  activity) {
			this.activity = activity;
		}

		@Override
		    public View onCreateView(LayoutInflater inflater, ViewGroup container,
		            Bundle savedInstanceState) {
		        // Re-reads the host, so a fragment built through the no-argument constructor still
		        // reaches the departments list.
		        activity = (SpecialtySubDepartmentActivity) getActivity();
		        View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_specialty_subdepartment, null);
		        // a page under the screen's own top bar: the layout's empty second bar is not shown
		        view.findViewById(R.id.top_bar_bg).setVisibility(View.GONE);
		        ListView listView = (ListView) view.findViewById(R.id.specialty_subdepartment_listview);
		        List<String> names = new ArrayList<String>();
		        // Names are added in list order, so row i shows the name of departments element i.
		        for (DepartmentInfo info : activity.departments) names.add(info.getDepartName());
		        BigModuleListviewAdapter adapter = new BigModuleListviewAdapter(activity.getApplicationContext(), names);
		        listView.setAdapter(adapter);
		        listView.setOnItemClickListener(new OnItemClickListener() {
		            @Override
		            public void onItemClick(AdapterView<?> parent, View iconImg, int position,
		                    long id) {
		                // The row position indexes the same sorted list the names came from, so
		                // the tapped row and the opened department match.
		                DepartmentInfo item = activity.departments.get(position);
		    			Intent intent = new Intent(activity, SpecialtyMainActivity.class);
						String title = item.getDepartName();
		                // The receiving screen gets the department id and name, plus a fixed value
		                // of 1 under differentiate_key.
		                intent.putExtra("depart_id_key", item.getId());
		                intent.putExtra("depart_name_key", title);
		                intent.putExtra("differentiate_key", 1);
						// 让SpecialtySubdepartmentActivity button 点击后显示的名称
						intent.putExtra("depart_name_issue", activity.name);
		                startActivity(intent);
		            }
		        });
		        return view;
		    }
	
		}

	static class SpecialtyFragmentAdapter extends FragmentStatePagerAdapter {
		final SpecialtySubDepartmentActivity  activity;

		public SpecialtyFragmentAdapter(
				SpecialtySubDepartmentActivity  activity, FragmentManager manager) {
			super(manager);
			this.activity = activity;
		}

		@Override
		    public int getCount() {
		        // Page count comes from pageTitles, so it stays at 2, in step with getItem's
		        // cases.
		        return activity.pageTitles.length;
		    }

			/**
			 * 根据位置创建对应的Fragment
			 */
			@Override
		    public Fragment getItem(int position) {
				Fragment fragment = null;
		        // Only positions 0 and 1 produce a fragment; any other position returns null, and
		        // getCount keeps the pager from asking for one.
		        switch (position){
		        case 0:
		            fragment = new SpecialtyIntroductionFragment(activity);
		            break;
		        case 1:
		        	fragment = new SpecialtyClassifyFragment(activity);
		        	break;
		        }
				return fragment;
		   
		    }

		    @Override
		    public CharSequence getPageTitle(int position) {
		        // Indexed directly by position, so positions run from 0 to pageTitles.length - 1.
		        return activity.pageTitles[position];
		    }
	}

	/**
	 * The fragment takes its hosting activity when its view is built and reads introduction from it
	 * then.
	 */
	@SuppressLint("ValidFragment")
	public static class SpecialtyIntroductionFragment extends BaseFragment {

	    private WebView intro;

	    private RelativeLayout loading;

		SpecialtySubDepartmentActivity  activity;

		public SpecialtyIntroductionFragment() {
		}

		SpecialtyIntroductionFragment(
				SpecialtySubDepartmentActivity  activity) {
			this.activity = activity;
		}

		@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        activity = (SpecialtySubDepartmentActivity) getActivity();
	        View view = LayoutInflater.from(activity.getApplicationContext())
	                .inflate(R.layout.specialty_introduction, null);
	        intro = ButterKnife.findById(view, R.id.specialty_intro_content);
	        loading = ButterKnife.findById(view, R.id.loading_view);
	        // All three zoom settings are switched off, so the text stays at its laid-out size and
	        // no zoom buttons appear.
	        WebSettings settings = intro.getSettings();
	        settings.setBuiltInZoomControls(false);
	        settings.setSupportZoom(false);
	        settings.setDisplayZoomControls(false);
	        // Uses a null base URL with an explicit MIME type and encoding; the HTML is built from
	        // the introduction text that onCreate read from the intent.
	        intro.loadDataWithBaseURL(null, Utils.getHtmlContent(activity.introduction, false),
	                "text/html", "utf-8", null);
	        return view;
	    }
	}
}
