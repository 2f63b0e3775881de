package com.rendatia.pathfinder.activity.encyclopedia;

import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.model.encyclopedia.ResultData;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * Loads the list in the background and fills the parent activity's adapter, sorted the same way as
 * loadData.
 */
final class ResultListActivity$GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

	final ResultListActivity activity;
	
	ResultListActivity$GetDataTask(ResultListActivity parent) {
		super();
		this.activity = parent;
		// A new dialog is created only when none is showing, so an existing one is reused.
		if (activity.mProgressDialog == null) {
			activity.mProgressDialog = Utils.showProgressDialog(parent);
		}
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		if(activity.task.isCancelled()) {
			return null;
		}
		List<BasicNameValuePair> formparams = new LinkedList<BasicNameValuePair>();
		Collections.addAll(formparams, params);
		return activity.request.getData(formparams);
	}
	
	@Override
	protected void onPostExecute(ReturnInfo result) {
		if(activity.task.isCancelled()) {
			return;
		}
		// Only a non-null result with flag 0 is parsed; otherwise the adapter keeps its data and
		// only the dialog is closed.
		if (result != null && result.flag==0) {
			try {
				List<ResultData> list = new ArrayList<ResultData>();
				JSONArray jsonArry = new JSONArray(result.getMainData());
				for (int j = 0; j < jsonArry.length(); j++) {
					JSONArray jsonO = jsonArry.getJSONArray(j);
					if (jsonO.get(0) == null
							|| (jsonO.getString(0)).equals("null")) {
						continue;
					}
					ResultData data = new ResultData();
					data.id = jsonO.getString(0);
					data.name = jsonO.getString(1);
					String pinyin = activity.characterParser.getSelling(data.name.substring(
							0, 1));
					String sortString = pinyin.toUpperCase();
					if (sortString.matches("[A-Z]")) {
						data.sortLetter = sortString.toUpperCase();
					} else {
						data.sortLetter = "#";
					}
					list.add(data);
				}
				Collections.sort(list, activity.pinyinComparator);
				activity.adapter.refresh(list);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
	}
};
