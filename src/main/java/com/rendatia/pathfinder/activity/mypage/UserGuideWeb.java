/*
 * Shows a fixed help page in a WebView and lets that page open native screens. init wires the
 * header back button, a WebViewClient that keeps links with the help page's scheme, host and port
 * inside the view, and a JavaScript bridge named "Android" whose bridgeCall maps a number to an
 * activity. Back presses, from the header button or the hardware key, step back through page
 * history and close the screen once none is left.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.cure3.activity.GuidePatientCenterActivity;
import cn.bh.test.hospital.HospitalInfoActivity;
import cn.bh.test.treatmentguide.TreatmentGuideActivity;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.advisory.AdvisoryActivity;
import com.rendatia.pathfinder.activity.appointment.AppointmentMainActivity;
import com.rendatia.pathfinder.activity.curecenter.CureCareHomeActivity;
import com.rendatia.pathfinder.activity.curecenter.HealthCareHomeActivity;
import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveCenter;
import com.rendatia.pathfinder.activity.encyclopedia.BodyActivity2;
import com.rendatia.pathfinder.activity.expert.DepartmentActivity;
import com.rendatia.pathfinder.activity.healthforecast.HealthForecastActivity;
import com.rendatia.pathfinder.activity.observation.SelectTemplateActivity;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanJkjyActivity;
import com.rendatia.pathfinder.activity.usercenter.UserCenterHealthRecord;
import com.rendatia.pathfinder.utilities.GingerbreadWebClient;

/**
 * Suppresses lint warnings for enabling JavaScript and for exposing WebAppInterface to page
 * script, both done in init.
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class UserGuideWeb extends BaseActivity {
	// Serves as both the first page loaded and the origin that isGuideOrigin compares against, so
	// changing it moves both.
	private static final String GUIDE_URL = "https://guide.example/smart/public/hospital/sxfy/help/index.html";
	WebView webView;
	WebSettings webSettings;
	TextView titleView;
	// Created after loadUrl is called and handed a second bridge instance under the same "Android"
	// name.
	private GingerbreadWebClient gbc ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init looks up views in this layout, so it must run after setContainer.
		setContainer(R.layout.webview_activity);
		init();
	}

	private void init() {

		titleView = (TextView) findViewById(R.id.prj_top_text);
		LinearLayout top_back = (LinearLayout) findViewById(R.id.prj_top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		titleView.setText("使用说明");
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isGuideOrigin(url)) {
					view.loadUrl(url);
					return false;
				}
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					Log.w("UserGuideWeb", "No activity for " + url);
				}
				return true;
			}
		});
		webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		// Page script reaches bridgeCall as Android.bridgeCall(...), because the object is
		// registered under the name "Android".
		WebAppInterface cDemo = new WebAppInterface(this);
		webView.addJavascriptInterface(cDemo, "Android");
		webView.loadUrl(GUIDE_URL);
		gbc = new GingerbreadWebClient();
		gbc.initWebClient(webView, new WebAppInterface(this), "Android", "Android");
	}

	private static boolean isGuideOrigin(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri guide = Uri.parse(GUIDE_URL);
		return guide.getScheme().equalsIgnoreCase(target.getScheme())
				&& guide.getHost().equalsIgnoreCase(target.getHost())
				&& guide.getPort() == target.getPort();
	}

	@Override
	public String getFeedbackTitle() {
		return "使用说明";
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key with page history is consumed here; every other key, and back on the
		// first page, goes to the superclass.
		boolean ret = true;
		if((keyCode==KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
		{
			onBackPressed();
			return ret;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		// webView is null until init runs, so an early back press skips history and just closes
		// the screen.
		if (null != webView && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
		
	}

	// Inner class so it can start activities through the enclosing UserGuideWeb; mContext is
	// stored, but the switch never reads it.
	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context context) {
			mContext = context;
		}

		/** Opens the screen whose number follows the "=" in the given text */
		@JavascriptInterface
		public void bridgeCall(String bridgeName) {

			// As a JavascriptInterface method this runs on a WebView-owned thread, not the UI
			// thread.
			Log.v("=",bridgeName);
			System.out.print(bridgeName);
			Intent intent;
			// Expects text like "page=5", where the part after the first "=" must be a decimal
			// integer; otherwise the array indexing or parseInt throws. Only index 1 is read, so
			// "a=5=x" also gives 5. For example, "page=5" splits to ["page","5"], which selects
			// DepartmentActivity with the extra from=6.
			String [] bridgeNames = bridgeName.split("=");
			int bridgeNameId = Integer.parseInt(bridgeNames[1]);
			switch (bridgeNameId){
				case 1:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), AppointmentMainActivity.class);
					UserGuideWeb.this.startActivity(intent);
					break;
				case 2:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), GuidePatientCenterActivity.class);
					intent.putExtra("name", "导诊中心");
					UserGuideWeb.this.startActivity(intent);
					break;
				case 3:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), TreatmentGuideActivity.class);
					UserGuideWeb.this.startActivity(intent);
					break;
				case 4:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), HospitalInfoActivity.class);
					UserGuideWeb.this.startActivity(intent);
					break;
				case 5:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), DepartmentActivity.class);
					// The from and type extras are read by the target screens; cases 6 and 7 open
					// the same activity and differ only in these extras.
					intent.putExtra("from", 6);
					UserGuideWeb.this.startActivity(intent);
					break;
				case 6:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), ErYuanJkjyActivity.class);
					intent.putExtra("type", "sbnk_jkjy");
					intent.putExtra("from", 16);
					UserGuideWeb.this.startActivity(intent);
					break;
				case 7:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), ErYuanJkjyActivity.class);
					intent.putExtra("type", "sbnk_xwdt");
					UserGuideWeb.this.startActivity(intent);
					break;
				case 8:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), BodyActivity2.class);
					UserGuideWeb.this.startActivity(intent);
					break;
				case 9:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), CureCareHomeActivity.class);
					UserGuideWeb.this.startActivity(intent);
					break;
				case 10:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), HealthCareHomeActivity.class);
					UserGuideWeb.this.startActivity(intent);
					break;
				case 11:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), SelectTemplateActivity.class);
					UserGuideWeb.this.startActivity(intent);
					break;
				case 12:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), AdvisoryActivity.class);
					UserGuideWeb.this.startActivity(intent);
					break;
				case 13:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), HealthForecastActivity.class);
					intent.putExtra(HealthForecastActivity.HEALTHFORECAST_KEY, HealthForecastActivity.HEALTHFORECAST_KEY_VALUE_CLOUD);
					UserGuideWeb.this.startActivity(intent);
					break;
				case 14:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), UserCenterHealthRecord.class);
					UserGuideWeb.this.startActivity(intent);
					break;
				case 15:
					intent = new Intent(UserGuideWeb.this.getApplicationContext(), DailyObserveCenter.class);
					UserGuideWeb.this.startActivity(intent);
					break;
				// Numbers outside 1 to 15 open nothing and give the page no error.
				default:
					break;
			}
		}
	}
}
