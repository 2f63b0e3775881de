/*
 * Shows the about-us page: a header titled with the about-us string, a back control that closes
 * the activity, and a WebView that loads the bundled AboutUs.html asset. onCreate passes the
 * layout to setContainer and then calls initView, which looks up ids from that layout to wire the
 * header and the web view.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class AboutActivity extends BaseActivity {

	private TextView titleView;
	private LinearLayout back;
	private TextView bhDesc;
	private WebView webView;
	private WebSettings webSettings;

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
		
		webView = (WebView) findViewById(R.id.aboutus_webview);
		webView.loadUrl("file:///android_asset/AboutUs.html");
		webSettings = webView.getSettings();
		// Both options are off here, while the agreement page turns overview mode on; the wide
		// viewport stays off on both pages.
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setUseWideViewPort(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.mypage_about);
		initView();
	}

	@Override
	public String getFeedbackTitle() {
		// Returns null rather than a title to the feedback hook that BaseActivity declares.
		return null;
	}

}
