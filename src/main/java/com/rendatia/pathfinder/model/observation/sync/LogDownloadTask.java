/*
 * Background request for the user's health-log records from the last three months. On success the
 * JSON reply is saved locally. A result notification with id 4 then replaces earlier ones, and the
 * service stops.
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
 * 用于下载健康日志的异步任务
 */
class LogDownloadTask extends AsyncTask<Void, Double, ReturnInfo> {

	final LogDownloadService service;
	
	LogDownloadTask(LogDownloadService service) {
		this.service = service;
	}
	
	@Override
	protected ReturnInfo doInBackground(Void... params) {
		
		LinkedList<BasicNameValuePair> list=new LinkedList<BasicNameValuePair>();
		// Uses the same date range and credentials as the calendar download, with serverIds taken
		// from operator.getHealthLogWebIds().
		Collections.addAll(list,
				new BasicNameValuePair("actionType", "Observation"),
				new BasicNameValuePair("actionCode", "downloadObservationRecord"),
				new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd),
				new BasicNameValuePair("startTime", DateUtil.formatDate(DateUtil.minusMonths(new Date(), 3), "yyyy-MM-dd")),
				new BasicNameValuePair("endTime",DateUtil.formatDate(new Date(), "yyyy-MM-dd")),
				new BasicNameValuePair("serverIds", service.operator.getHealthLogWebIds()));
	
		// Returns the raw reply and leaves saving to onPostExecute.
		return service.request.getData(list);
	}
	
	@Override
	protected void onPostExecute(ReturnInfo result) {
		// cancelAll clears every notification this app has posted, including other sync results,
		// before the result is posted under id 4.
		service.notificationMgr.cancelAll();
		if (result != null && result.flag == 0) {
			// 下载成功
			
			// 将返回的jsonArray添加会数据库
			service.operator.saveHealthLogListWithJson(result.mainData);
			
			service.notification.tickerText = "下载完成";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康日志数据成功下载", "", service.uploadPendingIntent);
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(4, service.notification);
			
			service.stopSelf();
		} else {
			// 下载失败
			service.notification.tickerText = "下载失败";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康日志数据下载失败", "", service.uploadPendingIntent);
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(4, service.notification);
			
			service.stopSelf();
		}
	}
	
	@Override
	protected void onProgressUpdate(Double... values) {
		// Posts under id 0, which the cancelAll in onPostExecute also clears.
		service.notification.setLatestEventInfo(service.getApplicationContext(), "正在下载", values[0] + "%", service.uploadPendingIntent);
		service.notificationMgr.notify(0, service.notification);
	}
	
}
