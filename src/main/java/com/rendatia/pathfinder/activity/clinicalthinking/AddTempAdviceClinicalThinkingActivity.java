/*
 * Shows a screen whose main area holds the advice-template fragment, with a menu fragment behind
 * each side of it and the clinical-thinking advice heading in the title bar. onCreate commits the
 * fragment transactions first, then sets the layout, then fills in the title. mContent holds
 * whichever fragment was last committed to the content frame. switchContent changes mContent
 * later, and onClick opens one of the side menus by the id of the clicked view.
 */
package com.rendatia.pathfinder.activity.clinicalthinking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.component.slidemenu.FragmentAddTempAdviceMain;
import com.rendatia.pathfinder.component.slidemenu.LeftSlidingMenuFragment;
import com.rendatia.pathfinder.component.slidemenu.RightSlidingMenuFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class AddTempAdviceClinicalThinkingActivity extends SlidingFragmentActivity implements OnClickListener {
	protected SlidingMenu leftRightSlidingMenu;
	private Fragment mContent;
	private ImageButton ivTitleBtnLeft;
	private ImageButton ivTitleBtnRight;
	private TextView TitleTextView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLeftRightSlidingMenu();
		setContentView(R.layout.ui_clinical_thinking_add_template);
		initView();
	}
	
	private void initLeftRightSlidingMenu() {
		mContent = new FragmentAddTempAdviceMain();
		// commit() only schedules this replace, and it executes after onCreate has set the layout
		// below, so the content frame has to exist by then, not at this moment.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContent).commit();

		setBehindContentView(R.layout.ui_menu_main_left_layout);
		FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
		Fragment mFrag = new LeftSlidingMenuFragment();
		t.replace(R.id.main_left_fragment, mFrag);
		t.commit();

		leftRightSlidingMenu = getSlidingMenu();
		// LEFT_RIGHT turns on a secondary menu on the right as well as the left one;
		// setSecondaryMenu further down fills it.
		leftRightSlidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		leftRightSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		leftRightSlidingMenu.setFadeDegree(0.35f);
		// Full-screen touch mode lets a swipe anywhere on the content open a menu, not only a
		// swipe from the edge.
		leftRightSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		leftRightSlidingMenu.setShadowDrawable(R.drawable.shadow);
		leftRightSlidingMenu.setFadeEnabled(true);
		// While the content is dragged, the menu behind it scrolls at about a third of the
		// content's speed.
		leftRightSlidingMenu.setBehindScrollScale(0.333f);
		/* 添加右边Menu设置 */
		leftRightSlidingMenu.setSecondaryMenu(R.layout.ui_menu_main_right_layout);
		FragmentTransaction rightMenu = this.getSupportFragmentManager().beginTransaction();
		Fragment mSecFrag = new RightSlidingMenuFragment();
		rightMenu.replace(R.id.main_right_fragment, mSecFrag);
		rightMenu.commit();
	}
	
	private void initView() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		TitleTextView = (TextView) findViewById(R.id.prj_top_text);
		TitleTextView.setVisibility(View.VISIBLE);
		TitleTextView.setText(R.string.clinical_thinking_advice);
	}
	
	public void back(View view) {
		finish();
	}

	public void bottomBack(View view) {
		finish();
	}

	public void switchContent(Fragment fragment) {
		mContent = fragment;
		getSupportFragmentManager().beginTransaction().
				replace(R.id.content_frame, fragment).commit();
		// Slides away any open menu so that the new fragment is visible right after the swap.
		getSlidingMenu().showContent();
	}

	@Override
	public void onClick(View v) {
		// Any id other than the two title buttons falls through to default and does nothing.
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
