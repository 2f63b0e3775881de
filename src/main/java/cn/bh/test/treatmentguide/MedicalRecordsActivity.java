/*
 * Shows a fixed title bar and a bundled HTML page from the app's assets in a WebView, with no list
 * or network step of its own.
 */
package cn.bh.test.treatmentguide;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class MedicalRecordsActivity extends BaseActivity {
    private WebView webView;
	private TextView titleView;
	private WebSettings webSettings;
	@Override
	public String getFeedbackTitle() {
		return "病案复印资料";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.medical_records);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("病案复印资料");
		
		webView = (WebView) findViewById(R.id.medical_records_webview);
		webView.loadUrl("file:///android_asset/recheck.html");

		// These settings are applied after loadUrl has already been called; overview mode is
		// turned on while the wide viewport is turned off.
		webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
	}
}
