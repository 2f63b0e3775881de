/*
 * Shows the question-consultation screen: onCreate inflates im_pt_question through the base
 * activity's setContainer, creates an HTTP client and then calls loadData.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.os.Bundle;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 问诊咨询界面
 * 
 */
public class ImPtQuestion extends BaseActivity {
	private AsyncHttpClient mAsyncHttpClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.im_pt_question);
		mAsyncHttpClient = new AsyncHttpClient();
		loadData();
	}
	
	@Override
	public String getFeedbackTitle() {
		return null;
	}
	
	private void loadData() {
	}
}
