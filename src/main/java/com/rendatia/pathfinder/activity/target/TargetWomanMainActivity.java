/*
 * Fills in the hooks of BaseTargetMainActivity with fixed values: four tab labels and icons, the
 * Intent each tab button builds, a guide image, a purple top bar, a title read from string
 * resources and a main fragment created once on demand. Each onClickButton method only builds and
 * returns its Intent, with the target class and any extras set, and leaves starting it to the
 * caller.
 */
package com.rendatia.pathfinder.activity.target;

import android.content.Intent;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.healthforecast.HealthForecastActivity;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;
import com.rendatia.pathfinder.fragments.target.BaseTargetFragment;
import com.rendatia.pathfinder.fragments.target.TargetWomanFragment;

public class TargetWomanMainActivity extends BaseTargetMainActivity {

	@Override
	public String alterTabText1() {
		return "月经日历";
	}

	@Override
	public int alterTabIcon1() {
		return R.drawable.target_woman_tab_btn_yjrl;
	}

	@Override
	public Intent onClickButton1() {
		Intent intent = new Intent();
		intent.setClass(this, Target_Tab.class);
		// Target_Tab receives key_type set to 0, so the key string has to match the one that
		// activity reads.
		intent.putExtra("key_type", 0);
		return intent;
	}

	@Override
	public String alterTabText2() {
		return "养生保健";
	}

	@Override
	public int alterTabIcon2() {
		return R.drawable.target_woman_tab_btn_ysbj;
	}

	@Override
	public Intent onClickButton2() {
		Intent intent = new Intent();
		intent.setClass(this, TargetYsbjActivity.class);
		return intent;
	}

	@Override
	public String alterTabText3() {
		return "妇科疾病";
	}

	@Override
	public int alterTabIcon3() {
		return R.drawable.target_woman_tab_btn_fkjb;
	}

	@Override
	public Intent onClickButton3() {
		Intent intent = new Intent();
		intent.setClass(this, BaseTemplateTopicListActivity.class);
		// The same topic list activity is opened with this type value of 3 under
		// targetfkjbactivity_type_key.
		intent.putExtra("targetfkjbactivity_type_key", 3);
		return intent;
	}

	@Override
	public String alterTabText4() {
		return "疾病预防";
	}

	@Override
	public int alterTabIcon4() {
		return R.drawable.target_woman_tab_btn_zc;
	}

	@Override
	public Intent onClickButton4() {
		Intent intent = new Intent();
		intent.setClass(this, HealthForecastActivity.class);
		// HealthForecastActivity is given the string WOMAN rather than a number under its key.
		intent.putExtra("HEALTHFORECAST_KEY", "WOMAN");
		return intent;
	}

	@Override
	public int getGuideImage() {
		return R.drawable.guide_target;
	}

	@Override
	public TopBarColors getTopBarColors() {
		return TopBarColors.PURPLE;
	}

	@Override
	public void finishActivity() {
	}

	/**
	 * Holds the single fragment instance so that repeated getMainFragment calls return the same
	 * object.
	 */
	private BaseTargetFragment fragment;

	@Override
	public BaseTargetFragment getMainFragment() {
		// The fragment is built on the first request, when this activity already exists to be
		// passed to its constructor.
		if (fragment == null) {
			fragment = new TargetWomanFragment(this);
		}

		return fragment;
	}

	@Override
	public String getClassName() {
		// This uses the runtime class, so a subclass would report its own simple name.
		return this.getClass().getSimpleName();
	}

	@Override
	public String getTopBarTitle() {
		return getResources().getString(R.string.target_pager_title_nxjk);
	}
}
