/*
 * Community home screen: a ViewPager of three fragment pages, a tab strip bound to that pager, a
 * row of icons that mark the current page, and two buttons that open the group-category and
 * group-search screens. retTitle, accountId, normals and selecteds are parallel arrays indexed by
 * page position, and account is sized from retTitle, so all must keep the same length. findView
 * builds the pager, icons and tab strip before InitData attaches the button listeners. On each
 * page change setImage resets every icon to its normal drawable and gives the selected page's icon
 * its highlighted one.
 */
package com.rendatia.pathfinder.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.community.CommunityFragmentAdapter;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;

/**
 * 
 * 圈子的首页
 */
public class CommunityHomeActivity extends BaseActivity {

	private TextView						communityHome_search_LeftBtn;
	private TextView						communityHome_group_rightBtn;

	private int								page;
	ViewPager								pager;
	private CommunityFragmentAdapter		pagerAdapter;
	private PagerSlidingTabStrip			tabs;

	/**
	 * Its length sets the page count passed to the adapter, the offscreen page limit and the size
	 * of account.
	 */
	String[]								retTitle		= new String[] { "最热话题", "最新话题", "我的圈子" };

	/**
	 * Entry i holds the icon for page i, matching accountId[i], normals[i] and selecteds[i].
	 */
	private ImageView[]						account			= new ImageView[retTitle.length];

	private int[]							accountId		= new int[] { R.id.impt_account_phone_icon,
			R.id.impt_account_picmsg_icon, R.id.impt_account_collect_icon		};

	private int[]							normals			= new int[] { R.drawable.im_pt_account_phone_normal_icon,
			R.drawable.im_pt_account_picmsg_normal_icon, R.drawable.im_pt_account_collect_normal_icon		};

	private int[]							selecteds		= new int[] { R.drawable.im_pt_account_phone_selected_icon,
			R.drawable.im_pt_account_picmsg_selected_icon, R.drawable.im_pt_account_collect_selected_icon		};

	private ImageView						impt_account_phone_icon;
	private ImageView						impt_account_picmsg_icon;
	private ImageView						impt_account_collect_icon;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.communityhome_activity);
		findView();
		InitData();

	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		communityHome_search_LeftBtn = (TextView) findViewById(R.id.communityHome_search_LeftBtn);
		communityHome_group_rightBtn = (TextView) findViewById(R.id.communityHome_group_rightBtn);
		
		for (int i = 0; i < accountId.length; i++) {
			// Binds each icon in page order so setImage can index account by page position.
			account[i] = (ImageView) findViewById(accountId[i]);
		}
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.communityHome_pager);
		pagerAdapter = new CommunityFragmentAdapter(getFragmentManager(), retTitle);
		pager.setAdapter(pagerAdapter);
		// Converts 4 dp to pixels for the current screen; at a density of 2.0 that is 8 px, and
		// the int cast drops any fraction.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
				.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// A limit equal to the page count (3) keeps every page alive after it is first created
		// instead of rebuilding it on swipes.
		pager.setOffscreenPageLimit(retTitle.length);
		tabs.setViewPager(pager);
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Icons change only when a page is selected; until then they show whatever the
				// layout gives them.
				setImage(position);
				pager.setCurrentItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
	}
	/**
	 * position must lie in 0..2; for position 1 every icon first gets its normal drawable, then
	 * account[1] gets selecteds[1].
	 */
	protected void setImage(int position) {
		for (int i = 0; i < normals.length; i++) {
			account[i].setBackgroundResource(normals[i]);
		}
		account[position].setBackgroundResource(selecteds[position]);
	}

	/**
	 * 初始化事件监听
	 */
	private void InitData() {
		communityHome_group_rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CommunityHomeActivity.this, CommunityGroupTypeActivity.class);
				// Each tap starts a new CommunityGroupTypeActivity on top of this screen.
				startActivity(intent);
			}
		});
		
		communityHome_search_LeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CommunityHomeActivity.this, CommunitySearchGroupActivity.class);
				// Each tap starts a new CommunitySearchGroupActivity on top of this screen.
				startActivity(intent);
			}
		});
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
