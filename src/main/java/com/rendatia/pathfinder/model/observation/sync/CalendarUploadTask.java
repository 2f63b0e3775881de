/*
 * Background upload of health-calendar records. It reads the last three months of records from the
 * local database, serializes them to JSON and posts them with the user's credentials. On success
 * it passes the server's reply to updateCalendarWebIds. Result notifications use id 5.
 */
package com.rendatia.pathfinder.model.observation.sync;

import android.app.Notification;
import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

class CalendarUploadTask extends AsyncTask<Void, Double, ReturnInfo> {

	final CalendarUploadService service;
	
	CalendarUploadTask(CalendarUploadService service) {
		this.service = service;
	}
	
	@Override
	protected ReturnInfo doInBackground(Void... params) {
		LinkedList<BasicNameValuePair> list=new LinkedList<BasicNameValuePair>();
		
		// The range runs from three months before now to now. The records are read through the
		// operator and turned into one JSON string.
		String data = service.gsonConventer.jsonFromList(service.operator.getCalendarListForRange(DateUtil.minusMonths(new Date(),3),new Date()));
		
		System.out.println("上传提交的数据 > "+data);
		
		Collections.addAll(list,
		new BasicNameValuePair("actionType", "Observation2"),
		new BasicNameValuePair("actionCode", "uploadObservationItemRecord"),
		new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
		new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd),
		new BasicNameValuePair("ObservationRecords", data));
	
		// onPostExecute treats a null reply or a non-zero flag as failure.
		return service.request.getData(list);
	}
	
	@Override
	protected void onPostExecute(ReturnInfo result) {
		System.out.println("上传健康日历返回的数据："+(result != null ? result.mainData : null));
		if (result != null && result.flag == 0) {
			// 上传成功
			service.operator.updateCalendarWebIds(result.mainData);
			
			service.notification.tickerText = "上传完成";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康日历数据成功上传", "", service.uploadPendingIntent);
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			// Id 5 keeps the upload result apart from the calendar download's id 6.
			service.notificationMgr.notify(5, service.notification);
			
			service.stopSelf();
		} else {
			// 上传失败
			service.notification.tickerText = "上传失败";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康日历数据上传失败", "", service.uploadPendingIntent);
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(5, service.notification);
			
			service.stopSelf();
		}
	}
	
	@Override
	protected void onProgressUpdate(Double... values) {
		// The pattern ".#" keeps one decimal and forces no integer digit, so 42.37 gives "42.4"
		// and 0.5 gives ".5".
		DecimalFormat df = new DecimalFormat(".#");
		service.notification.setLatestEventInfo(service.getApplicationContext(), "正在上传", df.format(values[0]) + "%", service.uploadPendingIntent);
		service.notificationMgr.notify(0, service.notification);
	}
}
