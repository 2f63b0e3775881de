/*
 * Disease prevention page that only loads diabetes_disease_prevent_activity into the BaseActivity
 * container and has no logic of its own.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.os.Bundle;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

/**
 * 疾病预防页面
 */
public class TargetDMDiseasePreventActivity extends BaseActivity {

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.diabetes_disease_prevent_activity);
	}
}
