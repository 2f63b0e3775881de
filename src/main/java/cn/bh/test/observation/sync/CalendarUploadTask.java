/*
 * Uploads locally stored calendar records and writes back the server's reply. doInBackground reads
 * the records from three months ago up to now, turns them into JSON with the service's converter
 * and posts them with the user's credentials. onPostExecute runs on the main thread. When the flag
 * is 0 it stores the returned mainData through updateCalendarWebIds. In either case it posts
 * success or failure under id 5 and stops the service.
 */
package cn.bh.test.observation.sync;

import android.app.Notification;
import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class CalendarUploadTask extends AsyncTask<Void, Double, ReturnInfo> {
    
    final CalendarUploadService service;
    
    CalendarUploadTask(CalendarUploadService service){
        this.service = service;
    }

    @SuppressWarnings("unchecked")
	@Override
	protected ReturnInfo doInBackground(Void... params) {
    	
    	List<BasicNameValuePair> formparams = new LinkedList<BasicNameValuePair>();
    	// The range runs from three months before now up to now. The list is sent as
    	// ObservationRecords without any check for emptiness.
    	List<?> uploadData = service.operator.getCalendarListForRange(DateUtil.minusMonths(new Date(), 3), new Date());
    	String uploadStr = service.gsonConventer.jsonFromList(uploadData);
    	System.out.println("上传提交的数据 > " + uploadStr);
		Collections.addAll(
				formparams,
				new BasicNameValuePair("actionType", "Observation"),
				new BasicNameValuePair("actionCode", "uploadObservationItemRecord"),
				new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd),
				new BasicNameValuePair("ObservationRecords", uploadStr));
		
		// A null reply is passed on unchanged, and onPostExecute treats it as a failure.
		return service.request.getData(formparams);
    }
    
	@Override
	protected void onPostExecute(ReturnInfo result) {
    	System.out.println("上传健康日历返回的数据：" + (result != null ? result.mainData : null));
		if (result != null && result.flag == 0) {
			
			// Unlike the calendar download, this database write runs on the main thread, after the
			// network call has finished.
			service.operator.updateCalendarWebIds(result.mainData);
			
			service.notification.tickerText = "上传完成";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康日历数据成功上传", "", service.uploadPendingIntent);
			service.notification.flags=Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(5, service.notification);
			service.stopSelf(); // 停止服务
		} else {
			service.notification.tickerText = "上传失败";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康日历数据上传失败", "", service.uploadPendingIntent);
			service.notification.flags=Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(5, service.notification);
			service.stopSelf(); // 停止服务
		}
	}
	
	@Override
	protected void onProgressUpdate(Double... values) {
		// The pattern ".#" keeps at most one decimal digit and drops a leading zero: 0.5 shows as
		// ".5", 12.34 as "12.3" and 100.0 as "100".
		DecimalFormat df = new DecimalFormat(".#");
		service.notification.setLatestEventInfo(service.getApplicationContext(), "正在上传",
				df.format(values[0]) + "%", service.uploadPendingIntent);
		// Progress goes to id 0, which stays separate from the id 5 result notification.
		service.notificationMgr.notify(0, service.notification);
	}
	
}
