/*
 * Shows a rating screen built around a group of four radio options. onCreate inflates im_pt_rate
 * through setContainer, creates an HTTP client, finds the buttons, selects the first option by
 * default, registers this activity as the group's listener and then calls loadData.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;

public class ImPtRate extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup radioGroup;
	private RadioButton fwpjBtn;
	private RadioButton twwzBtn;
	private RadioButton xzsjRadioBtn;
	private RadioButton qrzfRadioBtn;
	private AsyncHttpClient mAsyncHttpClient;

	private ImPtPhoneWaitRateServeEvaluateActivity waitrateFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.im_pt_rate);
		mAsyncHttpClient = new AsyncHttpClient();
		findViews();
		loadData();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	private void findViews() {
		radioGroup = (RadioGroup) findViewById(R.id.im_pt_radiogroup);
		xzsjRadioBtn = (RadioButton) findViewById(R.id.im_pt_radiobtn1);
		qrzfRadioBtn = (RadioButton) findViewById(R.id.im_pt_radiobtn2);
		twwzBtn = (RadioButton) findViewById(R.id.im_pt_radiobtn3);
		fwpjBtn = (RadioButton) findViewById(R.id.im_pt_radiobtn4);

		/**
		 * 页面默认选中第一个选项
		 */
		xzsjRadioBtn.setChecked(true);
		// The listener is set after the default selection, so that initial check does not reach
		// onCheckedChanged.
		radioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * RadioButton选中状态变化
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each selection is identified by comparing the checked id with the ids of the four
		// buttons found in findViews.
		if (checkedId == xzsjRadioBtn.getId()) {

		} else if (checkedId == qrzfRadioBtn.getId()) {

		} else if (checkedId == twwzBtn.getId()) {

		} else if (checkedId == fwpjBtn.getId()) {

		}
	}
	
	private void loadData() {
	}
}
