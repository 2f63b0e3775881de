/*
 * Reuses the inherited check screen, changing only its title and the key passed to loadData, both
 * set after the parent's onCreate has run.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.postpregnancy;

import android.os.Bundle;

import com.rendatia.pathfinder.activity.target.pregnancy.TargetPregnancyCheckActivity;

public class TargetPostCheckActivity extends TargetPregnancyCheckActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleTV.setText("产后检查");
        loadData("3");
    }
}
