/*
 * Android service that, on each start, builds a network request helper, a JSON converter and a
 * notification, then starts an UploadTask that uploads the last three months of health logs. The
 * task reads these package-visible fields directly from the service, and it stops the service once
 * the result arrives.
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

public class LogUploadService extends Service 
{
	private BHOpenHelper helper = BHOpenHelper.getInstance();
	/**
	 * Built during field initialisation from the shared helper instance; UploadTask uses it both
	 * to read the logs and to store the returned web ids.
	 */
	ObservationOperator operator = new ObservationOperator(helper, LogUploadService.this);
	private double progress;
	DataRequest request;
	GsonConventer gsonConventer;
	NotificationManager notificationMgr;
	Notification notification;
	private Intent uploadIntent;
	PendingIntent uploadPendingIntent;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		request = new DataRequest(LogUploadService.this.getApplicationContext());
		gsonConventer = new GsonConventer<>();
		notificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		uploadIntent = new Intent(this, MainActivity.class);
		// Tapping any notification this service posts opens MainActivity.
		uploadPendingIntent = PendingIntent.getActivity(this, 0, uploadIntent, 0);
		notification.icon = R.drawable.icon;
		// Every field above must be assigned before execute, because the task's callbacks read
		// them from the service.
		new UploadTask(this).execute();
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	

}
