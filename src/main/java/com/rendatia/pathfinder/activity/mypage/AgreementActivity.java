/*
 * Shows the agreement page: a header titled with the agreement string, a back control that
 * finishes the activity, and a WebView loading the bundled Disclaimer.html asset. The same
 * agreement string is returned as the feedback title to the base class.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class AgreementActivity extends BaseActivity{

	private TextView titleView;
	private TextView infoTitle;
	private TextView infoBody;

	private ViewGroup container;
	private WebView webView;
	private WebSettings webSettings;

	@Override
	public String getFeedbackTitle() {
		return getResources().getString(R.string.mypage_agreement);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.mypage_agreement);
		initView();
	}

	/**
	 * UI 矫正部分
	 */
	private void initView() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		// The title view is made visible explicitly here; the about pages only set its text.
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getResources().getString(R.string.mypage_agreement));
		LinearLayout back = (LinearLayout) findViewById(R.id.prj_top_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.agreement_webview);
		webView.loadUrl("file:///android_asset/Disclaimer.html");
		webSettings = webView.getSettings();
		// Overview mode is on here but off on the about page, and the wide viewport stays off on
		// both.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(false);

	}
}
