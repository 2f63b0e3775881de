/*
 * Shows a fixed layout and adds no behaviour of its own beyond the base activity.
 */
package com.rendatia.pathfinder.activity.usercenter;

import android.os.Bundle;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class UserHealthCareActivity extends BaseActivity{

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_health_case_activity);
	}

}
