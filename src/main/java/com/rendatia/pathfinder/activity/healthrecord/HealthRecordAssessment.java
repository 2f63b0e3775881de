/*
 * Hosts a chain of health assessment screens in one container. On first creation it adds the
 * assessment fragment. The two handlers let other code post a message whose Bundle carries "id"
 * and "type" strings, which swaps in the result list or the result detail fragment. Each swap
 * replaces the container content and pushes a back-stack entry, so Back returns to the previous
 * screen. The swap methods use fragmentManager, which is only set during onCreate, so messages
 * must arrive after onCreate has run.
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
import com.rendatia.pathfinder.fragments.healthrecord.HealthRecordAccessmentFragment;
import com.rendatia.pathfinder.fragments.healthrecord.HealthRecordAssessmentResultDetailFragment;
import com.rendatia.pathfinder.fragments.healthrecord.HealthRecordAssessmentResultListFragment;

/**
 * 声明，健康评估测试报告目录
 */
public class HealthRecordAssessment extends BaseActivity {

	/**
	 * Assigned in initFragments, so it stays null until onCreate runs.
	 */
	FragmentManager fragmentManager;
	int selectedPage;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so the
	 * fragment swap runs on that thread.
	 */
	public Handler resultListHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			getResultListFragment(msg.getData().getString("id"), msg.getData()
					.getString("type"));
		}

	};

	public Handler resultDetailHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			getResultListDetailFragment(msg.getData().getString("id"), msg
					.getData().getString("type"));
		}

	};

	/**
	 * 健康评估测试报告 健康评估结果详情
	 */
	final  void getResultListDetailFragment(String id, String type) {
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		
		HealthRecordAssessmentResultDetailFragment newHealthRecordAssessmentDetailFragment = HealthRecordAssessmentResultDetailFragment
				.newInstance(id, type);
		transaction.replace(R.id.container,
				newHealthRecordAssessmentDetailFragment);
		// The unnamed back-stack entry makes Back pop this fragment and show what the container
		// held before.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * 健康评估测试报告 健康评估结果列表
	 */
	final  void getResultListFragment(String id, String type) {
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		HealthRecordAssessmentResultListFragment newHealthRecordAssessmentResultListFragment = HealthRecordAssessmentResultListFragment
				.newInstance(id, type,
						HealthRecordAssessmentResultListFragment.FROM_HEALTH);
		transaction.replace(R.id.container,
				newHealthRecordAssessmentResultListFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * 初始化内容
	 */
	private void initFragments() {

		fragmentManager = this.getFragmentManager();

		// After a configuration change the framework restores the fragment already in the
		// container, and adding another would stack a duplicate, so only the first creation adds
		// one.
		if (fragmentManager.findFragmentById(R.id.container) != null) {
			return;
		}

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		HealthRecordAccessmentFragment mHealthRecordAccessmentFragment = HealthRecordAccessmentFragment
				.newInstance();
		transaction.add(R.id.container, mHealthRecordAccessmentFragment);
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.healthrecord_assessment);

		// 初始化内容
		initFragments();

	}

	public void switchContent(Fragment f) {

		// Targets R.id.content_frame rather than R.id.container and adds no back-stack entry, so
		// Back does not undo this swap.
		this.getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, f).commit();
	}

	/**
	 * 用户反馈中文标题
	 */
	@Override
	public String getFeedbackTitle() {
		return null;
	}

}
