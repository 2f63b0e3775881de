/*
 * Shows the main add-template screen as a growing list of template rows. onCreateView inflates the
 * layout, then init sets up the add button, and initAdapter builds the list, seeds three rows and
 * binds the adapter. The click handler, setData and the adapter all work on the same
 * templateModels list, and each click appends a row and calls refresh. The adapter reports its
 * events back to this fragment, whose three callbacks each start a different activity with no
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

public class FragmentAddTempMain extends Fragment implements
		OnClickListener, OnAddTempThinkingClickListener {

	private ListView mLLClinicalThinking;
	private Button mBtnAdd;
	private Button mBtnReview;
	private TextView TitleTextView;
	AddTempClinicalThinkingTemplateAdapter mTemplateAdapter;
	/**
	 * Shared backing list; the adapter is built on it and later refreshes from it.
	 */
	ArrayList<TemplateModel> templateModels;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.ui_clinical_thinking_add_temp_main, container, false);
		// init comes first, but its listener only uses the list and adapter at click time, after
		// initAdapter has run.
		init(view);
		initAdapter();
		return view;
	}

	private void init(View view) {
		mLLClinicalThinking = (ListView) view
				.findViewById(R.id.ll_clinical_thinking);
		mBtnAdd = (Button) view.findViewById(R.id.btn_add);
       // 增加医嘱 监听器
		mBtnAdd.setOnClickListener(new OnClickListener() {
		        
				@Override
				public void onClick(View v) {
					TemplateModel templateModel = new TemplateModel();
					// The id comes from the list size before adding: with three rows the new one
					// becomes "4".
					templateModel
							.setId(String.valueOf(templateModels.size() + 1));
					templateModel.setDescription("习惯培养");
					templateModel.setPriority("中");
					templateModels.add(templateModel);
					// The list passed to refresh is the same one the adapter was built with.
					mTemplateAdapter.refresh(templateModels);
				}
			});

	}

	private void initAdapter() {
		// 新建 list
		templateModels = new ArrayList<TemplateModel>();

		// 为 list 添加数据
		setData();

		// 实例医嘱适配器
		mTemplateAdapter = new AddTempClinicalThinkingTemplateAdapter(
				getActivity(), templateModels, this);
		mLLClinicalThinking.setAdapter(mTemplateAdapter);

	}

	/*
	 * 设置医嘱数据
	 */
	private void setData() {

		// Seeds three rows with ids "1" to "3", using the same size-based rule as the add button.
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
		// Goes to the next step, the main add-template activity.
		Intent ViewClinicalThinkingIntent = new Intent(getActivity(),
				AddTempClinicalThinkingActivity.class);
		startActivity(ViewClinicalThinkingIntent);

	}

	@Override
	public void onAddIllStatusClickListener() {
		// Starts the illness-status entry activity.
		Intent ViewClinicalThinkingIntent = new Intent(getActivity(),
				AddTempIllStatusClinicalThinkingActivity.class);
		startActivity(ViewClinicalThinkingIntent);

	}

	@Override
	public void onAddAdviceClickListener() {
		// Starts the advice entry activity.
		Intent ViewClinicalThinkingIntent = new Intent(getActivity(),
				AddTempAdviceClinicalThinkingActivity.class);
		startActivity(ViewClinicalThinkingIntent);
	}

}
