/*
 * Sets up the saved-items pager screen: it uses the default top-bar colours and a fixed title,
 * hides the tab strip, and gives the pager an adapter built from two page titles and the fragment
 * manager.
 */
package com.rendatia.pathfinder.activity.expert;

import android.view.View;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.template.BaseViewPagerActivity;
import com.rendatia.pathfinder.adapter.Experts.MyCollectViewPageAdapter;

/**
 * -- 我的收藏Viewpage
 */
public class MyCollectViewPageActivity extends BaseViewPagerActivity {
	@Override
	public BaseActivity.TopBarColors getTopBarColors() {
		return BaseActivity.TopBarColors.DEFAULT;
	}

	@Override
	public String getTopBarText() {
		return "我的收藏";
	}

	@Override
	public void onCreateViewPager() {
		// The tab strip is hidden, yet the titles are still built and handed to the adapter below.
		tabs.setVisibility(View.GONE);
		String[] mTitles = new String[] { "经验指导", "文章" };
		setViewPagerAdapter(new MyCollectViewPageAdapter(getFragmentManager(),
				mTitles));
	}
}
