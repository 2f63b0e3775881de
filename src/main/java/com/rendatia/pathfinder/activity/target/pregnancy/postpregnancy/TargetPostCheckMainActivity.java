/*
 * Configures the inherited target main screen for this stage: a purple top bar, its title, a guide
 * image, four tab icons and labels, and the Intent behind each of the four buttons. Each override
 * only returns a value or builds an Intent without starting it, so launching is left to the
 * caller. The main fragment is created once and cached, so repeated calls get the same instance.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.postpregnancy;

import android.content.Intent;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.target.BaseTargetMainActivity;
import com.rendatia.pathfinder.activity.target.TargetYsbjActivity;
import com.rendatia.pathfinder.activity.target.Target_Tab;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;
import com.rendatia.pathfinder.fragments.target.BaseTargetFragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.postpregnancy.TargetTPostFragment;

public class TargetPostCheckMainActivity extends BaseTargetMainActivity {
    /**
     * Null until the first getMainFragment call, then reused on every later call.
     */
    private BaseTargetFragment fragment;

    @Override
    public BaseTargetFragment getMainFragment() {
        if (fragment == null) {
            fragment = new TargetTPostFragment(this);
        }
        return fragment;
    }

    @Override
    public TopBarColors getTopBarColors() {
        return TopBarColors.LIGHT_PURPLE;
    }

    @Override
    public String getTopBarTitle() {
        return "幸福月子";
    }

    @Override
    public String getClassName() {
        // Uses the runtime class, so a subclass would report its own simple name rather than this
        // one.
        return getClass().getSimpleName();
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
    public String alterTabText1() {
        return "日历";
    }

    @Override
    public String alterTabText2() {
        return "产后检查";
    }

    @Override
    public String alterTabText3() {
        return "月子保健";
    }

    @Override
    public String alterTabText4() {
        return "产科疾病";
    }

    @Override
    public Intent onClickButton1() {
        Intent intent = new Intent();
        intent.setClass(this, Target_Tab.class);
        // The receiving activity must read this exact key string; a mismatch leaves it with no
        // extra and no error.
        intent.putExtra("key_type", 8);
        return intent;
    }

    @Override
    public Intent onClickButton2() {
        Intent intent = new Intent();
        // Unlike the other buttons, no extra is added; the check screen sets its own data key in
        // onCreate.
        intent.setClass(this, TargetPostCheckActivity.class);
        return intent;
    }

    @Override
    public Intent onClickButton3() {
        Intent intent = new Intent();
        intent.setClass(this, TargetYsbjActivity.class);
        // Each target activity has its own extra key string, so this key must match the one that
        // activity reads.
        intent.putExtra("TargetYsbjActivity_type_key", 3);
        return intent;
    }

    @Override
    public Intent onClickButton4() {
        Intent intent = new Intent();
        intent.setClass(this, BaseTemplateTopicListActivity.class);
        // The key here differs in case and wording from the other extras; it must match what the
        // topic list activity reads.
        intent.putExtra("targetfkjbactivity_type_key",
                2);
        return intent;
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public int getGuideImage() {
        return R.drawable.guide_target;
    }

}
