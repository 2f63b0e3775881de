/*
 * Shows the doctor's advice text passed in the "content" intent extra, as HTML in a WebView, or
 * shows an empty-state TextView when that text is null or empty. onCreate reads the extra, binds
 * the views in init and initTitle, and then switchView picks which view is visible. The back
 * control and the retry control both finish with RESULT_OK and a "result" extra of "back" or
 * "retry". The calling question screen uses that extra to step back one question or to restart.
 */
package com.rendatia.pathfinder.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.healthforecast.service.AssessService;
import com.rendatia.pathfinder.utilities.Utils;

/**
 * 医生建议
 * 
 */
public class AdvisorAdviceActivity extends BaseActivity {

	private LinearLayout mBack;
	private TextView titleView;
	private WebView webView;
	private String content;
	private TextView emptyView;

	private void configEmptyView() {
		// The default message is set only when AssessService.isMatchRule is false; otherwise the
		// text from the layout stays.
		if (!AssessService.isMatchRule) {
			emptyView.setText("没有相关的专家指导");
		}
	}

	private void configWebView() {
		// Each newline-separated line becomes its own paragraph, e.g. "a\nb" becomes
		// "<p>a</p><p>b</p>", before Utils.getHtmlContent wraps it; content is overwritten with
		// this HTML.
		String[] conts = content.split("\n");
		content = "";
		for (String s : conts) {
			content += "<p>" + s + "</p>";
		}
		webView.getSettings().setBuiltInZoomControls(false);
		webView.loadDataWithBaseURL(null, Utils.getHtmlContent(content),
				"text/html", "utf-8", null);
	}

	private void init() {
		webView = (WebView) findViewById(R.id.assess_suggestion_webview);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		emptyView = (TextView)findViewById(R.id.assess_suggestion_no_advice_or_end_question);
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("医生建议");
		titleView.setVisibility(View.VISIBLE);

		TextView resView = (TextView) findViewById(R.id.prj_top_requestion);
		resView.setVisibility(View.VISIBLE);
		resView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("result", "retry");
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		mBack = (LinearLayout) findViewById(R.id.prj_top_back);
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void switchView() {
		// Null and empty content both count as having no advice.
		if (content == null || content.equals("")) {
			emptyView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			configEmptyView();
		} else {
			webView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			configWebView();
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "问题建议";
	}

	@Override
	public void onBackPressed() {
		// Returns "back" so the caller undoes the last answered question instead of restarting the
		// questionnaire.
		Intent intent = new Intent();
		intent.putExtra("result", "back");
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.assess_advice);
		content = this.getIntent().getStringExtra("content");
		init();
		initTitle();
		switchView();
	}

	public void retry() {
		// Finishes with RESULT_OK but attaches no result Intent.
		setResult(RESULT_OK);
		finish();
	}
}
