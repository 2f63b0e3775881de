/*
 * Lists the departments passed in the intent by name and opens AppointmentExpertsActivity for the
 * one tapped. The screen title comes from TITLE_KEY, and the department list from a ListHolder
 * serialized under DATA_KEY.
 */
package com.rendatia.pathfinder.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.appointment.Department;

import java.util.ArrayList;
import java.util.List;

public class AppointmentTwoActivity extends BaseActivity {

	protected static final String TITLE_KEY = "title_key";
	public static final String DATA_KEY = "value_key";
	private ListView lv;
	private BigModuleListviewAdapter adapter;
	String name;
	List<Department> departments;

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.activity_specialty_subdepartment);
		if (getIntent() != null) {
			name = getIntent().getStringExtra(TITLE_KEY);
		}
		ButterKnife.findById(this, R.id.top_title).setVisibility(View.VISIBLE);
		lv = ButterKnife.findById(this, R.id.specialty_subdepartment_listview);
		ButterKnife.findById(this, R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) ButterKnife.findById(this, R.id.prj_top_text)).setText(name);

		// The extra under DATA_KEY must be a ListHolder whose data is a list of Department; a
		// missing extra throws here.
		departments = (List<Department>) ((ListHolder) getIntent()
				.getSerializableExtra(DATA_KEY)).getData();
		// Names are added in the same order as departments, so a list position maps straight back
		// to its Department in the click handler.
		ArrayList<String> list = new ArrayList<String>();
		for (Department d : departments) {
			list.add(d.getDepartName());
		}

		adapter = new BigModuleListviewAdapter(this, list);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Department department = departments.get(position);
				Intent intent = new Intent(AppointmentTwoActivity.this,
						AppointmentExpertsActivity.class);
				intent.putExtra("depart_name_key",
						department.getDepartName());
				// Passes a fixed marker of 1 under "differentiate_key", together with this
				// screen's title under "depart_name_issue", for the next screen to read.
				intent.putExtra("differentiate_key", 1);
				intent.putExtra("depart_name_issue", name);
				startActivity(intent);
			}
		});
	}
}
