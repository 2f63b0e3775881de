/*
 * Starts a background download of health-log records. onStartCommand prepares the network client,
 * a JSON converter, the notification icon and a pending intent to MainActivity. It then runs
 * LogDownloadTask, which reads the package-visible fields and reports its result under id 4. No
 * notification is posted when the download begins, so the first thing the user sees is the result.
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

import com.rendatia.pathfinder.utilities.GsonConventer;

public class LogDownloadService extends Service {
	ObservationOperator operator = new ObservationOperator(this); // 数据库操作
	NotificationManager notificationMgr; // 通知
	Notification notification; // 通知栏通知
	DataRequest request; // 数据请求

	private GsonConventer gsonConventer; // 提交数据转化

	private Intent uploadIntent; // 下载服务启动界面
	PendingIntent uploadPendingIntent; // 下载服务封装
	private double progress; // 下载进度
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Each start builds new fields and a new task. A task that is already running then reads the
	 * replacements through its service reference.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		request = new DataRequest(getApplicationContext());
		gsonConventer = new GsonConventer();
		notificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();

		uploadIntent = new Intent(this, MainActivity.class);
		uploadPendingIntent = PendingIntent.getActivity(this, 0, uploadIntent, 0);

		notification.icon = R.drawable.icon;
		
		LogDownloadTask downTask = new LogDownloadTask(this);
		downTask.execute();
		
		return super.onStartCommand(intent, flags, startId);
	}
}
