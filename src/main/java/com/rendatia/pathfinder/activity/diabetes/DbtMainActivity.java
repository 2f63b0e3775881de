/*
 * Builds a tabbed home screen by supplying the base target activity with everything it asks for: a
 * guide image, a blue top bar with a title from resources, four tab labels and icons, and the
 * Intent each of four buttons should launch. Buttons 2 and 3 both open the template topic list
 * with the same type key and differ only in their search key, while button 1 opens the tab screen
 * and button 4 the health forecast screen. The main fragment is created on first request and then
 * reused.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.content.Intent;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.healthforecast.HealthForecastActivity;
import com.rendatia.pathfinder.activity.target.BaseTargetMainActivity;
import com.rendatia.pathfinder.activity.target.Target_Tab;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;
import com.rendatia.pathfinder.fragments.diabetes.DbtMainFragment;
import com.rendatia.pathfinder.fragments.target.BaseTargetFragment;

public class DbtMainActivity extends BaseTargetMainActivity {
	@Override
	public void finishActivity() {

	}

	@Override
	public int getGuideImage() {
		return R.drawable.dm_masking;
	}

	@Override
	public String getTopBarTitle() {
		return getResources().getString(R.string.dm_home_title);
	}

	@Override
	public TopBarColors getTopBarColors() {
		return TopBarColors.BLUE;
	}

	@Override
	public String alterTabText1() {
		return "日历";
	}

	@Override
	public String alterTabText2() {
		return "养生保健";
	}

	@Override
	public String alterTabText3() {
		return "疾病治疗";
	}

	@Override
	public String alterTabText4() {
		return "疾病预防";
	}

	@Override
	public int alterTabIcon1() {
		return R.drawable.target_woman_tab_btn_yjrl;
	}

	@Override
	public int alterTabIcon2() {
		return R.drawable.target_woman_tab_btn_ysbj;
	}

	@Override
	public int alterTabIcon3() {
		return R.drawable.target_woman_tab_btn_fkjb;
	}

	@Override
	public int alterTabIcon4() {
		return R.drawable.target_woman_tab_btn_zc;
	}

	@Override
	public Intent onClickButton1() {
		Intent intent = new Intent();
		intent.setClass(DbtMainActivity.this, Target_Tab.class);
		// The receiving Target_Tab screen reads this integer under "key_type"; the value has to
		// match what that screen expects.
		intent.putExtra("key_type", 10);
		return intent;
	}

	@Override
	public Intent onClickButton2() {
		Intent intent = new Intent();
		// Both topic-list buttons send type 5; only the search string below tells the two lists
		// apart.
		intent.putExtra("targetfkjbactivity_type_key", 5);
		intent.putExtra("search_key", "153251#153293");
		intent.setClass(DbtMainActivity.this,
				BaseTemplateTopicListActivity.class);
		return intent;
	}

	@Override
	public Intent onClickButton3() {
		Intent intent = new Intent();
		intent.putExtra("targetfkjbactivity_type_key", 5);
		intent.putExtra("search_key", "153253#153293");
		intent.setClass(DbtMainActivity.this,
				BaseTemplateTopicListActivity.class);
		return intent;
	}

	@Override
	public Intent onClickButton4() {
		Intent intent = new Intent();
		intent.setClass(DbtMainActivity.this, HealthForecastActivity.class);
		intent.putExtra("HEALTHFORECAST_KEY", "WOMAN");
		return intent;
	}

	private BaseTargetFragment fragment;

	@Override
	public BaseTargetFragment getMainFragment() {
		// Lazy creation keeps one fragment per activity instance, so repeated calls from the base
		// class return the same object instead of building a new page each time.
		if (fragment == null) {
			fragment = new DbtMainFragment();
		}
		return fragment;
	}

	@Override
	public String getClassName() {
		// Uses the runtime class, so a subclass would report its own simple name rather than
		// "DbtMainActivity".
		return this.getClass().getSimpleName();
	}

}
