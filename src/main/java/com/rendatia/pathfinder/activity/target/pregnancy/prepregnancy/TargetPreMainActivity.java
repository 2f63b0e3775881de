/*
 * Configures the shared target main screen for the pre-pregnancy section. BaseTargetMainActivity
 * asks it for a title, top-bar colour, four tab labels and icons, the Intent each tab button
 * starts, a guide image and its main fragment. Tabs 1 to 4 open Target_Tab,
 * TargetPreCheckActivity, TargetYsbjActivity and BaseTemplateTopicListActivity, each launch with
 * its own extras.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy;

import android.content.Intent;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.target.BaseTargetMainActivity;
import com.rendatia.pathfinder.activity.target.TargetYsbjActivity;
import com.rendatia.pathfinder.activity.target.Target_Tab;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;
import com.rendatia.pathfinder.fragments.target.BaseTargetFragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.prepregnancy.TargetPreFragment;

/**
 * 轻松备孕主页（普通模板定制）
 */
public class TargetPreMainActivity extends BaseTargetMainActivity {

	private BaseTargetFragment fragment;

	@Override
	public String getClassName() {
		// Uses the runtime class, so a subclass would report its own simple name.
		return TargetPreMainActivity.this.getClass().getSimpleName(); // 返回本类类名
	}

	@Override
	public String getTopBarTitle() {
		return "轻松备孕";
	}

	@Override
	public TopBarColors getTopBarColors() {
		return TopBarColors.LIGHT_PURPLE;
	}

	@Override
	public void finishActivity() {

	}

	@Override
	public String alterTabText1() {
		return "备孕日历";
	}

	@Override
	public String alterTabText2() {
		return "孕前检查";
	}

	@Override
	public String alterTabText3() {
		return "养生保健";
	}

	@Override
	public String alterTabText4() {
		return "妇科疾病";
	}

	@Override
	public Intent onClickButton1() {
		Intent in = new Intent();
		in.setClass(TargetPreMainActivity.this, Target_Tab.class);
		// The value 4 under "key_type" selects which content Target_Tab shows for this section.
		in.putExtra("key_type", 4);
		return in;
	}

	@Override
	public Intent onClickButton2() {
		Intent in = new Intent();
		in.setClass(TargetPreMainActivity.this,
				TargetPreCheckActivity.class);
		return in;
	}

	@Override
	public Intent onClickButton3() {
		Intent in = new Intent();
		in.setClass(TargetPreMainActivity.this, TargetYsbjActivity.class);
		// Tab 3 passes the same value 4, under a different key, to TargetYsbjActivity.
		in.putExtra("TargetYsbjActivity_type_key", 4);
		return in;
	}

	@Override
	public Intent onClickButton4() {
		Intent in = new Intent();
		in.setClass(TargetPreMainActivity.this,
				BaseTemplateTopicListActivity.class);
		// Tab 4 opens the topic list with type 0 under "targetfkjbactivity_type_key".
		in.putExtra("targetfkjbactivity_type_key", 0);
		return in;
	}

	@Override
	public int alterTabIcon1() {
		return R.drawable.target_prepreg_cal;
	}

	@Override
	public int alterTabIcon2() {
		return R.drawable.target_prepreg_check;
	}

	@Override
	public int alterTabIcon3() {
		return R.drawable.target_prepreg_health;
	}

	@Override
	public int alterTabIcon4() {
		return R.drawable.target_prepreg_illness;
	}

	@Override
	public BaseTargetFragment getMainFragment() {
		// Created on first request and cached, so every later call returns the same fragment
		// instance.
		if (fragment == null) {
			fragment = new TargetPreFragment(this);
		}
		return fragment;
	}

	@Override
	public int getGuideImage() {
		return R.drawable.guide_target;
	}
}
