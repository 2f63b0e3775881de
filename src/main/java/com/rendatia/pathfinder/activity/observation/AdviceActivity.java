/*
 * Loads the question advice list from QuestionService and shows it in an expandable list with
 * every group expanded. Group clicks are consumed, so the groups can never be collapsed. The
 * continue button sets a result and closes the screen. onResume also closes the screen whenever
 * the static SQLConstants.backToList flag is set, so one screen setting it can make others close
 * when they return to the foreground. init must run before configWebView, because configWebView
 * uses the list view that init looks up.
 */
package com.rendatia.pathfinder.activity.observation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.observation.ObservationAdviceAdapter;
import com.rendatia.pathfinder.model.observation.dao.SQLConstants;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAdviceInfo;
import com.rendatia.pathfinder.model.observation.service.QuestionService;

import java.util.List;

public class AdviceActivity extends BaseActivity{
	private TextView titleView;
	private TextView continueView;
	/**
	 * When true, the continue button sets the shared backToList flag and returns RESULT_CANCELED;
	 * otherwise it returns RESULT_OK.
	 */
	boolean findQuestion = false;
	String tab = "&nbsp;&nbsp;&nbsp;&nbsp;";
	private WebView webView;
	private ExpandableListView mELAdvice;
	private ObservationAdviceAdapter mAdviceAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContainer(R.layout.observation2_question_advice);
		init();
		configWebView();
	}
	@Override
	public String getFeedbackTitle() {
		return "日常观察-干预方案";
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// backToList is static and shared, so once any code sets it, this screen finishes every
		// time it resumes until the flag is cleared.
		if(SQLConstants.backToList){
			finish();
		}
	}
	private void configWebView(){
		StringBuffer buffer = new StringBuffer();
		List<TEMPQuestionAdviceInfo> result = QuestionService.getQuestionAdvices();
		 
		// A null or empty advice list leaves the list view with no adapter and its visibility
		// unchanged.
		if(result!=null && !(result.size()==0)){
			mAdviceAdapter = new ObservationAdviceAdapter(AdviceActivity.this, result);
			mELAdvice.setAdapter(mAdviceAdapter);
			mELAdvice.setVisibility(View.VISIBLE);
			mELAdvice.setDivider(null);
			// 设置按钮化模式
			mELAdvice.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					// Returning true consumes the click, so the list's default expand/collapse
					// toggle never runs and the groups stay open.
					return true;
				}
			});
			
			// 默认展开
			int count = mELAdvice.getCount();
			  // With a freshly set adapter no group is expanded yet, so getCount() equals the
			  // group count; for example, 3 groups give a count of 3, and groups 0, 1 and 2 are
			  // expanded.
			  for(int i = 0; i < count; i++) {
				  mELAdvice.expandGroup(i);
			  }
		}
	}

	private void init(){
		titleView = (TextView)findViewById(R.id.observation2_question_advice_title);
		titleView.setText("干预方案");
		continueView = (TextView)findViewById(R.id.observation2_question_advice_continue);
		continueView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(findQuestion){
					SQLConstants.backToList = true;
					Intent intent = new Intent();
					AdviceActivity.this.setResult(RESULT_CANCELED, intent);
				}else{
					Intent intent = new Intent();
					AdviceActivity.this.setResult(RESULT_OK, intent);
				}
				finish();
			}
		});
		webView = (WebView)findViewById(R.id.observation2_question_advice_webview);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		mELAdvice = (ExpandableListView) findViewById(R.id.el_advice);
	}
}
