/*
 * Android service that shows a "downloading" notification under id 6 and starts a
 * CalendarDownloadTask. The task fetches health-calendar records and stops the service when it is
 * done. The task reads and updates this service's package-private fields.
 */
package com.rendatia.pathfinder.model.observation.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.observation.dao.ObservationOperator;

public class CalendarDownloadService extends Service {
	
	/**
	 * Built at field initialization with this service as its argument, before onCreate has run.
	 */
	ObservationOperator operator = new ObservationOperator(this);
	DataRequest request;
	
	NotificationManager notificationMgr;
	Notification notification;
	PendingIntent uploadPendingIntent;
	
	private Intent uploadIntent;
	private double progress;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command creates a fresh request, notification and task. Notification id 6 is
		// reused, so a later start replaces the earlier notification.
		request = new DataRequest(getApplicationContext());
		notificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		
		uploadIntent = new Intent(CalendarDownloadService.this, MainActivity.class);
		// Tapping the notification opens MainActivity.
		uploadPendingIntent = PendingIntent.getActivity(CalendarDownloadService.this, 0, uploadIntent, 0);
		
		notification.icon = R.drawable.icon;
		notification.tickerText = "开始下载";
		notification.setLatestEventInfo(this, "健康日历数据下载中...", "", uploadPendingIntent);
		
		notificationMgr.notify(6, notification);
		
		new CalendarDownloadTask(CalendarDownloadService.this).execute();
		
		return super.onStartCommand(intent, flags, startId);
	}

}
