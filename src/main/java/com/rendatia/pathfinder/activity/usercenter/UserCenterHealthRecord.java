/*
 * Shows a two-row menu of diet and sports, each row with an icon, inside the shared list layout. A
 * tap on a row opens the matching daily-record screen.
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
import com.rendatia.pathfinder.activity.healthrecord.HealthRecordDiet;
import com.rendatia.pathfinder.activity.healthrecord.HealthRecordSports;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;

public class UserCenterHealthRecord extends BaseActivity implements AdapterView.OnItemClickListener {
	private TextView titleView;
	/**
	 * mItems and mIcons are matched by index, and their order must match the cases in onItemClick.
	 */
	private String[] mItems = { "饮食", "运动" };
	private int[] mIcons = { R.drawable.healthrecord_food_icon, R.drawable.healthrecord_sport_icon };
	private BigModuleListviewAdapter adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.hospital);
		// The shared layout hides the back button by default, so this screen turns it on.
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("每日记录");
		listView = (ListView) findViewById(R.id.hospital_listview);
		listView.setOnItemClickListener(this);
		adapter = new BigModuleListviewAdapter(getApplicationContext(), mItems, mIcons);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only positions 0 and 1 open a screen; any other position does nothing.
		switch (position) {
		case 0:
			startActivity(new Intent(getApplicationContext(), HealthRecordDiet.class));
			break;
		case 1:
			startActivity(new Intent(getApplicationContext(), HealthRecordSports.class));
			break;

		}
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
