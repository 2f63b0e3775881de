/*
 * Offers six buttons that each start one background service to upload or download stored data.
 * Each button's listener passes a fixed code to clickResponse, which maps the code to a service
 * class and calls startService. The header back button simply calls onBackPressed.
 */
package cn.bh.test.activity;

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

public class SyncActivity extends BaseActivity
{
	private TextView titleView;
	private LinearLayout back;
	private ImageView danganUpload;
	private ImageView danganDownload;
	private ImageView diaryUpload;
	private ImageView diaryDownload;
	private ImageView diagnosisUpload;
	private ImageView diagnosisDownload;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContainer(R.layout.sync);
		
		initView();
	}

	private void initView()
	{
		titleView=(TextView)findViewById(R.id.prj_top_text);
		titleView.setText("数据同步");
		back=(LinearLayout)findViewById(R.id.prj_top_back);
		back.setVisibility(View.VISIBLE);
		// The header back area is made visible and acts as the system back key.
		back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		
		danganUpload=(ImageView)findViewById(R.id.dangan_upload);
		// Upload buttons use codes 0, 1 and 2 for dangan, diary and diagnosis.
		danganUpload.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickResponse(0);
			}
		});
		
		diaryUpload=(ImageView)findViewById(R.id.diary_upload);
		diaryUpload.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickResponse(1);
			}
		});
		
		diagnosisUpload=(ImageView)findViewById(R.id.diagnosis_upload);
		diagnosisUpload.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickResponse(2);
			}
		});
		danganDownload=(ImageView)findViewById(R.id.dangan_download);
		// Download buttons use codes 3, 4 and 5 in the same dangan, diary, diagnosis order, so
		// each download code is its upload code plus 3.
		danganDownload.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickResponse(3);
			}
		});
		
		diaryDownload=(ImageView)findViewById(R.id.diary_download);
		diaryDownload.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickResponse(4);
			}
		});
		
		diagnosisDownload=(ImageView)findViewById(R.id.diagnosis_download);
		diagnosisDownload.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickResponse(5);
			}
		});
		
	}

	/**
	 * Maps each code to one service: 0/3 to UploadService/DownloadService, 1/4 to the Log
	 * services, and 2/5 to the Calendar services. A code outside 0 to 5 starts nothing. Every
	 * click issues a fresh startService, so tapping twice delivers two start requests to the
	 * service.
	 */
	public void clickResponse(int code)
	{
		switch (code)
		{
		case 0:
			startService(new Intent(getApplicationContext(), UploadService.class));
			break;
		case 1:
			startService(new Intent(getApplicationContext(), LogUploadService.class));
			break;
		case 2:
			startService(new Intent(getApplicationContext(), CalendarUploadService.class));
			break;
		case 3:
			startService(new Intent(getApplicationContext(), DownloadService.class));
			break;
		case 4:
			startService(new Intent(getApplicationContext(), LogDownloadService.class));
			break;
		case 5:
			startService(new Intent(getApplicationContext(), CalendarDownloadService.class));
			break;
		}
	}
	

	@Override
	public String getFeedbackTitle() {
		// Reuses the header title as the feedback title.
		return "数据同步";
	}
}
