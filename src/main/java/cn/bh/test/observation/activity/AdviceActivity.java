/*
 * Shows expert advice for the daily-observation flow. On creation it picks an advice list from
 * GuideService according to GlobalParams.observationAdviceFrom. It then either renders the rules
 * and their programs as HTML in a WebView or shows an empty-state text. The back button and the
 * back key both go through adviceBack, which keeps the screen open at the last question. retry
 * returns RESULT_OK so that the caller can ask again.
 */
package cn.bh.test.observation.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.observation.entity.OBItemInfo;
import cn.bh.test.observation.entity.OBRuleAdviceInfo;
import cn.bh.test.observation.service.GuideService;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.List;

public class AdviceActivity extends BaseActivity {
	private WebView webView;
	private TextView titleView;
	private TextView emptyView;
	private TextView retryView;
	private int from;
	List<OBRuleAdviceInfo> data = null;


	/**
	 * Replaces the empty text only at the last question or when no rule matched; otherwise the
	 * layout's own text stays.
	 */
	private void configEmptyView() {
	    if (GuideService.isLastProbram || !GuideService.isMatchRule) {
			emptyView.setText("没有相关的专家建议");
		}
	}

	private void configFrom() {
		Intent intent = getIntent();
		// Defaults to -1 when the launching intent carries no "from" extra.
		from = intent.getIntExtra("from", -1);
	}

	@SuppressWarnings("deprecation")
	private void configWebView() {
		StringBuffer buffer = new StringBuffer();
		// Codes 17 and 18 read the rule advice list and 19 reads the item rule advice list. Any
		// other code leaves data as switchView set it.
		switch (GlobalParams.getInstance().observationAdviceFrom) {
		case 17:
		case 18:
			data = GuideService.getRuleAdviceList();
			break;
		case 19:
			data = GuideService.getItemRuleAdviceList();
			// The retry view is hidden only for code 19.
			retryView.setVisibility(View.GONE);
			break;
		}
		if (data == null||data.size()==0)
			return;
		for (int j = 0; j < data.size(); j++) {
			OBRuleAdviceInfo ruleAdviceInfo = data.get(j);
			// Every rule after the first is preceded by a horizontal rule, so three rules give two
			// separators.
			if (j > 0)
				buffer.append("<hr/>");
			buffer.append("<font color='green'><b>规则：</b></font><br/><br/>"
					+ new StringBuilder().append("&nbsp;&nbsp;&nbsp;&nbsp;")
							.append(ruleAdviceInfo.getRule()).append("<br/>")
							.toString());
			buffer.append("<font color='green'><b>方案：</b></font><br/><br/>");
			for (int i = 0; i < ruleAdviceInfo.getPrograms().size(); i++) {
				OBItemInfo itemInfo = (OBItemInfo) ruleAdviceInfo.getPrograms().get(i);
				buffer.append(new StringBuilder().append(
						itemInfo.getDescription()).append("<br />").toString());
			}
			buffer.append("<br/>");
		}
		// No base URL or history URL is given, because the page is built entirely from the string
		// above.
		webView.loadDataWithBaseURL(null, buffer.toString(), "text/html",
				"utf-8", null);
	}

	private void init() {
		webView = (WebView) findViewById(R.id.suggestion_webview);
		webView.setBackgroundColor(Color.rgb(228, 228, 228));
		emptyView = (TextView) findViewById(R.id.suggestion_no_advice_or_end_question);
		retryView = (TextView) findViewById(R.id.question_retry);
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.suggestion_title);
		titleView.setText("专家建议");
	}

	private void switchView() {
		// Uses the same code-to-list mapping as configWebView, which reads the list again before
		// rendering.
		switch (GlobalParams.getInstance().observationAdviceFrom) {
		case 17:
		case 18:
			data = GuideService.getRuleAdviceList();
			break;
		case 19:
			data = GuideService.getItemRuleAdviceList();
			break;
		}
		// Non-empty advice shows the WebView and hides the empty text. Null or empty advice does
		// the reverse and lets configEmptyView pick the message.
		if (data != null && data.size() != 0) {
			webView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			configWebView();
		} else {
			emptyView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			configEmptyView();
		}
	}

	public void adviceBack(View v) {
	    System.out.println("isLastProbram = " + GuideService.isLastProbram + "；isMatchRule = " + GuideService.isMatchRule);
		// At the last question a toast explains why the screen stays open. Only when it is not the
		// last question does the caller get RESULT_CANCELED.
		if (GuideService.isLastProbram
				&& !GuideService.isMatchRule) {
			Toast.makeText(getApplicationContext(), "当前为最后一题且没有匹配到规则", Toast.LENGTH_SHORT)
					.show();
		} else if (GuideService.isLastProbram
				&& GuideService.isMatchRule) {
			Toast.makeText(getApplicationContext(), "当前为最后一题", Toast.LENGTH_SHORT).show();
		} else{
			setResult(Activity.RESULT_CANCELED, new Intent());
			this.finish();
		}
	}



	@Override
	public String getFeedbackTitle() {
		return "日常观察-建议";
	}

	@Override
	public void onBackPressed() {
		// Routes the back key through adviceBack, so the back key cannot leave the last question
		// either.
		adviceBack(null);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.sugguestion);
		init();
		configFrom();
		initTitle();
		switchView();
	}

	public void retry(View v) {

		// RESULT_OK, as opposed to the RESULT_CANCELED from adviceBack, tells the caller that the
		// user asked to retry.
		setResult(Activity.RESULT_OK, new Intent());
		this.finish();

	}
}
