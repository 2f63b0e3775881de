/*
 * Shows a pull-to-refresh list of assessments for one doctor, whose id and name arrive as intent
 * extras. onCreate reads the extras, creates the HTTP client, wires the views and posts the first
 * request. The response handler parses the JSON array in mainData into models and hands them to
 * the adapter. Pulling the list down sends the same request again. Tapping a row opens a detail
 * screen with that model and the doctor name. The progress dialog is shared state between
 * showLoading and hideLoading.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.im.patient.ImPtAssessListAdapter;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.ImPtAssessListModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ImPtDoctorAssessListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Sent as the item type with every request; it is static, so all instances share it.
	 */
	private static String assessItemType = "doctor";
	/**
	 * Doctor id from the intent, sent as the relation id of the request; it stays empty until
	 * onCreate reads it.
	 */
	private String realtionItemId = "";
	private String doctorName = "";
	private TextView titleText;
	
	PullToRefreshListView refreshList;
	ImPtAssessListAdapter mImPtAssessAdapter;
	/**
	 * Replaced by a fresh list on each successful response; onItemClick indexes into it, so it
	 * must match the rows the adapter shows.
	 */
	ArrayList<ImPtAssessListModel> allAssessDatas;

	private AsyncHttpClient mAsyncHttpClient;

	private void InitData() {
	}

	private void findView() {
		titleText = (TextView) findViewById(R.id.prj_top_text);
		titleText.setText("累计评论");
		LinearLayout topBack = (LinearLayout) findViewById(R.id.prj_top_back);
		topBack.setVisibility(View.VISIBLE);
		topBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The back area closes this screen.
				finish();
			}
		});
	}
	
	private void initPullToRefreshListView() {
		refreshList = (PullToRefreshListView) findViewById(R.id.Refresh_im_pt_listview);
		refreshList.setOnItemClickListener(this);
		refreshList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadAssessListData();
			}
		});
		
		mImPtAssessAdapter = new ImPtAssessListAdapter(this);
		refreshList.setAdapter(mImPtAssessAdapter,
				R.id.cure_listItem_Arrowitem, R.id.item_info,
				R.id.cure_listItem_Arrow, true);
		
	}

	/**
	 * Called from onCreate and on each pull-down; showLoading runs first so that the handlers can
	 * dismiss the dialog when the request ends.
	 */
	final void loadAssessListData() {

		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL,
						null, RequestParamsHelper.impt_getAssessList(
										assessItemType,
										realtionItemId),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler(this, ReturnInfo.class) {
							@Override
							public void onErrorCodeError(int statusCode,
									String error) {
								super.onErrorCodeError(statusCode, error);
								refreshList.onRefreshComplete();
								hideLoading();
							}

							@Override
							public void onHttpError(int statusCode, String error) {
								super.onHttpError(statusCode, error);
								refreshList.onRefreshComplete();
								hideLoading();
							}

							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo info) {
								super.onSuccess(statusCode, info);
								if (info == null) {
									hideLoading();
									Toast.makeText(
											ImPtDoctorAssessListActivity.this,
											"暂无咨询数据", Toast.LENGTH_SHORT)
											.show();
								} else {

									// Only flag 0 with non-empty mainData counts as data; any
									// other response shows the server's errorInfo as a toast.
									if (info.flag == 0
											&& info.mainData != null
											&& !info.mainData.equals("")) {
										Log.v("json", info.mainData);
										allAssessDatas = new ArrayList<ImPtAssessListModel>();
										Gson gson = new Gson();
										JSONArray jArray;
										try {
											jArray = new JSONArray(
													info.mainData);
											// Each element is turned back into a JSON string and
											// mapped by Gson onto a model. For example, an array
											// of three objects yields three models in the same
											// order.
											for (int i = 0; i < jArray.length(); i++) {
												String mData = jArray.get(i).toString();
												ImPtAssessListModel allData = new ImPtAssessListModel();
												allData = gson.fromJson(mData, ImPtAssessListModel.class);
												allAssessDatas.add(allData);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									} else {
										Log.v("json-error", info.flag + "------"
												+ info.errorInfo);
										Toast.makeText(
												ImPtDoctorAssessListActivity.this,
												info.errorInfo,
												Toast.LENGTH_SHORT).show();
									}

									// This is null only when no response in this activity has yet
									// been parsed successfully.
									if (allAssessDatas != null) {
										mImPtAssessAdapter.setAllAssessDatas(allAssessDatas);
									}
									refreshList.onRefreshComplete();
									hideLoading();
								}

							}
						});
	}
	
	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	/**
	 * The field is cleared after dismiss, so a second call does nothing.
	 */
	protected void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.impt_doctoraskto_activity);
		if (getIntent() != null) {
			realtionItemId = getIntent().getExtras().getString("ImPtMain_doctorId");
			doctorName = getIntent().getExtras().getString("IMPT_DOCTOR_NAME");
		}
		
		mAsyncHttpClient = new AsyncHttpClient();
		findView();
		initPullToRefreshListView();
		InitData();
		loadAssessListData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,ImPtDoctorAssessDetailActivity.class);
		// Row positions run one ahead of list indices, so position 1 maps to the first model at
		// index 0.
		intent.putExtra("IMPTASSESSDETAIL", allAssessDatas.get(position-1));
		intent.putExtra("IMPT_DOCTOR_NAME", doctorName);
		startActivity(intent);
		
	}

	/**
	 * Returns no feedback title for this screen.
	 */
	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
