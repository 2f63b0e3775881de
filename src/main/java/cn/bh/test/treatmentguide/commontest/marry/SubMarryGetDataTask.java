/*
 * Downloads the detail lines of one marriage-check item, shows them in the detail list, and saves
 * them through the DAO under the activity's id and name. Unlike the top-level task, the
 * constructor itself opens the progress dialog. The reply is a JSON array of strings. Each string
 * becomes a row map for the adapter and a ContentValues for storage, both keyed "content".
 */
package cn.bh.test.treatmentguide.commontest.marry;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SubMarryGetDataTask extends
		AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

	final SubMarryTestListActivity activity;

	SubMarryGetDataTask(SubMarryTestListActivity activity) {
		this.activity = activity;
		// The dialog appears as soon as the task is created. onPostExecute dismisses it and clears
		// the field.
		activity.mProgressDialog = Utils.showProgressDialog(activity);		
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {

		ReturnInfo result = null;
		// Reads the activity's task field, which must already reference this task.
		if (!activity.task.isCancelled()) {			
			List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
			Collections.addAll(pairs, params);
			result = activity.request.getData(pairs);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(ReturnInfo result) {

		if (!activity.task.isCancelled()) {

			Log.i(activity.tag, result.mainData);

			// A non-zero flag leaves the list unchanged but still ends the refresh and dismisses
			// the dialog.
			if (result.flag == 0) {

				Type type = new SubMarryListTypeToken(this).getType();

				List<String> list = (List<String>) new Gson().fromJson(result.mainData, type);

				List<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();				
				List<ContentValues> listvalues =new ArrayList<ContentValues>();

				for (int i = 0; i < list.size(); i++) {
					HashMap<String, String> data = new HashMap<String, String>();
					ContentValues values = new ContentValues();
					data.put("content", list.get(i).toString());
					values.put("content", list.get(i).toString());
					listData.add(data);
					listvalues.add(values);
				}
				activity.adapter.refresh(listData);
				activity.mHandler.sendEmptyMessage(0);			 
				activity.assessOperator.saveMarryDetailEntitywithJson(activity, listvalues,activity.id,activity.name);
			} else {
				activity.mHandler.sendEmptyMessage(0);
			}
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}
}
