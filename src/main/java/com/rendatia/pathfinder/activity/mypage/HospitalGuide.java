/*
 * Lists two hospital-information modules, hospital info and experts by department, in a ListView
 * that BigGuideModuleAdapter fills from parallel title, icon and description arrays. A tap stores
 * the module activity through setTarget and then opens BaseUserGuideActivity with that module's
 * large image, title and button color.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.hospital.HospitalInfoActivity;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.expert.DepartmentActivity;
import com.rendatia.pathfinder.adapter.BigGuideModuleAdapter;

/**
 * 医院信息 
 *
 */
public class HospitalGuide extends BaseActivity{

	private ListView listView;
	private BigGuideModuleAdapter adapter;
	
	/**
	 * Position 0 is the hospital module and position 1 the expert module, both in all three arrays
	 * and in ItemClick.
	 */
	int[] titles = { R.string.g_hospital_title, R.string.g_expert_title };
	private int[] text = { R.string.g_hospital_desc,
			R.string.g_expert_desc };

	private int[] icons = { R.drawable.guide_hospital,
			R.drawable.guide_expert };
	
	/**
	 * Sets both the page heading title_text and the top bar text; the list rows come from the
	 * adapter.
	 */
	private void initView() {
		
		((TextView) findViewById(R.id.title_text)).setText(getResources().getString(
				R.string.hospitalGuideTitle));

		((TextView) findViewById(R.id.prj_top_text)).setText("医院信息");

		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		
		listView = (ListView) findViewById(R.id.listview_rcd_guide);
		listView.setOnItemClickListener(new ItemClick());
		adapter = new BigGuideModuleAdapter(this, titles, icons, text);
		listView.setAdapter(adapter);
		
	}

	@Override
	public String getFeedbackTitle() {
		return "医院信息";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.record_guide);
		initView();
	}

	/**
	 * Opens the guide page for the clicked module.
	 */
	class ItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			Intent intent = new Intent(
					HospitalGuide.this
							.getApplicationContext(),
					BaseUserGuideActivity.class);
			HospitalGuide.this.getApplicationContext();
			int imageId,title;
			// Each case sets its own color extra, button_hospital for position 0 and button_expert
			// for position 1; any other position returns before anything is started.
			switch (position) {
			case 0:
				title = titles[0];
				imageId = R.drawable.guide_hospital_big;
				// The target must be stored before startActivity, because the guide builds its
				// target intent from the static field when it is created.
				BaseUserGuideActivity
				.setTarget(HospitalInfoActivity.class);
				intent.putExtra(BaseUserGuideActivity.BUTTON_CLR, R.color.button_hospital);
				break;
			case 1:
				title = titles[1];
				imageId = R.drawable.guide_expert_big;
				BaseUserGuideActivity
				.setTarget(DepartmentActivity.class);
				intent.putExtra(BaseUserGuideActivity.BUTTON_CLR, R.color.button_expert);
				break;
			default:
				return;
			}
			intent.putExtra(BaseUserGuideActivity.IMAGE, imageId);
			intent.putExtra(BaseUserGuideActivity.TITLE, title);
			startActivity(intent);
			
		}
	}

}
