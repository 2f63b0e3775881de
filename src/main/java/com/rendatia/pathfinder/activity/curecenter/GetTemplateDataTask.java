/*
 * Downloads one template and stores it locally under the current doctor uid from the worker
 * thread. On a zero flag it then opens the intent the activity prepared; any other flag shows a
 * toast. The activity's intent field must be set before execute, as ModuleActivity.onItemClick
 * does.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.Collections;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

final class GetTemplateDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
	final ModuleActivity activity;

	GetTemplateDataTask(ModuleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		LinkedList<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
		Collections.addAll(paramsList, params);
		ReturnInfo result = activity.request.getData(paramsList);
		// Runs on the worker thread, before onPostExecute looks at the flag.
		activity.operator.saveCureTemplateWithJSON(activity.getApplicationContext(), result.mainData, GlobalParams.getInstance().getDoctorUid());
		return result;
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {
		if(result.flag == 0)	{
			activity.startActivity(activity.intent);
		} else	{
			Toast.makeText(activity.getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}
		
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
	}
}
