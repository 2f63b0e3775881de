/*
 * Loads the expert tab's template list on a background thread. On the UI thread it parses
 * mainData, passes the list to activity.fillData and saves it through activity.operator on a
 * separate thread. Like the department task, it checks activity.task for cancellation before the
 * request and again before using the reply. It ends by dismissing any remaining progress dialog
 * and calling releseRefresh, also after a failed or unparsable reply.
 */
package com.rendatia.pathfinder.activity.observation;

import android.os.AsyncTask;
import android.util.Log;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.model.observation.entity.TEMPAdTemplateInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches the observation templates (Observation2/searchSimpleObservationInfos) for the expert
 * tab of SelectTemplateActivity, shows them and stores them for offline use.
 */
final class GetTemplateTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

	final SelectTemplateActivity activity;

	GetTemplateTask(SelectTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		if (activity.task.isCancelled()) {
			return null;
		}
		List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
		Collections.addAll(pairs, params);
		return activity.request.getData(pairs);
	}

	@Override
	protected void onPostExecute(final ReturnInfo result) {
		if (activity.task.isCancelled()) {
			return;
		}
		if (result != null && result.flag == 0) {
			try {
				// Date fields in the JSON must follow this pattern; any other form makes fromJson
				// throw, which the catch only logs, and the list stays unfilled.
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
				final List<TEMPAdTemplateInfo> templates = gson.fromJson(result.mainData,
						new TypeToken<List<TEMPAdTemplateInfo>>() {
						}.getType());
				// fillData closes the progress dialog once the list is shown
				activity.fillData(templates);
				if (templates != null) {
					// The save runs on a plain thread so database writes stay off the UI thread;
					// templates is final so the Runnable can capture it.
					new Thread(new Runnable() {
						@Override
						public void run() {
							activity.operator.saveTemplateInfos(activity.getApplicationContext(), templates);
						}
					}).start();
				}
			} catch (Exception e) {
				Log.i(activity.tag, "模板数据解析失败: " + e.getMessage());
			}
		}
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
		activity.releseRefresh();
	}
}
