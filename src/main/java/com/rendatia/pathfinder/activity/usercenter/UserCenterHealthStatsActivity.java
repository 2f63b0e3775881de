/*
 * Shows the same two-row diet and sports menu as the daily-record screen, under a statistics
 * title. Both rows open UserHealthStatsWeightActivity, and the "actionCode" extra tells it which
 * statistics to show.
 */
package com.rendatia.pathfinder.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;

public class UserCenterHealthStatsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private TextView titleView;
	/**
	 * The labels and icons are matched by index, and position 0 must stay diet and position 1
	 * exercise to agree with the cases in onItemClick.
	 */
	private String[] mItems = { "饮食", "运动" };
	private int[] mIcons = { R.drawable.healthrecord_food_icon, R.drawable.healthrecord_sport_icon };
	private BigModuleListviewAdapter adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.hospital);
		// The back button in the shared layout is made visible for this screen.
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("健康统计");
		listView = (ListView) findViewById(R.id.hospital_listview);

		listView.setOnItemClickListener(this);
		adapter = new BigModuleListviewAdapter(getApplicationContext(), mItems, mIcons);
		listView.setAdapter(adapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			// The action code does not follow the position: position 0 sends DIET, and position 1
			// sends EXERCISE.
			Intent intent = new Intent(getApplicationContext(), UserHealthStatsWeightActivity.class);
			intent.putExtra("actionCode", UserHealthStatsWeightActivity.DIET);
			startActivity(intent);

			break;
		case 1:
			// Opens the same target as case 0; only the extra differs, so the target screen must
			// read "actionCode" to tell the two apart.
			Intent intents = new Intent(getApplicationContext(), UserHealthStatsWeightActivity.class);
			intents.putExtra("actionCode", UserHealthStatsWeightActivity.EXERCISE);
			startActivity(intents);
			break;
		}

	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
