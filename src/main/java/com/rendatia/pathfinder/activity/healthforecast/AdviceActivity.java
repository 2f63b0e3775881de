/*
 * Shows the health guidance computed from the user's answers, sorted by risk level, and lets the
 * user open one level's details or share the result. onCreate reads the intent extras, builds the
 * views and empty adapters, then switchView asks AssessService for the advice. If there is none,
 * an empty message is shown; otherwise configWebView groups the advice into high, mid and low
 * lists in mList and refreshes both adapters. Tapping a result row sends that level's factors and
 * types to AdviceLastActivity. When that screen returns RESULT_OK, this one finishes with
 * RESULT_OK as well.
 */
package com.rendatia.pathfinder.activity.healthforecast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.adapter.healthforecast.HealthGuideLs;
import com.rendatia.pathfinder.adapter.healthforecast.HealthResultLs;
import com.rendatia.pathfinder.model.healthforecast.entity.HFProgramInfo;
import com.rendatia.pathfinder.model.healthforecast.service.AssessService;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 智能问答 算法建议
 */
public class AdviceActivity extends BaseShareActivity {
	private String id;
	private String cureName;
	private ListView health_resultLs;
	private ListView health_guideLs;
	private LinearLayout Liner1, Liner2;
	private TextView emptyView;
	private StringBuilder sb = new StringBuilder();
	private HealthResultLs mResultLs;
	private HealthGuideLs mGuideLs;

	/**
	 * Matches the reply from AdviceLastActivity in onActivityResult.
	 */
	public static final int REQUESTION_CODE_ADVICE = 1;
	/**
	 * Maps a level key ("levelUp", "levelMd", "levellw") to its advice list; a key is present only
	 * when its list is non-empty, and the map stays null until configWebView runs.
	 */
	Map<String, Object> mList;
	private Activity myActivity;
	private Context myContext;
	private String title;
	private String url;
	private String synopsis;
	private String url_picture;
	private byte[] bytes = null;
	private Bitmap bitmap = null;
	private TextView titleView;
	private ShareDialog mDialog;

	public AdviceActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.healthforecast_advice_);
		if (getIntent() != null) {
			id = getIntent().getExtras().getString("prediction_id");
			cureName = getIntent().getStringExtra("cureName_key");
		}
		// init must run before switchView, because switchView uses emptyView and the adapters that
		// init creates.
		init();
		initTitle();
		switchView();
	}

	private void init() {
		emptyView = (TextView) findViewById(R.id.assess_suggestion_no_advice_or_end_question);
		Liner1 = (LinearLayout) findViewById(R.id.health_advice_text_ll);
		Liner2 = (LinearLayout) findViewById(R.id.health_advice_text_ll2);

		health_resultLs = (ListView) findViewById(R.id.health_resultLs);
		health_resultLs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String level = "";
				List<String> lastGuide = null;
				List<String> lastType = null;
				// Row 0 shows the highest level present (high, otherwise mid, otherwise low); row 1
				// shows mid only when high and mid are both present, otherwise low; row 2 shows low
				// (as HealthResultLs draws them).
				switch (position) {
				case 0:
					// containsResult returns null for an absent or empty list, so each null here
					// means that level has no entries; e.g. with only mid and low present, the
					// second branch labels row 0 as mid.
					List<String> resulthigh = containsResult((List<HFProgramInfo>) mList.get("levelUp"));
					List<String> resultMid = containsResult((List<HFProgramInfo>) mList.get("levelMd"));
					List<String> resultLow = containsResult((List<HFProgramInfo>) mList.get("levellw"));

					if (resulthigh == null && resultMid == null && resultLow != null) {
						lastGuide = containsResult((List<HFProgramInfo>) mList.get("levellw"));
						lastType = containsResult2((List<HFProgramInfo>) mList.get("levellw"));
						level = "低风险等级因素";
					} else if (resulthigh == null && resultMid != null) {
						lastGuide = containsResult((List<HFProgramInfo>) mList.get("levelMd"));
						lastType = containsResult2((List<HFProgramInfo>) mList.get("levelMd"));
						level = "中风险等级因素";
					} else if (resulthigh != null) {
						lastGuide = containsResult((List<HFProgramInfo>) mList.get("levelUp"));
						lastType = containsResult2((List<HFProgramInfo>) mList.get("levelUp"));
						level = "高风险等级因素";
					}
					break;
				case 1:
					// Since configWebView only puts non-empty lists, a non-null value here means
					// the level has entries.
					if (mList.get("levelUp") != null && mList.get("levelMd") != null) {
						lastGuide = containsResult((List<HFProgramInfo>) mList.get("levelMd"));
						lastType = containsResult2((List<HFProgramInfo>) mList.get("levelMd"));
						level = "中风险等级因素";
						break;
					}
					// fall through: of two levels the second row is the low one
				case 2:
					lastGuide = containsResult((List<HFProgramInfo>) mList.get("levellw"));
					lastType = containsResult2((List<HFProgramInfo>) mList.get("levellw"));
					level = "低风险等级因素";
					break;
				default:
					break;
				}
				// For a position that no case matches, level stays "" and both lists stay null,
				// and they are sent that way.
				Intent intent = new Intent(getApplicationContext(), AdviceLastActivity.class);
				intent.putExtra("level", level);
				// The casts hold because containsResult and containsResult2 build ArrayLists; a
				// null list is passed on as a null extra.
				intent.putStringArrayListExtra("lastGuide", (ArrayList<String>) lastGuide);
				intent.putStringArrayListExtra("lastType", (ArrayList<String>) lastType);
				startActivityForResult(intent, REQUESTION_CODE_ADVICE);
			}
		});

		health_guideLs = (ListView) findViewById(R.id.health_guideLs);
		// The adapters start with empty maps and are filled later by configWebView through
		// refresh.
		mResultLs = new HealthResultLs(getApplicationContext(), new HashMap<String, Object>());
		health_resultLs.setAdapter(mResultLs);

		mGuideLs = new HealthGuideLs(getApplicationContext(), new HashMap<String, Object>());
		health_guideLs.setAdapter(mGuideLs);
		health_guideLs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
			}
		});

	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("健康指导");
		titleView.setVisibility(View.VISIBLE);

		ImageView mIvShare = (ImageView) findViewById(R.id.iv_wenhao);
		mIvShare.setVisibility(View.VISIBLE);
		mIvShare.setImageResource(R.drawable.share);
		mIvShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				openShareDialog();
			}
		});

		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
	}

	/**
	 * 分享弹窗
	 */
	final void openShareDialog() {
		hideProgressDialog();
		// The share content has to be set before the dialog is created and shown.
		shareCommonality();
		mDialog = new ShareDialog(this, R.style.dialogTheme, 1);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mDialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = mDialog.getWindow()
				.getAttributes();
		// The width is set after show() so that the dialog spans the full display width at the
		// bottom of the screen.
		params.width = display.getWidth();
		mDialog.getWindow().setAttributes(params);
	}
	
	/**
	 * 分享公共内容
	 */
	private void shareCommonality() {
		// The shared title is the cureName extra from the intent, so it is null if that extra was
		// absent.
		title = cureName;
		url = "https://health-share.example/smart/public/hospital/health_assessment/index.jsf?templateId="
				+ GlobalParams.getInstance().getTemplateID();
		synopsis = "预知风险，把握健康";
		myContext = getApplicationContext();
		myActivity = this;
		// 分享内容 
		ShareContent mContent = new ShareContent();
		mContent.setUrl(url);
		mContent.setUrl_picture(url_picture);
		mContent.setTitle(title);
		mContent.setSynopsis(synopsis);
		mContent.setBitmap(bitmap);
		mContent.setBytes(bytes);
		mContent.setMyContext(myContext);
		mContent.setMyActivity(myActivity);
		// 将分享内容放入一个实体中
		setmContent(mContent);

	}

	private void closeDialog() {
		if (mDialog != null) {
			mDialog.cancel();
			// Clearing the reference lets a later call tell that no dialog is open.
			mDialog = null;
		}
	}
	
	private void switchView() {
		// An empty or null result chooses the empty view; any advice at all goes to configWebView.
		List<HFProgramInfo> hfProgramInfosNow = AssessService.getAdvicesByAnswers();
		if (hfProgramInfosNow == null || hfProgramInfosNow.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			configEmptyView();
		} else {
			emptyView.setVisibility(View.GONE);
			configWebView();
		}
	}

	private void configEmptyView() {
		// When isMatchRule is true, the empty view keeps its layout text and both text sections
		// stay visible; only a failed rule match swaps in the no-guidance message and hides them.
		if (!AssessService.isMatchRule) {
			emptyView.setText("没有相关的专家指导");
			Liner1.setVisibility(View.GONE);
			Liner2.setVisibility(View.GONE);
		}
	}

	/**
	 * 算法结果建议
	 */
	private void configWebView() {
		mList = new HashMap<String, Object>();
		List<HFProgramInfo> levelMd = new ArrayList<HFProgramInfo>();
		List<HFProgramInfo> levellw = new ArrayList<HFProgramInfo>();
		List<HFProgramInfo> levelUp = new ArrayList<HFProgramInfo>();
		// The advice list is fetched again here instead of being passed in from switchView.
		List<HFProgramInfo> hfProgramInfos = AssessService.getAdvicesByAnswers();
		for (int i = 0; i < hfProgramInfos.size(); i++) {
			HFProgramInfo tempProgram = hfProgramInfos.get(i);
			// Entries whose program is null or only whitespace are dropped before grouping.
			if (tempProgram.getProgram() == null || "".equals(tempProgram.getProgram().trim())) {
				continue;
			}
			// Only an empty factorType is excluded; a null one passes, because "".equals(null) is
			// false. Each kept entry is copied into a new HFProgramInfo, and an entry whose level
			// is not 高, 中 or 低 goes into no list.
			if (tempProgram.getLevel().equals("高") && !"".equals(tempProgram.getFactorType())) {
				HFProgramInfo hfProgramInfo = new HFProgramInfo();
				hfProgramInfo.setLevel(tempProgram.getLevel());
				hfProgramInfo.setFactor(tempProgram.getFactor());
				hfProgramInfo.setFlag(tempProgram.getFlag());
				hfProgramInfo.setFactorType(tempProgram.getFactorType());
				hfProgramInfo.setProgram(tempProgram.getProgram());
				levelUp.add(hfProgramInfo);
			}
			if (tempProgram.getLevel().equals("中") && !"".equals(tempProgram.getFactorType())) {
				
				HFProgramInfo hfProgramInfo = new HFProgramInfo();
				hfProgramInfo.setLevel(tempProgram.getLevel());
				hfProgramInfo.setFlag(tempProgram.getFlag());
				hfProgramInfo.setFactor(tempProgram.getFactor());
				hfProgramInfo.setFactorType(tempProgram.getFactorType());
				hfProgramInfo.setProgram(tempProgram.getProgram());
				levelMd.add(hfProgramInfo);
			}
			if (tempProgram.getLevel().equals("低") && !"".equals(tempProgram.getFactorType())) {
				HFProgramInfo hfProgramInfo = new HFProgramInfo();
				hfProgramInfo.setLevel(tempProgram.getLevel());
				hfProgramInfo.setFactor(tempProgram.getFactor());
				hfProgramInfo.setFlag(tempProgram.getFlag());
				hfProgramInfo.setFactorType(tempProgram.getFactorType());
				hfProgramInfo.setProgram(tempProgram.getProgram());
				levellw.add(hfProgramInfo);
			}
		}
		// Empty lists are left out, so the click handler and containsGuide can treat a missing key
		// as an absent level.
		if (levelUp.size() > 0) {
			mList.put("levelUp", levelUp);
		}
		if (levelMd.size() > 0) {
			mList.put("levelMd", levelMd);
		}
		if (levellw.size() > 0) {
			mList.put("levellw", levellw);
		}
		// Both adapters get the same map; HealthResultLs draws the level rows that the click
		// handler maps back to keys.
		mResultLs.refresh(mList);
		mGuideLs.refresh(mList);
	}

	/**
	 * 循环list依据level判断算法结果中因素
	 */
	public static List<String> containsResult(List<HFProgramInfo> mList) {
		HFProgramInfo hfProgramInfo;
		// A null or empty list gives null, which callers read as an absent level; otherwise it
		// returns each factor once, in first-seen order, skipping entries whose factorType is
		// empty. For example, factors [a, b, a] give [a, b].
		if (mList == null || mList.size() <= 0) {

			return null;
		} else {
			List<String> strings = new ArrayList<String>();
			for (int i = 0; i < mList.size(); i++) {
				hfProgramInfo = mList.get(i);
				String string = hfProgramInfo.getFactor();
				String factorType = hfProgramInfo.getFactorType();
				if (!strings.contains(string) && !"".equals(factorType)) {
					strings.add(string);

				}
			}
			return strings;
		}
	}

	/**
	 * Returns the non-null, non-empty factor types in order and keeps duplicates. A null list
	 * gives null, while an empty list gives an empty list, because size() < 0 never holds. A type
	 * "A￥" is returned as "A".
	 */
	public static List<String> containsResult2(List<HFProgramInfo> mList) {
		HFProgramInfo hfProgramInfo;
		if (mList == null || mList.size() < 0) {

			return null;
		} else {
			List<String> strings = new ArrayList<String>();
			for (int i = 0; i < mList.size(); i++) {
				hfProgramInfo = mList.get(i);
				String factorType = hfProgramInfo.getFactorType();
				if (factorType != null && !"".equals(factorType)) {
					// a single-choice question's type ends with "￥", which QuestionAdapter cuts from its title
					strings.add(factorType.endsWith("￥") ? factorType.substring(0, factorType.length() - 1) : factorType);

				}
			}
			return strings;
		}
	}

	/**
	 * Collects each distinct program once, high level first, then mid, then low. mList must
	 * already be set by configWebView.
	 */
	public List<String> containsGuide() {
		List<String> strings = new ArrayList<String>();
		List<HFProgramInfo> lsUp = (List<HFProgramInfo>) mList.get("levelUp");
		List<HFProgramInfo> lsMd = (List<HFProgramInfo>) mList.get("levelMd");
		List<HFProgramInfo> lsLw = (List<HFProgramInfo>) mList.get("levellw");
		if (lsUp != null && lsUp.size() > 0) {
			for (int i = 0; i < lsUp.size(); i++) {
				String program = lsUp.get(i).getProgram();

				if (!strings.contains(program)) {

					strings.add(program);
				}
			}
		}
		if (lsMd != null && lsMd.size() > 0) {
			for (int i = 0; i < lsMd.size(); i++) {
				String program = lsMd.get(i).getProgram();

				if (!strings.contains(program)) {

					strings.add(program);
				}
			}
		}
		if (lsLw != null && lsLw.size() > 0) {
			for (int i = 0; i < lsLw.size(); i++) {
				String program = lsLw.get(i).getProgram();

				if (!strings.contains(program)) {

					strings.add(program);
				}
			}
			return strings;

		}
		return strings;
	}

	/**
	 * 反馈问题标题
	 */
	@Override
	public String getFeedbackTitle() {
		return "问题建议";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK to the advice request closes this screen as well; any other result leaves
		// it open.
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == REQUESTION_CODE_ADVICE) {
				retry();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hands RESULT_OK to the caller and closes, so the result passes back up the chain of screens.
	 */
	public void retry() {
		setResult(RESULT_OK);
		finish();
	}

}
