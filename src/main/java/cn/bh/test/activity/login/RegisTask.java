/*
 * Sends the registration request off the main thread and, on success, goes straight on to
 * SendObservationTask with the visit data kept in RegistActivity's static fields. It uses the
 * activity's request object in the background and sets the activity's progress dialog and task2
 * field on the main thread, so the activity holds the state both tasks share.
 */
package cn.bh.test.activity.login;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.Utils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class RegisTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
	final  RegistActivity activity;

	RegisTask(RegistActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
		// The pairs are sent in the order they were passed to execute.
		Collections.addAll(list, params);
		return activity.request.getData(list);
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {
		System.out.println("注册提交返回：flag = " + result.flag + "；errorInfo = "
				+ result.errorInfo);
		if (result.flag == 0) {
			Toast.makeText(activity.getApplicationContext(),
					"注册成功，开始保存就诊数据", Toast.LENGTH_SHORT).show();

			System.out.println("调用就诊接口");
			activity. task2 = new SendObservationTask(activity);
			// A new dialog is shown for the second request, and SendObservationTask dismisses it
			// when that request finishes.
			activity.mProgressDialog = Utils.showProgressDialog(activity);
			activity.task2.execute(new BasicNameValuePair("actionType", "Login"),
					new BasicNameValuePair("actionCode", "sendObservation"),
					new BasicNameValuePair("doctorNo", RegistActivity.doctorNo),
					new BasicNameValuePair("templateNo", RegistActivity.templateNo),
					new BasicNameValuePair("visitDate", RegistActivity.visitDate.replaceAll("/", "-")),
					new BasicNameValuePair("handbookId", RegistActivity.handbookId),
					new BasicNameValuePair("userId", RegistActivity.email),
					new BasicNameValuePair("pwd", RegistActivity.password));
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"注册失败：" + result.errorInfo, Toast.LENGTH_SHORT).show();
			// On failure the user stays on step two, and the field is set to null once the dialog
			// is dismissed.
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}
}
