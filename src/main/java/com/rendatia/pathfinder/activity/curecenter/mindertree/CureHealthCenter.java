/*
 * Shows the departments of one knowledge-base category in a pull-to-refresh grid and opens the
 * topic list of the department the user taps. onCreate reads the type, init wires the grid, its
 * click listener and its pull listener, and loadData posts the department request. The success
 * callback parses mainData into DepartmentInfo objects and hands them to setDepartments, which
 * pads the list and stores it in departments. The click listener indexes that same list by grid
 * position. Each of the three response callbacks hides the progress dialog and ends the refresh,
 * so a pull does not stay spinning.
 */
package com.rendatia.pathfinder.activity.curecenter.mindertree;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;
import com.rendatia.pathfinder.adapter.specialty.DepartmentGridAdapter;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshBase.OnRefreshListener;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshGridView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.specialty.DepartmentInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 保健中心（"curehealth_type_key" 10）与诊后指导（11）：按科室列出知识库中的方案
 * （levdooKmManage/getDepartList），点选科室进入该科室的方案专题列表。
 */
public class CureHealthCenter extends BaseActivity {

	/**
	 * Every type check here tests only for 10, so any other value behaves like 11, the
	 * post-treatment guidance category.
	 */
	public static final String TYPE_KEY = "curehealth_type_key";

	/**
	 * Set once in onCreate. It picks the title, the knowledge-base id and the type passed on to
	 * the topic list.
	 */
	int type;
	private AsyncHttpClient mAsyncHttpClient;
	private PullToRefreshGridView mPullRefreshGridView;
	private DepartmentGridAdapter mDepartmentAdapter;
	/**
	 * Starts empty and is replaced by setDepartments. Clicks index it by position, so it must be
	 * the same list the adapter was last given.
	 */
	List<DepartmentInfo> departments = new ArrayList<DepartmentInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.cure_health_center);
		mAsyncHttpClient = new AsyncHttpClient();
		// Without the extra, 11 is used, so the screen falls back to post-treatment guidance.
		type = getIntent().getIntExtra(TYPE_KEY, 11);
		init();
		loadData();
	}

	private void init() {
		((TextView) findViewById(R.id.prj_top_text)).setText(type == 10 ? "养生保健" : "诊后指导");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		findViewById(R.id.prj_search_bar_layout).setVisibility(View.GONE);

		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.departView);
		GridView departView = mPullRefreshGridView.getRefreshableView();
		// The adapter starts with its own empty list and gets data only through refresh in
		// setDepartments.
		mDepartmentAdapter = new DepartmentGridAdapter(this, new ArrayList<DepartmentInfo>());
		departView.setAdapter(mDepartmentAdapter);
		departView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String departName = departments.get(position).getDepartName();
				// Padding cells carry the literal name "null", so tapping them does nothing.
				if ("null".equals(departName)) {
					return;
				}
				Intent intent = new Intent(getApplicationContext(), BaseTemplateTopicListActivity.class);
				intent.putExtra(BaseTemplateTopicListActivity.TYPE_KEY, type);
				intent.putExtra(BaseTemplateTopicListActivity.DEPARTMENT_KEY, departName);
				startActivity(intent);
			}
		});
		mPullRefreshGridView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull re-runs the whole request, and the result replaces the grid instead of
				// appending to it.
				loadData();
			}
		});
	}

	/** 知识库分类号：保健 153251，诊后指导 153253（与方案专题列表一致） */
	final String getKeyWordsId() {
		return type == 10 ? "153251" : "153253";
	}

	/** mainData 为 {"data":[科室…]}，科室含 departName、imagepath */
	final void loadData() {
		showProgressDialog();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getCureHealthGetDepartmentList(getKeyWordsId()),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						hideProgressDialog();
						mPullRefreshGridView.onRefreshComplete();
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						hideProgressDialog();
						mPullRefreshGridView.onRefreshComplete();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						try {
							// Only the array under "data" is handed to Gson. A body without that
							// key throws into the catch below.
							String data = new JSONObject(info.mainData).getJSONArray("data").toString();
							List<DepartmentInfo> list = new Gson().fromJson(data,
									new TypeToken<List<DepartmentInfo>>() {
									}.getType());
							// If Gson returns null, for example for a JSON null, it becomes an
							// empty list so padding and the adapter refresh still run.
							setDepartments(list != null ? list : new ArrayList<DepartmentInfo>());
						} catch (Exception e) {
							// A parse failure only logs. The previous departments stay on screen,
							// and the dialog and refresh are still closed below.
							Log.i("CureHealthCenter", "科室解析失败: " + e.getMessage());
						}
						hideProgressDialog();
						mPullRefreshGridView.onRefreshComplete();
					}
				});
	}

	/** 用 "null" 占位补齐为每行三个 */
	final void setDepartments(List<DepartmentInfo> list) {
		// Seven departments give mod 1, so the loop adds two placeholders for nine cells. Six give
		// mod 0 and nothing is added, and an empty list stays empty.
		int mod = list.size() % 3;
		for (int i = 0; mod != 0 && i < 3 - mod; i++) {
			DepartmentInfo placeholder = new DepartmentInfo();
			placeholder.setDepartName("null");
			list.add(placeholder);
		}
		// Assigned before the adapter refresh so that clicks on the new cells index the same
		// padded list.
		departments = list;
		mDepartmentAdapter.refresh(list);
	}

	@Override
	public String getFeedbackTitle() {
		return type == 10 ? "养生保健" : "诊后指导";
	}
}
