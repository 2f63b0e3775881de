/*
 * Starts symptom self-checking. The user picks an age group, then searches by keyword or, for
 * adults, picks a body region. Each tab click goes through selectAge, which records the group in
 * the static EncyclopediaParamHelper state and updates the tabs. The search button and the region
 * list each start their own activity, carrying the keyword or the region's name and id.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper.AgeParam;

/**
 * 自查：先选人群（成人、儿童、全部，写入 EncyclopediaParamHelper.ageParam，供搜索各页读取），
 * 再按关键词搜索（SearchFragmentActivity）；成人还可按身体部位查看该部位的疾病、症状和手术
 * （BodyDetailActivity）。
 */
public class BodyActivity2 extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Parallel to AGES: tab i selects AGES[i].
	 */
	private TextView[] ageTabs;
	private static final AgeParam[] AGES = { AgeParam.ADULT, AgeParam.CHILD, AgeParam.ALL };
	private EditText searchKeyword;
	private ListView regionList;
	/**
	 * regionNames and regionIds are read at the same position, so the two resource arrays must
	 * match in length and order.
	 */
	private String[] regionNames;
	private String[] regionIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.body_check);
		init();
		// Called after init because it uses ageTabs and regionList. Index 0 makes adult the
		// default.
		selectAge(0);
	}

	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText("自查");

		ageTabs = new TextView[] { (TextView) findViewById(R.id.body_check_adult),
				(TextView) findViewById(R.id.body_check_child),
				(TextView) findViewById(R.id.body_check_all) };
		for (int i = 0; i < ageTabs.length; i++) {
			// A final copy so each listener keeps its own tab index.
			final int index = i;
			ageTabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectAge(index);
				}
			});
		}

		searchKeyword = (EditText) findViewById(R.id.body_check_keyword);
		findViewById(R.id.body_check_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = searchKeyword.getText().toString();
				// Text that is only whitespace is rejected, but the untrimmed text is what is
				// sent.
				if (TextUtils.isEmpty(key.trim())) {
					Toast.makeText(getApplicationContext(), "请输入您要查的疾病，症状，或者手术",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(getApplicationContext(), SearchFragmentActivity.class);
				intent.putExtra("searchKey", key);
				startActivity(intent);
			}
		});

		regionNames = getResources().getStringArray(R.array.body_region_disease_name);
		regionIds = getResources().getStringArray(R.array.body_region_disease_id);
		regionList = (ListView) findViewById(R.id.body_check_region_listview);
		regionList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				regionNames));
		regionList.setOnItemClickListener(this);
	}

	/** 选定人群；身体部位只有成人库有 */
	final void selectAge(int index) {
		// Static state, so the choice outlasts this activity and is what later search pages see.
		EncyclopediaParamHelper.setAgeParam(AGES[index]);
		for (int i = 0; i < ageTabs.length; i++) {
			if (i == index) {
				setSelectColor(ageTabs[i]);
			} else {
				setUnSelectColor(ageTabs[i]);
			}
		}
		// For the child and all groups the region list is hidden, so region taps can only happen
		// for adults.
		regionList.setVisibility(AGES[index] == AgeParam.ADULT ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), BodyDetailActivity.class);
		intent.putExtra("name", regionNames[position]);
		intent.putExtra("ID", regionIds[position]);
		startActivity(intent);
	}

	@Override
	public String getFeedbackTitle() {
		return "自查";
	}
}
