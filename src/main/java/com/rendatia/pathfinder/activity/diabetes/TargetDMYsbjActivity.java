/*
 * Shows a fixed diabetes layout through setContainer and has no behaviour of its own.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.os.Bundle;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class TargetDMYsbjActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.diabetes_ysbj_activity);
	}

	@Override
	public String getFeedbackTitle() {
		// Returns null for the feedback title, as the other screens here do.
		return null;
	}
}
