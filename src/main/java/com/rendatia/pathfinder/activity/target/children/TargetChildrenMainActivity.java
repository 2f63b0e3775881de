/*
 * Serves as the children module's main screen by filling in the hooks of BaseTargetMainActivity.
 * It supplies four tab intents with their icons and labels, an orange top bar, a title and guide
 * image, and a fragment that is created on first request and then reused.
 */
package com.rendatia.pathfinder.activity.target.children;

import android.content.Intent;
import android.os.Bundle;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.target.BaseTargetMainActivity;
import com.rendatia.pathfinder.activity.target.TargetYsbjActivity;
import com.rendatia.pathfinder.activity.target.Target_Tab;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;
import com.rendatia.pathfinder.fragments.target.BaseTargetFragment;
import com.rendatia.pathfinder.fragments.target.children.TargetChildrenFragment;

/**
 * @ClassName: TargetChildrenMainActivity
 * @Description: 儿童健康模块 主页
 */
public class TargetChildrenMainActivity extends BaseTargetMainActivity {

	/**
	 * Cached so that getMainFragment hands back the same fragment on every call.
	 */
	private BaseTargetFragment fragment;

	@Override
	public Intent onClickButton1() {
		Intent mIntent = new Intent();
		mIntent.setClass(this, Target_Tab.class);
		mIntent.putExtra("key_type", 1);
		return mIntent;
	}

	@Override
	public Intent onClickButton2() {
		Intent intent = new Intent();
		intent.setClass(this, TargetYsbjActivity.class);
		// The integer extra tells the target screen which type it serves; here it is 1.
		intent.putExtra("TargetYsbjActivity_type_key", 1);
		return intent;
	}

	@Override
	public Intent onClickButton3() {
		Intent intent = new Intent();
		intent.setClass(this, BaseTemplateTopicListActivity.class);
		// The same list screen is given type 4 under its own extra key.
		intent.putExtra("targetfkjbactivity_type_key", 4);
		return intent;
	}

	@Override
	public Intent onClickButton4() {
		Intent intent = new Intent();
		intent.setClass(this, TargetChildHealthCompareActivity.class);
		return intent;
	}

	@Override
	public String getClassName() {
		// Returns the runtime class's simple name, which is this class unless it is subclassed.
		return TargetChildrenMainActivity.this.getClass().getSimpleName();
	}

	@Override
	public int getGuideImage() {
		return R.drawable.guide_target;
	}

	@Override
	public void finishActivity() {
	}

	@Override
	public BaseTargetFragment getMainFragment() {
		// Created on the first call with this activity passed in.
		if (fragment == null)
			fragment = new TargetChildrenFragment(this);
		return fragment;
	}

	@Override
	public TopBarColors getTopBarColors() {
		return TopBarColors.ORANGE;
	}

	@Override
	public String getTopBarTitle() {
		return getResources().getString(R.string.tc_main_title);
	}

	@Override
	public int alterTabIcon1() {
		return R.drawable.target_woman_tab_btn_yjrl;
	}

	@Override
	public int alterTabIcon2() {
		return R.drawable.target_children_guide;
	}

	@Override
	public int alterTabIcon3() {
		return R.drawable.target_children_illness;
	}

	@Override
	public int alterTabIcon4() {
		return R.drawable.target_children_assessment;
	}

	@Override
	public String alterTabText1() {
		return "成长日志";
	}

	@Override
	public String alterTabText2() {
		return "育儿指导";
	}

	@Override
	public String alterTabText3() {
		return "儿科疾病";
	}

	@Override
	public String alterTabText4() {
		return "健康预测";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
