/*
 * Searches the user's consultations. Each search fetches the whole list, filters it on the device
 * with a plain substring match on three fields, and hands the matches to ImPtSearchAdapter. A tap
 * opens the detail screen with the consultation id and collect flag. The adapter's list is the one
 * shared piece of state between the search callback and the click handler.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.im.patient.ImPtSearchAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.ImPtAccountAskToListModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索我的咨询：取回用户的咨询列表，按关键词(症状描述、科室、患者姓名)筛选，点击进入咨询详情
 */
public class ImPtSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Passed as the first argument of the list request.
	 */
	private static String userType = "user";

	private EditText searchEdit;
	private TextView searchBtn;
	private ListView resultList;
	ImPtSearchAdapter mSearchAdapter;
	private AsyncHttpClient mAsyncHttpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.impt_search_activity);
		mAsyncHttpClient = new AsyncHttpClient();
		findView();
	}

	private void findView() {
		((TextView) findViewById(R.id.prj_top_text)).setText("搜索");
		LinearLayout returnBt = (LinearLayout) findViewById(R.id.prj_top_back);
		returnBt.setVisibility(View.VISIBLE);
		returnBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		searchEdit = (EditText) findViewById(R.id.impt_search_edit);
		searchBtn = (TextView) findViewById(R.id.impt_search_btn);
		resultList = (ListView) findViewById(R.id.impt_search_listview);
		mSearchAdapter = new ImPtSearchAdapter(this);
		resultList.setAdapter(mSearchAdapter);
		resultList.setOnItemClickListener(this);

		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed before the blank check, so whitespace-only input shows the toast and
				// sends no request.
				String keyWords = searchEdit.getText().toString().trim();
				if (keyWords.equals("")) {
					Toast.makeText(ImPtSearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
				} else {
					loadSearchData(keyWords);
				}
			}
		});
	}

	/**
	 * The request carries no keyword (the other two arguments are ""), so the full list comes back
	 * and matching happens below.
	 */
	final void loadSearchData(final String keyWords) {
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.impt_getAskToList(userType, "", ""),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String errorInfo) {
						super.onErrorCodeError(errorCode, errorInfo);
						hideLoading();
					}

					@Override
					public void onHttpError(int code, String errorInfo) {
						super.onHttpError(code, errorInfo);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						ArrayList<ImPtAccountAskToListModel> results = new ArrayList<ImPtAccountAskToListModel>();
						// Parsing needs flag 0 and a non-empty mainData. Otherwise a non-null info
						// is only logged, and the empty results still replace the adapter's list
						// below.
						if (info != null && info.flag == 0 && info.mainData != null && !info.mainData.equals("")) {
							Gson gson = new Gson();
							try {
								JSONArray jsons = new JSONArray(info.mainData);
								for (int i = 0; i < jsons.length(); i++) {
									// Each element is turned back into a JSON string and mapped
									// onto the model by Gson.
									ImPtAccountAskToListModel model = gson.fromJson(jsons.get(i).toString(),
											ImPtAccountAskToListModel.class);
									if (model != null && matches(model, keyWords)) {
										results.add(model);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (info != null) {
							Log.v("json-error", info.flag + "------" + info.errorInfo);
						}
						// Replaces the shown list on every response, so an empty result also
						// clears the previous matches.
						mSearchAdapter.setAllAskToLists(results);
						if (results.size() == 0) {
							Toast.makeText(ImPtSearchActivity.this, "没有找到相关咨询", Toast.LENGTH_SHORT).show();
						}
						hideLoading();
					}
				});
	}

	/**
	 * True when any of the three fields contains the keyword as an exact, case-sensitive
	 * substring. For example "pain" matches a symptom text "back pain" but not "Pain".
	 */
	static boolean matches(ImPtAccountAskToListModel model, String keyWords) {
		return contains(model.getSymptomsDescribed(), keyWords) || contains(model.getDeptart(), keyWords)
				|| contains(model.getAsktoRelationName(), keyWords);
	}

	private static boolean contains(String text, String keyWords) {
		// A null field never matches.
		return text != null && text.contains(keyWords);
	}

	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	/**
	 * Clears the field after dismissing, so a second call does nothing.
	 */
	protected void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// position indexes the list set at setAllAskToLists, which is the list the ListView shows.
		ImPtAccountAskToListModel model = mSearchAdapter.getAllAskToLists().get(position);
		Intent intent = new Intent(ImPtSearchActivity.this, ImPtDoctorAskToDetailActivity.class);
		intent.putExtra(ImPtDoctorAskToListActivity.ImPt_CONSULTID, model.getId());
		intent.putExtra(ImPtDoctorAskToListActivity.IMPt_ISCOLLECT, model.getIsCollect());
		startActivity(intent);
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
