/*
 * Shows the health record screen: a list of five entries, whose taps ClickListener turns into
 * screen launches, and six ProgressWheel views for completion. When a result comes back from
 * another activity, getProgressCompletion posts a request and parses the reply's mainData into a
 * Completion with Gson. runCompletion then sets each wheel's type, title and value, and starts one
 * ProgressThread per wheel to step it.
 */
package com.rendatia.pathfinder.activity.dailyobserve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.view.ProgressWheel;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

public class DailyObserveCenter extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private AsyncHttpClient mAsyncHttpClient;

	private TextView titleView;
	private GridView gridView;
	private ProgressWheel basicInfo, checks, history, lifestyle, environment,
			healthRecord;

	/**
	 * Shared with every ProgressThread. Each thread steps its wheel while this counter is below
	 * 361 and increments it. wheelRunning is set true when a thread starts and false when one
	 * finishes.
	 */
	int wheelProgress = 0;
	boolean wheelRunning;
	/**
	 * titles and icons are parallel arrays. Index i is list row i, which ClickListener maps to a
	 * screen in the same order.
	 */
	private int[] titles = new int[] { R.string.observe_info,
			R.string.observe_history, R.string.observe_habit,
			R.string.observe_lifestyle, R.string.observe_unwell };

	private int[] icons = new int[] { R.drawable.do_basic_info,
			R.drawable.do_history, R.drawable.do_habit,
			R.drawable.do_lifestyle, R.drawable.do_unwell };
	private BigModuleListviewAdapter adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContainer(R.layout.dailyobservecenter); 
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.prj_top_text)).setText("健康档案");
        listView = (ListView)findViewById(R.id.dailyobserve_listview);
        adapter = new BigModuleListviewAdapter(getApplicationContext(), titles, icons);
        listView.setAdapter(adapter);
        // Row taps go to ClickListener, because this class's own onItemClick is empty.
        listView.setOnItemClickListener(new ClickListener(this));
        basicInfo = (ProgressWheel) findViewById(R.id.dailyobserve_basic_info);
        checks = (ProgressWheel) findViewById(R.id.dailyobserve_checks);
        history = (ProgressWheel) findViewById(R.id.dailyobserve_history);
        lifestyle = (ProgressWheel) findViewById(R.id.dailyobserve_lifestyle);
        environment = (ProgressWheel) findViewById(R.id.dailyobserve_environment);
        healthRecord = (ProgressWheel) findViewById(R.id.dailyobserve_health_record);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案";
	}

	/**
	 * 获取每日观察完成度
	 */
	private void getProgressCompletion() {
		// A fresh client is made per call. Both error callbacks are empty, so a failed request
		// leaves the wheels unchanged.
		mAsyncHttpClient = new AsyncHttpClient();

		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDailyObserveCompletion(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int statusCode, String content) {}

					@Override
					public void onHttpError(int statusCode, String fault) {}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						// Only a reply with flag 0 and non-empty mainData updates the wheels.
						// Anything else is ignored.
						if (returnInfo.flag == 0
								&& !returnInfo.mainData.equals("")) {
							Gson gson = new Gson();
							Completion completion = gson.fromJson(
									returnInfo.mainData, Completion.class);
							runCompletion(completion);
						}

					}
				});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The wheels are filled only from here, after a started activity returns a result.
		getProgressCompletion();
	}

	final void runCompletion(Completion completion) {
		basicInfo.TYPE = ProgressWheel.COMPLETION;
		checks.TYPE = ProgressWheel.COMPLETION;
		history.TYPE = ProgressWheel.COMPLETION;
		lifestyle.TYPE = ProgressWheel.COMPLETION;
		environment.TYPE = ProgressWheel.COMPLETION;
		healthRecord.TYPE = ProgressWheel.COMPLETION;

		checks.setTextTitle("检验检查");
		history.setTextTitle("病史记录");
		lifestyle.setTextTitle("生活方式");
		environment.setTextTitle("生活环境");
		healthRecord.setTextTitle("健康记录");
		basicInfo.setTextTitle("基本信息");
		// Only the basic info wheel gets white text.
		basicInfo.setTextColor(getResources().getColor(R.color.white));

		// Each wheel's value comes straight from the matching Completion field.
		basicInfo.setProgress(completion.baseInfo, true);
		checks.setProgress(completion.checks, true);
		history.setProgress(completion.history, true);
		lifestyle.setProgress(completion.lifeStyle, true);
		environment.setProgress(completion.environment, true);
		healthRecord.setProgress(completion.healthRecord, true);
		// All six threads start at once and advance the same wheelProgress counter, with a 20 ms
		// pause per step.
		new ProgressThread(this, basicInfo).start();
		new ProgressThread(this, checks).start();
		new ProgressThread(this, history).start();
		new ProgressThread(this, lifestyle).start();
		new ProgressThread(this, environment).start();
		new ProgressThread(this, healthRecord).start();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
}
