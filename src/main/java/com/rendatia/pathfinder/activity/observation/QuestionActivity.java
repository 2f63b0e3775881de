/*
 * Runs a step-by-step question screen whose data and navigation history live in the static
 * QuestionService. onCreate calls init, initAdapter and fillBaseData in that order: init reads the
 * intent and wires the buttons, initAdapter creates the adapter, and fillBaseData loads the first
 * page of questions. Back navigation pops earlier pages with QuestionService.prevQuestions.
 * postAnswer either refreshes the questions or opens AdviceActivity for a result, and
 * onActivityResult reloads the current questions. The static SQLConstants.backToList flag makes
 * this screen finish when it resumes.
 */
package com.rendatia.pathfinder.activity.observation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.observation.dao.SQLConstants;
import com.rendatia.pathfinder.model.observation.entity.TEMPInquiryQuestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAdviceInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAnswerInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;
import com.rendatia.pathfinder.model.observation.service.QuestionService;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity{
	String tag = "QuestionActivity";
    private ImageView mIVMainList;
	private TextView titleView, mTVPreStep;
	private ExpandableListView listView;
	private QuestionAdapter adapter;
	private LinearLayout moveBack;
	private ImageView moveNext;

	public static final int REQUESTION_CODE_ADVICE = 1;

	private String questionNos;
	private TEMPTemplateInfo templateInfo;
	/**
	 * The page last shown by dataDeal, and the only place that assigns it. The back button
	 * compares its showOrder with the page it pops.
	 */
	List<TEMPInquiryQuestionInfo> lastQuestions;
	
	/**
	 * Compares the first question of questionLists with the first question of lastQuestions. While
	 * their descriptions match, it replaces lastQuestions with the next page from prevQuestions.
	 * Called as dataDeal(p, p) with a non-empty p, it always pops at least once, so page p and any
	 * following pages with the same description are skipped. If a non-empty page remains, the
	 * adapter shows it. Otherwise the activity closes.
	 */
	final void dataDeal(List<TEMPInquiryQuestionInfo> questionLists, List<TEMPInquiryQuestionInfo> lastQuestions){
		// Skip earlier question pages that show the same question as the current one
		while(questionLists != null && questionLists.size() > 0 && questionLists.get(0).getQuestion() != null && questionLists.get(0).getQuestion() != null
				&& lastQuestions != null && lastQuestions.size() > 0 && lastQuestions.get(0).getQuestion() != null && lastQuestions.get(0).getQuestion() != null
				&& lastQuestions.get(0).getQuestion().getQuestionDescription().equals(questionLists.get(0).getQuestion().getQuestionDescription())){
			lastQuestions = QuestionService.prevQuestions();
		}
		if(lastQuestions != null && lastQuestions.size() != 0){
			adapter.refresh(lastQuestions, true);
			this.lastQuestions = lastQuestions;
		}else{
			Log.i(tag, "关闭activity");
			finish();
		}
	}
	
	/**
	 * Expands every group so that each question's answers show without a tap.
	 */
	private void expandAll() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}
	private void fillBaseData() {
		// Requires init to have set questionNos and initAdapter to have created adapter. The first
		// page is then read from the static firstQuestionAnswerList.
		QuestionService.fillBaseData(getApplicationContext(), questionNos);
		
		adapter.refresh(QuestionService.firstQuestionAnswerList, false);
		expandAll();
	}

	private void init() {
		questionNos = (String) getIntent().getSerializableExtra("questionNos");
		templateInfo = (TEMPTemplateInfo) getIntent().getSerializableExtra(
				"TemplateInfos");
		Log.v("mzc", "templateInfo = "+templateInfo);
		titleView = (TextView) findViewById(R.id.question_title);
		titleView.setText("回答问题");
		mIVMainList = (ImageView) findViewById(R.id.back_to_list);
		mIVMainList.setImageDrawable(getResources().getDrawable(R.drawable.list_button));
		mIVMainList.setVisibility(View.VISIBLE);
		listView = (ExpandableListView) findViewById(R.id.question_listview);
		listView.setGroupIndicator(null);

		listView.setChildDivider(getResources().getDrawable(R.drawable.border));
		moveBack = (LinearLayout) findViewById(R.id.prj_top_back);		
		moveBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Log.i(tag,"点击了后退");
					// Example: if the last shown page has showOrder "5" and the popped page has
					// "3", then 5 > 3 and dataDeal skips popped pages that repeat the last page's
					// question. If the popped page's order is equal or higher, dataDeal(old, old)
					// skips past it. Both showOrder values must parse as long.
					List<TEMPInquiryQuestionInfo> oldQuestions = QuestionService.prevQuestions();
					if(lastQuestions == null || oldQuestions == null || oldQuestions.size() <= 0){
						dataDeal(oldQuestions,oldQuestions);
					}else{
						if(Long.parseLong(lastQuestions.get(0).getQuestion().getShowOrder())>Long.parseLong(oldQuestions.get(0).getQuestion().getShowOrder())){
							dataDeal(lastQuestions,oldQuestions);
						}else{
							dataDeal(oldQuestions,oldQuestions);
						}
					}
			}
		});
		// This is the same view as mIVMainList, so the list button sets backToList and closes this
		// screen.
		moveNext = (ImageView) findViewById(R.id.back_to_list);
		moveNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is static, so other screens can read it. onResume here finishes this
				// screen whenever the flag is set.
				SQLConstants.backToList = true;
				finish();
			}
		});
	}
	private void initAdapter() {
		adapter = new QuestionAdapter(this, new ArrayList<TEMPInquiryQuestionInfo>());
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(adapter);
	}
	@Override
	public String getFeedbackTitle() {
		return "日常观察-回答问题";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode and ignores requestCode. RESULT_OK reloads the questions
		// unconditionally, cancellation changes nothing, and any other code reloads only when
		// questions exist.
		switch (resultCode) {
		case RESULT_OK:
			adapter.refresh(QuestionService.getInquiryQuestions(), false);
			Log.i(tag, "从 结果页1退出");
			expandAll();
			break;
		case RESULT_CANCELED:
			break;
		default:
			List<TEMPInquiryQuestionInfo> oldQuestions = QuestionService.getInquiryQuestions();
			if(oldQuestions != null && oldQuestions.size() > 0){
				adapter.refresh(oldQuestions, false);
				expandAll();
			}
			Log.i(tag, "从 结果页2退出");
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Steps back one page without the duplicate skipping that the top back button applies.
		// With no earlier page, the default back behaviour closes the screen.
		List<TEMPInquiryQuestionInfo> oldQuestions = QuestionService.prevQuestions();
		if (oldQuestions != null && oldQuestions.size() != 0) {
			adapter.refresh(oldQuestions, false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag,"test");
        setContainer(R.layout.question);
        init();
        initAdapter();
        fillBaseData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(SQLConstants.backToList ){
			finish();
		}
	}

	public void postAnswer() {
		// A null answer list means nothing is answered. Otherwise only the first answer is posted.
		// If the service then has no advice, the next questions are shown; if advice exists,
		// AdviceActivity opens and its result arrives in onActivityResult.
		List<TEMPQuestionAnswerInfo> answers = adapter.getAnswers();
		if(answers == null){
			Toast.makeText(getApplicationContext(), "请回答问题！", Toast.LENGTH_SHORT).show();
		}else{
			Log.i(tag, "提交问题答案：");
			QuestionService.postAnswer(answers.get(0));
			List<TEMPQuestionAdviceInfo> advices = QuestionService.getQuestionAdvices();
			if (advices == null || advices.size() == 0) {
				List<TEMPInquiryQuestionInfo> oldQuestions = QuestionService.getInquiryQuestions();
				if(oldQuestions != null && oldQuestions.size() > 0){
					adapter.refresh(oldQuestions, false);
					expandAll();
				}else{
					Toast.makeText(getApplicationContext(), "没有相关建议！", Toast.LENGTH_SHORT).show();
				}
			} else {
				startActivityForResult(new Intent(getApplicationContext(),
						AdviceActivity.class), 0);
			}
		}
	}
}
