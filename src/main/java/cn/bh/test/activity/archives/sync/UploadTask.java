/*
 * Uploads one archive type and, on success, moves the upload chain to the next type.
 * doInBackground converts the DAO's local list for the class to JSON. It sends that list with the
 * "add" action and the user's credentials, after raising and publishing the progress.
 * onPostExecute passes the response to the DAO, increments classIndex and starts the next task,
 * or, after the last type, shows a completion notice and stops the service. Any null result or
 * nonzero flag ends the chain with a failure notice.
 */
package cn.bh.test.activity.archives.sync;

import android.app.Notification;
import android.os.AsyncTask;

import cn.bh.test.activity.archives.entity.BaseEntity;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.GlobalParams;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 上传档案任务 新线程
 */
@SuppressWarnings("all")
class UploadTask extends AsyncTask<Void, Double, ReturnInfo> {
	final UploadService service;
	Class<? extends BaseEntity> clazz;
	String actionType;

	/**
	 * The class comes raw from classArr and is stored unchecked into the wildcard field.
	 */
	public UploadTask(UploadService service, Class clazz, String actionType) {
		this.service = service;
		this.clazz = clazz;
		this.actionType = actionType;
	}

	@Override
	protected ReturnInfo doInBackground(Void... params) {
		List<BasicNameValuePair> nameValuePairs = new LinkedList<BasicNameValuePair>();
		nameValuePairs
				.addAll(Arrays
						.asList(new BasicNameValuePair("actionType", actionType),
								new BasicNameValuePair("actionCode",
										"add"),
								new BasicNameValuePair("userId", GlobalParams
										.getInstance().getUser().account),
								new BasicNameValuePair("userPwd", GlobalParams
										.getInstance().getUser().pwd),
								new BasicNameValuePair("data", service.gsonConventer
										.jsonFromList(service.dao
												.getListByClass(clazz)))));
		// Progress rises before the request is sent, so the notice includes the type now being
		// sent. The first task shows 6.6 and the fifteenth shows roughly 99.
		service.progress += 6.6;
		// This call is made on the background thread. onProgressUpdate receives the value on the
		// main thread.
		publishProgress(service.progress);
		return service.request.getData(nameValuePairs);
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {
		// Clears the progress notice (id 0) before showing the next progress value or the outcome.
		service.notificationMgr.cancelAll();
		if (result != null && result.flag == 0) {
			service.dao.updateWebIdsWithJson(clazz, result.mainData);
			// The index moves only here, so after a failure it stays on the type that failed.
			service.classIndex++;
			// After index 14 it becomes 15, which equals classArr.length, so the completion branch
			// runs.
			if (service.classIndex < service.classArr.length) {
				new UploadTask(service, service.classArr[service.classIndex], service.actionTypes[service.classIndex])
						.execute();
			} else {
				service.notification.tickerText = "上传完成";
				service.notification.setLatestEventInfo(service.getApplicationContext(),
						"健康档案数据成功上传", "", service.uploadPendingIntent);
				service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				// Upload outcomes use id 1, while download outcomes use id 2.
				service.notificationMgr.notify(1, service.notification);
				service.stopSelf();
			}
		} else {
			service.notification.tickerText = "上传失败";
			service.notification.setLatestEventInfo(service.getApplicationContext(),
					"健康档案数据上传失败", "", service.uploadPendingIntent);
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(1, service.notification);
			// After a failure, no later type is uploaded in this run.
			service.stopSelf();
		}
	}

	@Override
	protected void onProgressUpdate(Double... values) {

		// The ".#" pattern keeps at most one fractional digit of the accumulated percentage.
		DecimalFormat format = new DecimalFormat(".#");
		service.notification.setLatestEventInfo(service.getApplicationContext(), "正在上传",
				String.valueOf(format.format(values[0])) + "%",
				service.uploadPendingIntent);
		// Reusing id 0 replaces the earlier progress notice.
		service.notificationMgr.notify(0, service.notification);
	}

}
