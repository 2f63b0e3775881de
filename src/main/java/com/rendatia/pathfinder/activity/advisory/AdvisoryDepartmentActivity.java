/*
 * Shows four tabs for a department or keyword: questions, related symptoms, treatments and care.
 * Each tab has its own adapter and item listener. onCreate takes the "department" extra and builds
 * the tabs. It then either runs SearchHealthTopic for a "searchKey" extra or loads the
 * department's questions through GetQuestionTask. The settings dialog changes the sex and age
 * conditions and reloads the questions. Server lists pass through parseItems, which gives each
 * item a sort letter and sorts the list. loadTemplateById opens SelectTypeActivity through
 * idHandler once a template is stored.
 */
package com.rendatia.pathfinder.activity.advisory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.curecenter.SelectTypeActivity;
import com.rendatia.pathfinder.activity.curecenter.dao.CureHealthDaoOperator;
import com.rendatia.pathfinder.adapter.advisory.AdvisorQuestionListAdapter;
import com.rendatia.pathfinder.adapter.advisory.AdvisorQuestionListC1Adapter;
import com.rendatia.pathfinder.adapter.advisory.AdvisorQuestionListC3Adapter;
import com.rendatia.pathfinder.adapter.advisory.AdvisorQuestionListC5Adapter;
import com.rendatia.pathfinder.adapter.advisory.AdvisorQuestionListC6Adapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.advisory.QuestionList.AdvisoryQuestions;
import com.rendatia.pathfinder.utilities.AdvisoryComparator;
import com.rendatia.pathfinder.utilities.CharacterParser;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 疾病咨询：按科室（"department"）或关键词（"searchKey"）查找咨询问题（AskDoctor/getMatchQuestion），
 * 并列出相关症状、治疗和护理（AskDoctor/getRelSymptom、getRelCure、getRelHealthCare）。
 * 问题进入问答，症状进入自查详情，治疗与护理载入对应模板。
 */
public class AdvisoryDepartmentActivity extends BaseActivity {

	/** 年龄段条件（"" 为不限），设置框中选择 */
	static String ageIds = "";
	/** 性别条件（"" 不限，"1" 男，"2" 女），设置框中选择 */
	String sexCode = "";
	/** 科室条件 */
	String department = "";

	EditText mSearchKeyWords;
	/**
	 * Shared by idHandler and loadTemplateById to check whether a cure template is stored locally.
	 */
	CureHealthDaoOperator operator = new CureHealthDaoOperator(getHelper());
	private AsyncHttpClient mAsyncHttpClient;
	private CharacterParser characterParser;

	/** 各栏目：问题、症状、治疗、护理；栏目号即 ItemClickListener 的类别 */
	private static final int[] CATEGORIES = { 0, 3, 5, 6 };
	/**
	 * Parallel to CATEGORIES: index i holds the adapter and listener of category CATEGORIES[i],
	 * for example index 2 is category 5, treatments.
	 */
	private final AdvisorQuestionListAdapter[] adapters = new AdvisorQuestionListAdapter[CATEGORIES.length];
	private final ItemClickListener[] listeners = new ItemClickListener[CATEGORIES.length];
	private TextView[] tabs;
	private ListView listView;
	private int currentTab = 0;

	/** 模板下载（GetTemplateDataTask）结束后打开模板 */
	@SuppressLint("HandlerLeak")
	final Handler idHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closes any progress dialog left open by the template download before deciding
			// whether to navigate.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// Checks the template id held in GlobalParams, not the id given to loadTemplateById;
			// SelectTypeActivity opens only when that template is stored.
			if (operator.hasCureTemplate(AdvisoryDepartmentActivity.this,
					GlobalParams.getInstance().getTemplateID())) {
				startActivity(new Intent(getApplicationContext(), SelectTypeActivity.class));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.advisory_depart_layout);
		mAsyncHttpClient = new AsyncHttpClient();
		characterParser = CharacterParser.getInstance();
		// A missing extra leaves department empty, so the title falls back to 疾病咨询 and an empty
		// depart is sent with the request.
		String departExtra = getIntent().getStringExtra("department");
		if (departExtra != null) {
			department = departExtra;
		}
		// init must run before the branch below, which writes into mSearchKeyWords.
		init();
		String searchKey = getIntent().getStringExtra("searchKey");
		if (!TextUtils.isEmpty(searchKey)) {
			mSearchKeyWords.setText(searchKey);
			// Runs the same handler as the search button, with null as the clicked view.
			new SearchHealthTopic(this, this).onClick(null);
		} else {
			// Without a keyword, the department's questions load with the current sex and age
			// conditions.
			loadQuesinData("", department, sexCode, ageIds);
		}
	}

	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText(
				TextUtils.isEmpty(department) ? "疾病咨询" : department);

		mSearchKeyWords = (EditText) findViewById(R.id.advisory_search_keyword);
		((ImageView) findViewById(R.id.advisory_search_button))
				.setOnClickListener(new SearchHealthTopic(this, this));
		findViewById(R.id.advisory_search_settings_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showSettings();
					}
				});

		adapters[0] = new AdvisorQuestionListC1Adapter(this, new ArrayList<AdvisoryQuestions>());
		adapters[1] = new AdvisorQuestionListC3Adapter(this, new ArrayList<AdvisoryQuestions>());
		adapters[2] = new AdvisorQuestionListC5Adapter(this, new ArrayList<AdvisoryQuestions>());
		adapters[3] = new AdvisorQuestionListC6Adapter(this, new ArrayList<AdvisoryQuestions>());
		// One listener per tab, each carrying its category number.
		for (int i = 0; i < CATEGORIES.length; i++) {
			listeners[i] = new ItemClickListener(this, CATEGORIES[i]);
		}
		listView = (ListView) findViewById(R.id.advisory_depart_listview);
		tabs = new TextView[] { (TextView) findViewById(R.id.advisory_tab_question),
				(TextView) findViewById(R.id.advisory_tab_symptom),
				(TextView) findViewById(R.id.advisory_tab_cure),
				(TextView) findViewById(R.id.advisory_tab_care) };
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
		}
		// Opens on the questions tab.
		showTab(0);
	}

	/**
	 * Swaps both the adapter and the click listener, so clicks always go to the handler for the
	 * list being shown.
	 */
	final void showTab(int index) {
		currentTab = index;
		for (int i = 0; i < tabs.length; i++) {
			if (i == index) {
				setSelectColor(tabs[i]);
			} else {
				setUnSelectColor(tabs[i]);
			}
		}
		listView.setAdapter(adapters[index]);
		listView.setOnItemClickListener(listeners[index]);
	}

	/** 性别、年龄段条件设置 */
	private void showSettings() {
		View view = LayoutInflater.from(this).inflate(R.layout.advisory_search_settings, null);
		final RadioGroup sex = (RadioGroup) view.findViewById(R.id.advisory_settings_sex);
		final RadioGroup age = (RadioGroup) view.findViewById(R.id.advisory_settings_age);
		// Preselects the stored sex: "1" male, "2" female, anything else all.
		sex.check("1".equals(sexCode) ? R.id.advisory_settings_sex_male
				: "2".equals(sexCode) ? R.id.advisory_settings_sex_female : R.id.advisory_settings_sex_all);
		final int[] ageButtons = { R.id.advisory_settings_age_all, R.id.advisory_settings_age_child,
				R.id.advisory_settings_age_youth, R.id.advisory_settings_age_middle,
				R.id.advisory_settings_age_old };
		// ageIds holds an index into ageButtons, so "3" checks advisory_settings_age_middle and an
		// empty value checks the first button.
		int ageIndex = TextUtils.isEmpty(ageIds) ? 0 : Integer.parseInt(ageIds);
		age.check(ageButtons[ageIndex]);
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("搜索条件");
		dialog.setContentView(view);
		view.findViewById(R.id.advisory_settings_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int sexId = sex.getCheckedRadioButtonId();
				sexCode = sexId == R.id.advisory_settings_sex_male ? "1"
						: sexId == R.id.advisory_settings_sex_female ? "2" : "";
				int ageId = age.getCheckedRadioButtonId();
				// Reset first, and the loop starts at 1, so a checked first button leaves ageIds
				// empty; for example the button at index 2 gives "2". The value is static and is
				// kept for the next instance of this screen.
				ageIds = "";
				for (int i = 1; i < ageButtons.length; i++) {
					if (ageButtons[i] == ageId) {
						ageIds = String.valueOf(i);
					}
				}
				dialog.dismiss();
				// Reloads with the current search text, the unchanged department and the new
				// conditions.
				loadQuesinData(mSearchKeyWords.getText().toString(), department, sexCode, ageIds);
			}
		});
		dialog.show();
	}

	/** 咨询问题（表单请求 AskDoctor/getMatchQuestion） */
	final void loadQuesinData(String keyWords, String depart, String sex, String age) {
		// GetQuestionTask.onPostExecute closes this dialog whatever the result.
		mProgressDialog = Utils.showProgressDialog(this);
		task = new GetQuestionTask(this);
		// Unset conditions are sent as empty strings rather than left out.
		task.execute(new BasicNameValuePair("actionType", "AskDoctor"),
				new BasicNameValuePair("actionCode", "getMatchQuestion"),
				new BasicNameValuePair("depart", depart),
				new BasicNameValuePair("keyWords", keyWords),
				new BasicNameValuePair("gender", sex),
				new BasicNameValuePair("age", age));
	}

	/** 相关症状（3）、治疗（5）、护理（6）：AskDoctor 的 actionCode 按关键词查 */
	final void loadWebData(final int category, String keyWords, String actionCode) {
		// The category picks the adapter: the loop finds its index in CATEGORIES, and a category
		// not in the array refreshes nothing.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getAskDoctorParams(actionCode, keyWords),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						for (int i = 0; i < CATEGORIES.length; i++) {
							if (CATEGORIES[i] == category) {
								adapters[i].refresh(parseItems(info.mainData));
							}
						}
					}
				});
	}

	/** 服务器的条目列表（id、name），按名称拼音首字母排序 */
	final List<AdvisoryQuestions> parseItems(String mainData) {
		// A parse failure is logged and leaves list null; null is then replaced by an empty list,
		// so callers never receive null.
		List<AdvisoryQuestions> list = null;
		try {
			list = new Gson().fromJson(mainData, new TypeToken<List<AdvisoryQuestions>>() {
			}.getType());
		} catch (Exception e) {
			Log.i("AdvisoryDepartment", "数据解析失败: " + e.getMessage());
		}
		if (list == null) {
			list = new ArrayList<AdvisoryQuestions>();
		}
		for (AdvisoryQuestions item : list) {
			// Whitespace is stripped and a null name becomes "" before conversion.
			String name = item.getName() == null ? "" : item.getName().replaceAll("\\s", "");
			String pinyin = characterParser.getSelling(name);
			// The first character of the getSelling string is upper-cased; an empty string or a
			// character outside A–Z gives "#". For example, a result starting with "z" gives "Z".
			String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
			item.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
		}
		// Sorted in place with AdvisoryComparator only after every item has its sort letter.
		Collections.sort(list, new AdvisoryComparator());
		return list;
	}

	/** 治疗、护理条目：载入模板后打开（离线或本地已有时直接打开） */
	final void loadTemplateById(String templateId) {
		// Offline, or with the template already stored, the handler is signalled at once;
		// otherwise GetTemplateDataTask downloads the template first.
		if (GlobalParams.getInstance().isOffline() || operator.hasCureTemplate(this, templateId)) {
			idHandler.sendEmptyMessage(0);
			return;
		}
		// The logged-in user's account and password from GlobalParams are sent along with the
		// template id.
		new GetTemplateDataTask(this).execute(new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "getTemplate"),
				new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd),
				new BasicNameValuePair("templateId", templateId));
	}

	@Override
	public String getFeedbackTitle() {
		return "疾病咨询";
	}

	/**
	 * A static nested class that holds the activity explicitly and uses its request object,
	 * question adapter and progress dialog.
	 */
	static final class GetQuestionTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final AdvisoryDepartmentActivity activity;

		GetQuestionTask(AdvisoryDepartmentActivity activity) {
			this.activity = activity;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
			Collections.addAll(list, params);
			return activity.request.getData(list);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			// Only a non-null result with flag 0 refreshes the questions and switches back to the
			// questions tab; the dialog is closed either way.
			if (result != null && result.flag == 0) {
				activity.adapters[0].refresh(activity.parseItems(result.mainData));
				activity.showTab(0);
			}
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}
}
