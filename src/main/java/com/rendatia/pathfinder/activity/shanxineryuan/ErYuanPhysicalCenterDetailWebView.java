/*
 * Opens a WebView on a URL passed in the intent under DETAILWEBVIEW, with JavaScript on and zoom
 * controls hidden. Links open inside the same view, and the title bar's back area closes the
 * activity.
 */
package com.rendatia.pathfinder.activity.shanxineryuan;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class ErYuanPhysicalCenterDetailWebView extends BaseActivity {

	public static final String DETAILWEBVIEW = "detailwebview";
	private WebView webView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eryuan_physical_detail_webview);
		// The URL must be read before findViews, which loads it at once. The extra is cast to
		// String, so the caller must supply a String.
		url = (String) getIntent().getSerializableExtra(DETAILWEBVIEW);
		findViews();
		initTitleView();
	}

	private void findViews() {
		webView = (WebView) findViewById(R.id.eryuan_physical_detail_webview);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});

		WebSettings webSettings = webView.getSettings();
		// The wide viewport makes the page honour its viewport meta tag, so it lays out at its
		// intended width.
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptEnabled(true);

		webView.loadUrl(url);
	}

	private void initTitleView() {
		LinearLayout container = (LinearLayout) ErYuanPhysicalCenterDetailWebView.this
				.findViewById(R.id.prj_top_back);
		TextView title = (TextView) ErYuanPhysicalCenterDetailWebView.this
				.findViewById(R.id.prj_top_text);
		container.setVisibility(View.VISIBLE);
		container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ErYuanPhysicalCenterDetailWebView.this.finish();
			}
		});
		title.setVisibility(View.VISIBLE);
		title.setText("详情");
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
