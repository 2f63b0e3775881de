/*
 * Shows departments fetched from the server in a pull-to-refresh grid. onCreate creates the HTTP
 * client, wires the grid's click and refresh listeners, installs an empty adapter and calls
 * loadData. loadData posts the department request, parses the JSON body into the shared
 * departments list and sorts it by department number. It then passes the list to setAdDepartments,
 * which pads it to a multiple of three and refreshes the adapter. A tap opens the sub-department
 * screen when the entry has sub-departments, and the department's main screen otherwise.
 */
package com.rendatia.pathfinder.activity.specialty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.specialty.DepartmentGridAdapter;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshBase.OnRefreshListener;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshGridView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.specialty.DepartmentInfo;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 科室首页面
 * @see GridView 展示
 * @see DepartmentInfo 科室信息
 * @see DepartmentGridAdapter 适配器
 */
public class SpecialtyDepartmentActivity extends BaseActivity implements OnItemClickListener {

	/**
	 * Intent extra key that carries the tapped department's introduction to the sub-department
	 * screen.
	 */
	public static final String SECTION_INTRODUCTION = "Section_introduction";

	private AsyncHttpClient mAsyncHttpClient;
	private DepartmentGridAdapter mDepartmentAdapter;
	private GridView mDepartView;
	private String tag = SpecialtyDepartmentActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.cure_health_center);
		mAsyncHttpClient = new AsyncHttpClient();
		init();
		initDepartAdapter();
		loadData();
	}

	/**
	 * Left empty; grid taps are handled by the listener set in init.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	private void init() {
		((TextView) findViewById(R.id.prj_top_text)).setText("特色科室"); // 标题
		View topView = findViewById(R.id.prj_top_back);
		topView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_search_bar_layout).setVisibility(View.GONE); // 不需要搜索

		// This must be assigned before initDepartAdapter runs, because that method sets the
		// adapter on the grid obtained here.
		mPullRefreshGridView = (PullToRefreshGridView)
				findViewById(R.id.departView);
		mDepartView  = mPullRefreshGridView.getRefreshableView();
		mDepartView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView mAdapterView, View mView, int position, long id) {
				// The position indexes the padded list held in departments. The adapter shows that
				// same list, so grid positions and list indexes line up.
				DepartmentInfo departmentInfo = departments.get(position);
				if (departmentInfo.getSubDepartment() != null && departmentInfo.getSubDepartment().size() != 0) {
					Intent intent = new Intent(SpecialtyDepartmentActivity.this,SpecialtySubDepartmentActivity.class);
					intent.putExtra("value_key", new ListHolder(departmentInfo.getSubDepartment()));
					intent.putExtra("title_key", departmentInfo.getDepartName());
					// differentiate_key is 1 on this branch and 0 on the main-screen branch below.
					intent.putExtra("differentiate_key", 1);
					intent.putExtra(SECTION_INTRODUCTION, departmentInfo.getIntroduction());
					startActivity(intent);
				} else {
					Intent intent = new Intent(SpecialtyDepartmentActivity.this,SpecialtyMainActivity.class);
					String departName = departmentInfo.getDepartName();
					intent.putExtra("depart_id_key", departmentInfo.getId());
					intent.putExtra("depart_name_key", departName);
					intent.putExtra("depart_name_issue", departName);
					intent.putExtra("differentiate_key", 0);
					startActivity(intent);
				}
			}
		});
		mPullRefreshGridView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onLoading() {
			}

			@Override
			public void onRefresh() {
				// A pull-down reruns the whole request. Every outcome of that request calls
				// onRefreshComplete to stop the refresh indicator.
				loadData();
			}
		});
	}

	private void initDepartAdapter() {
		mDepartmentAdapter = new DepartmentGridAdapter(this,
				new ArrayList<DepartmentInfo>());
		mDepartView.setAdapter(mDepartmentAdapter);
	}

	/**
	 * When SharedPreferencesUtils.guideCheck returns true for this class's simple name, shows
	 * guideDialog over the guide background, then calls hideGuideCheck with the same key.
	 */
	private void isShowGuide() {
		String simpleName = SpecialtyDepartmentActivity.class.getSimpleName();
		boolean guideCheck = SharedPreferencesUtils.guideCheck(this,
				simpleName);
		if (guideCheck) {
			guideDialog.show();
			setBackground(R.drawable.guide_observation_bg);
			SharedPreferencesUtils.hideGuideCheck(this, simpleName);
		}
	}

	final void loadData() {
		showLoading();
		mAsyncHttpClient.post(
				this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getSpecialtyDepartmentList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class){

					@Override
					public void onErrorCodeError(int statusCode, String errorMesage) {
						super.onErrorCodeError(statusCode, errorMesage);
						// Both failure callbacks stop the pull indicator and close the progress
						// dialog, so the screen is not left busy.
						mPullRefreshGridView.onRefreshComplete();
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String errorMessage) {
						super.onHttpError(statusCode, errorMessage);
						mPullRefreshGridView.onRefreshComplete();
						hideLoading();
					}

					@SuppressWarnings("unchecked")
					@Override
					protected void onSuccess(int stateCode, ReturnInfo returnInfo) {
						super.onSuccess(stateCode, returnInfo);
						// The body is parsed only when flag is 0 and mainData has content.
						// Otherwise flag and errorInfo are logged and the grid keeps its previous
						// list.
						if (returnInfo.flag == 0 && !returnInfo.mainData.equals("")) {
							Gson gson = new Gson();
							// The TypeToken keeps the generic element type, so Gson builds
							// DepartmentInfo objects rather than maps.
							Type mType = new TypeToken<List<DepartmentInfo>>() {
							}.getType();
							departments = gson.fromJson(returnInfo.mainData,mType);
							Collections.sort(departments,
									new DepartmentInfoComparator());
							setAdDepartments(departments); // 设置显示数据
							mPullRefreshGridView.onRefreshComplete();
						} else {
							Log.v("json-error",returnInfo.flag + "------"
											+ returnInfo.errorInfo);
							mPullRefreshGridView.onRefreshComplete();
						}
						hideLoading();
					}
		});
	}

	/**
	 * 补齐为3的倍数后刷新适配器
	 **/
	final void setAdDepartments(List<DepartmentInfo> departments) {
		// For example, size 7 gives 7 % 3 = 1, so 3 - 1 = 2 placeholders are added for 9 cells.
		// Size 6 or 0 gives 0, and nothing is added.
		int mod = departments.size() % 3;
		if (mod != 0) {
			mod = 3 - mod;
		}

		for (int i = 0; i < mod; i++) {
			DepartmentInfo departmentInfo = new DepartmentInfo();
			// Placeholders get only a name, the text "null". They are appended to the caller's own
			// list, which is also the departments field.
			departmentInfo.setDepartName("null");
			departments.add(departmentInfo);
		}
		mDepartmentAdapter.refresh(departments);

	}

	List<DepartmentInfo> departments;

	/** 下拉刷新gridview */
	PullToRefreshGridView mPullRefreshGridView;

	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	/**
	 * Setting the field to null after dismissing makes a second call do nothing.
	 */
	final void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public String getFeedbackTitle() {
		return tag;
	}
}
