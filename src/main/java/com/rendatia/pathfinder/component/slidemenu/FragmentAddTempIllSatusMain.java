/*
 * Shows an editable list of template rows for the illness-status step. onCreateView inflates the
 * layout, init wires the add button, and initAdapter creates templateModels, seeds three rows and
 * binds the adapter. That one list is shared by the seed step, the add button and the adapter;
 * each click appends to it and passes it back through refresh. The adapter gets this fragment as
 * its callback listener, and each of the three callbacks starts a different activity with no
 * extras.
 */
package com.rendatia.pathfinder.component.slidemenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.clinicalthinking.AddTempAdviceClinicalThinkingActivity;
import com.rendatia.pathfinder.activity.clinicalthinking.AddTempClinicalThinkingActivity;
import com.rendatia.pathfinder.activity.clinicalthinking.AddTempIllStatusClinicalThinkingActivity;
import com.rendatia.pathfinder.adapter.clinicalthinking.AddTempClinicalThinkingTemplateAdapter;
import com.rendatia.pathfinder.interfaces.OnAddTempThinkingClickListener;
import com.rendatia.pathfinder.model.clinicalthingking.TemplateModel;

import java.util.ArrayList;

public class FragmentAddTempIllSatusMain extends Fragment implements
		OnClickListener, OnAddTempThinkingClickListener {

	private ListView mLLClinicalThinking;
	private Button mBtnAdd;
	private Button mBtnReview;
	private TextView TitleTextView;
	AddTempClinicalThinkingTemplateAdapter mTemplateAdapter;
	/**
	 * The one list that backs the adapter; the add button and setData both append to it.
	 */
	ArrayList<TemplateModel> templateModels;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.ui_clinical_thinking_add_temp_illstatus, container, false);		
		// init only registers a listener that reads templateModels and mTemplateAdapter when
		// clicked, so it may run before initAdapter creates them.
		init(view);
		initAdapter();
		return view;
	}

	private void init(View view) {
		mLLClinicalThinking = (ListView) view
				.findViewById(R.id.ll_clinical_thinking);
		mBtnAdd = (Button) view.findViewById(R.id.btn_add);
		// 增加模板 监听器
		mBtnAdd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					TemplateModel templateModel = new TemplateModel();
					// The id is one past the current size: after the three seeded rows, the first
					// added row gets "4".
					templateModel
							.setId(String.valueOf(templateModels.size() + 1));
					templateModel.setDescription("习惯培养");
					templateModel.setPriority("中");
					templateModels.add(templateModel);
					// The adapter already holds this same list; refresh is what makes the new row
					// appear.
					mTemplateAdapter.refresh(templateModels);
				}
			});

	}

	private void initAdapter() {
		// A new list is made each time the view is created, so rows added in an earlier view are
		// not carried over.
		templateModels = new ArrayList<TemplateModel>();

		setData();

		mTemplateAdapter = new AddTempClinicalThinkingTemplateAdapter(
				getActivity(), templateModels, this);
		mLLClinicalThinking.setAdapter(mTemplateAdapter);
	}

	private void setData() {
		// Fills ids "1", "2", "3", because each id is taken from the size before that row is
		// added.
		for (int i = 0; i < 3; i++) {
			TemplateModel templateModel = new TemplateModel();
			templateModel.setId(String.valueOf(templateModels.size() + 1));
			templateModel.setDescription("习惯培养");
			templateModel.setPriority("中");
			templateModels.add(templateModel);
		}
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(getActivity().getApplicationContext(),
				"很好！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnNextStepClickListener() {
		// Moves on to the main add-template activity.
		Intent ViewClinicalThinkingIntent = new Intent(getActivity(),
				AddTempClinicalThinkingActivity.class);
		startActivity(ViewClinicalThinkingIntent);

	}

	@Override
	public void onAddIllStatusClickListener() {
		// Opens the activity for adding an illness status.
		Intent ViewClinicalThinkingIntent = new Intent(getActivity(),
				AddTempIllStatusClinicalThinkingActivity.class);
		startActivity(ViewClinicalThinkingIntent);

	}

	@Override
	public void onAddAdviceClickListener() {
		// Opens the activity for adding advice.
		Intent ViewClinicalThinkingIntent = new Intent(getActivity(),
				AddTempAdviceClinicalThinkingActivity.class);
		startActivity(ViewClinicalThinkingIntent);
	}

}
