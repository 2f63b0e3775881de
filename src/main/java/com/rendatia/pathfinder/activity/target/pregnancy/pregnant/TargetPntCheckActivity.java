/*
 * Reuses the shared pregnancy check screen with its own title, loading its data with "2".
 */
package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

import android.os.Bundle;

import com.rendatia.pathfinder.activity.target.pregnancy.TargetPregnancyCheckActivity;

public class TargetPntCheckActivity extends TargetPregnancyCheckActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleTV.setText("孕期检查");
		loadData("2");
	}
}
