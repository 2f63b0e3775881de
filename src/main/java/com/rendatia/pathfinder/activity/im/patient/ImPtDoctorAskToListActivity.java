/*
 * Loads a doctor's consultation records from the server with a POST request, turns the JSON array
 * in the reply into ImPtAccountAskToListModel objects, and shows them through
 * ImPtDoctorAskToAdapter in a pull-to-refresh list. onCreate reads doctorId from the intent, binds
 * the views and then makes the first request. Each pull-to-refresh repeats the same request.
 * allAskToDatas is shared: the response handler replaces it after a successful parse, and
 * onItemClick reads the tapped record from it to open ImPtDoctorAskToDetailActivity. A progress
 * dialog is shown before each request and dismissed in each of the handler callbacks shown.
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
import com.rendatia.pathfinder.adapter.im.patient.ImPtDoctorAskToAdapter;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.ImPtAccountAskToListModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ImPtDoctorAskToListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView titleText;

	public static final String ImPt_CONSULTID = "IMPT_CONSULTID";
	public static String LISTTYPE_KEY = "ListType";
	public static String TYPE_KEY_PHONE = "phone";
	public static String TYPE_KEY_IMAGETEXT = "imagetext";
	/**
	 * Sent as the list-type parameter of every request; nothing in this class reassigns it, so
	 * requests always ask for TYPE_KEY_IMAGETEXT.
	 */
	private String ListType = TYPE_KEY_IMAGETEXT;

	public static final String IMPt_ISCOLLECT = "IMPt_ISCOLLECT";

	/**
	 * Sent as the user-type parameter of every request together with doctorId.
	 */
	private static String userType = "doctor";

	/**
	 * Filled from the "ImPtMain_doctorId" extra in onCreate; it keeps the empty string only when
	 * getIntent() returns null.
	 */
	private String doctorId = "";

	ImPtDoctorAskToAdapter mImPtAskToAdapter;
	PullToRefreshListView refreshList;

	private AsyncHttpClient mAsyncHttpClient;
	/**
	 * Null until the first reply with flag 0 and non-empty mainData; each such reply swaps in a
	 * new list instead of appending, so a refresh shows only the latest server data.
	 */
	ArrayList<ImPtAccountAskToListModel> allAskToDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.impt_doctoraskto_activity);

		if (getIntent() != null) {
			doctorId = getIntent().getExtras().getString("ImPtMain_doctorId");
		}

		mAsyncHttpClient = new AsyncHttpClient();

		// The views and adapter must exist before loadAskToListData runs, because its response
		// handler calls refreshList and mImPtAskToAdapter.
		findView();
		initPullToRefreshListView();
		InitData();

		loadAskToListData();

	}

	private void InitData() {

	}

	private void findView() {

		titleText = (TextView) findViewById(R.id.prj_top_text);
		titleText.setText("咨询记录");

		LinearLayout returnBt = (LinearLayout) findViewById(R.id.prj_top_back);
		returnBt.setVisibility(View.VISIBLE);

		returnBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initPullToRefreshListView() {
		refreshList = (PullToRefreshListView) findViewById(R.id.Refresh_im_pt_listview);
		refreshList.setOnItemClickListener(this);
		refreshList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadAskToListData();
			}

		});
		mImPtAskToAdapter = new ImPtDoctorAskToAdapter(this);
		refreshList.setAdapter(mImPtAskToAdapter, R.id.cure_listItem_Arrowitem, R.id.item_info,
				R.id.cure_listItem_Arrow, true);
	}

	final void loadAskToListData() {

		// Replaces mProgressDialog; hideLoading later dismisses whichever dialog this call stored.
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.impt_getAskToList(userType, doctorId, ListType),
				NetLayerConfigParams.CONTENT_TYPE, new BaseActivity.BaseHttpResponseHandler(this,
						ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String errorInfo) {
						super.onErrorCodeError(errorCode, errorInfo);
						// Ends the refresh state on errors as well as on success, so the list can
						// be pulled again.
						refreshList.onRefreshComplete();
						hideLoading();
					}

					public void onHttpError(int code, String errorInfo) {
						super.onHttpError(code, errorInfo);
						refreshList.onRefreshComplete();
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);

						ImPtAccountAskToListModel mAskToListData;

						if (info == null) {
							hideLoading();
							Toast.makeText(ImPtDoctorAskToListActivity.this, "暂无咨询数据", Toast.LENGTH_SHORT).show();
						} else {

							if (info.flag == 0 && info.mainData != null && !info.mainData.equals("")) {

								Log.v("json", info.mainData);

								allAskToDatas = new ArrayList<ImPtAccountAskToListModel>();

								Gson gson = new Gson();
								try {
									// If mainData is not a valid JSON array the constructor
									// throws, and allAskToDatas stays the new empty list, which
									// then clears the adapter below. Otherwise each element is
									// turned back into its JSON text and decoded by Gson into one
									// model.
									JSONArray jsons = new JSONArray(info.mainData);
									for (int i = 0, len = jsons.length(); i < len; i++) {
										Object obj = jsons.get(i);
										String json = obj.toString();
										mAskToListData = new ImPtAccountAskToListModel();
										mAskToListData = gson.fromJson(json, ImPtAccountAskToListModel.class);
										allAskToDatas.add(mAskToListData);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							} else {
								// On a non-zero flag the list is not rebuilt, so the previous
								// allAskToDatas, if any, stays in use.
								Log.v("json-error", info.flag + "------" + info.errorInfo);
							}
							// Skipped only while no reply has been parsed yet; after a failed
							// refresh the earlier list is handed to the adapter again, so the
							// screen keeps showing the last data.
							if (allAskToDatas != null) {
								mImPtAskToAdapter.setAllAskToLists(allAskToDatas);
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
	 * Setting the field to null after dismissing makes a second call do nothing.
	 */
	protected void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Positions are shifted by one before indexing allAskToDatas: position 1 maps to the
		// record at index 0.
		Intent intent = new Intent(ImPtDoctorAskToListActivity.this, ImPtDoctorAskToDetailActivity.class);
		intent.putExtra(ImPt_CONSULTID, allAskToDatas.get(position - 1).getId());
		intent.putExtra(IMPt_ISCOLLECT, allAskToDatas.get(position - 1).getIsCollect());
		startActivity(intent);

	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

}
