/*
 * Lists the department names for expert lookup. It reads them from local storage first and fetches
 * them from the server only when nothing is stored. A fetched list is saved locally, then shown
 * through showDeparts, which feeds the same departs list that backs the ArrayAdapter. Tapping a
 * department, or searching by doctor name, opens ExpertListActivity. The nested task runs the
 * request off the UI thread and reports back through the activity's fields.
 */
package com.rendatia.pathfinder.activity.expert;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.data.net.ReturnInfo;
import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.Expert.entity.DepartmentEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专家介绍（按科室）：列出本院科室（先用本地保存的，没有时请求 appointment/getDepart），
 * 选科室后进入该科室的专家列表；也可按专家姓名搜索。
 */
public class DepartmentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Built during field initialisation, so getHelper() is called before onCreate runs.
	 */
	AssessDao operator = new AssessDao(getHelper());
	/**
	 * This is the list the ArrayAdapter was given, so it is changed in place (clear and add) and
	 * never reassigned; otherwise the adapter would keep showing the old list.
	 */
	final ArrayList<String> departs = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	private EditText keywordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.expert_department2);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText("专家介绍");

		ListView listView = (ListView) findViewById(R.id.expert_department2_listview);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, departs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		keywordEdit = (EditText) findViewById(R.id.expert_department2_keyword);
		findViewById(R.id.expert_department2_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = keywordEdit.getText().toString();
				// Input that is empty or only whitespace shows a toast. Other input is passed
				// untrimmed, with an empty department, so the search is by doctor only.
				if (TextUtils.isEmpty(keyword.trim())) {
					Toast.makeText(getApplicationContext(), "请输入专家姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(getApplicationContext(), ExpertListActivity.class);
				intent.putExtra("department", "");
				intent.putExtra("doctor", keyword);
				startActivity(intent);
			}
		});
		loadData();
	}

	private void loadData() {
		List<DepartmentEntity> local = operator.getDepartments(this);
		// A null or empty stored list both trigger the network fetch.
		if (local != null && local.size() > 0) {
			showDeparts(local);
		} else {
			// The task is stored in the activity's task field before execute, because
			// doInBackground and onPostExecute check activity.task for cancellation.
			task = new GetDepartmentTask(this);
			task.execute(new BasicNameValuePair("actionType", "appointment"),
					new BasicNameValuePair("actionCode", "getDepart"),
					new BasicNameValuePair("hospitalName", SharedPreferencesUtils.getHospitalName(this)));
		}
	}

	/** 保存的列表里有补位用的 "null" 科室，不显示 */
	final void showDeparts(List<DepartmentEntity> list) {
		// Keeps first-seen order and drops nulls, the literal "null" and repeats. For example
		// {"A","null","A","B"} shows as {"A","B"}.
		departs.clear();
		for (DepartmentEntity entity : list) {
			String name = entity.getDepartment();
			if (name != null && !"null".equals(name) && !departs.contains(name)) {
				departs.add(name);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), ExpertListActivity.class);
		intent.putExtra("department", departs.get(position));
		// Sends a separate copy of the names, so later changes to departs do not reach the extra.
		intent.putStringArrayListExtra("departmentList", new ArrayList<String>(departs));
		startActivity(intent);
	}

	@Override
	public String getFeedbackTitle() {
		return "专家介绍-选择科室";
	}

	/**
	 * Static so that it holds only the explicit activity reference.
	 */
	static final class GetDepartmentTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final DepartmentActivity activity;

		GetDepartmentTask(DepartmentActivity activity) {
			this.activity = activity;
			// The progress dialog opens when the task is constructed, before execute is called.
			activity.mProgressDialog = Utils.showProgressDialog(activity);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// A task cancelled before it starts skips the request and passes null to
			// onPostExecute.
			if (activity.task.isCancelled()) {
				return null;
			}
			LinkedList<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
			// Turns the varargs pairs into the list that request.getData takes.
			Collections.addAll(list, params);
			return activity.request.getData(list);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			// Only a non-null result with flag 0, from a task that was not cancelled, is parsed.
			if (!activity.task.isCancelled() && result != null && result.flag == 0) {
				try {
					List<DepartmentEntity> list = new ArrayList<DepartmentEntity>();
					JSONArray array = new JSONArray(result.mainData);
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						DepartmentEntity entity = new DepartmentEntity();
						// getString throws when departName or imagepath is missing. That abandons
						// the whole list, so nothing is saved or shown.
						entity.setDepartment(object.getString("departName"));
						entity.setImagepath(object.getString("imagepath"));
						list.add(entity);
					}
					// Saved before it is shown, so the next visit takes the local path in
					// loadData.
					activity.operator.saveDepartments(activity, list);
					activity.showDeparts(list);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Dismissed whatever the outcome, and cleared so the same dialog is not dismissed
			// twice.
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}
}
