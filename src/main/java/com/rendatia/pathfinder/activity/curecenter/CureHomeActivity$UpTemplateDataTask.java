package com.rendatia.pathfinder.activity.curecenter;

import android.os.AsyncTask;
import android.util.Log;

import cn.bh.test.data.net.ReturnInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上传线程
 */
final class CureHomeActivity$UpTemplateDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

	final CureHomeActivity activity;
	CureHomeActivity$UpTemplateDataTask(CureHomeActivity activity){
		this.activity = activity;
	}
	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... arg0) {
		List<NameValuePair> paires = new LinkedList<NameValuePair>();
		Collections.addAll(paires, arg0);
		ReturnInfo info = ((CureHomeActivity)activity).request.getData(paires);
		return info;
	}
	@Override
    protected void onPostExecute(ReturnInfo info) {
        Log.i(activity.tag, String.valueOf(info.getFlag()));
    }
}
