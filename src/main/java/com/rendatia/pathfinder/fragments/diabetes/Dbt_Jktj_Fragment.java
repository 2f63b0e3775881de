/*
 * Lists three health-tracking entries (blood sugar, BMI and blood pressure). A tap on a row opens
 * DbtChartActivity with the chart type for that row.
 */
package com.rendatia.pathfinder.fragments.diabetes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.diabetes.DbtChartActivity;
import com.rendatia.pathfinder.adapter.target.TargetJktjListviewAdapter;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.interfaces.OnCalendarRefreshListener;

/**
 * 健康跟踪 Fragment
 */
public class Dbt_Jktj_Fragment extends BaseV4Fragment implements
		OnCalendarRefreshListener {

	private TargetJktjListviewAdapter adapter;
	/**
	 * icon, title and text are parallel arrays: index i of each describes row i, so all three must
	 * keep the same length and order.
	 */
	private int[] icon = {R.drawable.jktj_xt_icon,R.drawable.jktj_bmi_icon,R.drawable.jktj_xy_icon};
	private String[] title = {"血糖跟踪","BMI跟踪","血压跟踪"};
	private String[] text = {"监测您身体的血糖状况","监测您身体的BMI状况","监测您身体的血压状况"};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.jktj_fragment, container, false);
		ListView jktj_listview = (ListView) view.findViewById(R.id.jktj_listview);
		// The adapter receives the three arrays and builds one row per index.
		adapter = new TargetJktjListviewAdapter(getContext(), icon, title, text);
		jktj_listview.setAdapter(adapter);
		jktj_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getContext(),DbtChartActivity.class);

				// Maps row 0, 1 and 2 to the blood-sugar, BMI and blood-pressure chart types. Any
				// other position starts the activity without a JKTJ_TYPE extra.
				switch (position) {
				case 0:
					intent.putExtra(DbtChartActivity.JKTJ_TYPE, DbtChartActivity.JKTJ_XT_TYPE);
					break;
				case 1:
					intent.putExtra(DbtChartActivity.JKTJ_TYPE, DbtChartActivity.JKTJ_BMI_TYPE);
					break;
				case 2:
					intent.putExtra(DbtChartActivity.JKTJ_TYPE, DbtChartActivity.JKTJ_XY_TYPE);
					break;
				}
				// Started through the hosting activity rather than the fragment.
				getActivity().startActivity(intent);
			}
			
		});
		return view;
	}

	@Override
	public void refreshCalendar() {

	}

}
