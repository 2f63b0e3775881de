package com.rendatia.pathfinder.activity.curecenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取模板线程
 *
 */
final class CureHomeActivity$GetTemplateDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo>{
	final CureHomeActivity activity;
	Intent intent;
	CureHomeActivity$GetTemplateDataTask(CureHomeActivity activity, Intent intent){
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		List<NameValuePair> paires = new LinkedList<NameValuePair>();
		Collections.addAll(paires, params);
		ReturnInfo info = ((CureHomeActivity)activity).request.getData(paires);
		// 保存数据到数据库
		activity.operator.saveCureTemplateWithJSON(activity.getApplicationContext(), info.mainData,
				GlobalParams.getInstance().getDoctorUid());
		return info;

	}
	
	@Override
    protected void onPostExecute(ReturnInfo info) {
        if(info.flag != 0){
        	Toast.makeText(activity.getApplicationContext(), "获取数据失败",Toast.LENGTH_SHORT).show();
	    }
        // 加载完成，关闭载入框
        if(((CureHomeActivity)activity).mProgressDialog != null){
            ((CureHomeActivity)activity).mProgressDialog.dismiss();
            ((CureHomeActivity)activity).mProgressDialog = null;
		}
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
