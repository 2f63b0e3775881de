/*
 * Lists clinical-thinking templates in a ListView and lets the user add rows. On start it seeds
 * three identical sample models, hands the list to the adapter, and gives the adapter this
 * activity as its listener for the next step. The add button appends one more model and refreshes
 * the adapter with the same list. OnNextStepClickListener opens the add-template screen, and the
 * review button only shows a toast.
 */
package com.rendatia.pathfinder.activity.clinicalthinking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.clinicalthinking.AddClinicalThinkingTemplateAdapter;
import com.rendatia.pathfinder.interfaces.OnNextClinicalThinkingClickListener;
import com.rendatia.pathfinder.model.clinicalthingking.TemplateModel;

import java.util.ArrayList;

public class ClinicalThinkingMainActivity extends BaseActivity implements OnNextClinicalThinkingClickListener {
	
	private Button mBtnAdd;
	private Button mBtnReview;
	private ListView mLLClinicalThinking;
	
	private TextView TitleTextView;
	/**
	 * Created in initAdapter and shared by the adapter, the seeding loop and the add-button
	 * listener. Ids come from its size, so they stay unique only while rows are only ever added.
	 */
	ArrayList<TemplateModel> templateModels;
	
	AddClinicalThinkingTemplateAdapter mTemplateAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.ui_clinical_thinking_main);
		init();
		initAdapter();
	}
	
	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		TitleTextView = (TextView) findViewById(R.id.prj_top_text);
		TitleTextView.setVisibility(View.VISIBLE);
		TitleTextView.setText(R.string.clinical_thinking_main_title);
		
		mLLClinicalThinking = (ListView) findViewById(R.id.ll_clinical_thinking);
		mBtnAdd = (Button) findViewById(R.id.btn_add);
		mBtnReview = (Button) findViewById(R.id.btn_review);
		// The listener reads templateModels and mTemplateAdapter, which initAdapter sets right
		// after init returns and before any click can be handled.
		mBtnAdd.setOnClickListener(new AddTemplate());
		
		// Shows a long toast and does not navigate anywhere.
		mBtnReview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(ClinicalThinkingMainActivity.this, "开发中...", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	class AddTemplate implements OnClickListener {
		@Override
		public void onClick(View v) {
			TemplateModel templateModel = new TemplateModel();
			// The id is the new row's 1-based position: with the three seeded rows, the first
			// click adds id "4" and the next adds "5".
			templateModel.setId(String.valueOf(templateModels.size()+1));
			templateModel.setDescription("习惯培养");
			templateModel.setPriority("中");
			templateModels.add(templateModel);
			
			// The same list object is passed back in, so the adapter receives all rows, including
			// the one just added.
			mTemplateAdapter.refresh(templateModels);
		}
	}
	
	private void initAdapter() {
		templateModels = new ArrayList<TemplateModel>();
		// Seeding runs before the adapter is built, so the list shows three rows from the start,
		// with ids "1", "2" and "3".
		setData();
		// The third argument makes this activity the adapter's next-step listener.
		mTemplateAdapter = new AddClinicalThinkingTemplateAdapter(this,templateModels,this);
		mLLClinicalThinking.setAdapter(mTemplateAdapter);
	}
	
	private void setData() {
		//test
		for (int i = 0; i < 3; i++) {
			TemplateModel templateModel = new TemplateModel();
			templateModel.setId(String.valueOf(templateModels.size()+1));
			templateModel.setDescription("习惯培养");
			templateModel.setPriority("中");
			templateModels.add(templateModel);
		}
	}

	@Override
	public void OnNextStepClickListener() {
		Intent intent = new Intent(ClinicalThinkingMainActivity.this, AddTempClinicalThinkingActivity.class);
		startActivity(intent);
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
