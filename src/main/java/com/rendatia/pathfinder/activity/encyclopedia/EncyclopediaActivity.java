/*
 * Shows a menu of five self-check modules as a list and opens the matching screen for the tapped
 * row. The icons and titles arrays go together into the list adapter, and the row position picks
 * the target activity in the click switch. onCreate sets the layout before init and initTitle look
 * up their views in it.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;

public class EncyclopediaActivity extends BaseActivity {
	/**
	 * icons and titles are matched by index with each other and with the switch cases in init, so
	 * reordering or adding an entry means changing all three together.
	 */
	int [] icons = {R.drawable.self_exam_illness,R.drawable.self_exam_state,
			R.drawable.self_exam_operate,R.drawable.self_exam_check,R.drawable.self_exam_question};
	String [] titles ={"查疾病","查症状","查手术","检查检验","科室问题"};
	private ListView listView;
	private BigModuleListviewAdapter mAdapter;
	private TextView titleView;
	
	private void init(){
		listView = (ListView)findViewById(R.id.self_exam_listview);
		mAdapter = new BigModuleListviewAdapter(this, titles, icons);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 2 all open BodyActivity and differ only in the "from" extra;
				// iSymptom passes 83 and iOperation 82, so the values do not follow row order.
				switch (position) {
				case 0:// 查疾病
					Intent iDisease = new Intent(getApplicationContext(), BodyActivity.class);
					iDisease.putExtra("from", 81);
					startActivity(iDisease);
					break;
				case 1:// 查症状
					Intent iSymptom = new Intent(getApplicationContext(), BodyActivity.class);
					iSymptom.putExtra("from", 83);
					startActivity(iSymptom);
					break;
				case 2:// 查手术
					Intent iOperation = new Intent(getApplicationContext(), BodyActivity.class);
					iOperation.putExtra("from", 82);
					startActivity(iOperation);
					break;
				case 3:// 检查检验
					Intent iCheckSelect = new Intent(getApplicationContext(), CheckSelectActivity.class);
					startActivity(iCheckSelect);
					break;
				case 4:// 科室问题
					Intent iDepart = new Intent(getApplicationContext(), DepartmentQuestion.class);
					startActivity(iDepart);
					break;
				default:
					break;
				}
			}

		});
		
	}
	private void initTitle(){
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		
		titleView.setText("自查");
	}
	@Override
	public String getFeedbackTitle(){
		return "选择栏目";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.self_exam);
		
		init();
		initTitle();
	}

}
