/*
 * Fetches one archive type from the server, then decides whether the download chain continues.
 * doInBackground builds a "query" request with the user's credentials, the type's websId and a
 * date range that runs from three months ago to today. It advances the service's classIndex and
 * calls DataRequest. onPostExecute runs on the main thread. On success it saves the JSON and
 * starts a new task for the next index, or, after the last type, posts a completion notice and
 * stops the service. A null result or a nonzero flag ends the whole chain with a failure notice.
 */
package cn.bh.test.activity.archives.sync;

import android.app.Notification;
import android.os.AsyncTask;

import cn.bh.test.activity.archives.entity.BaseEntity;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("all")
class DownloadTask extends AsyncTask<Void, Double, ReturnInfo>{
		
	/**
	 * The service is the shared state: request, dao, tables, classIndex, progress and
	 * notification.
	 */
	final DownloadService service;
	Class<? extends BaseEntity> clazz;
	String actionType;
	
	/**
	 * The class arrives raw from classArr and is stored unchecked into the wildcard field.
	 */
	DownloadTask(DownloadService service, Class clazz, String actionType) {
		super();
		this.service = service;
		this.clazz = clazz;
		this.actionType = actionType;
	}
	
	@Override
	protected ReturnInfo doInBackground(Void... arg0) {
		List<BasicNameValuePair> nameValuePairs=new LinkedList<BasicNameValuePair>();
		// startTime is the current date minus three months and endTime is the current date, both
		// formatted yyyy/MM/dd.
		nameValuePairs.addAll(Arrays.asList(
				new BasicNameValuePair("actionType", actionType),
				new BasicNameValuePair("actionCode", "query"),
				new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd),
				new BasicNameValuePair("websId", service.dao.getWebsIDByClass(clazz)),
				new BasicNameValuePair("startTime", DateUtil.formatDate(DateUtil.minusMonths(new Date(), 3),"yyyy/MM/dd")),
				new BasicNameValuePair("endTime", DateUtil.formatDate(new Date(),"yyyy/MM/dd"))
				));
		// The index advances before the response arrives, so in onPostExecute it already points at
		// the next type. For example, after Cholesterol (0) it holds 1, and the next task handles
		// Peak.
		service.classIndex++;
		return service.request.getData(nameValuePairs);
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {
		// Clears the progress notice (id 0) before showing either the next progress value or the
		// final outcome.
		service.notificationMgr.cancelAll();
		if(result!=null&&result.flag==0){
			service.dao.saveListWithJson(clazz, result.mainData);
			// After the 15th type, classIndex equals classArr.length (15), so control takes the
			// completion branch.
			if(service.classIndex<service.classArr.length)
			{
				// Progress is published only when another type follows. After 14 types it reaches
				// 14 × 6.6 = 92.4, and then the completion notice replaces it.
				service.progress+=6.6;
				publishProgress(service.progress);
				new DownloadTask(service, service.classArr[service.classIndex], service.actionTypes[service.classIndex]).execute();
			}
			else {
				// The outcome uses id 2, which is separate from the progress id 0.
				service.notification.tickerText="下载完成";
				service.notification.setLatestEventInfo(service.getApplicationContext(),"健康档案数据成功下载", "", service.uploadPendingIntent);
				// FLAG_AUTO_CANCEL removes the notice when the user taps it.
				service.notification.flags=Notification.FLAG_AUTO_CANCEL;
				service.notificationMgr.notify(2, service.notification);
				service.stopSelf();
			}
		}else {
			// After a failure, no later type is fetched in this run.
			service.notification.tickerText="下载失败";
			service.notification.setLatestEventInfo(service.getApplicationContext(),"健康档案数据下载失败", "", service.uploadPendingIntent);
			service.notification.flags=Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(2, service.notification);
			service.stopSelf();
		}
	}
	
	@Override
	protected void onProgressUpdate(Double... values) {
		
		// The ".#" pattern keeps at most one fractional digit. For example, the accumulated
		// 19.799999999999997 shows as 19.8.
		DecimalFormat format=new DecimalFormat(".#");
		service.notification.setLatestEventInfo(service.getApplicationContext(),"正在下载",String.valueOf(format.format(values[0]))+"%", service.uploadPendingIntent);
		// Reusing id 0 replaces the previous progress notice instead of adding a new one.
		service.notificationMgr.notify(0, service.notification);
	}
		
	}
