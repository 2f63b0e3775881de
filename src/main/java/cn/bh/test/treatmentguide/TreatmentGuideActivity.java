/*
 * Shows the visit guide either as a remote web page or as a three-item category list, chosen by
 * the hospital name stored in shared preferences. In web mode the WebView keeps its own history,
 * and onBackPressed and onKeyDown step back through it before closing the screen. In list mode
 * webView stays null, so back simply finishes. Both modes share init for the title bar.
 */
package cn.bh.test.treatmentguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.WebViewActivity;
import com.rendatia.pathfinder.activity.encyclopedia.CheckSelectActivity;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

public class TreatmentGuideActivity extends BaseActivity implements
		OnItemClickListener {

	private ListView listView;
	private TextView titleView;

	private BigModuleListviewAdapter adapter;

	/**
	 * Assigned only in the web branch of onCreate; the null checks in onBackPressed and onKeyDown
	 * depend on that.
	 */
	private WebView webView;

	@Override
	public String getFeedbackTitle() {
		return "选择分类";
	}

	@Override
	public void onBackPressed() {
		if (null != webView && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String hospitalName = SharedPreferencesUtils
				.getHospitalName(TreatmentGuideActivity.this);
		// Comparing the stored name with the string resource picks the layout; equals is called on
		// the stored value, so that value must not be null.
		if (hospitalName
				.equals(getResources().getString(R.string.sydey_hospitalNames))) {
			setContainer(R.layout.treatment_guide_webview);
			webView = (WebView) findViewById(R.id.treatment_webview);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return false;
				};
			});
			WebSettings webSettings = webView.getSettings();

			webSettings.setUseWideViewPort(true);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setDisplayZoomControls(false);
			webSettings.setJavaScriptEnabled(true);
			webView.loadUrl("https://hospital.example/guide/instructions.html");
			// Only init runs in this branch, so listView and adapter stay unset and no list clicks
			// arrive.
			init();
		} else {
			setContainer(R.layout.treatmentguide);
			init();
			initView();
		}
	}

	private void init() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		ImageView gotoHome = (ImageView) findViewById(R.id.prj_top_back_iv);
		gotoHome.setImageResource(R.drawable.goto_home);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title-bar button shows a home icon but shares the back logic, so in web mode
				// it first walks back through the page history.
				onBackPressed();
			}
		});
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("就诊指南");
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.information_listview);
		listView.setOnItemClickListener(this);

		String[] categoryNames = getResources().getStringArray(
				R.array.treatmentguide_category);
		// The three icons pair by index with the treatmentguide_category array, whose order must
		// match the position cases in onItemClick.
		int[] imgResId = { R.drawable.changuijiancha,
				R.drawable.treatment_exam_check, R.drawable.binganfuyin };
		adapter = new BigModuleListviewAdapter(getApplicationContext(),
				categoryNames, imgResId);

		listView.setAdapter(adapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			startActivity(new Intent(getApplicationContext(),
					RoutineExamActivity.class));
			break;
		case 1:
			startActivity(new Intent(getApplicationContext(),
					CheckSelectActivity.class));
			break;
		case 2:
			// The third item hands a title and Config's recheck URL to WebViewActivity under the
			// title_key and url_key extras.
			Intent intent = new Intent(getApplicationContext(),
					WebViewActivity.class);
			intent.putExtra("title_key", "病案复印资料");
			intent.putExtra("url_key", Config.getRecheckUrl());
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key only while the page history can go back; otherwise the default
		// handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null
				&& webView.canGoBack()) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
