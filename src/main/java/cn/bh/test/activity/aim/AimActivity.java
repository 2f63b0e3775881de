/*
 * Shows a fixed list of three goal categories and, whichever row is tapped, opens
 * HealthForecastActivity with a preset "from" value and forecast key. onCreate sets the container
 * layout, then finds the list, sets the title, attaches an empty adapter and finally refreshes it
 * with the category rows. Each step uses the view or adapter set up by the step before it, so this
 * order has to be kept.
 */
package cn.bh.test.activity.aim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.healthforecast.HealthForecastActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 健康目标
 */
public class AimActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private GeneralSimpleAdapter adapter;
	private ListView listView;
	private TextView titleView;

	@SuppressWarnings("unchecked")
	private List<HashMap<String, String>> getTestSelectItemCategory() {
		String names[] = new String[] { "减肥", "降血压", "降血糖" };
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < names.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", names[i]);
			data.add(map);
		}
		return data;
	}

	private void init() {
		// The item listener is this activity, so every tap goes to onItemClick below.
		listView = (ListView) findViewById(R.id.forecast_listview);
		listView.setOnItemClickListener(this);
	}

	private void initAdapter() {
		// The adapter starts with an empty list, and rows appear only once loadData calls refresh.
		// listView must already have been assigned by init, or this line fails.
		adapter = new GeneralSimpleAdapter(getApplicationContext(), new ArrayList<>(),
				R.layout.general_listview_item, new String[] { "name" },
				new int[] { R.id.general_listview_item_text });
		listView.setAdapter(adapter);
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("健康目标-选择项目类型");
	}

	private void loadData() {
		adapter.refresh(getTestSelectItemCategory());
	}

	@Override
	public String getFeedbackTitle() {
		return "健康目标";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before init and initTitle look up the list and title views by id.
		setContainer(R.layout.healthforecast);
		init();
		initTitle();
		initAdapter();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every row opens the same screen with the same extras, and the tapped position is
		// not passed on.
		Intent intent = new Intent(getApplicationContext(), HealthForecastActivity.class);
		intent.putExtra("from", 13);
		intent.putExtra(HealthForecastActivity.HEALTHFORECAST_KEY, HealthForecastActivity.HEALTHFORECAST_KEY_VALUE_CLOUD);
		startActivity(intent);
	}
}
