/*
 * Starts the health-log upload. onStartCommand sets up the network client, the JSON converter, the
 * notification icon and a pending intent to MainActivity, then runs LogUploadTask, which reads
 * these package-visible fields. The task posts its result under id 3 and stops the service.
 * Nothing is shown until the task finishes.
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

public class LogUploadService extends Service {
	ObservationOperator operator = new ObservationOperator(this); // 数据库操作
	NotificationManager notificationMgr; // 通知
	Notification notification; // 通知栏通知
	DataRequest request; // 数据请求
	GsonConventer gsonConventer; // 提交数据转化

	private Intent uploadIntent; // 上传服务启动界面
	PendingIntent uploadPendingIntent; // 上传服务封装
	private double progress; // 上传进度

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		request = new DataRequest(getApplicationContext());
		gsonConventer = new GsonConventer();
		notificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();

		uploadIntent = new Intent(this, MainActivity.class);
		// Every sync service builds the same MainActivity intent with request code 0 and flags 0,
		// so the system hands back one matching PendingIntent, and it always opens MainActivity.
		uploadPendingIntent = PendingIntent.getActivity(this, 0, uploadIntent, 0);

		notification.icon = R.drawable.icon;
		LogUploadTask uploadTask = new LogUploadTask(this);
		uploadTask.execute();
		// Uses the base Service class's start mode.
		return super.onStartCommand(intent, flags, startId);
	}

}
