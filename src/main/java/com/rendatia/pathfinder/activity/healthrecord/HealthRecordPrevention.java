/*
 * Hosts the disease-prevention assessment screen inside BaseActivity's container layout. onCreate
 * adds the topic fragment for the fixed prevention label to R.id.container. A message sent to
 * resultDetailHandler with an "id" swaps that fragment for the result-detail fragment of the same
 * label and pushes the change onto the back stack, so Back returns to the topic view. Both steps
 * go through the fragmentManager field set in initFragments.
 */
package com.rendatia.pathfinder.activity.healthrecord;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.fragments.healthrecord.HealthRecordAssessmentResultDetailFragment;
import com.rendatia.pathfinder.fragments.healthrecord.HealthRecordAssessmentTopicFragment;

public class HealthRecordPrevention extends BaseActivity{

	public Handler resultListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			getResultListFragment();
		}
	};

	public Handler resultDetailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// getData() yields an empty Bundle when none was set, so a message without an "id"
			// extra passes null on to the detail fragment.
			String id = msg.getData().getString("id");
			getResultListDetailFragment(id, "疾病预防");
		}
	};
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	final void getResultListDetailFragment(String id,String type) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment fragment = HealthRecordAssessmentResultDetailFragment
				.newInstance(id, type);
		// Each message adds another back-stack entry, so repeated ids stack detail fragments that
		// Back unwinds one at a time.
		fragmentTransaction.replace(R.id.container, fragment);
		// Fragment栈管理
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	final void getResultListFragment() {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
	}

	FragmentManager fragmentManager;

	/**
	 * fragmentManager is assigned only here, so the handlers must not fire before onCreate. add is
	 * used only while the container is empty.
	 */
	private void initFragments() {
		fragmentManager = getFragmentManager();
		if (fragmentManager.findFragmentById(R.id.container) != null) {
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		HealthRecordAssessmentTopicFragment fragment = null;
		fragment = HealthRecordAssessmentTopicFragment.newInstance("疾病预防");
		fragmentTransaction.add(R.id.container, fragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.healthrecord_assessment);
		initFragments();
	}

	public void switchContent(Fragment fragment) {
		// Targets R.id.content_frame rather than R.id.container and records no back-stack entry,
		// so Back does not bring back the replaced fragment.
		getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}
	
	
}
