/*
 * Turns the list response into TargetDMWeightEntry objects in the activity's mList, then signals
 * the activity's handler to rebuild the adapter. Every path, success or either error, hides the
 * progress dialog that loadData showed. On errors, mList and the adapter are left as they were.
 */
package com.rendatia.pathfinder.activity.diabetes;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeightListResponseHandler extends BaseHttpResponseHandler {
	private final TargetDMWeightActivity activity;

	WeightListResponseHandler(TargetDMWeightActivity activity,
			BaseActivity baseActivity, Class responseFullClass) {
		baseActivity.super(baseActivity, responseFullClass);
		this.activity = activity;
	}

	@Override
	public void onErrorCodeError(int returnCode, String failMsg) {

		super.onErrorCodeError(returnCode, failMsg);
		this.activity.hideProgressDialog();
	}

	@Override
	public void onHttpError(int statusCode, String failMsg) {
		super.onHttpError(statusCode, failMsg);
		this.activity.hideProgressDialog();
	}

	@Override
	protected void onSuccess(int returnCode, ReturnInfo response) {

		super.onSuccess(returnCode, response);
		// A new list replaces the old one before parsing, so a response that fails on its first
		// element yields an empty list.
		this.activity.mList = new ArrayList<TargetDMWeightEntry>();

		try {
			// mainData must be a JSON array of objects, each with weight, weightMemo and
			// recordDate keys.
			JSONArray listArray = new JSONArray(response.mainData);
			for (int i = 0; i < listArray.length(); i++) {
				JSONObject object = listArray.getJSONObject(i);
				TargetDMWeightEntry entry = new TargetDMWeightEntry(
						this.activity);
				entry.setWeight(object.getDouble("weight"));
				entry.setWeightMemo(object.getString("weightMemo"));
				entry.setRecordDate(object.getString("recordDate"));

				this.activity.mList.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sent even after a parse failure, so the adapter shows whatever was parsed.
		this.activity.handler.sendEmptyMessage(0);
		this.activity.hideProgressDialog();
	}
}
