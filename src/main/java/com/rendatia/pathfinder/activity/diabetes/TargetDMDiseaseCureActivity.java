/*
 * Disease cure page that only loads diabetes_disease_cure_activity into the BaseActivity container
 * and has no logic of its own.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.os.Bundle;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

/**
 * 疾病治疗页面
 */
public class TargetDMDiseaseCureActivity extends BaseActivity {

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.diabetes_disease_cure_activity);
	}
}
