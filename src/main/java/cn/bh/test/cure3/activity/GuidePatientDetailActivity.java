/*
 * Shows one candidate diagnosis taken from the intent: the doctor's details, the illness, its
 * possibility, and total and matched counts in six categories. Four tabs (a symptom checklist,
 * required items, gold-standard items and differential diagnoses) are switched in onClick, which
 * records the tab in index. The confirm button passes index to loadData(). That either sends a
 * recompute through ReComputeTask, whose result flows through refreshOne, setView and
 * configMatchOneData, or sets the possibility locally. Every background task and the encyclopedia
 * search share the progress-dialog field and null it when they close it. onCreate must call
 * initView, initLoader, setView and setTab in that order.
 */
package cn.bh.test.cure3.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;
import cn.bh.test.diagnose.entity.DiagnoseInfo;
import cn.bh.test.diagnose.entity.SymptomInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.encyclopedia.ChildDetailActivity;
import com.rendatia.pathfinder.activity.encyclopedia.EncyclopediaDetailActivity;
import com.rendatia.pathfinder.activity.encyclopedia.HealthcareDetailActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper;
import com.rendatia.pathfinder.model.encyclopedia.ResultData;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.NestedListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One OnClickListener serves the tab headers, the tab labels, the two alert buttons and the
 * question-mark icon, and onClick dispatches on the view id.
 */
public class GuidePatientDetailActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * The *MatchView labels show "N个匹配" counts, written by setView and rewritten by
	 * configMatchOneData; the line1 to line4 views act as underlines whose background colour marks
	 * the selected tab.
	 */
	TextView doctorNameView, deptView, hospitalNameView, diseaseNameView,
			diseaseTypeView, possibilityView, allSymptomView,
			allSymptomMatchView, allFeatureView, allFeatureMatchView,
			allProcessView, allProcessMatchView, allHistoryView,
			allHistoryMatchView, allFactorView, allFactorMatchView,
			allItemView, allItemMatchView, requiredView, goldStandardView,
			timelessAreaView, guidepatient_line1, guidepatient_line2,
			guidepatient_line3, guidepatient_line4, guidepatient_text4;

	/**
	 * view1 to view4 are the four tab headers wired to onClick in initView.
	 */
	LinearLayout guidepatient_view1, guidepatient_view2, guidepatient_view3,
			guidepatient_view4, linerlayout1, linerlayout2;

	/**
	 * Built in onCreate; all three AsyncTasks call its getData from their background step with the
	 * collected parameter list.
	 */
	DataRequest request;

	ImageView doctorImageView;
	/**
	 * identifyButton is shown only when the current diagnosis has a non-empty identify list (see
	 * setView).
	 */
	Button feedbackButton, identifyButton;
	/**
	 * The alert's two buttons are relabelled by each tab (确认/重置 on the checklist, 是/否 on the
	 * required and gold-standard tabs); onClick sends btn1 to loadData() and btn2 to resetting the
	 * attached keys.
	 */
	private Button btn1, btn2;
	/**
	 * First read from the "data" intent extra and later replaced by refreshOne after a recompute;
	 * the list adapters are built on it, so the lists reflect its matching and attached-key sets.
	 */
	private DiagnoseInfo currentInfo;
	/**
	 * Selected tab: 1 checklist, 2 required items, 3 gold standard, 4 differential; -1 until
	 * setView sets it to 1. loadData() reads it to decide what the confirm button does.
	 */
	private int index = -1;

	/**
	 * Candidate list from the last recompute; it is assigned only in ReComputeTask.onPostExecute,
	 * which is also the only caller of refreshOne, the method that indexes into it.
	 */
	List<DiagnoseInfo> data;

	private GuidePatientDetailAdapter adapter;

	// 所有症状相关的ListView
	private NestedListView symptomListView, // 共症状
			itemListView, // 共检查
			processListView, // 共病程
			historyListView, // 共病史
			factorListView, // 共因素
			feathurListView; // 共体征

	// 所有症状相关的adapter
	private SymtomCheckSymptomAdapter symptomAdapter;
	private SymtomCheckItemAdapter itemAdapter;
	private SymtomCheckProcessAdapter processAdapter;
	private SymtomCheckHistoryAdapter historyAdapter;
	private SymtomCheckFactorAdapter factorAdapter;
	private SymtomCheckFeathurAdapter feathurAdapter;

	// 所有症状相关的TextView
	private LinearLayout symptomTextView, itemTextView, processTextView,
			historyTextView, factorTextView, feathurTextView;

	/**
	 * Renders the differential-diagnosis HTML built in initContent; every other tab hides it.
	 */
	public WebView content;

	/**
	 * Title and body of the inline alert; showRequired and showGoldStandard put their bulleted
	 * item list in contentView, while the checklist tab hides the body.
	 */
	private TextView titleView, contentView;

	private GuideInfo guideInfo;

	/**
	 * Keyword string that grows on the required-items tab: each confirm appends the current search
	 * keys after a space and sends the whole string to the recompute.
	 */
	public String searchText;

	private AssociateListShow shower;
	private List<String> searchData = new ArrayList<String>();

	// 异步下载图片
	private ImageLoader imageLoader;
	/**
	 * Built once in initLoader and reused by setView for every doctor photo.
	 */
	private DisplayImageOptions options;

	/**
	 * refreshOne scrolls it back to the top so a refreshed diagnosis is seen from its header.
	 */
	private ScrollView mScrollView;

	// 网络请求
	private AsyncHttpClient mAsyncHttpClient;

	/**
	 * Position of this diagnosis in the caller's list, read from the "position" extra; -1 when the
	 * extra is missing.
	 */
	int postion = -1;

	/**
	 * 将字符串列表转换为以"title"为键的Map列表
	 */
	private List<HashMap<String, String>> ArrayFromDictionary(List<String> list) {
		// Wraps each string in its own map under the key "title", e.g. ["fever", "cough"] becomes
		// [{title=fever}, {title=cough}]; a null list yields an empty list, not null.
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", list.get(i));
				result.add(map);
			}
		}
		return result;
	}

	/**
	 * 获取级别为"1"的地区列表
	 */
	public List<HashMap<String, String>> getProvince() {
		// Keeps only districts whose level equals "1" and maps each to {title=name, id=code}, in
		// district-list order; with no guideInfo the result is an empty list.
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (guideInfo != null) {
			for (int i = 0; i < guideInfo.getDistrictList().size(); i++) {
				DistrictInfo district = guideInfo.getDistrictList().get(i);
				if (district.getLevel().equals("1")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", district.getName());
					map.put("id", district.getCode());
					list.add(map);
				}
			}
		}
		return list;
	}

	/**
	 * Binds every view and reads currentInfo and position from the intent; it has to run before
	 * setView, which uses both the views and currentInfo.
	 */
	private void initView() {
		((TextView) findViewById(R.id.prj_top_text)).setText(R.string.symptomDetails);

		mScrollView = (ScrollView) findViewById(R.id.guidepatient_choose_single);

		// setView and every tab read currentInfo without a null check, so the "data" extra has to
		// be present.
		currentInfo = (DiagnoseInfo) getIntent().getSerializableExtra("data");// 获取病症数据

		postion = getIntent().getIntExtra("position", -1);// 这个是加载当前病症在整个病症的列表中的位置

		// 上面导航栏
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);

		doctorImageView = (ImageView) findViewById(R.id.baseMsg_Imag);
		doctorNameView = (TextView) findViewById(R.id.diagnose_listview_item_doctor_name);
		deptView = (TextView) findViewById(R.id.diagnose_listview_item_dept_name);
		hospitalNameView = (TextView) findViewById(R.id.diagnose_listview_item_hospital);
		feedbackButton = (Button) findViewById(R.id.diagnose_feedback_btn);

		diseaseNameView = (TextView) findViewById(R.id.diagnose_listview_item_disease_name);

		diseaseTypeView = (TextView) findViewById(R.id.diagnose_listview_item_disease_type);
		allSymptomView = (TextView) findViewById(R.id.diagnose_listview_item_all_symptom);
		allSymptomMatchView = (TextView) findViewById(R.id.diagnose_listview_item_all_symptom_match);

		allFeatureView = (TextView) findViewById(R.id.diagnose_listview_item_all_feathur);
		allFeatureMatchView = (TextView) findViewById(R.id.diagnose_listview_item_all_feathur_match);
		allProcessView = (TextView) findViewById(R.id.diagnose_listview_item_all_process);
		allProcessMatchView = (TextView) findViewById(R.id.diagnose_listview_item_all_process_match);
		allHistoryView = (TextView) findViewById(R.id.diagnose_listview_item_all_history);
		allHistoryMatchView = (TextView) findViewById(R.id.diagnose_listview_item_all_history_match);
		allFactorView = (TextView) findViewById(R.id.diagnose_listview_item_all_factor);
		allFactorMatchView = (TextView) findViewById(R.id.diagnose_listview_item_all_factor_match);
		allItemView = (TextView) findViewById(R.id.diagnose_listview_item_all_check_item);
		allItemMatchView = (TextView) findViewById(R.id.diagnose_listview_item_all_check_item_match);
		possibilityView = (TextView) findViewById(R.id.diagnose_listview_item_possibility);

		// 循证四个重要的点
		goldStandardView = (TextView) findViewById(R.id.diagnose_listview_item_gold_standard);
		requiredView = (TextView) findViewById(R.id.diagnose_listview_item_must);
		timelessAreaView = (TextView) findViewById(R.id.diagnose_listview_item_timeless_area);
		identifyButton = (Button) findViewById(R.id.diagnose_identify_btn);

		// 切换的四个选项的View
		guidepatient_view1 = (LinearLayout) findViewById(R.id.guidepatient_view1);
		guidepatient_view2 = (LinearLayout) findViewById(R.id.guidepatient_view2);
		guidepatient_view3 = (LinearLayout) findViewById(R.id.guidepatient_view3);
		guidepatient_view4 = (LinearLayout) findViewById(R.id.guidepatient_view4);

		// 切换的四个选项下的四条线
		guidepatient_line1 = (TextView) findViewById(R.id.guidepatient_line1);
		guidepatient_line2 = (TextView) findViewById(R.id.guidepatient_line2);
		guidepatient_line3 = (TextView) findViewById(R.id.guidepatient_line3);
		guidepatient_line4 = (TextView) findViewById(R.id.guidepatient_line4);

		// 判断鉴别诊断的TextView
		guidepatient_text4 = (TextView) findViewById(R.id.guidepatient_text4);

		// 循证点击事件
		guidepatient_view1.setOnClickListener(this);
		guidepatient_view2.setOnClickListener(this);
		guidepatient_view3.setOnClickListener(this);
		guidepatient_view4.setOnClickListener(this);
		// The labels inside the tabs go through the same onClick and map by id to the same tab as
		// their header.
		requiredView.setOnClickListener(this);
		goldStandardView.setOnClickListener(this);
		timelessAreaView.setOnClickListener(this);
		guidepatient_text4.setOnClickListener(this);

		// 弹出提示框
		titleView = (TextView) findViewById(R.id.plain_alert_title);
		contentView = (TextView) findViewById(R.id.plain_alert_content);
		btn1 = (Button) findViewById(R.id.plain_alert_yes);
		btn2 = (Button) findViewById(R.id.plain_alert_reset);
		// Both buttons are shared by all tabs, so what a press does depends on index at click
		// time.
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);

		// 初始化6个列表用于显示数据
		symptomListView = (NestedListView) findViewById(R.id.diagnose_query_list_check_symptom_listView1);// 所有症状
		feathurListView = (NestedListView) findViewById(R.id.diagnose_query_list_check_symptom_listView6);// 所有体征
		processListView = (NestedListView) findViewById(R.id.diagnose_query_list_check_symptom_listView3);// 所有病程
		historyListView = (NestedListView) findViewById(R.id.diagnose_query_list_check_symptom_listView4);// 所有病史
		factorListView = (NestedListView) findViewById(R.id.diagnose_query_list_check_symptom_listView5);// 所有诱因

		itemListView = (NestedListView) findViewById(R.id.diagnose_query_list_check_symptom_listView2);// 所有检测项

		// 所有症状相关的TextView
		symptomTextView = (LinearLayout) findViewById(R.id.diagnose_query_list_check_symptom_textView1);
		feathurTextView = (LinearLayout) findViewById(R.id.diagnose_query_list_check_symptom_textView6);
		processTextView = (LinearLayout) findViewById(R.id.diagnose_query_list_check_symptom_textView3);
		historyTextView = (LinearLayout) findViewById(R.id.diagnose_query_list_check_symptom_textView4);
		factorTextView = (LinearLayout) findViewById(R.id.diagnose_query_list_check_symptom_textView5);
		itemTextView = (LinearLayout) findViewById(R.id.diagnose_query_list_check_symptom_textView2);

		content = (WebView) findViewById(R.id.diagnose_identify_alert_content);

		// 疑问图标
		findViewById(R.id.iv_wenhao).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_wenhao).setOnClickListener(this);

		// The top-bar back arrow calls onBackPressed, the same path onKeyDown takes for the
		// hardware back key.
		findViewById(R.id.prj_top_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						GuidePatientDetailActivity.this.onBackPressed();
					}
				});
	}

	/**
	 * Finds the first entry in data whose illness name, classification and doctor uid equal the
	 * given object's, stores the object in that slot, makes it current and redraws the screen from
	 * it.
	 */
	public void refreshOne(DiagnoseInfo currentInfo) {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getIllName().equals(currentInfo.getIllName())
					&& data.get(i).getClassification()
							.equals(currentInfo.getClassification())
					&& data.get(i).getDoctorUid()
							.equals(currentInfo.getDoctorUid())) {
				data.set(i, currentInfo);
				this.currentInfo = currentInfo;
				// setView has to come first: its showDetailDialog clears the six matching lists,
				// and configMatchOneData then refills them from the attached keys. In the reverse
				// order the new matches would be wiped.
				setView(currentInfo);
				configMatchOneData(i);
				// Closing the dialog here means the finally block in onPostExecute later finds the
				// field null and skips it.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				mScrollView.scrollTo(0,0);
				break;
			}
		}
	}

	/**
	 * Recompute request for one diagnosis. The constructor opens the progress dialog, the
	 * background step posts the parameters, and onPostExecute picks out the entry matching the
	 * illness, classification and doctor uid given at construction and puts the user's keys back
	 * on it.
	 */
	final class ReComputeTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		String classification;
		String illName;
		String mDoctorUid;
		/**
		 * Keys the user had attached before the request; they are set on the matching entry in the
		 * response, since Gson parses the response into new objects.
		 */
		private Set<String> attachedKeys;

		ReComputeTask(String classification, String illName,
				Set<String> attachedKeys, String mDoctorUid) {
			this.mDoctorUid = mDoctorUid;
			this.illName = illName;
			this.classification = classification;
			this.attachedKeys = attachedKeys;
			// The dialog opens at construction, which loadData does on the UI thread just before
			// execute.
			mProgressDialog = Utils.showProgressDialog(GuidePatientDetailActivity.this);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// The varargs are gathered into a linked list because getData takes a list; the order
			// of the pairs is kept.
			LinkedList<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
			Collections.addAll(list, params);
			return request.getData(list);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			try {
				// A flag of 0 counts as success; any other flag leaves data unchanged and only
				// closes the dialog. A null result throws here, the catch prints it, and the
				// finally still closes the dialog.
				if (result.flag == 0) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<DiagnoseInfo>>() {
					}.getType();
					// Replaces the whole candidate list. Example: if the server returns three
					// entries and the second has the same illness, classification and doctor uid,
					// the keys go on entry 1 and refreshOne redraws it.
					data = gson.fromJson(result.mainData, type);
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).getIllName().equals(illName)
								&& data.get(i).getClassification()
										.equals(classification)
								&& data.get(i).getDoctorUid()
										.equals(mDoctorUid)) {
							System.out.println("设置第 " + i + " 行的关键词 = "
									+ attachedKeys.toString());
							data.get(i).setAttachedKeys(attachedKeys);
							refreshOne(data.get(i));
							break;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// 关闭进度框
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "诊断结果";
	}

	/**
	 * Posts a saveFeedback action with the arguments in fixed slots: doctorUid goes as templateId,
	 * illName as templateName and classification as authorUid. The signed-in user's account and
	 * password from GlobalParams go with them.
	 */
	public void saveFeedback(String doctorUid, String illName,
			String classification, String feedbackContent) {
		SaveFeedbackTask task = new SaveFeedbackTask();
		mProgressDialog = Utils.showProgressDialog(this);
		task.execute(new BasicNameValuePair("actionType", "DoctorDiagnosis"),
				new BasicNameValuePair("actionCode", "saveFeedback"),
				new BasicNameValuePair("templateId", doctorUid),
				new BasicNameValuePair("templateName", illName),
				new BasicNameValuePair("authorUid", classification),
				new BasicNameValuePair("content", feedbackContent),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("pwd", GlobalParams.getInstance()
						.getUser().pwd));
	}

	/**
	 * Uses the same request path as the other tasks; on flag 0 it shows a short success toast, and
	 * in every case it clears the shared progress dialog.
	 */
	final class SaveFeedbackTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			LinkedList<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
			Collections.addAll(list, params);
			return request.getData(list);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			try {
				if (result.flag == 0) {
					Toast.makeText(getApplicationContext(), "反馈意见保存成功",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// 关闭进度框
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}

	/**
	 * Parses the result list and gives each entry its own HashSet holding copies of
	 * GuidePatientParams.attachedKeys, so ticking keys on one entry leaves the others' sets alone.
	 */
	final class GetDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			LinkedList<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
			Collections.addAll(list, params);
			return request.getData(list);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			try {
				if (result.flag == 0) {
					// 为每条结果加入已知的关键词
					Gson gson = new Gson();
					Type type = new TypeToken<List<DiagnoseInfo>>() {
					}.getType();
					List<DiagnoseInfo> list = gson.fromJson(result.mainData, type);
					// When Gson returns null, as it does for empty input, the loop is skipped.
					if (list != null) {
						for (DiagnoseInfo info : list) {
							Set<String> set = new HashSet<String>();
							for (String key : GuidePatientParams.attachedKeys) {
								set.add(new String(key));
							}
							info.setAttachedKeys(set);
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// 关闭进度框
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}

	/**
	 * Recompute for one diagnosis with the given keywords. illName, classification, attachedKeys
	 * and doctorUid are not sent; the task keeps them to find the entry in the response. The
	 * doctorUid that is sent comes from GlobalParams, not from the argument.
	 */
	public void loadData(String keyWords, String illName,
			String classification, Set<String> attachedKeys, String doctorUid) {
		new ReComputeTask(classification, illName, attachedKeys, doctorUid)
				.execute(
						new BasicNameValuePair("actionType", "DoctorDiagnosis"),
						new BasicNameValuePair("actionCode",
								"computerIllPossibility"),
						new BasicNameValuePair("doctorUid", GlobalParams
								.getInstance().getDoctorUid()),
						new BasicNameValuePair("keyWords", keyWords),
						new BasicNameValuePair("userId", GlobalParams
								.getInstance().getUser().account),
						new BasicNameValuePair("userPwd", GlobalParams
								.getInstance().getUser().pwd),
						new BasicNameValuePair("isFromPad", "1"));
	}

	/**
	 * Broad search built entirely from the filters held in GuidePatientParams: keywords, expert,
	 * illness, age, sex, provinces, cities, departments and hospitals, plus the user's
	 * credentials.
	 */
	public void loadData(String keyWords) {
		GetDataTask task = new GetDataTask();
		mProgressDialog = Utils.showProgressDialog(this);
		task.execute(new BasicNameValuePair("actionType", "DoctorDiagnosis"),
				new BasicNameValuePair("actionCode", "computerIllPossibility"),
				new BasicNameValuePair("keyWords", GuidePatientParams
						.SearchKeySetToString()),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance()
						.getUser().pwd),
				new BasicNameValuePair("expertName",
						GuidePatientParams.expertName),
				new BasicNameValuePair("illName", GuidePatientParams.illName),
				new BasicNameValuePair("ageIds", GuidePatientParams.ageIds),
				new BasicNameValuePair("sexIds", GuidePatientParams.sexIds),
				new BasicNameValuePair("provinces",
						GuidePatientParams.provinces),
				new BasicNameValuePair("cities", GuidePatientParams.cities),
				new BasicNameValuePair("departments",
						GuidePatientParams.departments),
				new BasicNameValuePair("hospitalNames",
						GuidePatientParams.hospitalNames));
	}

	/**
	 * Confirm-button action, chosen by index. On the checklist (1) it recomputes with the
	 * diagnosis' own search keys. On the required tab (2) it first appends those keys to
	 * searchText. On the gold-standard tab (3) it sets the possibility to 99% locally with no
	 * request. Index 4 and -1 do nothing.
	 */
	private void loadData() {
		if (index == 1) {
			loadData(currentInfo.SearchKeySetToString(),
					currentInfo.getIllName(), currentInfo.getClassification(),
					currentInfo.getAttachedKeys(), currentInfo.getDoctorUid());
		} else if (index == 2) {
			// Example: with searchText "a" and keys "b c" the request carries "a b c"; a second
			// press appends the keys again.
			searchText = searchText + " "
					+ currentInfo.SearchKeySetToString();
			loadData(searchText, currentInfo.getIllName(),
					currentInfo.getClassification(),
					currentInfo.getAttachedKeys(), currentInfo.getDoctorUid());
		} else if (index == 3) {
			currentInfo.setPossibility("99%");
			possibilityView.setText("99%");
			possibilityView.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.image_click));
		}
	}

	/**
	 * Picks the starting tab from the "intentFor" extra. The gold-standard constant opens
	 * showGoldStandard and the necessary-condition constant opens showRequired; any other value
	 * keeps the checklist drawn by setView. The extra has to be non-null, because equals is called
	 * on it.
	 */
	private void setTab() {
		String intentFor = getIntent().getStringExtra("intentFor");
		if (intentFor.equals(GuidePatientQueryProbabilityActivity.GOLD_STANDARD)) {
			showGoldStandard();
		} else if (intentFor.equals(GuidePatientQueryProbabilityActivity.NECCESSARY_CONDITION)) {
			showRequired();
		}
	}

	/**
	 * Draws the header: the photo through the image loader, doctor and illness text, the
	 * classification, the possibility with a click animation, and total and matched counts for the
	 * six categories. It then switches to the checklist tab, which resets the match lists, and
	 * sets index to 1.
	 */
	private void setView(DiagnoseInfo currentInfo) {
		// UniversalImageLoader
		imageLoader.displayImage(currentInfo.getImageUrl(), doctorImageView, options);

		doctorNameView.setText("医生: " + currentInfo.getDoctorName());
		deptView.setText("科室: " + currentInfo.getDoctorDepart());
		hospitalNameView.setText("单位: " + currentInfo.getDoctorHospital());
		diseaseNameView.setText("名称: " + currentInfo.getIllName());
		// Tapping the illness name starts the encyclopedia lookup for that name, adult entries
		// first and then child entries.
		diseaseNameView.setOnClickListener(new EncyclopediaSearch(currentInfo
				.getIllName()));

		// An empty classification is shown as 无 (none).
		if (!"".equals(currentInfo.getClassification()))
			diseaseTypeView.setText("疾病分型: "
					+ currentInfo.getClassification());
		else
			diseaseTypeView.setText("疾病分型: " + "无");

		possibilityView.setText(currentInfo.getPossibility());
		possibilityView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.image_click));
		// These counts are read before showDetailDialog, at the end of this method, clears the
		// matching lists, so the 个匹配 labels show the sizes the object arrived with.
		allSymptomView.setText(currentInfo.getMainSymList().size() + "个症状");
		allSymptomMatchView.setText(currentInfo.getMatchingMainSymList().size()
				+ "个匹配");
		allProcessView.setText(currentInfo.getIllTypeList().size() + "个病程");
		allProcessMatchView.setText(currentInfo.getMatchingIllTypeList().size()
				+ "个匹配");
		allHistoryView.setText(currentInfo.getIllHisList().size() + "个病史");
		allHistoryMatchView.setText(currentInfo.getMatchingIllHisList().size()
				+ "个匹配");
		allFactorView.setText(currentInfo.getInducementList().size() + "个诱因");
		allFactorMatchView.setText(currentInfo.getMatchingInducementList()
				.size() + "个匹配");
		allItemView.setText(currentInfo.getVddConditionList().size() + "个检测项");
		allItemMatchView.setText(currentInfo.getMatchingConditionList().size()
				+ "个匹配");

		allFeatureView.setText(currentInfo.getSignList().size() + "个体征");
		allFeatureMatchView.setText(currentInfo.getMatchingSignList().size()
				+ "个匹配");

		// The identify button is hidden for a null or empty identify list.
		if (currentInfo.getIdentifyList() == null
				|| currentInfo.getIdentifyList().size() == 0) {
			identifyButton.setVisibility(View.GONE);
		} else {
			identifyButton.setVisibility(View.VISIBLE);
		}

		// 点击诊断时显示的消息框
		showDetailDialog();
		index = 1;
	}

	/**
	 * Rebuilds the matches for data[position] from its attachedKeys. In each of the six
	 * categories, every item whose name is in the key set is appended to that category's matching
	 * list, and the label is set to the new size. Example: history [A, B, C] with keys {B, C}
	 * appends B, then C, and the label ends at "2个匹配". A category with no match keeps its earlier
	 * label. It relies on the lists having been cleared first, which refreshOne does through
	 * setView.
	 */
	private void configMatchOneData(int position) {
		DiagnoseInfo diagnoseInfo = data.get(position);

		// 1. 病史
		List<SymptomInfo> historyList = diagnoseInfo.getIllHisList();
		for (int i = 0; i < historyList.size(); i++) {
			String name = historyList.get(i).getName();
			if (diagnoseInfo.getAttachedKeys().contains(name)) {
				diagnoseInfo.getMatchingIllHisList().add(historyList.get(i));
				allHistoryMatchView.setText(diagnoseInfo
						.getMatchingIllHisList().size() + "个匹配");
			}
		}

		// 2. 病程
		List<SymptomInfo> processList = diagnoseInfo.getIllTypeList();
		for (int i = 0; i < processList.size(); i++) {
			String name = processList.get(i).getName();
			if (diagnoseInfo.getAttachedKeys().contains(name)) {
				diagnoseInfo.getMatchingIllTypeList().add(processList.get(i));
				allProcessMatchView.setText(diagnoseInfo
						.getMatchingIllTypeList().size() + "个匹配");
			}
		}

		// 3. 诱因
		List<SymptomInfo> factorList = diagnoseInfo.getInducementList();
		for (int i = 0; i < factorList.size(); i++) {
			String name = factorList.get(i).getName();
			if (diagnoseInfo.getAttachedKeys().contains(name)) {
				diagnoseInfo.getMatchingInducementList().add(factorList.get(i));
				allFactorMatchView.setText(diagnoseInfo
						.getMatchingInducementList().size() + "个匹配");
			}
		}

		// 4. 主要症状
		List<SymptomInfo> mainList = diagnoseInfo.getMainSymList();
		for (int i = 0; i < mainList.size(); i++) {
			String name = mainList.get(i).getName();
			if (diagnoseInfo.getAttachedKeys().contains(name)) {
				diagnoseInfo.getMatchingMainSymList().add(mainList.get(i));
				allSymptomMatchView.setText(diagnoseInfo
						.getMatchingMainSymList().size() + "个匹配");
			}
		}

		// 5. 体征
		List<SymptomInfo> signList = diagnoseInfo.getSignList();
		for (int i = 0; i < signList.size(); i++) {
			String name = signList.get(i).getName();
			if (diagnoseInfo.getAttachedKeys().contains(name)) {
				diagnoseInfo.getMatchingSignList().add(signList.get(i));
				allFeatureMatchView.setText(diagnoseInfo.getMatchingSignList()
						.size() + "个匹配");
			}
		}

		// 6. 检测项
		List<SymptomInfo> itemList = diagnoseInfo.getVddConditionList();
		for (int i = 0; i < itemList.size(); i++) {
			String name = itemList.get(i).getName();
			if (diagnoseInfo.getAttachedKeys().contains(name)) {
				diagnoseInfo.getMatchingConditionList().add(itemList.get(i));
				allItemMatchView.setText(diagnoseInfo.getMatchingConditionList()
						.size() + "个匹配");
			}
		}
	}

	/**
	 * 刷新各个Adapter
	 */
	private void refreshAdapters() {

		// Tells each of the six list adapters, all built on currentInfo, to redraw after the
		// attached keys were reset.
		symptomAdapter.notifyDataSetChanged();

		itemAdapter.notifyDataSetChanged();

		processAdapter.notifyDataSetChanged();

		historyAdapter.notifyDataSetChanged();

		factorAdapter.notifyDataSetChanged();

		feathurAdapter.notifyDataSetChanged();
	}

	/**
	 * Switches to the checklist tab. It shows only the category headers that have items, clears
	 * the six matching lists, and builds fresh adapters on currentInfo, setting each as both
	 * adapter and item-click listener of its list. It also labels the buttons 确认/重置 and highlights
	 * tab 1.
	 */
	private void showDetailDialog() {
		this.showSymptom();

		// 初始化疾病所有症状列表
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("您还具有以下哪些症状?");
		contentView.setVisibility(View.GONE);

		// 必须清空一下链表
		currentInfo.getMatchingConditionList().clear();
		currentInfo.getMatchingIllHisList().clear();
		currentInfo.getMatchingIllTypeList().clear();
		currentInfo.getMatchingInducementList().clear();
		currentInfo.getMatchingMainSymList().clear();
		currentInfo.getMatchingSignList().clear();

		// 重新构造各个Adapter
		symptomAdapter = new SymtomCheckSymptomAdapter(this, currentInfo);
		itemAdapter = new SymtomCheckItemAdapter(this, currentInfo);
		processAdapter = new SymtomCheckProcessAdapter(this, currentInfo);
		historyAdapter = new SymtomCheckHistoryAdapter(this, currentInfo);
		factorAdapter = new SymtomCheckFactorAdapter(this, currentInfo);
		feathurAdapter = new SymtomCheckFeathurAdapter(this, currentInfo);
		symptomListView.setAdapter(symptomAdapter);
		feathurListView.setAdapter(feathurAdapter);
		processListView.setAdapter(processAdapter);
		historyListView.setAdapter(historyAdapter);
		factorListView.setAdapter(factorAdapter);
		itemListView.setAdapter(itemAdapter);
		symptomListView.setOnItemClickListener(symptomAdapter);
		itemListView.setOnItemClickListener(itemAdapter);
		processListView.setOnItemClickListener(processAdapter);
		historyListView.setOnItemClickListener(historyAdapter);
		factorListView.setOnItemClickListener(factorAdapter);
		feathurListView.setOnItemClickListener(feathurAdapter);

		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.VISIBLE);
		btn1.setText("确认");
		btn2.setText("重置");
		// Tab 1 is marked by requiredView's text colour and line1; the other three labels turn
		// grey and their lines transparent.
		requiredView.setTextColor(getResources().getColor(R.color.top_bar));
		guidepatient_line1.setBackgroundColor(getResources().getColor(
				R.color.top_bar));
		goldStandardView.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		timelessAreaView.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		guidepatient_text4.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		guidepatient_line2.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		guidepatient_line3.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		guidepatient_line4.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		symptomListView.setVisibility(View.VISIBLE);
		itemListView.setVisibility(View.VISIBLE);
		processListView.setVisibility(View.VISIBLE);
		historyListView.setVisibility(View.VISIBLE);
		factorListView.setVisibility(View.VISIBLE);
		feathurListView.setVisibility(View.VISIBLE);
		content.setVisibility(View.GONE);

	}

	/**
	 * 显示这个症状的匹配程度
	 */
	private void showSymptom() {
		// A category header is shown only when that category's full item list is non-empty, e.g. a
		// diagnosis with no signs hides the sign header.
		if (currentInfo.getMainSymList().size() > 0) {
			symptomTextView.setVisibility(View.VISIBLE);
		} else {
			symptomTextView.setVisibility(View.GONE);
		}
		if (currentInfo.getSignList().size() > 0) {
			feathurTextView.setVisibility(View.VISIBLE);
		} else {
			feathurTextView.setVisibility(View.GONE);
		}
		if (currentInfo.getIllTypeList().size() > 0) {
			processTextView.setVisibility(View.VISIBLE);
		} else {
			processTextView.setVisibility(View.GONE);
		}
		if (currentInfo.getIllHisList().size() > 0) {
			historyTextView.setVisibility(View.VISIBLE);
		} else {
			historyTextView.setVisibility(View.GONE);
		}
		if (currentInfo.getInducementList().size() > 0) {
			factorTextView.setVisibility(View.VISIBLE);
		} else {
			factorTextView.setVisibility(View.GONE);
		}
		if (currentInfo.getVddConditionList().size() > 0) {
			itemTextView.setVisibility(View.VISIBLE);
		} else {
			itemTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Required-items tab: hides the checklist, relabels the buttons 是/否 and lists each required
	 * item as a bullet. When there are none, it shows a toast and hides both buttons and the alert
	 * text.
	 */
	private void showRequired() {
		this.goneView();
		goldStandardView.setTextColor(getResources().getColor(R.color.top_bar));
		guidepatient_line2.setBackgroundColor(getResources().getColor(
				R.color.top_bar));
		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.VISIBLE);
		btn1.setText("是");
		btn2.setText("否");
		requiredView.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		guidepatient_line1.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		timelessAreaView.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		guidepatient_text4.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		guidepatient_line3.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		guidepatient_line4.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		symptomListView.setVisibility(View.GONE);
		itemListView.setVisibility(View.GONE);
		processListView.setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
		factorListView.setVisibility(View.GONE);
		feathurListView.setVisibility(View.GONE);
		content.setVisibility(View.GONE);

		if (currentInfo.getVddSymRequireList() != null
				&& currentInfo.getVddSymRequireList().size() != 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < currentInfo.getVddSymRequireList().size(); i++) {
				if (i > 0) {
					sb.append("\n");
				}
				// Items also found by name in the condition list get their description appended.
				// Example: required [A, B] with only B in the condition list gives "  ● A" and "
				// ● B: <description of B>" on separate lines.
				if (containsItem(currentInfo.getVddSymRequireList().get(i),
						currentInfo.getVddConditionList())) {
					sb.append("  ● "
							+ currentInfo.getVddSymRequireList().get(i)
									.getName()
							+ ": "
							+ currentInfo.getVddSymRequireList().get(i)
									.getDescription());
				} else {
					sb.append("  ● "
							+ currentInfo.getVddSymRequireList().get(i)
									.getName());
				}
			}

			titleView.setVisibility(View.VISIBLE);
			titleView.setText("是否具备以下所有必备项?");
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(sb.toString());

			// The required item names are added to the attached keys as soon as this tab is shown,
			// before the user answers, so they travel with the attached keys passed to a later
			// recompute.
			List<SymptomInfo> list = currentInfo.getVddSymRequireList();
			for (int i = 0; i < list.size(); i++) {
				currentInfo.getAttachedKeys().add(list.get(i).getName());
			}
		} else {
			Toast.makeText(GuidePatientDetailActivity.this, "没有必备项",
					Toast.LENGTH_SHORT).show();
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
		}

	}

	/**
	 * Gold-standard tab: same layout as the required tab but built from the must-be list. Only the
	 * 是 button is shown and nothing is added to the attached keys; pressing 是 with index 3 sets
	 * the possibility to 99% through loadData.
	 */
	private void showGoldStandard() {
		this.goneView();
		timelessAreaView.setTextColor(getResources()
				.getColor(R.color.top_bar));
		guidepatient_line3.setBackgroundColor(getResources().getColor(
				R.color.top_bar));
		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.GONE);
		btn1.setText("是");
		btn2.setText("否");
		requiredView.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		guidepatient_line1.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		goldStandardView.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		guidepatient_text4.setTextColor(getResources().getColor(
				R.color.guidepatient_gravy));
		guidepatient_line2.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		guidepatient_line4.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		symptomListView.setVisibility(View.GONE);
		itemListView.setVisibility(View.GONE);
		processListView.setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
		factorListView.setVisibility(View.GONE);
		feathurListView.setVisibility(View.GONE);
		content.setVisibility(View.GONE);

		if (currentInfo.getVddSymMustBeList() != null
				&& currentInfo.getVddSymMustBeList().size() != 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < currentInfo.getVddSymMustBeList().size(); i++) {
				if (i > 0) {
					sb.append("\n");
				}
				// Same bullet rule as the required tab: the description is appended only when the
				// item's name also appears in the condition list.
				if (containsItem(currentInfo.getVddSymMustBeList().get(i),
						currentInfo.getVddConditionList())) {
					sb.append("  ● "
							+ currentInfo.getVddSymMustBeList().get(i)
									.getName()
							+ ": "
							+ currentInfo.getVddSymMustBeList().get(i)
									.getDescription());
				} else {
					sb.append("  ● "
							+ currentInfo.getVddSymMustBeList().get(i)
									.getName());
				}
			}

			titleView.setVisibility(View.VISIBLE);
			titleView.setText("是否具备以下至少一条金标准?");
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(sb.toString());
		} else {
			Toast.makeText(GuidePatientDetailActivity.this, "没有金标准",
					Toast.LENGTH_SHORT).show();
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
		}

	}

	/**
	 * Linear search by name equality that stops at the first hit; an empty list returns false.
	 */
	private boolean containsItem(SymptomInfo info, List<SymptomInfo> list) {
		boolean found = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName().equals(info.getName())) {
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * Decoding uses RGB_565 (2 bytes per pixel) and inSampleSize 2, so a 400x400 photo decodes to
	 * 200x200, a quarter of the pixels. empty_photo is shown while loading, for an empty URL and
	 * on failure; each load waits 200 ms and results are cached in memory.
	 */
	private void initLoader() {
		imageLoader = ImageLoader.getInstance();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 2;
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo).showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).delayBeforeLoading(200)
				.decodingOptions(options).cacheInMemory(true).build();
	}

	// 循证点击事件
	@Override
	public void onClick(View view) {
		// Each header and its label set the same index from 1 to 4 and open the checklist,
		// required, gold-standard or differential tab. btn1 runs loadData() for the current index.
		// btn2 resets the attached keys, redraws through setView (which returns to the checklist
		// and index 1) and refreshes the new adapters.
		int id = view.getId();
		if (id == R.id.guidepatient_view1) {
			index = 1;
			showDetailDialog();
		} else if (id == R.id.guidepatient_view2) {
			index = 2;
			showRequired();
		} else if (id == R.id.guidepatient_view3) {
			index = 3;
			showGoldStandard();
		} else if (id == R.id.guidepatient_view4) {
			index = 4;
			showIdentifyDialog();
		} else if (id == R.id.diagnose_listview_item_must) {
			index = 1;
			showDetailDialog();
		} else if (id == R.id.diagnose_listview_item_gold_standard) {
			index = 2;
			showRequired();
		} else if (id == R.id.diagnose_listview_item_timeless_area) {
			index = 3;
			showGoldStandard();
		} else if (id == R.id.guidepatient_text4) {
			index = 4;
			showIdentifyDialog();
		} else if (id == R.id.plain_alert_yes) {
			loadData();
		} else if (id == R.id.plain_alert_reset) {
			currentInfo.resetAttachedKeys();
			setView(currentInfo);
			refreshAdapters();
		} else if (id == R.id.iv_wenhao) {
			// The question-mark icon opens a help dialog that defines gold standard and required
			// items.
			Utils.showDialog(
					GuidePatientDetailActivity.this,
					"导诊疑问",
					"金标准：表示该疾病的标准诊断方法。\n\n"
							+ "必备项：表示该疾病必出现的症状表现。", "记住了", null, null)
					.show();
		}
	}

	/**
	 * 显示鉴别诊断的对话框
	 */
	private void showIdentifyDialog() {
		// Differential tab: hides the category headers and lists, highlights tab 4 and renders the
		// HTML through initContent. The buttons and alert text keep their previous state unless
		// the list turns out empty.
		this.goneView();
		guidepatient_text4.setTextColor(getResources().getColor(R.color.top_bar));
		guidepatient_line4.setBackgroundColor(getResources().getColor(R.color.top_bar));
		requiredView.setTextColor(getResources().getColor(R.color.guidepatient_gravy));
		goldStandardView.setTextColor(getResources().getColor(R.color.guidepatient_gravy));
		timelessAreaView.setTextColor(getResources().getColor(R.color.guidepatient_gravy));
		guidepatient_line1.setBackgroundColor(getResources().getColor(R.color.transparent));
		guidepatient_line2.setBackgroundColor(getResources().getColor(R.color.transparent));
		guidepatient_line3.setBackgroundColor(getResources().getColor(R.color.transparent));
		symptomListView.setVisibility(View.GONE);
		itemListView.setVisibility(View.GONE);
		processListView.setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
		factorListView.setVisibility(View.GONE);
		feathurListView.setVisibility(View.GONE);

		initContent();
	}

	/**
	 * Hides only the six category header rows; each tab hides the lists itself.
	 */
	private void goneView() {
		symptomTextView.setVisibility(View.GONE);
		feathurTextView.setVisibility(View.GONE);
		processTextView.setVisibility(View.GONE);
		factorTextView.setVisibility(View.GONE);
		historyTextView.setVisibility(View.GONE);
		itemTextView.setVisibility(View.GONE);
	}

	/**
	 * 设置鉴别诊断的内容
	 */
	@SuppressWarnings("deprecation")
	private void initContent() {
		// Builds one HTML block per differential entry, with <hr/> between entries. Name, type,
		// symptom and source symptom each appear only when non-null and not blank after trimming,
		// e.g. an entry with only a name and a type yields two green labelled lines. The HTML is
		// loaded as text/html in utf-8 with a null base URL and zoom controls on.
		StringBuffer sb = new StringBuffer();
		List<IdentifyInfo> list = currentInfo.getIdentifyList();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				IdentifyInfo info = list.get(i);
				if (i > 0) {
					sb.append("<hr/>");
				}
				if (info.getName() != null && !"".equals(info.getName().trim())) {
					sb.append("<font color='green'><b>鉴别疾病：</b></font>"
							+ info.getName() + "<br/><br/>");
				}
				if (info.getType() != null && !"".equals(info.getType().trim())) {
					sb.append("<font color='green'><b>鉴别类型：</b></font>"
							+ info.getType() + "<br/><br/>");
				}
				if (info.getSymptom() != null && !"".equals(info.getSymptom().trim())) {
					sb.append("<font color='green'><b>鉴别疾病表现：</b></font><br/><br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + info.getSymptom() + "<br/><br/>");
				}
				if (info.getSourceSymptom() != null && !"".equals(info.getSourceSymptom().trim())) {
					sb.append("<font color='green'><b>原疾病表现：</b></font><br/><br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + info.getSourceSymptom() + "<br/><br/>");
				}
			}

			content.setVisibility(View.VISIBLE);
			content.getSettings().setSupportZoom(true);
			content.getSettings().setBuiltInZoomControls(true);
			content.loadDataWithBaseURL(null, sb.toString(), "text/html",
					"utf-8", null);
		} else {
			// With no entries it shows a toast and hides the buttons, the alert text and the
			// WebView.
			Toast.makeText(GuidePatientDetailActivity.this, "没有鉴别诊断",
					Toast.LENGTH_SHORT).show();
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// request is constructed before super.onCreate. After the layout is set, initView must
		// come before initLoader and setView, which need the views, currentInfo and the loader.
		// setTab must follow setView so that a requested tab replaces the default checklist.
		request = new DataRequest(getApplicationContext());
		super.onCreate(savedInstanceState);

		setContainer(R.layout.guidepatient_detail);

		// 初始化界面、图片加载器、数据
		initView();
		initLoader();
		setView(currentInfo);
		setTab();
		// The HTTP client is used only when the illness name is tapped, so creating it last is
		// enough.
		mAsyncHttpClient = new AsyncHttpClient();
	}

	/**
	 * Click listener bound to one search key; each click starts the adult encyclopedia search for
	 * it.
	 */
	class EncyclopediaSearch implements OnClickListener {

		String searchKey;

		public EncyclopediaSearch(String searchKey) {
			this.searchKey = searchKey;
		}

		@Override
		public void onClick(View v) {
			loadAdultData(searchKey);
		}

	}

	// 三种类型的疾病
	int DISEASE = 0;
	/**
	 * Type codes sent with the result message. Both search paths send DISEASE (0); SYMPTOMP (1)
	 * only changes the target chosen in launchEncyclopediaDetail.
	 */
	private int SYMPTOMP = 1;

	/**
	 * 成人搜索
	 *
	 * @param searchKey
	 */
	final void loadAdultData(final String searchKey) {
		// Opens the dialog that the child search also relies on: when the adult search finds
		// nothing, the dialog stays open and loadChildData closes it.
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(GuidePatientDetailActivity.this,
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getBodyActivityAdultListSearch(
						"getDiseaseListByName", searchKey, "illName", ""),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(GuidePatientDetailActivity.this,
						ReturnInfo.class) {
					// The error callbacks only close the progress dialog; unlike those in
					// loadChildData, they do not call the base handler methods.
					@Override
					public void onErrorCodeError(int statusCode, String message) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int statusCode, String message) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo rs) {
						// 获取数据
						if (rs != null && !rs.mainData.equals("[]")) {
							// A response that is non-null and not "[]" is parsed as an array of
							// rows. The row at index 0 is used when its first cell is present and
							// not the text null, giving an adult ResultData with its id from cell
							// 0 and its name from cell 1, which is posted to launchDetailsHandler.
							// A JSON error is printed and the dialog still closes.
							JSONArray array;
							try {
								array = new JSONArray(rs.getMainData());
								for (int i = 0; i < array.length(); i++) {
									JSONArray item = array.getJSONArray(0);
									if (item.get(0) != null
											&& !item.getString(0).equals("null")) {
										ResultData data = new ResultData();
										data.id = item.getString(0);
										data.name = item.getString(1);
										data.setAdult();
										Bundle bundle = new Bundle();
										Message message = new Message();
										bundle.putSerializable("resultData",
												data);
										bundle.putInt("type", DISEASE);
										message.setData(bundle);
										launchDetailsHandler
												.sendMessage(message);
										break;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (GuidePatientDetailActivity.this.mProgressDialog != null) {
								GuidePatientDetailActivity.this.mProgressDialog
										.dismiss();
								GuidePatientDetailActivity.this.mProgressDialog = null;
							}
						} else {
							// 没有的话就到儿童搜索上
							Bundle bundle = new Bundle();
							// An empty result hands the key to childSearchHandler under
							// "searckKey", the same spelling that handleMessage reads back.
							Message message = new Message();
							bundle.putString("searckKey", searchKey);
							message.setData(bundle);
							childSearchHandler.sendMessage(message);
						}
					}
				});
	}

	/**
	 * 儿童搜索
	 *
	 * @param searchKey
	 */
	final void loadChildData(String searchKey) {
		// Child encyclopedia search. It opens no dialog of its own: it is only reached through
		// childSearchHandler from the adult search, whose dialog is still showing.
		mAsyncHttpClient.post(GuidePatientDetailActivity.this,
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getBodyActivityChildListSearch(
						"getEBookIllnessList", searchKey, ""),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(GuidePatientDetailActivity.this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String message) {
						// Runs the base handling first, then closes the shared dialog.
						super.onErrorCodeError(statusCode, message);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int statusCode, String message) {
						super.onHttpError(statusCode, message);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@SuppressLint("DefaultLocale")
					@Override
					protected void onSuccess(int statusCode, ReturnInfo rs) {
						super.onSuccess(statusCode, rs);
						// 获取数据
						if (rs != null && !rs.mainData.equals("[]")) {
							JSONArray array;
							try {
								array = new JSONArray(rs.getMainData());
								for (int i = 0; i < array.length(); i++) {
									// Uses the first non-null object: the id from "id", the name
									// from "name", or from "title" when reading "name" fails. If
									// both fail, the name stays unset and the object is logged.
									// The result is marked as child and sent with type DISEASE.
									JSONObject jsonObj = array.getJSONObject(i);
									if (jsonObj == null) {
										continue;
									}
									ResultData data = new ResultData();
									data.id = jsonObj.get("id").toString();
									try {
										data.name = jsonObj.get("name")
												.toString();
									} catch (Exception e) {
										try {
											data.name = jsonObj.get("title")
													.toString();
										} catch (Exception e1) {
											Log.d("JSON parsing error: advanced search", jsonObj.toString());
										}
									}
									data.setChild();
									Bundle bundle = new Bundle();
									Message message = new Message();
									bundle.putSerializable("resultData", data);
									bundle.putInt("type", DISEASE);
									message.setData(bundle);
									launchDetailsHandler.sendMessage(message);
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						} else {
							// 没有找到时给出提示
							Toast.makeText(getApplicationContext(), "没有找到疾病的描述", Toast.LENGTH_LONG)
									.show();
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
					}
				});
	}

	/**
	 * 这边儿童搜索
	 */
	@SuppressLint("HandlerLeak")
	Handler childSearchHandler = new Handler() {
		// Created while the activity is constructed on the main thread, so loadChildData runs
		// there even though the adult search's result arrives in a response callback.
		public void handleMessage(Message msg) {
			String searchKey = msg.getData().getString("searckKey");
			loadChildData(searchKey);
		}
	};

	/**
	 * 跳转到具体的页面里面
	 */
	@SuppressLint("HandlerLeak")
	Handler launchDetailsHandler = new Handler() {
		// Opens the detail screen on the main thread with the ResultData and type taken from the
		// bundle.
		public void handleMessage(Message msg) {
			ResultData data = (ResultData) msg.getData().getSerializable(
					"resultData");
			int type = msg.getData().getInt("type");
			launchEncyclopediaDetail(data, type);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through onBackPressed, and the method returns false for every key, including
		// back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return false;
	}

	/**
	 * 进行跳转到疾病或者症状处
	 *
	 */
	final void launchEncyclopediaDetail(ResultData data, int type) {
		// Sets the encyclopedia search mode to illness, then branches on the result's audience.
		// Adult results open EncyclopediaDetailActivity with a "from" extra of 81 for DISEASE, 83
		// for SYMPTOMP and 82 otherwise, and pass the id through GlobalParams. Child results carry
		// the id as an "id" extra and open ChildDetailActivity for DISEASE and
		// HealthcareDetailActivity otherwise. A result marked as neither opens nothing.
		EncyclopediaParamHelper.searchParam = EncyclopediaParamHelper.SearchParam.ILLNESS;
		if (data.isAdult()) {
			Intent detailIntent = new Intent(this,
					EncyclopediaDetailActivity.class);
			detailIntent.putExtra("from",
					type == DISEASE ? 81 : (type == SYMPTOMP ? 83 : 82));
			// 这边需要传递
			GlobalParams.getInstance().setSymOrDiseOrOperID(data.id);
			startActivity(detailIntent);
		} else if (data.isChild()) {
			Intent detailIntent = new Intent();
			detailIntent.putExtra("id", data.id);
			if (type == DISEASE) {
				detailIntent.setClass(this, ChildDetailActivity.class);
			} else if (type == SYMPTOMP) {
				detailIntent.setClass(this, HealthcareDetailActivity.class);
			} else {
				detailIntent.setClass(this, HealthcareDetailActivity.class);
			}
			startActivity(detailIntent);
		}
	}

}
