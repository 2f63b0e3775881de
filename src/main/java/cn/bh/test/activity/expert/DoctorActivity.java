/*
 * Lists doctors and opens an expert's details. onCreate sets the layout, init binds the list and
 * title, and initAdapter attaches an empty GeneralSimpleAdapter. loadData then starts a
 * DoctorGetDataTask, which fills that same adapter when the response arrives. The request searches
 * by doctor name when a non-blank "doctorName" extra is present, and otherwise lists the experts
 * of the "department" extra. Tapping a row passes its "id" value to ExpertActivity as "doctorId".
 */
package cn.bh.test.activity.expert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class DoctorActivity extends BaseActivity implements
		OnItemClickListener {

	private TextView titleView;
	/**
	 * Package-visible so DoctorGetDataTask can set its empty view after loading.
	 */
	ListView listView;

	private GeneralSimpleAdapter adapter;

	private void init() {
		listView = (ListView) findViewById(R.id.forecast_listview);
		listView.setOnItemClickListener(this);
		setEmptyView(listView);
		titleView = (TextView) findViewById(R.id.hospital_title);
		titleView.setText("选择医生");
	}

	private void initAdapter() {
		// Starts with no rows; the "name" and "level" keys must match the maps DoctorGetDataTask
		// builds.
		adapter = new GeneralSimpleAdapter(getApplicationContext(),
				new ArrayList<Map<String, String>>(),
				R.layout.expert_doctor_listview_item, new String[] { "name",
						"level" }, new int[] { R.id.expert_doctor_name,
						R.id.expert_doctor_level });
		listView.setAdapter(adapter);
	}

	/**
	 * 加载数据。
	 */
	private void loadData() {
		String department = getIntent().getExtras().getString("department");
		String doctorName = getIntent().getExtras().getString("doctorName");
		// A non-blank doctor name takes priority over the department, so the search screen's query
		// wins even when a department was also passed.
		if (doctorName != null && doctorName.trim().length() > 0) {
			task = new DoctorGetDataTask(this, adapter);
			task.execute(new BasicNameValuePair("actionType",
					"DoctorInfo"), new BasicNameValuePair(
					"actionCode", "getDoctor"),
					new BasicNameValuePair("hospitalName",
							getString(R.string.app_hospitalNames)),
					new BasicNameValuePair("doctorName", doctorName));
		} else {
			task = new DoctorGetDataTask(this, adapter);
			task.execute(new BasicNameValuePair("actionType",
					"DepartmentDoctor"), new BasicNameValuePair(
					"actionCode", "getExperts"),
					new BasicNameValuePair("hospitalName",
							getString(R.string.app_hospitalNames)),
					new BasicNameValuePair("departmentName", department));
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "选择医生";
	}

	/**
	 * 该方法会在activity第一次被创建的时候调用.
	 * 
	 * @param savedInstanceState
	 *            适用于当一个activity在资源不足的情况下被系统结束生命周期而后来恢复 onCreate
	 *            方法就在其生命周期中第一个被调用，当系统不能正常被加载或失败的情况下，保存了之前这个activity的状态信息
	 *            如果这个Bundle的参数为空，就表明是或者是一个新的activity 但是如果这个activity是此前被结束而后恢复的
	 *            那么就表明传递给它的Bundle参数应该包含了这个activity存活时的状态信息 注意：不要忘记 父类的
	 *            onCreate 方法必须先被调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.healthforecast);
		init();
		// Order matters: initAdapter needs the listView set by init, and loadData hands the
		// adapter to the task.
		initAdapter();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		HashMap<String, String> map = (HashMap<String, String>) parent
				.getItemAtPosition(position);
		// "id" holds the value DoctorGetDataTask read from a doctor's first field, stored there as
		// email.
		String doctorId = map.get("id");
		Intent intent = new Intent(getApplicationContext(), ExpertActivity.class);
		intent.putExtra("doctorId", doctorId);
		startActivity(intent);
	}

}
