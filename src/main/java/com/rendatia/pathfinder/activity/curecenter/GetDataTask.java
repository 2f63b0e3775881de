/*
 * Lists the activity's modules by running its shared request object in the background. On a zero
 * result flag, the returned JSON array becomes id/name maps that replace the adapter's rows.
 * Unless the activity's task was cancelled, the progress dialog opened before execute is then
 * dismissed and the field cleared, whatever the flag.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
	final ModuleActivity activity;

	GetDataTask(ModuleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		if (activity.task.isCancelled()) {
			return null;
		}
		LinkedList<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
		Collections.addAll(paramsList, params);
		return activity.request.getData(paramsList);
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {
		if (activity.task.isCancelled()) {
			return;
		}
		// A nonzero flag leaves the current rows untouched; only the dialog is closed below.
		if (result.flag == 0) {

			List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
			JSONArray jsonArr;
			try {
				jsonArr = new JSONArray(result.mainData);
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject json = jsonArr.getJSONObject(i);

					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("id", json.getString("id"));
					item.put("name", json.getString("name"));
					data.add(item);
				}
				activity.adapter.refresh(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
	}
}
