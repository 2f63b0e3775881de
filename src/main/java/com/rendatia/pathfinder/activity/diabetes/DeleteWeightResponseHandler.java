/*
 * Handles the server's answer to a delete request. On success it posts an empty message to the
 * adapter's deleteHandler, which is the activity's ReloadHandler and reloads the whole list. The
 * error paths only run the base handling, so the list stays as it was.
 */
package com.rendatia.pathfinder.activity.diabetes;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;

class DeleteWeightResponseHandler extends BaseHttpResponseHandler {
	final TargetDMWeightAdapter adapter;

	DeleteWeightResponseHandler(TargetDMWeightAdapter adapter,
			BaseActivity baseActivity, Class responseFullClass) {
		// BaseHttpResponseHandler is an inner class of BaseActivity, so its constructor must be
		// invoked through an enclosing BaseActivity instance.
		baseActivity.super(baseActivity, responseFullClass);
		this.adapter = adapter;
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
		this.adapter.deleteHandler.sendEmptyMessage(0);
	}
}
