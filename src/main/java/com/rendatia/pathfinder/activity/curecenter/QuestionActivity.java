/*
 * Walks the user through a paged questionnaire whose state lives in static fields of CureService2.
 * Each answer tap records the choice in QuestionAdapter, posts it to CureService2 and calls
 * loadData. loadData opens AdviceActivity once CureService2 reports the last question or a matched
 * rule; otherwise it shows the next page with the advice tied to the answer just given. Back steps
 * CureService2 and the adapter to the previous page, or closes the screen on the first page.
 * Returning from AdviceActivity with RESULT_OK reloads the template from the database and restarts
 * from the first page.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.curecenter.dao.CureHealthDaoOperator;
import com.rendatia.pathfinder.activity.curecenter.entity.InquiryInfo;
import com.rendatia.pathfinder.activity.curecenter.service.BaseService;
import com.rendatia.pathfinder.activity.curecenter.service.CureService2;
import com.rendatia.pathfinder.model.observation.bean.AnswerInfo;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.ListViewUtil;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity  {

	QuestionAdapter adapter;
	
	private ExpandableListView listView;
	
	private RelativeLayout prj_top_bar;
	
	List<InquiryInfo> inquireInfoData = new ArrayList<InquiryInfo>();
	
	/**
	 * Answer number of the last posted answer; loadData uses it to look up advice for the next
	 * page, and the first load clears it.
	 */
	String answerNo;

	private String itemType;

	private String share_title;
	private String templateType;
	

	public static final String INTRO_KEY = "intro_KEY";
	
	private TextView titleView;
	private WebView advice;
	/**
	 * True until the first page has been shown; loadData advances the adapter's page index only
	 * when this is false.
	 */
	private boolean init = true;
	private String itemAdvice;
	public static final int REQUESTION_CODE_ADVICE = 1;
	/**
	 * Custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so
	 * onActivityResult can tell all three apart.
	 */
	public static final int PREVIOUS_STEP = 2;
	private CureHealthDaoOperator operator = new CureHealthDaoOperator(
			getHelper());

	// Resolves an image source given as a drawable resource id.
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			int resId = Integer.parseInt(source);
			Drawable drawable = getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			return drawable;
		}
	};

	private LinearLayout moveBack;
	private LinearLayout moveNext;
	private ImageView mIVMainList;
	private LinearLayout mLLBack;
	private TextView mTVPreStep;

	private void displayAdvice() {
		// Reads the advice stored in the adapter's slot for the current page; null or an empty
		// string hides the WebView.
		String advice = adapter.getAdvice();
		if (advice == null || advice.equals("")) {
			this.advice.setVisibility(View.GONE);
		} else {
			advice = Utils.getItemBody(advice);
			advice = Utils.getHtmlContent(advice);

			this.advice.loadDataWithBaseURL(null, advice, "text/html", "utf-8",
					null);
			this.advice.setVisibility(View.VISIBLE);
		}
	}
	
	private void expandAll()	{
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
		// Runs after every group is expanded, so the height is computed with all answer rows
		// showing.
		ListViewUtil.setExpandableListViewHeightBasedOnChildren(listView,
				adapter,this);
	}
	
	
	private void init() {
		prj_top_bar = (RelativeLayout) findViewById(R.id.prj_top_bar);
		if (Config.hospital == Config.Hospital.ALL) {
			prj_top_bar.setBackground(getResources().getDrawable(
					R.color.prj_blue_top_bar));
		}
		titleView = (TextView) findViewById(R.id.prj_top_text);
		mIVMainList = (ImageView) findViewById(R.id.iv_refresh);
		mIVMainList.setImageDrawable(getResources().getDrawable(
				R.drawable.list_button));
		mIVMainList.setVisibility(View.VISIBLE);
		mTVPreStep = (TextView) findViewById(R.id.prj_top_previous);
		mTVPreStep.setText("上一步");
		titleView.setText("回答问题");		
		
		advice = (WebView) findViewById(R.id.question_advice);

		listView = (ExpandableListView) findViewById(R.id.question_listview);
		listView.setGroupIndicator(null);
		listView.setChildDivider(getResources().getDrawable(R.drawable.border));

		mLLBack = (LinearLayout) findViewById(R.id.prj_top_back);
		mLLBack.setVisibility(View.VISIBLE);
		// Same view as mLLBack; its click runs the same page-back logic as the back key.
		moveBack = (LinearLayout) findViewById(R.id.prj_top_back);
		
		moveBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		moveNext = (LinearLayout) findViewById(R.id.prj_top_next);

		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Reads the field, so after loadData swaps in a new page this index refers to that
				// page's list.
				InquiryInfo object = inquireInfoData.get(groupPosition);
				object.setSelected(childPosition);
				adapter.setRecent(childPosition,groupPosition,object);
				// Holds just the answer picked last, or null if nothing has been picked yet.
				List<AnswerInfo> list2Sever = adapter.getAnswers2();
				if (list2Sever != null && list2Sever.size() != 0) {
					CureService2.postAnswers(list2Sever);
					answerNo = list2Sever.get(0).getAnswerNo();
				} else {
					Toast.makeText(getApplicationContext(), "请回答问题",
							Toast.LENGTH_SHORT).show();
				}
				loadData();
				return true;
			}
		});

		mIVMainList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initAdapter() {
		adapter = new QuestionAdapter(this, inquireInfoData);
		listView.setAdapter(adapter);

	}

	/**
	 * Shows the current page of questions, or opens the advice page once the
	 * last question was reached or a rule matched.
	 */
	final void loadData() {
		if (CureService2.isLastProblem || CureService2.isMatchRule) {
			
			Intent intent = new Intent(getApplicationContext(),
					AdviceActivity.class);
			intent.putExtra(INTRO_KEY, share_title);
			intent.putExtra("templateType", templateType);
			// AdviceActivity's result code decides in onActivityResult whether to restart, close
			// or go back a page.
			startActivityForResult(intent, REQUESTION_CODE_ADVICE);
		} else {

			List<InquiryInfo> objects = CureService2.getQuestionList();
			inquireInfoData = objects;
			if (inquireInfoData == null || inquireInfoData.size() == 0) {
				Toast.makeText(this, "没有可回答的题目!", Toast.LENGTH_SHORT).show();
			} else {
				// Example: the first call leaves the adapter at page slot 0; each later call moves
				// it to the next slot before advice is stored there.
				if (init) {
					itemAdvice = "";
					answerNo = "";
					init = false;
				}else{
					adapter.next();
				}
				// The new slot's advice comes from the answer posted on the previous page; with no
				// answer number the slot keeps whatever it already holds.
				if (answerNo != null && !answerNo.equals("")) {
					itemAdvice = CureService2.getTargetAdvice(answerNo);
					adapter.setAdvice(itemAdvice);
				}
				displayAdvice();

				// The adapter still holds the previous list until refresh swaps it and notifies
				// the view.
				adapter.refresh(inquireInfoData);
				expandAll();

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.question_listview);
		itemType = getIntent().getStringExtra("item_type");
		share_title = getIntent().getStringExtra("share_title");
		templateType = getIntent().getStringExtra("templateType");
		init();
		initAdapter();
		loadData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			if(requestCode == REQUESTION_CODE_ADVICE){
				// Refills CureService2 with the stored template, item, answer and program rows for
				// the current template id before initParams and the item type match run.
				CureService2.fillBaseData(CureHealthDaoOperator.getTemplateInfos(getApplicationContext(), GlobalParams.getInstance().getTemplateID()),
						operator.getItemInfos(getApplicationContext(), GlobalParams.getInstance().getTemplateID()),
						operator.getAnswerInfos(getApplicationContext(), GlobalParams.getInstance().getTemplateID()),
						operator.getProgramInfos(getApplicationContext(), GlobalParams.getInstance().getTemplateID()));//获得数据库模板对应的数据
				CureService2.initParams();
				BaseService.itemType = itemType;
				BaseService.matchItemType(itemType);
				// A fresh adapter starts with empty selection and advice history, and init makes
				// loadData show the first page without advancing it.
				init = true;
				initAdapter();
				loadData();
			}
			break;
		case Activity.RESULT_CANCELED:
			finish();
			break;
		case PREVIOUS_STEP:
			if (CureService2.absolatePage == 1) { // 如果当前是第一页，直接关闭页面
				finish();
				break;
			}
			// Unlike onBackPressed, this path does not call adapter.back, so the adapter's page
			// slot is left as it is.
			CureService2.calculatePrevPageQuestionList();
			List<InquiryInfo> objects = CureService2.getQuestionList();
			inquireInfoData = objects;
			if (inquireInfoData == null || inquireInfoData.size() == 0) {
				Toast.makeText(this, "没有可回答的题目!", Toast.LENGTH_SHORT).show();
			} else {
				displayAdvice();
				adapter.refresh(inquireInfoData);
				expandAll();
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		if (CureService2.absolatePage == 1) { // 如果当前是第一页，直接关闭页面
			finish();
		} else {
			CureService2.calculatePrevPageQuestionList();
			List<InquiryInfo> objects = CureService2.getQuestionList();
			inquireInfoData = objects;
			// Clears the current page's stored advice and selection and moves the adapter one slot
			// back, so displayAdvice below shows the previous page's advice.
			adapter.back();
			if (inquireInfoData == null || inquireInfoData.size() == 0) {
				Toast.makeText(this, "没有可回答的题目!", Toast.LENGTH_SHORT).show();
			} else {
				displayAdvice();
				adapter.refresh(inquireInfoData);
				expandAll();
			}
		}
	}
	
	
	@Override
	public String getFeedbackTitle() {
		return "回答问题";
	}

}
