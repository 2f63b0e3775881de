/*
 * Shows the hospital introduction screen in the BaseActivity frame: onCreate registers with
 * JumpManager, sets the layout, fills the title bar, wires the bottom radio menu and loads the
 * introduction page into a WebView. The radio menu starts the map, building or nearby-shop screen,
 * and it is hidden when the stored hospital name equals the sydey_hospitalNames string. A guide
 * overlay appears on the first visit, only for the hospital named by app_hospitalNames.
 */
package cn.bh.test.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.hospital.HospitalMap;
import cn.bh.test.jump.JumpManager;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

public class HospitalInfoActivity extends BaseActivity {

	private String tag = "HospitalInfoActivity";

	private ViewGroup rootView;

	private TextView titleView;

	private RadioGroup group;

	private ViewGroup container;

	private TextView infoTitle;

	private TextView infoBody;

	ImageView showHide;

	private boolean hide = true; // 是否隐藏的flag

	/**
	 * 获取医院网页对应的Url
	 */
	private String getHospitalWebPageUrl() {
		// Picks the asset page by the stored hospital name; a name matching neither resource
		// string yields only the folder path with no file.
		StringBuilder url = new StringBuilder(
				"file:///android_asset/hospital/");
		String localHospname = SharedPreferencesUtils
				.getHospitalName(HospitalInfoActivity.this);
		if (localHospname.equals(getResources().getString(
				R.string.sydey_hospitalNames)))
			url.append("sydey.html");
		else if (localHospname.equals(getResources().getString(
				R.string.app_hospitalNames)))
			url.append("sxfy.html");
		return url.toString();
	}

	private void initTabHost() {
		group = (RadioGroup) findViewById(R.id.menu);

		if (SharedPreferencesUtils.getHospitalName(this).equals(
				getResources().getString(R.string.sydey_hospitalNames))) {
			// With the menu hidden no listener is set, so none of the three screens can be opened
			// from here.
			group.setVisibility(View.GONE);
		} else {
			group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.mapnav) {
						startActivity(new Intent(getApplicationContext(),
								MapNavActivity.class));
					} else if (checkedId == R.id.buildingnav) {
						startActivity(new Intent(getApplicationContext(),
								HospitalMap.class));
					} else if (checkedId == R.id.nearbyshop) {
						startActivity(new Intent(getApplicationContext(),
								NearByShopActivity.class));
					}
					// Unchecks the chosen button after its screen starts, so no menu entry stays
					// shown as selected.
					RadioButton button = (RadioButton) findViewById(checkedId);
					button.setChecked(false);
				}
			});
		}
	}

	private void initView() {
		this.titleView = (TextView) findViewById(R.id.prj_top_text);
		this.titleView.setVisibility(View.VISIBLE);
		this.titleView.setText("医院介绍");

		LinearLayout backButton = (LinearLayout) findViewById(R.id.prj_top_back);
		ImageView backBack = (ImageView) findViewById(R.id.prj_top_back_iv);
		backBack.setImageResource(R.drawable.goto_home); // 返回键
		backButton.setVisibility(View.VISIBLE);
	}

	private void initWeb() {
		WebView web = (WebView) findViewById(R.id.hospital_webview);
		// The page address comes from Config; the wide viewport lets the page's viewport meta tag
		// set its layout width, and JavaScript is enabled for it.
		web.loadUrl(Config.getIntroUrl());
		WebSettings settings = web.getSettings();
		settings.setLoadWithOverviewMode(false);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
	}

	private void isShowGuide() {
		String clsName = HospitalInfoActivity.class.getSimpleName();
		String localHospname = SharedPreferencesUtils
				.getHospitalName(HospitalInfoActivity.this);
		if (localHospname.equals(getResources().getString(
				R.string.app_hospitalNames))
				&& SharedPreferencesUtils.guideCheck(this, clsName)) { // 第一次进入该页面时显示引导界面
			// guideCheck is keyed by this class's simple name, and hideGuideCheck clears it right
			// after showing, so the guide appears once.
			this.guideDialog.show();
			this.setBackground(R.drawable.guide_hospital_bg);
			SharedPreferencesUtils.hideGuideCheck(this, clsName);
		}
	}

	private void matchBaseActivity() {
		JumpManager.push(this);
	}

	@Override
	public String getFeedbackTitle() {
		return "医院导航";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		matchBaseActivity();
		// setContainer must run before the init methods, since each looks up views from this
		// layout with findViewById and would get null otherwise.
		setContainer(R.layout.hospital_info);
		initView();
		initTabHost();
		initWeb();
		isShowGuide();
	}
}
