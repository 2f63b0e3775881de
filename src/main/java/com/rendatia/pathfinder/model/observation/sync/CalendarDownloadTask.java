/*
 * Background request that downloads health-calendar item records for the last three months and
 * stores them. It then reports the outcome on the service's notification and stops the service.
 */
package com.rendatia.pathfinder.model.observation.sync;

import android.app.Notification;
import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 用于请求下载健康日历项目信息的异步任务
 */
class CalendarDownloadTask extends AsyncTask<Void, Double, ReturnInfo> {

	/**
	 * Gives the task access to the service's operator, request and notification fields and to
	 * stopSelf.
	 */
	final CalendarDownloadService service;
	
	CalendarDownloadTask(CalendarDownloadService service) {
		this.service = service;
	}
	
	@Override
	protected ReturnInfo doInBackground(Void... params) {
		// The range runs from three months before now to today, both as yyyy-MM-dd. The account
		// and pwd of the user in GlobalParams are sent as parameters, so a user must be present
		// there.
		LinkedList<BasicNameValuePair> list=new LinkedList<BasicNameValuePair>();
		Collections.addAll(list,
				new BasicNameValuePair("actionType", "Observation"),
				new BasicNameValuePair("actionCode", "downloadObservationItemRecord"),
				new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd),
				new BasicNameValuePair("startTime", DateUtil.formatDate(DateUtil.minusMonths(new Date(), 3), "yyyy-MM-dd")),
				new BasicNameValuePair("endTime",DateUtil.formatDate(new Date(), "yyyy-MM-dd")),
				new BasicNameValuePair("serverIds", service.operator.getItemRecordWebIds()));
	
		// Saving runs here on the background thread, before onPostExecute, and only when the reply
		// has flag 0. A null reply skips it.
		ReturnInfo result = service.request.getData(list);
		if (result != null && result.flag == 0) {
			// 将返回的json转换为list，并添加到数据库
			service.operator.saveCalendarListWithJson(result.mainData);
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(ReturnInfo result) {
		// Runs on the main thread. Either branch replaces notification 6 with an auto-cancelling
		// result that opens MainActivity, then stops the service.
		if (result != null && result.flag == 0) {
			// 下载成功
			System.out.println("download ==> "+result.mainData);
			
			service.notification.tickerText = "下载完成";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康日历数据成功下载", "", service.uploadPendingIntent);
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(6, service.notification);
			
			service.stopSelf();
		} else {
			// 下载失败
			service.notification.tickerText = "下载失败";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康日历数据下载失败", "", service.uploadPendingIntent);
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(6, service.notification);
			
			service.stopSelf();
		}
	}
	
	@Override
	protected void onProgressUpdate(Double... values) {
		// Posts under id 0, separate from the id 6 used for the start and result notifications.
		service.notification.setLatestEventInfo(service.getApplicationContext(), "正在下载",values[0] + "%", service.uploadPendingIntent);
		service.notificationMgr.notify(0, service.notification);
	}
}
