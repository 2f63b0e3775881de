/*
 * Fetches a list of condition questions from the server, builds a checkbox or text-input row for
 * each one, and shows any scheme advice as HTML in a WebView. On submit it turns the answers into
 * JSON and either posts them or passes them on to TreeModelConditionMatchActivity. The flow runs
 * from onCreateView to getIntentInfo, which reads the arguments, then to loadData, which picks the
 * request and response handler. The handler fills mQuestionList and mSchemes and calls loadViews,
 * which records each row in cbInfos or ebInfos. On submit, populateReturnItems reads those lists
 * back. Text answers are stored in SharedPreferences under the question title plus accessType, and
 * they prefill the same field the next time it is shown.
 */
package com.rendatia.pathfinder.activity.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.WebviewPhotoInterface;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.model.BHResponseHandler;
import com.rendatia.pathfinder.model.treemodel.TreeModelParamHelper;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 组装用户选择的结果。一层封装的List，第二成封装条件的结果
 * 
 */
public class TreeModelConditionMatchFragment extends BaseFragment {

	/**
	 * The accessType values are appended to SharedPreferences keys, so adult, children and none
	 * sessions each keep their own remembered answers.
	 */
	public static final Integer ACCESS_TYPE_TARGET_ADULT = 0;
	public static final Integer ACCESS_TYPE_TARGET_CHILDREN = 1;
	public static final Integer ACCESS_TYPE_TARGET_NONE = 2;
	/**
	 * Set in getIntentInfo. It stays null when the target enter state is not 0, 1, 2 or 4, and the
	 * keys then end in "null".
	 */
	private Integer accessType;

	String name;
	private String keywordsId;

	int type = -1;

	/**
	 * Chooses the response format: 2 selects the DataSet handler in loadData. A value of 0 from
	 * the arguments is replaced by the sub-model type held in TreeModelParamHelper.
	 */
	Integer subModelKey;

	protected String subjectId;
	public static final String NAME_KEY = "name_key";
	public static final String SUBMODEL_KEY = "submodel_key";
	public static final String COLOR_KEY = "color_key";
	public static final String KEYWORDSID_KEY = "keywordsid_key";
	private static final String SPKEY = "model_condition_matcher_key";

	protected AsyncHttpClient mAsyncHttpClient;

	protected ArrayList<QuestionList> mQuestionList;
	protected DataSet mData;
	protected ArrayList<Scheme> mSchemes;
	private LinearLayout container;
	private WebView adviceWV;

	private LinearLayout header;// 所有题目的头部（可选可填写）
	private TextView submit;// 下一题按钮;

	/**
	 * Holds one entry per checkbox question, in the order the rows were added. populateReturnItems
	 * and setCheckGroup both walk it.
	 */
	private List<CheckBoxInfos> cbInfos = new ArrayList<TreeModelConditionMatchFragment.CheckBoxInfos>();
	private List<EditBoxInfos> ebInfos = new ArrayList<TreeModelConditionMatchFragment.EditBoxInfos>();

	/**
	 * Cleared and rebuilt on every submit, so only answers from the latest tap are sent.
	 */
	private List<ReturnItem> returnItems = new ArrayList<TreeModelConditionMatchFragment.ReturnItem>();

	/**
	 * Handles the plain response, where mainData is a JSON array and each element is parsed on its
	 * own into a QuestionList. mSchemes is not touched, so on a first load the advice WebView
	 * stays hidden.
	 */
	private BHResponseHandler getQuestionResponseHandler() {

		return new BaseHttpResponseHandler(
				ReturnInfo.class) {

			@Override
			public void onErrorCodeError(int arg0, String arg1) {
				super.onErrorCodeError(arg0, arg1);
				hideLoading();
			}

			@Override
			public void onHttpError(int arg0, String arg1) {
				super.onHttpError(arg0, arg1);
				hideLoading();
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
				super.onSuccess(statusCode, returnInfo);
				Log.v("TreeModelConditionMatchFragment", returnInfo.mainData);
				Gson gson = new Gson();
				mQuestionList = new ArrayList<QuestionList>();

				// A JSONException stops parsing at the failing element. Questions parsed before it
				// are kept and still rendered.
				try {
					JSONArray array = new JSONArray(returnInfo.mainData);
					for (int i = 0; i < array.length(); i++) {
						String s = array.getString(i);
						QuestionList data = gson.fromJson(s,
								QuestionList.class);
						mQuestionList.add(data);
					}

				} catch (JSONException e) {
					e.printStackTrace();

				}

				// Exceptions from building the views are only logged, so the loading dialog is
				// still dismissed below.
				try {
					loadViews();
				} catch (Exception e) {

					e.printStackTrace();
				}

				hideLoading();

			}
		};
	}

	/**
	 * Handles sub-model 2, where mainData is a single JSON object. That object holds the
	 * questions, the schemes and current_uuid.
	 */
	private BHResponseHandler getQuestionResponseHandler_V3() {
		return new BaseHttpResponseHandler(
				ReturnInfo.class) {

			@Override
			public void onErrorCodeError(int arg0, String arg1) {
				super.onErrorCodeError(arg0, arg1);
				hideLoading();
			}

			@Override
			public void onHttpError(int arg0, String arg1) {
				super.onHttpError(arg0, arg1);
				hideLoading();
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
				super.onSuccess(statusCode, returnInfo);
				hideLoading();

				// An empty string or "[]" means there is nothing to show, so a toast replaces the
				// views.
				if (!returnInfo.mainData.equals("") && !returnInfo.mainData.equals("[]")) {
					Gson gson = new Gson();
					mData = new DataSet();
					mData = gson.fromJson(returnInfo.mainData, DataSet.class);
					mQuestionList = mData.AskQuetion;
					mSchemes = mData.SCHEME;
					// This replaces the subjectId taken from the arguments. postData and the
					// model-2 handoff then send the server's uuid.
					subjectId = mData.current_uuid;

					try {
						loadViews();
					} catch (Exception e) {

						e.printStackTrace();
					}

					hideLoading();
				} else {
					Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT)
							.show();
				}

			}
		};
	}

	/**
	 * Builds one ReturnItem per answered question, taking checkbox questions first and then text
	 * fields. A checked box is matched by position to cbInfo.values, which addCheckboxViews filled
	 * in the same order. For example, if the second and third of three boxes are checked,
	 * values.get(1) and values.get(2) are sent. Questions with no answer are left out. If nothing
	 * is answered, a toast is shown and null is returned, and the submit click stops there. The
	 * wrapper id is always "".
	 */
	final ReturnItemWrapper populateReturnItems() {
		returnItems.clear();
		for (CheckBoxInfos cbInfo : cbInfos) {
			ReturnItem returnItem = new ReturnItem();
			returnItem.conditionId = cbInfo.conditionId;
			returnItem.type = cbInfo.type;
			int index = 0;
			boolean hasChecked = false;
			for (CheckBox cb : cbInfo.cbs) {
				if (cb.isChecked()) {
					hasChecked = true;
					returnItem.values.add(new Value(cbInfo.values.get(index)));
				}
				index++;
			}
			if (hasChecked) {
				returnItems.add(returnItem);
			}
		}

		for (EditBoxInfos ebInfo : ebInfos) {
			ReturnItem returnItem = new ReturnItem();
			returnItem.conditionId = ebInfo.conditionId;
			returnItem.type = ebInfo.type;
			// An empty field counts as unanswered. Non-empty text is also saved under the question
			// title so addEditViews can prefill it later.
			if (ebInfo.et.getText() == null
					|| ebInfo.et.getText().toString().equals("")) {

			} else {
				String value = ebInfo.et.getText().toString();
				returnItem.values.add(new Value(value));
				saveToSP(ebInfo.tv.getText().toString(), value);
				returnItems.add(returnItem);
			}
		}
		if (returnItems.size() == 0) {
			Toast.makeText(getContext(), "请选择你相关的信息", Toast.LENGTH_SHORT)
					.show();
			return null;
		}
		ReturnItemWrapper wrapper = new ReturnItemWrapper();
		wrapper.result = returnItems;
		wrapper.id = "";
		return wrapper;
	}

	private void saveConditionsLocal(final String conditionTitle,
			final String conditionId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				saveToSP(conditionTitle, conditionId);
			}
		}).run();
	}

	/**
	 * Writes one entry to the SPKEY preferences. commit writes synchronously, so the value is
	 * stored before this method returns.
	 */
	final void saveToSP(String conditionTitle, String conditionId) {
		SharedPreferences.Editor e = getContext().getSharedPreferences(SPKEY,
				Context.MODE_MULTI_PROCESS).edit();
		e.putString(getKeyFromName(conditionTitle), conditionId);
		e.commit();
	}

	/**
	 * For example, the title "Height" with accessType 1 gives the key "Height1".
	 */
	private String getKeyFromName(String conditionTitle) {
		return conditionTitle + accessType;
	}

	/**
	 * Returns "" when nothing is stored, so new fields start empty.
	 */
	private String getFromSP(String conditionTitle) {
		SharedPreferences sp = getContext().getSharedPreferences(SPKEY,
				Context.MODE_MULTI_PROCESS);
		return sp.getString(getKeyFromName(conditionTitle), "");
	}

	/**
	 * Must run before loadData, because it sets name, keywordsId, subjectId and subModelKey, which
	 * loadData reads. Types 10 and 11 set accessType to none. Otherwise a stored target state of 0
	 * to 2 maps to adult and 4 maps to children, and any other state leaves accessType unchanged.
	 */
	private void getIntentInfo() {

		Bundle bundle = getArguments();
		name = bundle.getString(NAME_KEY);
		keywordsId = bundle.getString(KEYWORDSID_KEY);
		subjectId = bundle.getString("subjectid_key");
		// Bundle.getInt returns 0 for a missing key, so the branch below for -1 runs only when -1
		// is passed explicitly.
		type = bundle
				.getInt("curehealth_type_key");
		if (type != -1) {
			if (type == 11
					|| type == 10) {

				accessType = ACCESS_TYPE_TARGET_NONE;

			} else {

				int targetType = SharedPreferencesUtils
						.getTargetEnterState(getContext());

				switch (targetType) {
				case 2:
				case 1:
				case 0:
					accessType = ACCESS_TYPE_TARGET_ADULT;

					break;
				case 4:
					accessType = ACCESS_TYPE_TARGET_CHILDREN;
					break;

				}
			}

		} else {

			int targetType = SharedPreferencesUtils
					.getTargetEnterState(getContext());

			switch (targetType) {
			case 2:
			case 1:
			case 0:
				accessType = ACCESS_TYPE_TARGET_ADULT;

				break;
			case 4:
				accessType = ACCESS_TYPE_TARGET_CHILDREN;
				break;

			}

		}

		// A value of 0, which is also what a missing key gives, falls back to the helper's shared
		// sub-model type.
		subModelKey = bundle.getInt(SUBMODEL_KEY);
		if (subModelKey.equals(0)) {
			subModelKey = TreeModelParamHelper.getInstance().getSubModelType();
		}

	}

	/**
	 * Inflates the layout and wires the WebView and the submit button, then reads the arguments
	 * and starts the question request.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.tree_match_cond_fragment, null);

		mAsyncHttpClient = new AsyncHttpClient();
		this.container = (LinearLayout) view.findViewById(R.id.match_item_container);
		adviceWV = (WebView) view.findViewById(R.id.item_advice);

		// JavaScript in the advice page can call WebviewPhotoInterface through the name "Android".
		// The next lines enable JavaScript.
		adviceWV.addJavascriptInterface(new WebviewPhotoInterface(
				getActivity()), "Android");

		WebSettings s = adviceWV.getSettings();
		s.setJavaScriptEnabled(true);

		header = (LinearLayout) view.findViewById(R.id.tree_match_cond_header);
		submit = (TextView) view.findViewById(R.id.submit_textview_button);

		submit.setClickable(true);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Pushing subModelKey into the helper first means the type read back below equals
				// subModelKey whenever it is set.
				if (subModelKey != null) {
					TreeModelParamHelper.getInstance()
							.setSubModelType(subModelKey);
				}
				Gson gson = new Gson();
				ReturnItemWrapper all = populateReturnItems();
				if (all == null) {
					return;
				}
				String json = gson.toJson(all);
				System.out.print(json);

				Integer type = TreeModelParamHelper.getInstance()
						.getSubModelType();
				// Type 1 posts the answers from this fragment and opens the result screen. Type 2
				// forwards them. Any other type does nothing after building the JSON.
				if (type.equals(1)) {
					postData(json);
				} else if (type.equals(2)) {
					Activity a = getActivity();

					// Inside TreeModelConditionMatchActivity, the JSON and subjectId go to its
					// handler as a Message. Otherwise that activity is started with launch_model2
					// and the same data, and a hosting TargetTreatActivity is finished first.
					if (a instanceof TreeModelConditionMatchActivity) {// model2
						Bundle b = new Bundle();
						b.putString("condition", json);
						b.putString("subjectid_key", subjectId);
						Message m = new Message();
						m.setData(b);
						((TreeModelConditionMatchActivity) a).submodel2PostHandler
								.sendMessage(m);
					} else {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								TreeModelConditionMatchActivity.class);
						intent.putExtra(
								"launch_model2", true);
						intent.putExtra("condition", json);
						intent.putExtra("subjectid_key",
								subjectId);
						intent.putExtra("curehealth_type_key",
								TreeModelConditionMatchFragment.this.type);
						intent.putExtra(NAME_KEY, name);
						if (getActivity() instanceof TargetTreatActivity)
							getActivity().finish();
						startActivity(intent);
					}

				}
			}

		});

		// The lists are cleared before loading so rows from an earlier view creation do not leak
		// into a submit.
		getIntentInfo();
		cbInfos.clear();
		ebInfos.clear();
		loadData();

		return view;
	}

	/**
	 * 装问题的信息所有问题被封装到了数据结构里。
	 */
	private class CheckBoxInfos {
		String conditionId;// 此项属于哪个conditionID
		Integer type;// Type属于哪种类型的问题
		List<String> values;
		List<CheckBox> cbs = new ArrayList<CheckBox>();// 所有的选择项目

	}

	/**
	 * 编辑答案类型的问题
	 */
	private class EditBoxInfos {
		String conditionId;// 此项属于哪个conditionID
		EditText et;
		Integer type;// Type属于哪种类型的问题
		TextView tv;
	}

	/**
	 * 题目里的一些值
	 */
	protected class Value implements Serializable {
		private static final long serialVersionUID = 1L;

		public Value(String value) {
			super();
			this.value = value;
		}

		String value;
	}

	/**
	 * 每道题得结果
	 */
	protected class ReturnItem implements Serializable {
		private static final long serialVersionUID = 1L;
		String conditionId;
		Integer type;

		List<Value> values = new ArrayList<TreeModelConditionMatchFragment.Value>();
	}

	/**
	 * 主要用来解析顶层只有两个参数的json.如 id:.result：
	 * 
	 */
	protected class ReturnItemWrapper implements Serializable {
		private static final long serialVersionUID = 1L;
		String id;

		List<ReturnItem> result;
	}

	/**
	 * 整个表单的数据。
	 */
	protected class DataSet implements Serializable {
		private static final long serialVersionUID = 1L;
		ArrayList<QuestionList> AskQuetion;
		ArrayList<Scheme> SCHEME;
		String current_uuid;
	}

	/**
	 * 论证方案。相当于模版
	 */
	protected class Scheme implements Serializable {

		private static final long serialVersionUID = 1L;
		Integer hasRule;
		Integer sortIndex;
		String uuid;
		String text;
		String puuid;
		String rootuuid;
		String context;
		String context_json;
	}

	/**
	 * 整个表单中题目的具体信息.
	 */
	protected class QuestionList implements Serializable {

		private static final long serialVersionUID = 1L;
		String conditionId;
		String conditionTitle;
		Integer askType;
		List<Items> itemSet;
		String minValue;
		String maxValue;
		String unit;
	}

	/**
	 * 具体题目属性
	 */
	protected class Items implements Serializable {

		private static final long serialVersionUID = 1L;
		String id;
		String value;
		Integer index;
	}

	/**
	 * 认为显示顺序是按照数据进行排序的.这里写了一个按顺寻进行排序的
	 */
	class ItemComparator implements Comparator<Items> {

		@Override
		public int compare(Items lhs, Items rhs) {
			int result = 1;
			if (lhs == null || lhs.index == null) {
				// itemA index is not initialized may be null
				result = -1;
			} else {
				if (rhs == null || rhs.index == null) {

				} else {
					if (lhs.index.intValue() > rhs.index.intValue()) {
						// 左边数字大
						result = 1;

					} else if (lhs.index.intValue() == rhs.index.intValue()) {
						// 两者相等
						result = 0;
					} else {
						// 右边数字大
						result = -1;
					}
				}
			}
			return result;
		}

	}

	/**
	 * Adds a titled input row prefilled from preferences. The hint shows the allowed range, so min
	 * 0 and max 100 give "请输入0 - 100之间的值".
	 */
	private void addEditViews(final QuestionList questionList) {

		final EditBoxInfos infos = new EditBoxInfos();
		infos.conditionId = questionList.conditionId;
		infos.type = questionList.askType;
		View et = LayoutInflater.from(getActivity()).inflate(
				R.layout.target_ysbj_infofill, null);

		TextView tv = (TextView) et.findViewById(R.id.ysbj_question_et_title);
		tv.setText(questionList.conditionTitle);

		EditText etet = (EditText) et.findViewById(R.id.ysbj_question_etbox_et);
		etet.setText(getFromSP(questionList.conditionTitle));

		TextView unit = (TextView) et.findViewById(R.id.ysbj_question_et_unit);
		etet.setHint("请输入" + questionList.minValue + " - "
				+ questionList.maxValue + "之间的值");
		unit.setText(questionList.unit);

		container.addView(et);
		infos.et = etet;
		infos.tv = tv;
		ebInfos.add(infos);

	}

	/**
	 * Leaves cb as the only checked box in the group that contains it. This gives single-choice
	 * behaviour to CheckBox views.
	 */
	final void setCheckGroup(CheckBox cb) {
		for (CheckBoxInfos infos : cbInfos) {
			if (infos.cbs.contains(cb)) {
				for (CheckBox box : infos.cbs) {
					box.setChecked(false);
				}
				cb.setChecked(true);
			}
		}

	}

	/**
	 * Inflates the multi-choice layout for askType 4 and the single-choice layout otherwise. It
	 * adds each box and its submit value at the same index. Only askType 5 gets the listener that
	 * clears the other boxes.
	 */
	private void addCheckboxViews(final QuestionList questionList) {

		final CheckBoxInfos infos = new CheckBoxInfos();
		infos.conditionId = questionList.conditionId;
		infos.type = questionList.askType;
		infos.values = new ArrayList<String>();

		View cb = LayoutInflater.from(getActivity()).inflate(
				R.layout.target_ysbj_question_title, null);

		TextView tv = (TextView) cb.findViewById(R.id.question_title_content);
		tv.setText(questionList.conditionTitle);

		LinearLayout cbContainer = (LinearLayout) cb
				.findViewById(R.id.question_checkitem_container);

		for (Items item : questionList.itemSet) {
			CheckBox iCB;
			if (questionList.askType.equals(4)) {
				iCB = (CheckBox) LayoutInflater.from(getActivity()).inflate(
						R.layout.target_ysbj_checklist_mult,
						null);

			} else {
				iCB = (CheckBox) LayoutInflater.from(getActivity()).inflate(
						R.layout.target_ysbj_checklist, null);

			}
			iCB.setText(item.value);
			// A missing or empty id submits the displayed text instead.
			if (item.id == null || item.id.equals("")) {
				infos.values.add(item.value);
			} else {
				infos.values.add(item.id);
			}
			infos.cbs.add(iCB);
			cbContainer.addView(iCB);
		}

		for (CheckBox iCB : infos.cbs) {
			iCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked && questionList.askType.equals(5)) {

						setCheckGroup((CheckBox) buttonView);

					}

				}
			});
		}

		container.addView(cb);
		cbInfos.add(infos);

	}

	/**
	 * Sorts each question's items in place with ItemComparator, so the boxes and their values are
	 * added in index order.
	 */
	private void sortItemSet() {
		if (mQuestionList == null || mQuestionList.size() <= 0) {
			return;
		}
		for (QuestionList questionList : mQuestionList) {
			if (questionList.itemSet != null && questionList.itemSet.size() > 0) {
				Collections.sort(questionList.itemSet, new ItemComparator());
			}
		}

	}

	/**
	 * Sorts the items, shows or hides the advice HTML, then adds one row per question. With no
	 * questions, the header and submit button are hidden and nothing is built.
	 */
	protected void loadViews() {
		sortItemSet();
		if (mSchemes == null || mSchemes.size() <= 0) {
			adviceWV.setVisibility(View.GONE);

		} else {

			StringBuilder sb = new StringBuilder();
			for (Scheme scheme : mSchemes) {
				// The bodies of all schemes are joined. If the result is empty, the WebView is
				// hidden just as when there are no schemes.
				String resp = Utils.getItemBody(scheme.context_json);
				sb.append(resp);
			}
			if (TextUtils.isEmpty(sb.toString())) {
				adviceWV.setVisibility(View.GONE);
			} else {
				String did = Utils.getHtmlContent(sb.toString(), true);
				adviceWV.setVisibility(View.VISIBLE);
				adviceWV.loadDataWithBaseURL(null, did, "text/html", "utf-8",
						null);

			}
		}

		if (mQuestionList == null || mQuestionList.size() <= 0) {
			header.setVisibility(View.GONE);
			submit.setVisibility(View.GONE);
			return;
		} else {
			header.setVisibility(View.VISIBLE);
		}

		// Rows are appended in server order. Any askType other than 1, 4 or 5 is skipped.
		for (QuestionList questionList : mQuestionList) {
			if (questionList.askType.equals(4) || questionList.askType.equals(5)) {
				addCheckboxViews(questionList);
			} else if (questionList.askType.equals(1)) {
				addEditViews(questionList);
			}
		}

	}

	protected void showLoading() {
		try {
			if (!getActivity().isFinishing()) {
				mProgressDialog = Utils.showProgressDialog(getActivity());
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Nulling the dialog makes repeated calls harmless, and both handlers call this on every path.
	 */
	protected void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Without a subjectId, the request is made by name and keywordsId. Otherwise it uses subjectId
	 * and the sub-model type. Only subModelKey 2 selects the DataSet handler.
	 */
	protected void loadData() {

		BHRequestParams rp;
		if (subjectId == null || subjectId.equals("")) {
			rp = RequestParamsHelper.getTreeModelConditions(name, keywordsId);

		} else {
			rp = RequestParamsHelper
					.getTreeModelConditionsBySubjectId(
							subjectId,
							subModelKey != null ? subModelKey : TreeModelParamHelper
									.getInstance().getSubModelType());

		}

		// A null request sends nothing and shows no loading dialog.
		if (rp != null) {
			showLoading();

			BHResponseHandler responseHandler = null;
			if (subModelKey != null
					&& subModelKey.equals(2)) {
				responseHandler = getQuestionResponseHandler_V3();
			} else {
				responseHandler = getQuestionResponseHandler();
			}

			mAsyncHttpClient.post(getActivity(),
					NetLayerConfigParams.BASE_URL, null, rp,
					NetLayerConfigParams.CONTENT_TYPE, responseHandler);
		}

	}

	/**
	 * Sends the answers JSON. On success, the context_json body of each returned element is joined
	 * and opened in TargetYSBJDetailActivity.
	 */
	protected void postData(String json) {
		BHRequestParams rp = null;
		if (subjectId == null || subjectId.equals("")) {
			rp = RequestParamsHelper.getTreeModelConditionsResult(name, json,
					keywordsId);
		} else {
			rp = RequestParamsHelper
					.getTreeModelConditionsResult(
							subjectId,
							json,
							TreeModelParamHelper.getInstance()
									.getSubModelType());

		}

		if (rp != null) {
			showLoading();
			mAsyncHttpClient.post(getActivity(),
					NetLayerConfigParams.BASE_URL, null, rp,
					NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler(
							ReturnInfo.class) {

						@Override
						public void onErrorCodeError(int arg0, String arg1) {
							super.onErrorCodeError(arg0, arg1);
							hideLoading();
						}

						@Override
						public void onHttpError(int arg0, String arg1) {
							super.onHttpError(arg0, arg1);
							hideLoading();
						}

						@Override
						protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
							super.onSuccess(statusCode, returnInfo);
							hideLoading();
							// Returns when the fragment is no longer attached, since starting an
							// activity needs a context.
							if (getActivity() == null) {
								return;
							}
							if (!returnInfo.mainData.equals("")
									&& !returnInfo.mainData.equals("[]")) {
								String content = "";
								try {
									StringBuilder sb = new StringBuilder();
									JSONArray array = new JSONArray(
											returnInfo.mainData);
									for (int i = 0; i < array.length(); i++) {
										String resp = Utils
												.getItemBody(array
														.getJSONObject(i)
														.getString(
																"context_json"));
										sb.append(resp);
									}
									content = sb.toString();
								} catch (JSONException e) {
									e.printStackTrace();
								}

								Intent intent = new Intent(getActivity(),
										TargetYSBJDetailActivity.class);
								intent.putExtra("namekey", name);
								intent.putExtra(
										"content_key",
										content);
								intent.putExtra(
										"from_pager",
										getArguments()
												.getBoolean(
														"from_pager",
														false));
								// The type is forwarded only when it is not -1, leaving the
								// receiver's default otherwise.
								if (type != -1) {
									intent.putExtra(
											"curehealth_type_key",
											type);
								}
								startActivity(intent);

								hideLoading();
							} else {

								Toast.makeText(getActivity(), "请检查您输入的信息是否正确",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}

	}

}
