/*
 * Second-level menu listing the entries of one health-archive category. The sub-ID set in
 * HealthRecordActivity picks both the title and a string array (measure, health_history, exercise,
 * medicine or situation). Each string becomes a one-key "title" map for the adapter. Tapping a row
 * stores its position as the sub-position and opens HealthRecordGeneralReadActivity, which
 * combines the two values to choose a record kind.
 */
package cn.bh.test.activity.archives.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.view.ActionHealthLogListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述:健康档案分类列表界面
 * 
 */
public class HealthRecordSubActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private GeneralSimpleAdapter adapter;
	private ActionHealthLogListView listView;
	private TextView titleView;

	private void init() {
		listView = (ActionHealthLogListView) findViewById(R.id.record_listview);
		listView.setOnItemClickListener(this);
	}

	private void initAdapter() {
		adapter = new GeneralSimpleAdapter(this, new ArrayList<HashMap<String, String>>(),
				R.layout.measure_listview_item, new String[] { "title" },
				new int[] { R.id.measure_listview_item_title });
		listView.setAdapter(adapter, R.id.cure_listItem_Arrowitem, R.id.item_info,
				R.id.cure_listItem_Arrow, true);
	}

	/**
	 * Sub-IDs outside 0 to 4 leave the title text as the layout defines it.
	 */
	private void initTitle() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		switch (GlobalParams.getInstance().getHealthRecordSubID()) {
		case 0:
			titleView.setText("测量");
			break;
		case 1:
			titleView.setText("健康史");
			break;
		case 2:
			titleView.setText("健身");
			break;
		case 3:
			titleView.setText("药物");
			break;
		case 4:
			titleView.setText("状况");
			break;
		}
	}

	private void loadData() {
		adapter.refresh(getData());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContainer(R.layout.healthrecord);
		findViewById(R.id.health_seachr_bar).setVisibility(View.GONE);
		findViewById(R.id.record_listview).setVisibility(View.VISIBLE);
		init();
		initTitle();
		initAdapter();
		loadData();
	}

	/**
	 * For example, sub-ID 1 loads health_history, and row 1 of that list is the entry the read
	 * screen maps to family history. An unknown ID leaves titles null, and the null check returns
	 * an empty list instead of failing.
	 */
	public List<HashMap<String, String>> getData() {
		String[] titles = null;
		switch (GlobalParams.getInstance().getHealthRecordSubID()) {
		case 0:
			titles = getResources().getStringArray(R.array.measure);
			break;
		case 1:
			titles = getResources().getStringArray(R.array.health_history);
			break;
		case 2:
			titles = getResources().getStringArray(R.array.exercise);
			break;
		case 3:
			titles = getResources().getStringArray(R.array.medicine);
			break;
		case 4:
			titles = getResources().getStringArray(R.array.situation);
			break;
		}
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (titles != null) {
			for (int i = 0; i < titles.length; i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", titles[i]);
				list.add(map);
			}
		}
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is matched against the inner switch in
		// HealthRecordGeneralReadActivity.configMethodName, so the string-array order must match
		// those case numbers.
		GlobalParams.getInstance().setHealthRecordSubPosition(position);
		Intent intent = new Intent(getApplicationContext(),
				HealthRecordGeneralReadActivity.class);
		startActivity(intent);
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案子页面";
	}
	
}
