/*
 * Loads department names off the UI thread through the activity's request object. On success it
 * parses the response as a JSON array of arrays and keeps element 0 of each row. It stores these
 * names in the static DepartmentActivity.names, builds a DepartmentAdapter, attaches it and
 * expands all groups. It then dismisses any progress dialog.
 */
package cn.bh.test.activity.expert;

import android.os.AsyncTask;
import android.util.Log;

import cn.bh.test.data.net.ReturnInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

final class DepartmentGetDataTask extends
		AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

	final DepartmentActivity activity;

	DepartmentGetDataTask(DepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {

		// 如果线程取消，直接返回null。
		if (activity.task.isCancelled()) {
			return null;
		}
		List<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
		Collections.addAll(paramsList, params);

		// 结果存放在返回实体类中。
		ReturnInfo result = activity.request.getData(paramsList);
		// 将结果返回，返回到onPostExecute 方法，必须重写的。
		return result;
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {

		// 如果线程取消，直接返回。
		if (activity.task.isCancelled()) {
			return;
		}

		// Any flag other than 0 leaves names and the list unchanged; only the dialog is dismissed.
		if (result.flag == 0) {

			Log.i(getClass().getName(), "onPostExecute -:  result"
					+ result.mainData);
			try {
				JSONArray departments = new JSONArray(result.mainData);
				DepartmentActivity.names = new ArrayList<String>();
				for (int i = 0; i < departments.length(); i++) {
					JSONArray department = departments.getJSONArray(i);

					// A JSON null reads back as the string "null", so such rows are skipped; e.g.
					// [["Cardiology"],[null]] yields names = ["Cardiology"].
					if (department.get(0) != null
							&& !department.getString(0).equals("null")) {
						DepartmentActivity.names.add("" + department.get(0));
					}
				}

				activity.adapter = new DepartmentAdapter(activity,
						DepartmentActivity.names);
				activity.eListView.setAdapter(activity.adapter);
				activity.eListView
						.setOnChildClickListener(activity.adapter);
				int groupCount = activity.adapter.getGroupCount();
				for (int i = 0; i < groupCount; i++) {
					activity.eListView.expandGroup(i);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 更新UI
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
	}
}
