/*
 * Uploads the locally stored health-archive records of 15 entity types to the server, one type
 * after another. It does this by chaining UploadTask runs. The service keeps the state those tasks
 * share: parallel classArr and actionTypes tables, classIndex, progress, the JSON converter, the
 * DAO, the request object and the reused notification. onStartCommand builds all of these on the
 * first start and launches the task for index 0. Each task starts the next one, and the last task
 * stops the service.
 */
package cn.bh.test.activity.archives.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Cholesterol;
import cn.bh.test.activity.archives.entity.Eatting;
import cn.bh.test.activity.archives.entity.Equipment;
import cn.bh.test.activity.archives.entity.FamilyHistory;
import cn.bh.test.activity.archives.entity.Height;
import cn.bh.test.activity.archives.entity.Immunization;
import cn.bh.test.activity.archives.entity.Irr;
import cn.bh.test.activity.archives.entity.Medicine;
import cn.bh.test.activity.archives.entity.Peak;
import cn.bh.test.activity.archives.entity.Press;
import cn.bh.test.activity.archives.entity.Process;
import cn.bh.test.activity.archives.entity.Situation;
import cn.bh.test.activity.archives.entity.Sport;
import cn.bh.test.activity.archives.entity.Sugar;
import cn.bh.test.activity.archives.entity.Weight;
import cn.bh.test.data.net.DataRequest;

import com.rendatia.pathfinder.utilities.GsonConventer;

/**
 *上传服务
 */
@SuppressWarnings("all")
public class UploadService extends Service {

	/**
	 * This field is non-null once a chain has started, and the guard in onStartCommand tests it. A
	 * service that has stopped itself is recreated on its next start, so the field begins as null
	 * again.
	 */
	DataRequest request;

    /**
     * These tables pair by index with actionTypes, for example Weight with "weight" at index 2.
     * Keep both tables the same length and in the same order.
     */
    @SuppressWarnings("rawtypes")
	Class[] classArr={
   			Cholesterol.class,
   			Peak.class,
   			Weight.class,
   			Height.class,
   			Sugar.class,
   			Press.class,
   			Eatting.class,
   			Sport.class,
   			Process.class,
   			FamilyHistory.class,
   			Immunization.class,
   			Medicine.class,
   			Irr.class,
   			Equipment.class,
   			Situation.class};
    
   /**
    * Each string is sent as the actionType parameter for the class at the same index.
    */
   String[] actionTypes={"cholesterol","fvc","weight","height","sugar",
    		"pressure","eatting","training","procedure","illHistory","immunization",
    		"medicine","hypersensitivity","equipment","conditions"};
    
    
    /**
     * The DAO supplies each class's local list and takes the server's response for that class.
     */
    ArchiveDao<?> dao;
    NotificationManager notificationMgr;
    Notification notification;
	/**
	 * Not private, because UploadTask uses it to turn each class's list into the JSON "data"
	 * parameter.
	 */
	GsonConventer gsonConventer;
	private Intent uploadIntent;
	PendingIntent uploadPendingIntent;
	/**
	 * UploadTask raises this by 6.6 before each type's request.
	 */
	double progress ;
	/**
	 * Starts at 0. UploadTask advances it only after a successful upload.
	 */
	int classIndex;

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A start while a chain runs begins no second chain, which would advance the same classIndex
		// and progress. The running chain goes on, and the service stops itself when it ends.
		if (request != null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// Assigned first, so the guard above sees the chain as running.
		request=new DataRequest(this.getApplicationContext());
		dao=new ArchiveDao<Object>(this);
		notificationMgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
   	    notification=new Notification();
   	    uploadIntent = new Intent(this, MainActivity.class);
		// Each notification carries this PendingIntent, so tapping it opens MainActivity.
		uploadPendingIntent = PendingIntent.getActivity(this, 0, uploadIntent, 0);
		notification.icon=R.drawable.icon;
		notification.tickerText="开始上传";

		gsonConventer=new GsonConventer();
		// Only the first task starts here. Each later one comes from the previous task's
		// onPostExecute.
		new UploadTask(this, classArr[classIndex], actionTypes[classIndex]).execute();
		
		return super.onStartCommand(intent, flags, startId);
	}
}
