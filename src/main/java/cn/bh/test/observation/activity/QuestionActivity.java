/*
 * Runs a paged questionnaire whose progress lives in GuideService's static fields. onCreate binds
 * the views, gives the adapter an empty list and reads the ItemRecordVo. It then feeds
 * GuideService the item, rule, relationship and advice rows from GuideDao and calls loadData. Each
 * press of the next button posts the adapter's answers and calls loadData again. loadData opens
 * AdviceActivity once GuideService reports the last page or a matched rule; otherwise it shows the
 * next question list. Results from AdviceActivity and the back key move GuideService forward, back
 * or to a fresh start, and then refresh the adapter.
 */
package cn.bh.test.observation.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.observation.dao.GuideDao;
import cn.bh.test.observation.dao.ObservationOpenHelper;
import cn.bh.test.observation.dao.SQLConstants;
import cn.bh.test.observation.entity.InquiryQuestionInfo;
import cn.bh.test.observation.entity.ItemRecordVo;
import cn.bh.test.observation.service.GuideService;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答问题类
 * 
 */
public class QuestionActivity extends BaseActivity {
	/**
	 * Request code for AdviceActivity, passed by loadData.
	 */
	public static final int REQUESTION_CODE_ADVICE = 1;
	private TextView titleView;
	private TextView moveBack;
	private ImageView moveNext;

	private ExpandableListView listView;
	QuestionAdapter adapter;
	private ItemRecordVo vo;
	// the OB* tables are where the download writes them: observation.db
	private GuideDao operator = new GuideDao(new ObservationOpenHelper(this, SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
			SQLConstants.databaseVersion));

	private void configIntent() {
		vo = (ItemRecordVo) getIntent().getSerializableExtra("itemRecordVo");
	}

	private void expandAll() {
		int count = adapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			listView.expandGroup(i);
		}
	}

	/**
	 * Only function types "2" and "7" load base data, and they differ only in the advice code
	 * passed ("4" or "8"); any other type skips straight to init. In every case GuideService is
	 * reset and given an empty answer string before the first page is read, and vo must already be
	 * set.
	 */
	private void fillBaseData(String type) {
		if ("2".equals(type)) {
			GuideService.fillBaseData(operator.getItemList(vo.getItemId()),
					operator.getRuleList(vo.getItemId()),
					operator.getRuleRelationshipList(vo.getItemId()),
					operator.getAdviceList(vo.getItemId(), "4"));
		} else if ("7".equals(type)) {
			GuideService.fillBaseData(operator.getItemList(vo.getItemId()),
					operator.getRuleList(vo.getItemId()),
					operator.getRuleRelationshipList(vo.getItemId()),
					operator.getAdviceList(vo.getItemId(), "8"));
		}
		GuideService.init();
		GuideService.postAnswers(""); // 初始化 填写答案
	}

	@SuppressLint("WrongViewCast")
	private void init() {
		listView = (ExpandableListView) findViewById(R.id.question_listview);
		listView.setGroupIndicator(null);

		// The child divider is cleared and then set to the divider drawable, while group dividers
		// stay off.
		listView.setChildDivider(null);
		listView.setDivider(null);
		listView.setChildDivider(this.getResources().getDrawable(
				R.drawable.divider));

		moveBack = (TextView) findViewById(R.id.question_move_back);
		moveNext = (ImageView) findViewById(R.id.back_to_list);

		moveBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		moveNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = adapter.getAnswers();
				// A null answer string means a required question on this page has no selection, so
				// nothing is posted.
				if (str == null) {
					Toast.makeText(getApplicationContext(), "还有问题未回答！",
							Toast.LENGTH_SHORT).show();
				} else {
					GuideService.postAnswers(str);
					loadData();
				}
			}
		});
	}

	private void initAdapter() {
		adapter = new QuestionAdapter(this, new ArrayList<InquiryQuestionInfo>());
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(adapter);
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.question_title);
		titleView.setText("回答问题");
	}

	/**
	 * Called from onCreate and after each posted answer set. With no network, nothing changes
	 * apart from the toast.
	 */
	final void loadData() {
		if (this.isConnectInternet()) {
			// 已是最后一题或已命中规则时跳转到建议页面，否则展示问题
			if (GuideService.isLastProbram || GuideService.isMatchRule) {
				Intent intent = new Intent(getApplicationContext(),
						AdviceActivity.class);
				startActivityForResult(intent, REQUESTION_CODE_ADVICE);
			} else {
				List<InquiryQuestionInfo> list = GuideService
						.getQuestionList();
				if (list == null || list.size() == 0) {
					Toast.makeText(this, "没有可回答的问题！", Toast.LENGTH_SHORT)
							.show();
					this.finish();
				} else {
					adapter.refresh(list);
					expandAll();
				}
			}
		} else {
			Toast.makeText(this, "当前网络状况不佳！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "日常观察-回答问题";
	}

	/**
	 * Returns false when there is no active network; otherwise returns that network's isAvailable
	 * value.
	 */
	public boolean isConnectInternet() {
		boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info != null) {
			result = info.isAvailable();
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code first. RESULT_OK from the advice request restarts
		// GuideService at its first page. RESULT_CANCELED with a non-null intent advances to the
		// next page, and closes the activity when no page is left.
		switch (resultCode) {
		case Activity.RESULT_OK:
			// 由建议页返回时重新加载数据并更新界面
			if (requestCode == REQUESTION_CODE_ADVICE) {
				GuideService.init();
				GuideService.postAnswers("");
				// refresh ignores a null or empty list, so in that case the previous questions
				// stay on screen.
				adapter.refresh(GuideService.getQuestionList());
			}
			break;
		case Activity.RESULT_CANCELED:
			if (data != null) {
				GuideService
						.calculateNextPageQuestionList();
				List<InquiryQuestionInfo> list = GuideService
						.getQuestionList();
				if (list != null) {
					adapter.refresh(list);
				} else {
					Toast.makeText(getApplicationContext(), "没有可回答的问题了",
							Toast.LENGTH_SHORT).show();
					this.finish();
				}
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// On the first page, back closes the activity. On later pages it steps GuideService back
		// one page and shows that page's questions instead.
		if (GuideService.absolatePage == 1) { // 第一页直接关闭
			this.finish();
		} else {
			GuideService
					.calculatePrevPageQuestionList();
			adapter.refresh(GuideService.getQuestionList());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContainer(R.layout.question);

		init();
		initTitle();
		initAdapter();

		configIntent();

		fillBaseData(GlobalParams.getInstance().observationFunctionType);

		loadData();
	}
}
