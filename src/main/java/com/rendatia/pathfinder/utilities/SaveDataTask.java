/*
 * Sends name-value pairs to the server on a background thread and reports the result with a short
 * toast. The Context constructor shows a progress dialog at once. doInBackground wraps the pairs
 * in a list for DataRequest.getData. onPostExecute then closes any dialog and shows success when
 * flag is 0, failure otherwise.
 */
package com.rendatia.pathfinder.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class SaveDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
	private Dialog mProgressDialog = null;
	private Activity currentController;
	private Context mContext;

	/**
	 * Keeps only the activity; container is not stored and no progress dialog is shown.
	 */
	public SaveDataTask(Activity controller, ViewGroup container) {
		currentController = controller;

	}
	public SaveDataTask(Context context){
		
		mContext = context;
		if (context instanceof Activity) {
			currentController = (Activity) context;
		}
		mProgressDialog = Utils.showOnlyProgressDialog(mContext);
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		List<BasicNameValuePair> nameValuePairs = new LinkedList<BasicNameValuePair>();
		Collections.addAll(nameValuePairs, params);

		return DataRequest.getInstance(currentController).getData(nameValuePairs);
	}

	@Override
	protected void onPostExecute(ReturnInfo ret) {

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field means a dialog is dismissed at most once.
			mProgressDialog = null;
		}

		// flag 0 is the only value treated as success; any other value shows the failure toast.
		if (ret.flag == 0) {

			Toast.makeText(currentController, "录入成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(currentController, "录入失败", Toast.LENGTH_SHORT).show();
		}

	}
}
