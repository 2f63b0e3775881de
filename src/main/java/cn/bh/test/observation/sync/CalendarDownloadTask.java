/*
 * Runs the calendar download off the main thread and reports the outcome through the owning
 * CalendarDownloadService's notification. doInBackground sends a form request for the last three
 * months up to today, with the server ids already stored locally, and saves the returned JSON when
 * the reply's flag is 0. onPostExecute runs on the main thread and rewrites the shared
 * notification as success or failure under id 6. It then stops the service.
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

class CalendarDownloadTask extends AsyncTask<Void, Double, ReturnInfo> {
	
	final CalendarDownloadService service;
	
	CalendarDownloadTask(CalendarDownloadService service){
		this.service = service;
	}
	

	@SuppressWarnings("unchecked")
	@Override
	protected ReturnInfo doInBackground(Void... params) {
		List<BasicNameValuePair> formparams = new LinkedList<BasicNameValuePair>();
		// startTime is three months before now and endTime is now, both as yyyy-MM-dd. Credentials
		// come from the GlobalParams user singleton, so a user must be set before the task runs or
		// this line throws on the worker thread.
		Collections.addAll(formparams, new BasicNameValuePair("actionType", "Observation"), new BasicNameValuePair(
				"actionCode", "downloadObservationItemRecord"), new BasicNameValuePair("userId", GlobalParams
				.getInstance().getUser().account), new BasicNameValuePair("userPwd", GlobalParams.getInstance()
				.getUser().pwd), new BasicNameValuePair("startTime", DateUtil.formatDate(
				DateUtil.minusMonths(new Date(), 3), "yyyy-MM-dd")), new BasicNameValuePair("endTime", DateUtil
				.formatDate(new Date(), "yyyy-MM-dd")), new BasicNameValuePair("serverIds",
				service.operator.getItemRecordWebIds()));		
		ReturnInfo result = service.request.getData(formparams);
		// The save runs here on the worker thread, so the database write is finished before
		// onPostExecute reports success. A null reply or a non-zero flag skips it.
		if (result != null && result.flag == 0) {
			service.operator.saveCalendarListWithJson(result.mainData);
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(ReturnInfo result) {
		// This is the same test as in doInBackground, so "success" is shown only when the data was
		// saved.
		if (result != null && result.flag == 0) {
			System.out.println("download ==> " + result.mainData);

			
			service.notification.tickerText = "下载完成";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康日历数据成功下载", "", service.uploadPendingIntent);
			// Assigning FLAG_AUTO_CANCEL replaces any earlier flags, and tapping the notification
			// opens MainActivity and dismisses it.
			service.notification.flags=Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(6, service.notification);
			service.stopSelf();
		} else {
			service.notification.tickerText = "下载失败";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康日历数据下载失败", "", service.uploadPendingIntent);
			service.notification.flags=Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(6, service.notification);
			service.stopSelf();
		}
	}

	/**
	 * Shows the first value with a percent sign, for example 42.5 as "42.5%". It posts under id 0,
	 * a separate slot from the id 6 start and result notifications.
	 */
	@Override
	protected void onProgressUpdate(Double... values) {
		service.notification.setLatestEventInfo(service.getApplicationContext(), "正在下载",
				values[0] + "%", service.uploadPendingIntent);
		service.notificationMgr.notify(0, service.notification);
	}
	
	
}
