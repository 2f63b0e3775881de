/*
 * Fetches the top-level marriage-check item list on a background thread and turns the JSON reply
 * into id/name rows for the calling activity's adapter. It also saves the parsed entities through
 * the activity's DAO. Unless the task was cancelled, it signals the handler on both success and
 * failure so pull-to-refresh ends, and it closes the progress dialog. Both callbacks check the
 * activity's task field, so that field must reference this task before execute runs.
 */
package cn.bh.test.treatmentguide.commontest.marry;

import android.os.AsyncTask;
import android.util.Log;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.model.Treatment.entity.MarryEntity;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class MarryGetDataTask extends  AsyncTask<BasicNameValuePair, Integer, ReturnInfo>{

	final MarryTestListActivity activity;
	
	MarryGetDataTask(MarryTestListActivity activity){
		this.activity=activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		
		ReturnInfo result=null;
		// Checks the activity's task field rather than this instance. A cancelled task returns
		// null instead of a reply.
		if (!activity.task.isCancelled()) {
			List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
			Collections.addAll(pairs, params);
			result=activity.request.getData(pairs);
		}		
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(ReturnInfo result) {

		if (!activity.task.isCancelled()) {
			
			Log.i(activity.tag, result.mainData);
			
			// A flag of 0 marks success. Any other value only ends the refresh and closes the
			// dialog, leaving the current rows in place.
			if (result.flag == 0) {

				Type type = new MarryListTypeToken(this).getType();

				List<MarryEntity> list = (List<MarryEntity>) new Gson()
						.fromJson(result.mainData, type);

				// Replaced wholesale so onItemClick reads rows in the order the adapter shows
				// them. Unlike the cached load, entries with an empty type are kept here and ids
				// stay as returned by getId.
				activity.data = new ArrayList<HashMap<String, Object>>();
				
				for (int i = 0; i < list.size(); i++) {

					HashMap<String, Object> assess = new HashMap<String, Object>();
					assess.put("id", list.get(i).getId());
					assess.put("name", list.get(i).getType());
					activity.data.add(assess);
				}

				activity.adapter.refresh(activity.data);
				
				activity.mHandler.sendEmptyMessage(0);

				activity.assessOperator.saveMarryEntitywithJson(activity, list);
			} else {
				activity.mHandler.sendEmptyMessage(0);
			}
			if(activity.mProgressDialog != null)
			{
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}	
}
