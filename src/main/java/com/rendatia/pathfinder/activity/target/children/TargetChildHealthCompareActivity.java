/*
 * Supplies its layout, orange top-bar colour and title text through overrides of
 * BaseAssessmentActivity, leaving all other behaviour to that class.
 */
package com.rendatia.pathfinder.activity.target.children;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.compare.BaseAssessmentActivity;

public class TargetChildHealthCompareActivity extends BaseAssessmentActivity {

    @Override
    public int getLayout() {
        return R.layout.target_child_assessment;
    }

    @Override
    public TopBarColors getTopBarColors() {
        return TopBarColors.ORANGE;
    }

    @Override
    public String getTopBarText() {
        return "健康测评";
    }
}
