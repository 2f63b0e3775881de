/*
 * Uploads the last three months of local health-log records and stores the ids the server returns.
 * doInBackground queries the range and converts it to JSON twice: once for console output and once
 * for the ObservationRecords field. It then posts the form. onPostExecute clears all the app's
 * notifications, passes mainData to updateHealthLogWebIds when the flag is 0, and posts success or
 * failure under id 3 before stopping the service.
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

class LogUploadTask extends AsyncTask<Void, Double, ReturnInfo> {
    
    final LogUploadService service;
    
    LogUploadTask(LogUploadService service){
        this.service = service;
    }


	@SuppressWarnings("unchecked")
	@Override
	protected ReturnInfo doInBackground(Void... params) {

		// The printed JSON comes from its own query and its own new Date(), run just before the
		// query whose result is actually sent.
		System.out.println(service.gsonConventer.jsonFromList(service.operator.getHealthLogListForRange(DateUtil.minusMonths(new Date(), 3),
				new Date())));

		List<BasicNameValuePair> formparams = new LinkedList<BasicNameValuePair>();
		// The range starts three months before the current time at this call and ends at now.
		// Credentials come from the GlobalParams user singleton.
		Collections
				.addAll(formparams, new BasicNameValuePair("actionType", "Observation"), new BasicNameValuePair(
						"actionCode", "uploadObservationRecord"), new BasicNameValuePair("userId", GlobalParams
						.getInstance().getUser().account), new BasicNameValuePair("userPwd", GlobalParams
						.getInstance().getUser().pwd), new BasicNameValuePair("ObservationRecords",
						service.gsonConventer.jsonFromList(service.operator.getHealthLogListForRange(
								DateUtil.minusMonths(new Date(), 3), new Date()))));
		// A null or failed reply is passed on unchanged to onPostExecute, which shows it as a
		// failure.
		return service.request.getData(formparams);
	}
	
	@Override
	protected void onPostExecute(ReturnInfo result) {
		
		// Clearing first removes the id 0 progress notice and any other notifications from this
		// app before the result appears.
		service.notificationMgr.cancelAll();
		
		if (result != null && result.flag == 0) {
			
			// The web ids are updated on the main thread before success is shown; a failed reply
			// leaves local records untouched.
			service.operator.updateHealthLogWebIds(result.mainData);
			
			service.notification.tickerText = "上传完成";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康日志数据成功上传", "", service.uploadPendingIntent);
			service.notification.flags=Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(3, service.notification);
			service.stopSelf();
		} else {
			service.notification.tickerText = "上传失败";
			service.notification.setLatestEventInfo(service.getApplicationContext(), "健康日志数据上传失败", "", service.uploadPendingIntent);
			service.notification.flags=Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(3, service.notification);
			service.stopSelf();
		}
	}
	
	@Override
	protected void onProgressUpdate(Double... values) {
		// ".#" shows at most one decimal digit: 0.5 becomes ".5" and 99.96 becomes "100".
		DecimalFormat df = new DecimalFormat(".#");
		service.notification.setLatestEventInfo(service.getApplicationContext(), "正在上传",
				df.format(values[0]) + "%", service.uploadPendingIntent);
		service.notificationMgr.notify(0, service.notification);
	}
	
}
