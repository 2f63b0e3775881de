/*
 * Shows a piece of HTML template content, passed in the intent under CONTENT_KEY, in a WebView
 * under a top bar. The title comes from TITLE_KEY when that is non-empty. Otherwise the stored
 * target entry state picks both the title text and the top bar colour.
 */
package com.rendatia.pathfinder.fragments.target;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;

/**
 * 指标会诊具体的模版内容
 */
public class TargetTreatDetail extends BaseActivity {
	private TextView titleTV;
	
	
	@Override
	public String getFeedbackTitle() {
		return null;
	}
	public static final String TITLE_KEY = "title_key";
	private String title;
	public static final String CONTENT_KEY = "CONTENT_KEY";

	private WebView webView;
	private String name;
	private String htmlContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.target_ysbj_detail);
		webView = (WebView) findViewById(R.id.ysbj_webview);
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		((TextView) findViewById(R.id.prj_top_text)).setText(name);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		
		// This is the same view whose text was set just above; the title logic below overwrites
		// that text.
		titleTV = (TextView) findViewById(R.id.prj_top_text);
		
		title = getIntent().getStringExtra(TITLE_KEY);
		if(title != null && !title.equals("")){
			titleTV.setText(title);
		}else{
			// States 0–2 share the pregnancy title, 3 is women and 4 is children; any other value
			// gets the generic title and default colour.
			int enterState = SharedPreferencesUtils.getTargetEnterState(this);
			switch (enterState) {
			case 0:
			case 1:
			case 2:
				setTopBarColor(TopBarColors.LIGHT_PURPLE);
				titleTV.setText("孕期疾病");
				break;

			case 3:
				titleTV.setText("女性疾病");
				setTopBarColor(TopBarColors.PURPLE);
				break;

			case 4:
				setTopBarColor(TopBarColors.ORANGE);
				titleTV.setText("儿童疾病");
				break;
				
			default:
				titleTV.setText("模板内容");
				setTopBarColor(TopBarColors.DEFAULT);
			}
		}
		
		htmlContent = getIntent().getStringExtra(CONTENT_KEY);
		// When no content is passed, the WebView stays empty.
		if (htmlContent != null) {
			htmlContent = Utils.getHtmlContent(htmlContent);
			// With a null base URL the page loads as about:blank, so relative links in the HTML
			// have nothing to resolve against.
			webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8",
					null);
		}
	}
}
