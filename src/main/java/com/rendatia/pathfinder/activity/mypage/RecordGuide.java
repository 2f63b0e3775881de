/*
 * Shows a two-row guide list, one row for daily observation and one for health records, built by
 * BigGuideModuleAdapter from three parallel arrays of titles, descriptions and icons. Tapping a
 * row sets the static target of BaseUserGuideActivity to the matching centre screen. It then opens
 * BaseUserGuideActivity with that row's title, large image, description and button colour as
 * extras.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveCenter;
import com.rendatia.pathfinder.activity.healthrecord.HealthRecordCenter;
import com.rendatia.pathfinder.adapter.BigGuideModuleAdapter;

public class RecordGuide extends BaseActivity{
	
	private ListView listView;
	private BigGuideModuleAdapter adapter;
	/**
	 * Index 0 is daily observation and index 1 is health records, in step with text, icons and the
	 * switch cases below.
	 */
	int[] titles=new int[]{R.string.g_dailyguide_title,
			R.string.g_healthrecord_title};
	private int[] text = new int[]{
			R.string.g_dailyguide_desc,
			R.string.g_healthrecord_desc};
	private int[] icons=new int[]{
			R.drawable.guide_richang,
			R.drawable.guide_record};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContainer(R.layout.record_guide);
		
		initView();
		
	}

	private void initView() {
		
		((TextView)findViewById(R.id.prj_top_text)).setText("健康记录");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		
		listView = (ListView) findViewById(R.id.listview_rcd_guide);
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent=new Intent(getApplicationContext(), BaseUserGuideActivity.class);
				// These stay 0 if the position matches neither case; the list has only two rows.
				int title = 0;
				int imgout = 0;
				Context context = getApplicationContext();
				switch(position){
				
				case 0:
					title = titles[0];
					imgout=R.drawable.guide_dailyobserve_bigicon;
					intent.putExtra("description",R.string.g_dailyguide_base_desc);
					// setTarget is static, so it has to be set before the guide screen starts,
					// which happens at startActivity below.
					BaseUserGuideActivity.setTarget(DailyObserveCenter.class);
					break;
					
				case 1:
					title = titles[1];
					imgout=R.drawable.guide_healthrecord_bigicon;
					intent.putExtra("description",R.string.g_healthrecord_base_desc);
					BaseUserGuideActivity.setTarget(HealthRecordCenter.class);
					break;
				}
				// Extras that both rows share, added after the per-row ones.
				intent.putExtra("button_color",R.color.button_green);
				intent.putExtra("image",imgout);
				intent.putExtra("title",title);
				startActivity(intent);
			}
		});
		
		 adapter=new BigGuideModuleAdapter(this, titles, icons,text);
		listView.setAdapter(adapter);

	}
	

	@Override
	public String getFeedbackTitle() {		
		return "健康记录";
	}
	

}
