/*
 * Shows the duty roster of the experts in one department of the saved hospital, and opens an
 * expert's detail page on tap. onCreate reads the department name and level from the Intent,
 * builds the list in init() and then calls loadData(). That order matters because showDuties()
 * refreshes the adapter that init() creates. loadData() prefers rosters stored through AssessDao;
 * only when none exist does GetDutyTask fetch them, store them and pass them to showDuties().
 */
package com.rendatia.pathfinder.activity.appointment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.appointment.AppointmentExpertsAdapter;
import com.rendatia.pathfinder.model.appointment.TableDuty;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * 预约专家：某科室（"depart_name_key"）专家的出诊表。先用本地保存的出诊表，没有时请求
 * appointment/getDoctorInfo2；点选专家进入预约专家详情。
 */
public class AppointmentExpertsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final String DEPART_NAME_KEY = "depart_name_key";
	/** 0 为一级科室，其他为下级科室 */
	public static final String DIFFERENTIATE_KEY = "differentiate_key";
	/** 上级科室名 */
	public static final String DEPART_NAME_ISSUE = "depart_name_issue";

	String departName;
	/**
	 * Defaults to 0 when the Intent carries no value.
	 */
	int isSub;
	String hospitalName;
	/**
	 * Shared with GetDutyTask, which saves fetched rosters through it.
	 */
	AssessDao operator = new AssessDao(getHelper());
	AppointmentExpertsAdapter adapter;
	List<TableDuty> duties = new ArrayList<TableDuty>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.ui_appointment_expert);
		departName = getIntent().getStringExtra(DEPART_NAME_KEY);
		isSub = getIntent().getIntExtra(DIFFERENTIATE_KEY, 0);
		hospitalName = SharedPreferencesUtils.getHospitalName(this);
		init();
		loadData();
	}

	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText(departName);
		ImageView call = (ImageView) findViewById(R.id.appointment_call);
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallDialog dialog = new CallDialog(AppointmentExpertsActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.show();
			}
		});
		ListView listView = (ListView) findViewById(R.id.appointment_expert_listview);
		adapter = new AppointmentExpertsAdapter(this, duties, true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void loadData() {
		List<TableDuty> local = operator.getTableDutyEntity(this, departName, hospitalName);
		// A null or empty stored roster falls through to the server request. The task saves only
		// non-empty results, so a department with no experts is requested again on each visit.
		if (local != null && local.size() > 0) {
			showDuties(local);
		} else {
			task = new GetDutyTask(this);
			// The department name goes out as departmentName for a top-level department (isSub 0)
			// and as subDepartment otherwise.
			task.execute(new BasicNameValuePair("actionType", "appointment"),
					new BasicNameValuePair("actionCode", "getDoctorInfo2"),
					new BasicNameValuePair("hospitalName", hospitalName),
					isSub == 0 ? new BasicNameValuePair("departmentName", departName)
							: new BasicNameValuePair("subDepartment", departName),
					new BasicNameValuePair("doctorName", ""));
		}
	}

	final void showDuties(List<TableDuty> list) {
		// Replaces the list that onItemClick reads, so a tapped position maps to the same row the
		// adapter shows.
		duties = list;
		adapter.refresh(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ids of a freshly fetched roster are list positions plus one, so tapping the first row of
		// a server result passes "1" as doctorDetaiId.
		TableDuty duty = duties.get(position);
		Intent intent = new Intent(getApplicationContext(), AppointmentExpertDetailActivity.class);
		intent.putExtra("doctorDetaiId", String.valueOf(duty.getId()));
		intent.putExtra("doctorName", duty.getFullname());
		intent.putExtra("appointment_key", "appointment");
		startActivity(intent);
	}

	@Override
	public String getFeedbackTitle() {
		return "预约专家";
	}

	/**
	 * 出诊表：每位专家一个数组，0 姓名、1 照片、3 科室、4 职称、8 出诊时间（上午 7 位加下午 7 位）
	 */
	static final class GetDutyTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final AppointmentExpertsActivity activity;

		GetDutyTask(AppointmentExpertsActivity activity) {
			this.activity = activity;
			// The dialog is shown as soon as the task is built. It is dismissed at the end of
			// onPostExecute, outside the try, so a failed parse or a non-zero flag still closes
			// it.
			activity.mProgressDialog = Utils.showProgressDialog(activity);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			if (activity.task.isCancelled()) {
				return null;
			}
			LinkedList<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
			Collections.addAll(list, params);
			return activity.request.getData(list);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			// Only a non-null result with flag 0 is parsed; otherwise the list on screen stays as
			// it was.
			if (!activity.task.isCancelled() && result != null && result.flag == 0) {
				try {
					List<TableDuty> list = new ArrayList<TableDuty>();
					JSONArray array = new JSONArray(result.mainData);
					for (int i = 0; i < array.length(); i++) {
						JSONArray item = array.getJSONArray(i);
						TableDuty duty = new TableDuty();
						// Ids follow server order: the third expert in the array gets id 3.
						duty.setId(Long.valueOf(i + 1));
						duty.setHospitalName(activity.hospitalName);
						duty.setDepartment(activity.departName);
						duty.setFullname(item.getString(0));
						duty.setImgPath(item.getString(1));
						// Title comes from index 4 and the schedule string from index 8. The
						// department stored is the one this screen was opened for, not a value
						// from the array.
						duty.setTitle(item.getString(4));
						duty.setSchedulingString(item.getString(8));
						list.add(duty);
					}
					// An empty array is not saved, so loadData() will request it again next time.
					// showDuties still runs and clears the list shown.
					if (list.size() > 0) {
						activity.operator.saveTableDutyEntity(activity, list);
					}
					activity.showDuties(list);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}
}
