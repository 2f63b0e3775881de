/*
 * Lists the doctors found in the observation records for the logged-in account, one row per
 * record. A tap returns the chosen doctor's id to the caller. The adapter starts empty, and
 * loadData then fills it with maps whose "title" is shown and whose "id" is read back in
 * onItemClick.
 */
package cn.bh.test.observation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.observation.dao.ObservationOperator;
import cn.bh.test.observation.entity.OBObservationInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.EmptyViewer;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择“建议医生”的视图控制器
 * 
 */
public class SelectDoctorActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	private GeneralSimpleAdapter adapter;
	@Override
	public String getFeedbackTitle() {
		return "日常观察-选择医生";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.healthforecast);
		initView();
		initAdapter();
		loadData();
		// Attached after loadData, so an account with no observation records shows the empty view
		// instead of a blank list.
		EmptyViewer.setEmptyView(getApplicationContext(), listView);
	}

	// 初始化各种View
	private void initView() {
		listView = (ListView) findViewById(R.id.forecast_listview);
		listView.setOnItemClickListener(this);
		TextView textView = (TextView) findViewById(R.id.hospital_title);
		textView.setText("选择医生");
	}

	// 初始化适配器
	private void initAdapter() {
		// Only "title" is bound to the row layout; "id" stays in each map so that onItemClick can
		// read it.
		adapter = new GeneralSimpleAdapter(getApplicationContext(),
				new ArrayList<Map<String, Object>>(),
				R.layout.report_listview_item,
				new String[] { "title" },
				new int[] { R.id.report_listview_item_title });
		listView.setAdapter(adapter);
	}

	// 加载数据
	private void loadData() {
		List<OBObservationInfo> infos = ObservationOperator.getObservationInfoByDoctorUid(getApplicationContext(), GlobalParams.getInstance().getUser().account);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// One row per OBObservationInfo with no merging, so a doctor named on several observations
		// appears several times.
		for(int i=0;i<infos.size();i++ ){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", infos.get(i).getDoctorName());
			map.put("id", infos.get(i).getDoctorId());
			list.add(map);
		}
		adapter.refresh(list);
	}

	/*
	 * 接口:AdapterView.OnItemClickListener
	 * 方法：选中后的操作
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Relies on the adapter returning the HashMap built for that row in loadData.
		HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
		String doctor_uid = (String) map.get("id");
		Intent intent = new Intent();
		intent.putExtra("doctorUid", doctor_uid);
		// RESULT_OK carrying "doctorUid" is the only result this screen sets.
		setResult(RESULT_OK, intent);
		finish();
	}

}
