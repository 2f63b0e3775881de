/*
 * Runs the question-answering screen for the template whose ID GlobalParams holds. onCreate reads
 * optional extras, sets up the header with back and submit buttons, and loads the template, items
 * and programs from AssessDao into the static AssessService. It then shows AssessService's current
 * questions as fully expanded groups. Submit passes the selected answers to AssessService and
 * reloads: while isLastQuestion is false the next questions are shown; once it is true,
 * AdviceActivity (for CLOUD or WOMAN keys) or JkycResultDetailActivity is started. An OK result
 * from that screen rebuilds the question state, a cancel closes this screen, and Back steps to the
 * previous question until questionIndex reaches zero.
 */
package com.rendatia.pathfinder.activity.healthforecast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.usercenter.JkycResultDetailActivity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.healthforecast.entity.HFQuestionInfo;
import com.rendatia.pathfinder.model.healthforecast.service.AssessService;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.List;

public class QuestionActivity extends BaseActivity {
	private LinearLayout moveBack,moveNext;
	private TextView titleView;
	private ExpandableListView listView;
	QuestionAdapter adapter;
	
	/**
	 * The same request code is used for both result screens, so onActivityResult treats them the
	 * same way.
	 */
	public static final int REQUESTION_CODE_ADVICE = 1;
	
	/**
	 * Stays null when the launching intent has no HEALTHFORECAST_KEY extra, which routes the final
	 * step to JkycResultDetailActivity.
	 */
	private String HealthForecast_key = null;
	//跳转时带的参数
	private String id=null;
	private String cureName=null;
	
	private AssessDao operator=new AssessDao(getHelper());
	
	 private TextView mTVConfirm;
	 
	 /**
	  * 展开所有的Group
	  */
	 private void expandAll(){
		 // Every group is expanded after each refresh because group clicks are consumed in
		 // onCreate, so the user cannot expand them by hand.
		 for(int i=0;i<adapter.getGroupCount();i++){
			 listView.expandGroup(i);
		 }
	 }
	 
	 private void fillBaseData(){
	        String templateID = GlobalParams.getInstance().getTemplateID();
	        
	        // All three DAO queries use the same template ID, and AssessService.init runs only
	        // after this base data is in place.
	        AssessService.fillBaseData(operator.getTemplateInfos(this, templateID), operator.getItemInfos(this, templateID),
	                operator.getProgramInfos(this, templateID));
	        
	        AssessService.init();
	    }
	    
	    private void init() {
	        titleView = (TextView) findViewById(R.id.prj_top_text);
	        titleView.setText("回答问题");
	        
	        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
	        findViewById(R.id.prj_top_next).setVisibility(View.VISIBLE);
	        mTVConfirm = (TextView) findViewById(R.id.tv_prj_top_next);
	        mTVConfirm.setText("提交 ");
	        
	        listView=(ExpandableListView)findViewById(R.id.assess_question_listview);
	        listView.setGroupIndicator(null);
	        listView.setChildDivider(null);
	        listView.setDivider(null);
	        // This replaces the null child divider set two lines above; the later call is the one
	        // that takes effect.
	        listView.setChildDivider(getResources().getDrawable(R.drawable.divider));
	        moveBack=(LinearLayout)findViewById(R.id.prj_top_back);
	        moveNext=(LinearLayout)findViewById(R.id.prj_top_next);
	        
	        moveBack.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                finish();
	            }
	        });
	        moveNext.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // loadData reads isLastQuestion and getAllQuestions after this call to decide
	                // what to show next.
	                AssessService.postFinalAnswer(adapter.getAnswers());
	                
	                loadData();
	            }
	        });
	    }
	    
	    private void initAdapter() {
	        adapter=new QuestionAdapter(this);
	        listView.setAdapter(adapter);
	        // The adapter is the child click listener, so it enforces single-choice behaviour on
	        // tap.
	        listView.setOnChildClickListener(adapter);
	    }

	    final void loadData() {
	        if(!AssessService.isLastQuestion){
	            
	            List<HFQuestionInfo> data = AssessService.getAllQuestions();
	            
	            // Empty or null question data shows a toast and keeps the previous list on screen.
	            if (data == null || data.size() == 0) {
	                Toast.makeText(this, "没有可回答的题目!", Toast.LENGTH_SHORT).show();
	            } else {
	                adapter.refresh(data);
	                expandAll();
	            }
	        } else {
	            // The key is checked for null first; only CLOUD or WOMAN go to AdviceActivity,
	            // along with the prediction id and cure name from the launching intent.
	            if (HealthForecast_key != null && (HealthForecast_key.equals("CLOUD") || HealthForecast_key.equals("WOMAN"))) {
	                Intent intent = new Intent(getApplicationContext(), AdviceActivity.class);
	                intent.putExtra("prediction_id", id);
	                intent.putExtra("cureName_key", cureName);
	                startActivityForResult(intent, REQUESTION_CODE_ADVICE);
	            } else {
	                Intent intent = new Intent(getApplicationContext(), JkycResultDetailActivity.class);
	                startActivityForResult(intent, REQUESTION_CODE_ADVICE);
	            }
	        }
	    }	

	@Override
	public String getFeedbackTitle() {
		return "回答问题";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
        // Results other than OK or CANCELED are ignored.
        switch (resultCode) {
                
            case RESULT_OK:

                if (requestCode == REQUESTION_CODE_ADVICE) {

                    // 重新获取后面的问题数据

                    AssessService.init();
                    // A new adapter replaces the old one, then the base data is refilled before
                    // loadData reads questions from AssessService.
                    initAdapter();
                    fillBaseData();

                    loadData();

                    // This refresh repeats the one loadData already did when questions exist, and
                    // it also runs when loadData took the result-screen branch.
                    adapter.refresh(AssessService.getAllQuestions());

                }
                
                break;
                
            case RESULT_CANCELED:
                
                // Cancelling the result screen closes this screen as well.
                this.finish();
                break;
                
            default:
                break;
        }
	}
	
	@Override
	public void onBackPressed() {
	    // At the first question Back closes the screen; otherwise it steps AssessService back and
	    // redraws its questions.
	    if (AssessService.questionIndex <= 0) {
	        this.finish();
	    } else {
	        AssessService.prevQuestion();
	        
	        List<HFQuestionInfo> data = AssessService.getAllQuestions();
	        if (data == null || data.size() == 0) {
	            Toast.makeText(this, "没有可回答的题目!", Toast.LENGTH_SHORT).show();
	        } else {
	            adapter.refresh(data);
	            expandAll();
	        }
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.health_forecast_question);
		if (getIntent() != null) {
		    HealthForecast_key = getIntent().getStringExtra("HEALTHFORECAST_KEY");
		    id = getIntent().getStringExtra("prediction_id");
		    cureName = getIntent().getStringExtra("cureName_key");
		}
		
		init();
		initAdapter();
		
		fillBaseData();
		
		loadData();
		
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes group clicks, which keeps every group expanded.
				return true;
			}
		});
	}
}
