/*
 * Background job that posts the user's recent health logs and reports the outcome as a
 * notification. On a worker thread it builds form parameters (action names, the current user's
 * account and password, and a JSON list of logs from three months ago until now) and sends them
 * through the service's DataRequest. Back on the main thread it clears earlier notifications and
 * posts a success or failure notice under id 3. On success it also stores the returned web ids. In
 * both cases it then stops the service.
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
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Takes no input, reports progress as a percentage Double, and yields the server's ReturnInfo.
 */
class UploadTask extends AsyncTask<Void, Double, ReturnInfo>
{
	final LogUploadService service;

	UploadTask(LogUploadService service)
	{
		this.service = service;
	}

	@Override
	protected ReturnInfo doInBackground(Void... url)
	{
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		// The range ends at a second new Date(), so it reaches the moment the query runs.
		Collections
				.addAll(params,
						new BasicNameValuePair("actionType", "Observation"),
						new BasicNameValuePair("actionCode",
								"uploadObservationRecord"),
						new BasicNameValuePair("userId", GlobalParams
								.getInstance().getUser().account),
						new BasicNameValuePair("userPwd", GlobalParams
								.getInstance().getUser().pwd),
						new BasicNameValuePair(
								"ObservationRecords",
								service.gsonConventer
										.jsonFromList(service.operator
												.getHealthLogListForRange(
														DateUtil.minusMonths(new Date(),3),
														new Date()))));
		// The result may be null; onPostExecute treats null the same as a failure flag.
		return service.request.getData(params);
	}

	@Override
	protected void onPostExecute(ReturnInfo result)
	{
		// Removes any earlier notification, including the progress one posted under id 0.
		service.notificationMgr.cancelAll();
		// Only a non-null result with flag 0 counts as success; any other flag, or null, takes the
		// failure branch.
		if (result != null && result.flag == 0)
		{
			// The server's mainData is handed to the operator to record web ids for the uploaded
			// logs.
			service.operator.updateHealthLogWebIds(result.mainData);
			service.notification.tickerText = "上传完成";
			service.notification.setLatestEventInfo(
					service.getApplicationContext(), "健康日志数据成功上传", "",
					service.uploadPendingIntent);
			// Assignment replaces all earlier flags, so the notice is dismissed when tapped.
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			// Both branches use id 3, so a later upload replaces the earlier outcome notice
			// instead of stacking.
			service.notificationMgr.notify(3, service.notification);
			service.stopSelf();
		}
		else
		{
			service.notification.tickerText = "上传失败";
			service.notification.setLatestEventInfo(
					service.getApplicationContext(), "健康日志数据上传失败", "",
					service.uploadPendingIntent);
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notificationMgr.notify(3, service.notification);
			service.stopSelf();
		}
	}

	@Override
	protected void onProgressUpdate(Double... progress)
	{
		// The pattern ".#" keeps at most one decimal and no forced integer digit: 42.37 shows as
		// "42.4", 42.0 as "42", 0.5 as ".5".
		DecimalFormat df = new DecimalFormat(".#");
		service.notification.setLatestEventInfo(
				service.getApplicationContext(), "正在上传", df.format(progress[0])
						+ "%", service.uploadPendingIntent);
		// Progress uses id 0, separate from the outcome id 3.
		service.notificationMgr.notify(0, service.notification);
	}
}
