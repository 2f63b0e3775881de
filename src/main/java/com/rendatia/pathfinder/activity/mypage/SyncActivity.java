/*
 * Offers six image buttons, each starting one background service that uploads or downloads one
 * kind of data. initView ties every button to clickResponse with a fixed code: 0 to 2 start upload
 * services and 3 to 5 the matching download services, in the row order dangan, diary, diagnosis.
 * Services are started with the application context, so they are not tied to this screen's
 * lifetime, and nothing here waits for or reads their results. onCreate must set the layout before
 * initView looks up the buttons.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.archives.sync.DownloadService;
import cn.bh.test.activity.archives.sync.UploadService;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.observation.sync.CalendarDownloadService;
import com.rendatia.pathfinder.model.observation.sync.CalendarUploadService;
import com.rendatia.pathfinder.model.observation.sync.LogDownloadService;
import com.rendatia.pathfinder.model.observation.sync.LogUploadService;

/** 
 * @ClassName: SyncActivity 
 */
public class SyncActivity extends BaseActivity {
	private ImageView danganUpload;
	private ImageView danganDownload;
	private ImageView diaryUpload;
	private ImageView diaryDownload;
	private ImageView diagnosisUpload;
	private ImageView diagnosisDownload;
	private TextView titleView;
	private LinearLayout back;
	/** 
	 * @fn initView 得到相关控件
	 * @return void
	 */
	private void initView() {
		// 设置当前界面标题
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText(getResources().getString(R.string.mypage_sync));
		back = (LinearLayout) findViewById(R.id.prj_top_back);
		back.setVisibility(View.VISIBLE);
		// The back bar simply finishes the activity.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Each upload button's code is three below its download partner, for example dangan upload
		// 0 and dangan download 3.
		danganUpload = (ImageView) findViewById(R.id.dangan_upload);
		danganUpload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickResponse(0);
			}
		});
		
		diaryUpload = (ImageView) findViewById(R.id.diary_upload);
		diaryUpload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickResponse(1);
			}
		});
		
		diagnosisUpload = (ImageView) findViewById(R.id.diagnosis_upload);
		diagnosisUpload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickResponse(2);
			}
		});		
		danganDownload = (ImageView) findViewById(R.id.dangan_download);
		danganDownload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickResponse(3);
			}
		});
		
		diaryDownload = (ImageView) findViewById(R.id.diary_download);
		diaryDownload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickResponse(4);
			}
		});
		
		diagnosisDownload = (ImageView) findViewById(R.id.diagnosis_download);
		diagnosisDownload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickResponse(5);
			}
		});
	}


	/**
	 * 
	 * clickResponse(点击处理).
	 * <p>
	 * 点击处理
	 * @param type
	 */
	public void clickResponse(int type) {
		// The code picks the service class; for example diary upload sends 1 and starts
		// LogUploadService, while diary download sends 4 and starts LogDownloadService. A code
		// outside 0 to 5 matches no case and starts nothing.
		switch (type) {
		case 0:
			// startService on a service that is already running delivers another start command to
			// the running instance rather than creating a second one, so repeated taps queue
			// repeated runs.
			this.startService(new Intent(getApplicationContext(), UploadService.class));
			break;
		case 1:
			this.startService(new Intent(getApplicationContext(), LogUploadService.class));
			break;
		case 2:
			this.startService(new Intent(getApplicationContext(), CalendarUploadService.class));
			break;
		case 3:
			this.startService(new Intent(getApplicationContext(), DownloadService.class));
			break;
		case 4:
			this.startService(new Intent(getApplicationContext(), LogDownloadService.class));
			break;
		case 5:
			this.startService(new Intent(getApplicationContext(), CalendarDownloadService.class));
			break;
		}
		
		
			
	}

	/** 
	 * @fn getFeedbackTitle
	 * @return
	 * @see com.rendatia.pathfinder.activity.BaseActivity#getFeedbackTitle()
	 */
	@Override
	public String getFeedbackTitle() {
		// The feedback title reuses the screen title string.
		return getResources().getString(R.string.mypage_sync);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置当前界面布局
		setContainer(R.layout.sync);
        initView();
    }

}
