/*
 * Shows the factors of one risk level chosen in AdviceActivity. The level label, the factor list
 * and the type list arrive as intent extras and are shown in a header and a HealthLastGuide list.
 * The header's requestion view finishes the screen with RESULT_OK, which AdviceActivity answers by
 * finishing too.
 */
package com.rendatia.pathfinder.activity.healthforecast;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.healthforecast.HealthLastGuide;

import java.util.ArrayList;
import java.util.Map;

/***
 * 智能问答 算法建议
 */
public class AdviceLastActivity extends BaseActivity {
	private ListView healthLastLs;
	private ArrayList<String> mLStrings;
	private ArrayList<String> mLTypes;
	private HealthLastGuide mGuideLastLs;
	private TextView itemText;
	private String level = "";
	private TextView titleView;
	private Map<String, Object> mList;

	public AdviceLastActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.healthforecast_last_advice);
		// These extras are filled by AdviceActivity's result-row click; level may be "" and the
		// lists null when no case matched.
		level = getIntent().getStringExtra("level");
		mLStrings = getIntent().getStringArrayListExtra("lastGuide");
		mLTypes = getIntent().getStringArrayListExtra("lastType");
		// initTitle needs level to be read first, and configWebView needs the adapter that init
		// creates.
		initTitle();
		init();
		configWebView();
	}

	private void init() {
		healthLastLs = (ListView) findViewById(R.id.health_last_resultLs);

		mGuideLastLs = new HealthLastGuide(getApplicationContext(), new ArrayList<String>());
		healthLastLs.setAdapter(mGuideLastLs);
		healthLastLs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			}
		});
	}

	private void initTitle() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		itemText = (TextView) findViewById(R.id.health_last_text);
		itemText.setText(level);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("健康指导");
		titleView.setVisibility(View.VISIBLE);

		TextView mRequestion = (TextView) findViewById(R.id.prj_top_requestion);
		mRequestion.setVisibility(View.VISIBLE);

		mRequestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_OK here makes AdviceActivity finish as well.
				retry();
			}
		});
	}

	private void configWebView() {

		// The two lists are passed to the adapter exactly as received, including null.
		mGuideLastLs.refresh(mLStrings, mLTypes);

	}

	/**
	 * 反馈问题标题
	 */
	@Override
	public String getFeedbackTitle() {
		return "问题建议";
	}

	public void retry() {
		setResult(RESULT_OK);
		finish();
	}

}
