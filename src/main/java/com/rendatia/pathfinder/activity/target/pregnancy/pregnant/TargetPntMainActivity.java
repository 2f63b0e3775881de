/*
 * Configures the shared target main screen for the pregnancy stage by answering its hook methods.
 * These hooks supply the title, top bar color, guide image, four tab labels and icons, the main
 * fragment, and the Intent to start for each of the four buttons. The base class decides when
 * these hooks are called.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

import android.content.Intent;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.target.BaseTargetMainActivity;
import com.rendatia.pathfinder.activity.target.TargetYsbjActivity;
import com.rendatia.pathfinder.activity.target.Target_Tab;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;
import com.rendatia.pathfinder.fragments.target.BaseTargetFragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.pregnant.TargetPntFragment;

/**
 * 孕期妈妈目标主页面
 */
public class TargetPntMainActivity extends BaseTargetMainActivity {
	private BaseTargetFragment fragment;

	@Override
	public String getClassName() {
		return this.getClass().getSimpleName();
	}
	@Override
	public BaseTargetFragment getMainFragment() {
		// Created on first request and then cached, so repeated calls return the same fragment
		// instance.
		if (fragment == null) {
			fragment = new TargetPntFragment(this);
		}
		return fragment;
	}

	@Override
	public String getTopBarTitle() {
		return "快乐孕期";
	}

	@Override
	public int getGuideImage() {
		return R.drawable.guide_target;
	}

	@Override
	public BaseActivity.TopBarColors getTopBarColors() {
		return BaseActivity.TopBarColors.LIGHT_PURPLE;
	}

	@Override
	public String alterTabText1() {
		return "日历";
	}

	@Override
	public int alterTabIcon1() {
		return R.drawable.target_prepreg_cal;
	}

	@Override
	public String alterTabText2() {
		return "孕期检查";
	}

	@Override
	public int alterTabIcon2() {
		return R.drawable.target_prepreg_check;
	}

	@Override
	public String alterTabText3() {
		return "养生保健";
	}

	@Override
	public int alterTabIcon3() {
		return R.drawable.target_prepreg_health;
	}

	@Override
	public String alterTabText4() {
		return "产科疾病";
	}

	@Override
	public int alterTabIcon4() {
		return R.drawable.target_prepreg_illness;
	}

	@Override
	public Intent onClickButton1() {
		Intent intent = new Intent();
		intent.setClass(this, Target_Tab.class);
		// The calendar screen receives 6 under "key_type".
		intent.putExtra("key_type", 6);
		return intent;
	}

	@Override
	public Intent onClickButton2() {
		Intent intent = new Intent();
		// No extras are added, because TargetPntCheckActivity sets its own title and data key in
		// onCreate.
		intent.setClass(this, TargetPntCheckActivity.class);
		return intent;
	}

	@Override
	public Intent onClickButton3() {
		Intent intent = new Intent();
		intent.setClass(this, TargetYsbjActivity.class);
		intent.putExtra("TargetYsbjActivity_type_key", 2);// 2是孕期 ，1是孕前
		return intent;
	}

	@Override
	public Intent onClickButton4() {
		Intent intent = new Intent();
		intent.setClass(this, BaseTemplateTopicListActivity.class); // 产科疾病
		// The topic list screen receives 1 under "targetfkjbactivity_type_key".
		intent.putExtra("targetfkjbactivity_type_key", 1);

		return intent;
	}

	/**
	 * This override is empty, so calling it closes nothing.
	 */
	@Override
	public void finishActivity() {
		
	}
	
}
