/*
 * Requests the department list on a background thread and hands the parsed result to
 * SelectTemplateActivity. doInBackground copies the given name-value pairs into a list for
 * activity.request.getData. onPostExecute runs on the UI thread: it parses mainData as a JSON
 * list, saves a copy through activity.operator, assigns activity.departments and refreshes the
 * grid. Both steps stop early when activity.task is cancelled. Otherwise, the refresh state and
 * any progress dialog are released even after a failed request or a parse error.
 */
package com.rendatia.pathfinder.activity.observation;

import android.os.AsyncTask;
import android.util.Log;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.model.observation.entity.TEMPDepartment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches the observation departments (Observation2/getDepart), stores them and fills the
 * department grid of SelectTemplateActivity. The activity shows the progress dialog before it
 * starts this task.
 */
final class GetDepartmentTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

	final SelectTemplateActivity activity;

	GetDepartmentTask(SelectTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		// Skips the network call when activity.task is already cancelled; the null result would
		// then fail the flag check below.
		if (activity.task.isCancelled()) {
			return null;
		}
		List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
		Collections.addAll(pairs, params);
		return activity.request.getData(pairs);
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {
		if (activity.task.isCancelled()) {
			return;
		}
		if (result != null && result.flag == 0) {
			try {
				List<TEMPDepartment> departs = new Gson().fromJson(result.mainData,
						new TypeToken<List<TEMPDepartment>>() {
						}.getType());
				// Gson yields null for empty mainData, and an empty list spares the activity from
				// handling null.
				if (departs == null) {
					departs = new ArrayList<TEMPDepartment>();
				}
				// stored before the grid pads the list with placeholders
				activity.operator.saveAdDepartments(activity.getApplicationContext(),
						new ArrayList<TEMPDepartment>(departs));
				activity.departments = departs;
				activity.setAdDepartments(departs);
			} catch (Exception e) {
				Log.i(activity.tag, "科室数据解析失败: " + e.getMessage());
			}
		}
		activity.releseRefresh();
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
	}
}
