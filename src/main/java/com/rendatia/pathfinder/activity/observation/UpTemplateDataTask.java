package com.rendatia.pathfinder.activity.observation;

import android.os.AsyncTask;
import android.util.Log;

import cn.bh.test.data.net.ReturnInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Sends a good, poor or favourite mark of a template (Cure2/evaluate). The counts on screen were
 * already raised by SelectTemplateActivity, so the reply is only logged.
 */
final class UpTemplateDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

	final SelectTemplateActivity activity;

	UpTemplateDataTask(SelectTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
		Collections.addAll(pairs, params);
		return activity.request.getData(pairs);
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {
		if (result != null) {
			Log.i(activity.tag, String.valueOf(result.flag));
		}
	}
}
