/*
 * Shows one department's question lists as swipeable pages under a tab strip, opening at the tab
 * that matches a chosen word. onCreate reads the department, the word and the tab titles from the
 * launching intent. It builds the page adapter from the department and titles, binds the tab strip
 * to the pager, then finds the word's index in titles with searchPos and scrolls there through
 * toPage. If the word is not among the titles, finish is called.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.encyclopedia.DepartmentQuestionListAdapter;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;

public class DepartmentQuestionList extends BaseActivity{

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private DepartmentQuestionListAdapter adapter;
	private String department;
	private String word;
	private int pos;
	private String[] titles;
	
	
	final Handler handler = new Handler();
	/**
	 * Routes a drawable's frame scheduling onto handler: scheduleDrawable posts the runnable for
	 * uptime when, unscheduleDrawable removes it, and invalidation is ignored.
	 */
	private Drawable.Callback drawableCallback = new Drawable.Callback() 
    {
        @Override
        public void invalidateDrawable(Drawable who) 
        {

        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) 
        {
            handler.postAtTime(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) 
        {
            handler.removeCallbacks(what);
        }
    };
    
	@Override
	public String getFeedbackTitle(){
		return null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContainer(R.layout.department_question_list);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// word and titles must both be non-null, since searchPos iterates titles and calls equals
		// on word.
		department = getIntent().getStringExtra("department");
		word = getIntent().getStringExtra("word");
		titles = getIntent().getStringArrayExtra("titles");
		
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		((TextView) findViewById(R.id.prj_top_text)).setText(department);
	

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		
		adapter = new DepartmentQuestionListAdapter(getFragmentManager(), department, titles);
		pager.setAdapter(adapter);

		// Converts 4 dp to pixels for the current screen, so density 2.0 gives 8 px; the int cast
		// drops fractions, so density 1.5 gives 6 px.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		tabs.setViewPager(pager);
		
	    pos = searchPos(word);
       if (pos == -1){
    	   finish();
       }
       toPage(pos);
	}
	
	private void toPage(int pos){
		pager.setCurrentItem(pos, true);
	}

	/**
	 * Linear scan that returns the first index whose title equals word exactly, or -1 when none
	 * does; for titles {"A","B","B"} and word "B" it returns 1.
	 */
	private int searchPos(String word){
		for(int i = 0; i < titles.length; i++){
			if(word.equals(titles[i])){
				return i;
			}
		}
		return -1;
	}
	@Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    } 
}
