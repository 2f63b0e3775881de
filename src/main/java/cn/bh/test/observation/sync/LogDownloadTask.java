/*
 * Downloads health-log records in the background and stores them on the main thread.
 * doInBackground posts the action code, user credentials, a three-month date range up to today and
 * the web ids already held locally, and returns the reply unchanged. onPostExecute clears every
 * notification the app has posted and saves mainData only when the flag is 0. It then posts
 * success or failure under id 4 and stops the service.
 */
package cn.bh.test.observation.sync;

import android.app.Notification;
import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class LogDownloadTask extends AsyncTask<Void, Double, ReturnInfo> {
	
	final LogDownloadService service;
	
	LogDownloadTask(LogDownloadService service){
		this.service = service;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ReturnInfo doInBackground(Void... params) {
		List<BasicNameValuePair> formparams = new LinkedList<BasicNameValuePair>();
		// Both dates are formatted as yyyy-MM-dd, and the start is three months before now. The
		// user comes from the GlobalParams singleton and must be set, or this line throws on the
		// worker thread.
		Collections.addAll(formparams, new BasicNameValuePair("actionType", "Observation"), new BasicNameValuePair(
				"actionCode", "downloadObservationRecord"), new BasicNameValuePair("userId", GlobalParams
				.getInstance().getUser().account), new BasicNameValuePair("userPwd", GlobalParams.getInstance()
				.getUser().pwd), new BasicNameValuePair("startTime", DateUtil.formatDate(
				DateUtil.minusMonths(new Date(), 3), "yyyy-MM-dd")), new BasicNameValuePair("endTime", DateUtil
				.formatDate(new Date(), "yyyy-MM-dd")), new BasicNameValuePair("serverIds",
				service.operator.getHealthLogWebIds()));
		
		return service.request.getData(formparams);
	}
	
	@Override
	protected void onPostExecute(ReturnInfo result) {
		
		// cancelAll removes every notification this app has posted, including any progress notice
		// under id 0 and those from the other sync services, before the result is shown.
		service.notificationMgr.cancelAll();
		
		if (result != null && result.flag == 0) {
			
			// The save runs on the main thread here, unlike the calendar download, which saves
			// inside doInBackground.
			service.operator.saveHealthLogListWithJson(result.mainData);
			
			service.notification.tickerText = "下载完成";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康档案数据成功下载", "", service.uploadPendingIntent);
			service.notification.flags=Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(4, service.notification);
			service.stopSelf();
		} else {
			service.notification.tickerText = "下载失败";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康档案数据下载失败", "", service.uploadPendingIntent);
			service.notification.flags=Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(4, service.notification);
			service.stopSelf();
		}
	}
	
	@Override
	protected void onProgressUpdate(Double... values) {
		// The raw double is shown without formatting, for example 42.0 as "42.0%", unlike the
		// upload tasks, which round to one decimal.
		service.notification.setLatestEventInfo(service.getApplicationContext(), "正在下载", values[0] + "%", service.uploadPendingIntent);
		service.notificationMgr.notify(0, service.notification);
	}
	
}
