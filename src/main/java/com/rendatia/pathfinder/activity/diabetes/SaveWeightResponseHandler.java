/*
 * Handles the server's answer to a save. On success it returns RESULT_OK and closes the edit
 * screen, which makes the list screen reload. On an HTTP or error-code failure it only runs the
 * base handling, and the edit screen stays open with its input.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.app.Activity;
import android.content.Intent;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;

class SaveWeightResponseHandler extends BaseHttpResponseHandler {
	private final TargetDMWeightEditActivity activity;

	SaveWeightResponseHandler(TargetDMWeightEditActivity activity,
			BaseActivity baseActivity, Class responseFullClass) {
		// A qualified super call is needed because the base handler is an inner class of
		// BaseActivity.
		baseActivity.super(baseActivity, responseFullClass);
		this.activity = activity;
	}

	@Override
	public void onErrorCodeError(int returnCode, String failMsg) {
		super.onErrorCodeError(returnCode, failMsg);
	}

	@Override
	public void onHttpError(int statusCode, String failMsg) {
		super.onHttpError(statusCode, failMsg);
	}

	@Override
	protected void onSuccess(int returnCode, ReturnInfo response) {
		super.onSuccess(returnCode, response);
		Intent intent = new Intent(this.activity,
				TargetDMWeightActivity.class);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
