/*
 * Presents four exam categories as an image-and-label list and opens the matching list screen when
 * one is tapped. onCreate sets the layout, init wires the click listener and title bar, and
 * initView builds the adapter from two parallel arrays.
 */
package cn.bh.test.treatmentguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.treatmentguide.commontest.children.ChildrenTestListActivity;
import cn.bh.test.treatmentguide.commontest.marry.MarryTestListActivity;
import cn.bh.test.treatmentguide.commontest.pregnancy.PregnancyTestListActivity;
import cn.bh.test.treatmentguide.commontest.vaccine.VaccineTestListActivity;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;

public class RoutineExamActivity extends BaseActivity implements
		OnItemClickListener {
	private ListView listView;
	private BigModuleListviewAdapter adapter;
	private TextView titleView;

	@Override
	public String getFeedbackTitle() {
		return "常规检查";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.routine_exam);
		init();
		// initView must follow init because it reads listView, which init assigns.
		initView();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.routine_exam_listview);
		listView.setOnItemClickListener(this);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("常规检查");
	}

	/**
	 * The icon array and the name array are matched by index, so both must keep the same length
	 * and order. That same order also drives the position switch in onItemClick.
	 */
	private void initView() {
		int[] imgResId = { R.drawable.routine_exam_hj,
				R.drawable.routine_exam_yj, R.drawable.routine_exam_xse,
				R.drawable.routine_exam_ym };
		String[] categoryNames = { "婚检", "孕检", "新生儿筛查", "疫苗"};
		adapter = new BigModuleListviewAdapter(getApplicationContext(),
				categoryNames, imgResId);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to 3 follow the categoryNames order, so tapping index 2 opens
		// ChildrenTestListActivity; any other position starts nothing.
		switch (position) {
		case 0:
			startActivity(new Intent(getApplicationContext(),
					MarryTestListActivity.class));
			break;
		case 1:
			startActivity(new Intent(getApplicationContext(),
					PregnancyTestListActivity.class));
			break;
		case 2:
			startActivity(new Intent(getApplicationContext(),
					ChildrenTestListActivity.class));
			break;
		case 3:
			startActivity(new Intent(getApplicationContext(),
					VaccineTestListActivity.class));
			break;
		}

	}
}
