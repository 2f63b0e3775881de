/*
 * Hosts a swipeable three-tab page for one selected body part, with tabs titled from TAB_TITLES.
 * The "name" extra becomes the header text, and the "ID" extra goes to BodyDetailAdapter, which
 * builds one fragment per tab from the matching SEARCH_PARAMS entry. The tab strip is bound only
 * after the pager has its adapter, and the first tab is then selected.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;

/**
 * @ClassName: BodyDetailActivity
 * @Description: 百科 - 选择部位 - 选择疾病 - 选择子症
 */
public class BodyDetailActivity extends BaseActivity {

    /**
     * Parallel to SEARCH_PARAMS by index: tab i is built with parameter i, so both arrays need the
     * same length.
     */
    public static final String[] TAB_TITLES = new String[]{"疾病", "症状", "手术"};
    public static final String[] SEARCH_PARAMS = new String[]{"getDiseaseList", "getSymptomList", "getOperationList"};
    private String name;
    private String ID;
    /**
     * Created together with the activity, so runnables posted here run on the thread that
     * constructed it.
     */
    final Handler handler = new Handler();
    private BodyDetailAdapter adapter;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    /**
     * Lets a drawable schedule its animation frames through handler, where when is an uptime in
     * milliseconds as postAtTime expects; invalidation requests are ignored.
     */
    private Drawable.Callback drawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            handler.postAtTime(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            handler.removeCallbacks(what);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.body_selected_detail);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        name = getIntent().getStringExtra("name");
        ID = getIntent().getStringExtra("ID");
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        findViewById(R.id.prj_top_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.prj_top_text)).setText(name);


        // Initiate tabs
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new BodyDetailAdapter(getFragmentManager(), ID);
        pager.setAdapter(adapter);
        // Converts 4 dp to pixels and truncates the result, for example 8 px at a density of 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // A limit equal to the tab count keeps all three pages alive whichever one is shown.
        pager.setOffscreenPageLimit(TAB_TITLES.length);
        // Bind the tabs to the ViewPager
        tabs.setViewPager(pager);
        // Smooth-scrolls to the first tab, the disease list.
        toPage(0);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void toPage(int index) {
        pager.setCurrentItem(index, true);
    }

    @Override
    public String getFeedbackTitle() {
        return null;
    }

}
