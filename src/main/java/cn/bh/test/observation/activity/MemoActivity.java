/*
 * Shows the memo of the ItemRecordVo passed in the "itemRecordVo" extra as HTML in a zoomable
 * WebView, under a fixed title. onCreate has to read the extra before loadData, which uses vo.
 */
package cn.bh.test.observation.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.observation.entity.ItemRecordVo;

import com.rendatia.pathfinder.activity.BaseActivity;

/**
 * 显示文本注释类
 * 
 */
public class MemoActivity extends BaseActivity {
	private WebView webView;
	private ItemRecordVo vo;
	private TextView titleView;

	private void configFromIntent() {
		vo = (ItemRecordVo) getIntent().getSerializableExtra("itemRecordVo");
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.edu_text);
		webView.getSettings().setBuiltInZoomControls(true);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("详情");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
	}

	/**
	 * Wraps the memo in a div and stores the wrapped text back into vo, so each further call adds
	 * another wrapper. Because the base URL is null, relative links in the memo have no base to
	 * resolve against.
	 */
	private void loadData() {
		this.vo
				.setMemo("<div background-color='#e4e4e4'>" + this.vo.getMemo()
						+ "</div>");
		this.webView.loadDataWithBaseURL(null, this.vo.getMemo(),
				"text/html", "UTF-8", null);
	}

	@Override
	public String getFeedbackTitle() {
		return "日常观察-备注";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContainer(R.layout.dailyobserve_memo_detail);
		configFromIntent();
		initView();
		loadData();
	}
}
