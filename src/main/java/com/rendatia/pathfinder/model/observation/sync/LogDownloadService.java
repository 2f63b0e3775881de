/*
 * Android service that starts a LogDownloadTask to download health-log records and stops when that
 * task finishes. Its package-private fields give the task the operator, request and notification
 * objects.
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

import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.observation.dao.ObservationOperator;
import com.rendatia.pathfinder.utilities.GsonConventer;

public class LogDownloadService extends Service {
	
	private BHOpenHelper helper=BHOpenHelper.getInstance();
	/**
	 * Built at field initialization from the shared BHOpenHelper instance and this service.
	 */
	ObservationOperator operator = new ObservationOperator(helper, this);
	DataRequest request;
	NotificationManager notificationMgr;
	Notification notification;
	PendingIntent uploadPendingIntent;
	
	private Intent uploadIntent;
	private GsonConventer gsonConventer;
	private double progress;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		request = new DataRequest(getApplicationContext());
		gsonConventer = new GsonConventer<>();
		notificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		
		uploadIntent = new Intent(LogDownloadService.this, MainActivity.class);
		uploadPendingIntent = PendingIntent.getActivity(LogDownloadService.this, 0, uploadIntent, 0);
		
		// Only the icon is set here, and nothing is posted until the task finishes.
		notification.icon = R.drawable.icon;
		
		// Each start command runs a new task, and each finished task calls stopSelf().
		new LogDownloadTask(LogDownloadService.this).execute();
		
		return super.onStartCommand(intent, flags, startId);
	}

}
