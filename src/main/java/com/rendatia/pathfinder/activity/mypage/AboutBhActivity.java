/*
 * Shows an about page whose header reuses the about-us title and whose back control closes the
 * activity. onCreate sets the layout and then runs three steps in order: initView wires the
 * header, findView registers the activity itself as click listener for the share text, and
 * InitData runs last.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class AboutBhActivity extends BaseActivity implements OnClickListener {
	
	private TextView titleView;
	private LinearLayout back;
	
	private TextView about_bh_share_tv;
	
	
    private void findView() {
    	about_bh_share_tv = (TextView) findViewById(R.id.about_bh_share_tv);
    	
    	// Passing this rather than an anonymous listener routes the tap to the onClick method at
    	// the end of the class, which tells views apart by id.
    	about_bh_share_tv.setOnClickListener(this);
    }
    
    private void InitData() {
    	
    }

	/**
	 * UI 矫正部分
	 */
	private void initView() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText(getResources().getString(R.string.mypage_aboutus));
		back = (LinearLayout) findViewById(R.id.prj_top_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.about_bh_activity);
		initView();
		findView();
		InitData();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.about_bh_share_tv) {
		} 
	}
}
