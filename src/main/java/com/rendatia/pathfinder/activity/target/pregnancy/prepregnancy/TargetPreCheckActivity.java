/*
 * Reuses the pregnancy check screen, retitling it and loading its entries for the category "1".
 */
package com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy;

import android.os.Bundle;

import com.rendatia.pathfinder.activity.target.pregnancy.TargetPregnancyCheckActivity;

/**
 * 孕前检查
 */
public class TargetPreCheckActivity extends TargetPregnancyCheckActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleTV.setText("孕前检查");
		loadData("1");
	}

}
