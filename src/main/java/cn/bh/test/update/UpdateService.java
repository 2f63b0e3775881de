/*
 * Downloads an update package and keeps one status-bar notification current while doing so.
 * onStartCommand takes the URL from the intent's path extra, picks a target file under the app's
 * files directory, posts the first notification and starts an UpdateRunnable thread. That thread
 * calls downloadUpdateFile and then posts a message to updateHandler, which either launches the
 * installer and stops the service or shows a failure notice. updateFile, updateNotification and
 * updatePendingIntent are shared by all these steps.
 */
package cn.bh.test.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;
import cn.bh.test.data.net.DataRequest;

import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.Config.Hospital;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	
	/**
	 * Download URL from the starting intent; downloadUpdateFile opens its connection from this
	 * field.
	 */
	String path;
	
	private static final int DOWNLOAD_COMPLETE = 0;  
    private static final int DOWNLOAD_FAIL = 1;  
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	private DataRequest request;
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
    private int titleId = 0;  
    File updateDir = null;  
    File updateFile = null;    
	   
	@Override  
    public int onStartCommand(Intent intent, int flags, int startId) {  
		// A null intent carries no path, so this start is stopped and START_NOT_STICKY keeps the
		// system from restarting the service for it.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		request = DataRequest.getInstance(getApplicationContext());
		path = intent.getStringExtra("path");
        // The file is kept in internal storage, which is why the handler shares it through a
        // FileProvider URI.
        updateDir = new File(getFilesDir(), "bhCache");  
        updateFile = new File(updateDir.getPath(), getResources().getString(R.string.build_app_name)+ ".apk");  
       
        updateNotificationManager = (NotificationManager) this  
                .getSystemService(Context.NOTIFICATION_SERVICE);  
        updateNotification = new Notification();  
    
        updateIntent = new Intent(this, MainActivity.class);  
        updatePendingIntent = PendingIntent.getActivity(this, 0,  
                updateIntent, 0);  
        
        // The stored hospital name is checked first, then Config.hospital; if nothing matches, the
        // icon keeps its default 0.
        String hospitalName = SharedPreferencesUtils.getHospitalName(this);
		if(hospitalName.equals(getResources().getString(R.string.sydey_hospitalNames))){
    		updateNotification.icon = R.drawable.icon_sydey;  
		}else if(hospitalName.equals(getResources().getString(R.string.app_hospitalNames))){
    		updateNotification.icon = R.drawable.icon_sx; 
		}else if(hospitalName.equals(getResources().getString(R.string.sbnk_hospitalNames))){
    		updateNotification.icon = R.drawable.icon_sbnk; 
		}else if(Config.hospital == Hospital.ALL){
			updateNotification.icon = R.drawable.icon_all;
		}else if(Config.hospital == Hospital.DIABETES){
			updateNotification.icon = R.drawable.icon_diabetes;
		}
        updateNotification.tickerText = "开始下载";  
        updateNotification.flags = Notification.FLAG_AUTO_CANCEL;  
        updateNotification.setLatestEventInfo(this, "示例健康应用", "0%",  
                updatePendingIntent);  
        // Every notify in this class uses id 0, so each call replaces the same status-bar entry
        // instead of adding one.
        updateNotificationManager.notify(0, updateNotification);  
        
        new Thread(new UpdateRunnable(this)).start();

        return super.onStartCommand(intent, flags, startId);  
    }  
    /**
     * The no-argument constructor binds this handler to the Looper of the thread creating the
     * service, so handleMessage does not run on the download thread.
     */
    Handler updateHandler = new Handler() {  
        public void handleMessage(Message msg) { 
            switch (msg.what) {  
            case DOWNLOAD_COMPLETE:  
                // The authority must match a provider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(UpdateService.this, "cn.bh.test.fileprovider", updateFile);  
                Intent intent = new Intent(Intent.ACTION_VIEW); 
  
                intent.setDataAndType(uri,  
                        "application/vnd.android.package-archive");         
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // This intent only backs the notification tap; the read grant lets the installer
                // open the content URI.
                updatePendingIntent = PendingIntent.getActivity(  
                		UpdateService.this, 0, intent, 0);  
                 Intent installIntent = new Intent(Intent.ACTION_VIEW)  
                .setDataAndType(uri,  
                    "application/vnd.android.package-archive");  
            // NEW_TASK is required to start an activity from a Service context; the installer
            // opens right away as well as from the notification.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION); 
            startActivity(installIntent); 
                updateNotification.defaults = Notification.DEFAULT_SOUND;
                updateNotification.setLatestEventInfo(UpdateService.this,  
                		"示例健康应用", "下载完成,点击安装。",   
                        updatePendingIntent);  
                
                updateNotificationManager.notify(0, updateNotification);    
                // The service stops only after a completed download; the fail branch leaves it
                // running.
                stopSelf();                
                break;
            case DOWNLOAD_FAIL:              	
                updateNotification.setLatestEventInfo(UpdateService.this,  
                		"示例健康应用", "下载失败",  
                        updatePendingIntent);  
                updateNotificationManager.notify(0, updateNotification);    
                break;
            default:  
                stopSelf();                
                break;
            }  
        }  
    };   
   
  
    private Intent updateIntent = null;  
    PendingIntent updatePendingIntent = null;      
    Notification updateNotification = null;    
    NotificationManager updateNotificationManager = null;  
   
   
    /**
     * Streams the response body into saveFile in 4 KB chunks and returns the bytes written; both
     * streams close in finally, and any IOException propagates to UpdateRunnable, which reports
     * failure.
     */
    public long downloadUpdateFile(String downloadUrl, File saveFile)  
            throws IOException {  
        int downloadCount = 0;  
        long totalSize = 0;  
        long updateTotalSize = 0;  
  
        InputStream is = null;  
        FileOutputStream fos = null;  
  
        try {  
        	URL url = new URL(path);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
    
            // 获取下载文件的size  
            updateTotalSize = httpURLConnection.getContentLength();   
			Log.i(getClass().getName(), "downloadUpdateFile - updateTotalSize  + updateTotalSize");

            is = httpURLConnection.getInputStream();  
            fos = new FileOutputStream(saveFile);  
  
            byte[] buffer = new byte[4096];
            int readsize = 0;  
              
            while ((readsize = is.read(buffer)) > 0) {  
                fos.write(buffer, 0, readsize);  
                totalSize += readsize;  
                // 为了防止频繁的通知导致应用吃紧，百分比增加10才通知一次 
                if ((downloadCount == 0)  
                        || (int) (totalSize * 100 / updateTotalSize) - 10  
                                > downloadCount) {  
                    // For a 1,000,000-byte file the first chunk always notifies and sets the step
                    // to 10; the next notice needs percent minus 10 above 10, so it comes at the
                    // first chunk reaching 21%, then 31%, and so on.
                    downloadCount += 10; // 增加10  
  
                    updateNotification.setLatestEventInfo(  
                            getApplicationContext(), "正在下载",  
                            (totalSize * 100 / updateTotalSize) + "%",  
                          updatePendingIntent);  
                    updateNotificationManager.notify(0, updateNotification);    
                }
            }  
        } finally {  
            if (is != null) {  
                is.close();  
            }     
            if (fos != null)     
            {     
                fos.close();     
            }      
        }  
  
        return totalSize;  
    } 
    
}
