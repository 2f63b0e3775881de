/*
 * Starts a background download of health-calendar records for the signed-in user and shows its
 * state in the status bar. onStartCommand builds the network client, the notification and a
 * pending intent that opens MainActivity, then posts a "download started" notification under id 6.
 * It then hands itself to CalendarDownloadTask, which reads these package-visible fields, posts
 * the result and stops the service.
 */
package cn.bh.test.observation.sync;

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
	 * Created when the field is initialised, with the service as context; the task uses it off the
	 * main thread.
	 */
	ObservationOperator operator = new ObservationOperator(this); // 数据库操作
	NotificationManager notificationMgr; // 通知
	Notification notification; // 通知栏通知
	DataRequest request; // 数据请求

	private Intent uploadIntent; // 下载服务启动界面
	PendingIntent uploadPendingIntent; // 下载服务封装
	private double progress; // 下载进度
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Each start builds a new request, notification and pending intent, and a task that is already
	 * running reads these replacements through its service reference.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		request = new DataRequest(getApplicationContext());
		
		notificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// 通知管理
		notification = new Notification();

		uploadIntent = new Intent(this, MainActivity.class);
		uploadPendingIntent = PendingIntent.getActivity(this, 0, uploadIntent, 0);

		notification.icon = R.drawable.icon;
		notification.tickerText = "开始下载";
		notification.setLatestEventInfo(CalendarDownloadService.this, "健康日历数据下载中...", "", uploadPendingIntent);
		// The task later posts its result under this same id 6, so the outcome replaces this start
		// notice instead of adding a second one.
		notificationMgr.notify(6, notification);

		
		CalendarDownloadTask downTask = new CalendarDownloadTask(this);
		downTask.execute();
		
		return super.onStartCommand(intent, flags, startId);
	}
}
