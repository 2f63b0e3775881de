/*
 * Steps through a chain of assessment fragments in R.id.container for the category taken from the
 * "category" intent extra. It starts with a topic fragment, and each public handler moves one step
 * on: resultListHandler stores habitId and shows the condition screen, resultQuestionlistHandler
 * shows questions, resultResultListHandler shows results, and resultDetailHandler opens a separate
 * detail activity. The fragment steps after the first are added to the back stack, so Back
 * retraces them.
 */
package com.rendatia.pathfinder.activity.healthrecord;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.fragments.healthrecord.HealthRecordAssessmentConditionFragment;
import com.rendatia.pathfinder.fragments.healthrecord.HealthRecordAssessmentHealthIllnessQuestionFragment;
import com.rendatia.pathfinder.fragments.healthrecord.HealthRecordAssessmentResultListFragment;
import com.rendatia.pathfinder.fragments.healthrecord.HealthRecordAssessmentTopicFragment;

public class HealthRecordGuide  extends BaseActivity {
	/**
	 * Replaced in onCreate by the intent extra, which becomes null if the extra is missing.
	 */
	private String type = "保健话题";
	FragmentManager fragmentManager;
	/**
	 * Set by resultListHandler and read later by the condition and question fragments, so that
	 * message must come first.
	 */
	String habitId;

	public Handler resultListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			habitId = msg.getData().getString("id");
			getResultListFragment();
		}
	};
	public Handler resultQuestionlistHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String lifeStyleQuestionId = msg.getData().getString("id");
			// When "jumped" is true, the current screen is popped before the question screen is
			// pushed.
			boolean continueQuestion = msg.getData().getBoolean("jumped");
			getResultQuestionListFragment(lifeStyleQuestionId, continueQuestion);
		}
	};
	public Handler resultResultListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String lifeStyleQuestionId = msg.getData().getString("id");
			getDetailListFragment(lifeStyleQuestionId);
		}
	};
	public Handler resultDetailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			getResultListDetailFragment(msg.getData().getString("id"), msg
					.getData().getString("type"));
		}
	};

	/**
	 * FROM_CARE tells the result list fragment where it was opened from.
	 */
	final void getDetailListFragment(String categoryId) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		HealthRecordAssessmentResultListFragment fragment = HealthRecordAssessmentResultListFragment
				.newInstance(categoryId, type,
						HealthRecordAssessmentResultListFragment.FROM_CARE);
		transaction.replace(R.id.container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Hands the ids and type on to a separate activity as intent extras instead of a fragment
	 * step.
	 */
	final void getResultListDetailFragment(String ids, String name) {
		Intent i = new Intent(HealthRecordGuide.this,
				HealthRecordAssessmentResultDetailActivity.class);
		i.putExtra("ids", ids);
		i.putExtra("type", name);
		startActivity(i);
	}

	final void getResultListFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		HealthRecordAssessmentConditionFragment fragment = HealthRecordAssessmentConditionFragment
				.newInstance(habitId, type);
		transaction.replace(R.id.container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	final void getResultQuestionListFragment(String categoryId,
			boolean jumped) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		HealthRecordAssessmentHealthIllnessQuestionFragment fragment = HealthRecordAssessmentHealthIllnessQuestionFragment
				.newInstance(habitId, categoryId, type);
		// popBackStackImmediate undoes the top entry at once, so the new question fragment
		// replaces the screen beneath it and Back skips the popped one.
		if (jumped) {
			fragmentManager.popBackStackImmediate();
		}
		transaction.replace(R.id.container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Uses add without the back stack, so Back from the topic screen leaves the activity.
	 */
	private void initFragments() {
		fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		HealthRecordAssessmentTopicFragment fragment = HealthRecordAssessmentTopicFragment
				.newInstance(type);
		transaction.add(R.id.container, fragment);
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.healthrecord_assessment);
		type=getIntent().getStringExtra("category");
		fragmentManager = getFragmentManager();
		// After recreation the fragment manager restores the stack itself, so adding the topic
		// fragment again would stack a duplicate.
		if (savedInstanceState == null) {
			initFragments();
		}
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * Replaces R.id.content_frame without adding to the back stack.
	 */
	public void switchContent(Fragment fragment) {
		getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}
	
}
