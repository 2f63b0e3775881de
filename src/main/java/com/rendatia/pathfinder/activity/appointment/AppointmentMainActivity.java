/*
 * Lists the hospital's departments in a grid and routes a tap either to a sub-department screen or
 * to the expert roster. onCreate builds the client and the grid before loadData() posts the
 * getDepart request. Whichever of its callbacks the handler calls, it fills departments on success
 * and hides the progress dialog. onItemClick reads departments by position, so it relies on that
 * list matching what the adapter shows.
 */
package com.rendatia.pathfinder.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.appointment.AppointmentDepartmentAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.appointment.Department;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约挂号：列出医院科室（appointment/getDepart）。有下级科室的进入 AppointmentTwoActivity
 * 选下级科室，否则进入该科室的预约专家列表；右上角可电话预约。
 */
public class AppointmentMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private AsyncHttpClient mAsyncHttpClient;
	private AppointmentDepartmentAdapter adapter;
	List<Department> departments = new ArrayList<Department>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.ui_appointment_main);
		mAsyncHttpClient = new AsyncHttpClient();
		init();
		loadData();
	}

	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText(R.string.appointment_title);
		ImageView call = (ImageView) findViewById(R.id.appointment_call);
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallDialog dialog = new CallDialog(AppointmentMainActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.show();
			}
		});
		GridView gridView = (GridView) findViewById(R.id.appointment_main_gridview);
		adapter = new AppointmentDepartmentAdapter(this, departments);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	private void loadData() {
		showProgressDialog();
		// Each overridden callback calls its super first and then hides the dialog, so error
		// codes, HTTP failures and successes all end the loading state.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.impt_getDepart(), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						try {
							// Parsing happens before clear(), so if Gson throws, the old
							// departments stay. A JSON null yields a null list and leaves the grid
							// empty.
							List<Department> list = new Gson().fromJson(info.mainData,
									new TypeToken<List<Department>>() {
									}.getType());
							// The list is refilled in place rather than replaced, keeping the same
							// object that was handed to the adapter in init().
							departments.clear();
							if (list != null) {
								departments.addAll(list);
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							Log.i("AppointmentMain", "科室解析失败: " + e.getMessage());
						}
						hideProgressDialog();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Department department = departments.get(position);
		Intent intent;
		// A null or empty sub-department list counts as a leaf department.
		if (department.getSubDepartment() != null && department.getSubDepartment().size() > 0) {
			intent = new Intent(this, AppointmentTwoActivity.class);
			intent.putExtra(AppointmentTwoActivity.TITLE_KEY, department.getDepartName());
			// ListHolder wraps the sub-departments so the whole list travels as a single extra
			// under DATA_KEY.
			intent.putExtra(AppointmentTwoActivity.DATA_KEY,
					new ListHolder<Department>(department.getSubDepartment()));
		} else {
			intent = new Intent(this, AppointmentExpertsActivity.class);
			intent.putExtra(AppointmentExpertsActivity.DEPART_NAME_KEY, department.getDepartName());
			// 0 marks a top-level department, so the roster request sends departmentName. The same
			// name is also passed as the parent department.
			intent.putExtra(AppointmentExpertsActivity.DIFFERENTIATE_KEY, 0);
			intent.putExtra(AppointmentExpertsActivity.DEPART_NAME_ISSUE, department.getDepartName());
		}
		startActivity(intent);
	}

	@Override
	public String getFeedbackTitle() {
		return "预约挂号";
	}
}
