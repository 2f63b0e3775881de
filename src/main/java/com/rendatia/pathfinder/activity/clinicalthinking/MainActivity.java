/*
 * Sets up a fragment screen with the advice-template fragment in the content frame and a menu
 * fragment in each side panel. Unlike the other sliding-menu screens here, it finds the two title
 * buttons in its own layout and registers itself as their click listener. A tap then opens the
 * matching menu. switchContent lets the main fragment be replaced later, and it closes the menus
 * when it does so.
 */
package com.rendatia.pathfinder.activity.clinicalthinking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import cn.bh.test.R;

import com.rendatia.pathfinder.component.slidemenu.FragmentAddTempAdviceMain;
import com.rendatia.pathfinder.component.slidemenu.LeftSlidingMenuFragment;
import com.rendatia.pathfinder.component.slidemenu.RightSlidingMenuFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class MainActivity extends SlidingFragmentActivity implements OnClickListener {
	protected SlidingMenu leftRightSlidingMenu;
	private Fragment mContent;
	private ImageButton ivTitleBtnLeft;
	private ImageButton ivTitleBtnRight;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLeftRightSlidingMenu();
		// The transactions committed just before this only run after this layout is in place, so
		// the containers they target can come from it.
		setContentView(R.layout.ui_menu_activity_main);
		initView();
	}
	
	private void initLeftRightSlidingMenu() {
		// The commit is deferred and executes once onCreate has set the layout.
		mContent = new FragmentAddTempAdviceMain();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContent).commit();

		setBehindContentView(R.layout.ui_menu_main_left_layout);
		FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
		Fragment mFrag = new LeftSlidingMenuFragment();
		t.replace(R.id.main_left_fragment, mFrag);
		t.commit();

		leftRightSlidingMenu = getSlidingMenu();
		leftRightSlidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		leftRightSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		leftRightSlidingMenu.setFadeDegree(0.35f);
		// Full-screen touch mode lets a drag anywhere on the content open either menu.
		leftRightSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		leftRightSlidingMenu.setShadowDrawable(R.drawable.shadow);
		leftRightSlidingMenu.setFadeEnabled(true);
		leftRightSlidingMenu.setBehindScrollScale(0.333f);
		/* 添加右边Menu设置 */
		leftRightSlidingMenu.setSecondaryMenu(R.layout.ui_menu_main_right_layout);
		FragmentTransaction rightMenu = this.getSupportFragmentManager().beginTransaction();
		Fragment mSecFrag = new RightSlidingMenuFragment();
		rightMenu.replace(R.id.main_right_fragment, mSecFrag);
		rightMenu.commit();
	}
	
	/**
	 * Both buttons must exist in ui_menu_activity_main, or findViewById returns null and setting
	 * the listener throws.
	 */
	private void initView() {
		ivTitleBtnLeft = (ImageButton) findViewById(R.id.ivTitleBtnLeft);
		ivTitleBtnLeft.setOnClickListener(this);
		ivTitleBtnRight = (ImageButton) findViewById(R.id.ivTitleBtnRight);
		ivTitleBtnRight.setOnClickListener(this);
	}

	/**
	 * mContent is updated before the commit so it names the fragment now shown, and showContent
	 * then slides away any open menu.
	 */
	public void switchContent(Fragment fragment) {
		mContent = fragment;
		getSupportFragmentManager().beginTransaction().
				replace(R.id.content_frame, fragment).commit();
		getSlidingMenu().showContent();
	}

	@Override
	public void onClick(View v) {
		// The left button opens the primary menu and the right button opens the secondary menu
		// with animation; other ids do nothing.
		switch (v.getId()) {
		case R.id.ivTitleBtnLeft://左边菜单
			leftRightSlidingMenu.showMenu();
			break;
		case R.id.ivTitleBtnRight://右边菜单
			leftRightSlidingMenu.showSecondaryMenu(true);
			break;
		default:
			break;
		}	
	}
}
