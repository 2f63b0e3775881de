/*
 * Shows the memo of an ItemRecordVo passed in the "itemRecordVo" intent extra. The memo text is
 * wrapped in a div and rendered in a zoomable WebView.
 */
package com.rendatia.pathfinder.activity.observation;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.bh.test.R;
import cn.bh.test.observation.entity.ItemRecordVo;

import com.rendatia.pathfinder.activity.BaseActivity;

public class MemoActivity extends BaseActivity {
	private WebView webView;
	private ItemRecordVo vo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContainer(R.layout.dailyobserve_memo_detail);
		configFromIntent();
		// initView runs before loadData, because loadData writes into the WebView it looks up.
		initView();
		loadData();
	}

	private void configFromIntent() {
		Intent intent = getIntent();
		vo = (ItemRecordVo) intent.getSerializableExtra("itemRecordVo");
	}

	@Override
	public String getFeedbackTitle() {
		return "日常观察-备注";
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.edu_text);
		webView.getSettings().setBuiltInZoomControls(true);
	}

	private void loadData() {
		StringBuilder memo = new StringBuilder();
		String itemMemo = vo.getMemo();
		memo.append("<div background-color='");
		memo.append("#e4e4e4");
		memo.append("'>");
		memo.append(itemMemo);
		memo.append("</div>");
		// The wrapped HTML is written back into vo, so a second call would wrap the memo in
		// another div.
		vo.setMemo(memo.toString());
		// The null base URL gives the page no origin for relative links, and the content is
		// decoded as UTF-8 HTML.
		webView.loadDataWithBaseURL(null, vo.getMemo(), "text/html", "UTF-8",
				null);
	}

}
