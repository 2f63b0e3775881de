/*
 * Sends the visit record after a successful registration and, on success, moves RegistActivity to
 * its step3 success screen. On failure the user stays on step two with a toast. In both cases the
 * shared progress dialog is dismissed and cleared.
 */
package cn.bh.test.activity.login;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.bh.test.data.net.ReturnInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SendObservationTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
	final  RegistActivity activity;
	
	SendObservationTask(RegistActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
		Collections.addAll(list, params);
		return activity.request.getData(list);
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {
		System.out.println("就诊信息提交返回：flag = " + result.flag + "；errorInfo = "
				+ result.errorInfo);
		if (result.flag==0) {
			Toast.makeText(activity.getApplicationContext(),
					"就诊数据保存成功", Toast.LENGTH_SHORT).show();
			activity.step3();
		}else {
			Toast.makeText(activity.getApplicationContext(),
					"就诊数据保存失败：" + result.errorInfo, Toast.LENGTH_SHORT).show();
		}
		// Setting the field to null shows that no dialog is open any more.
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
	}
}
