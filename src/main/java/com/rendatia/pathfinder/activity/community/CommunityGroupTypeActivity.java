/*
 * Shows a list of group categories and, beside it, the groups in the chosen category. onCreate
 * binds both lists to their adapters in findView, attaches listeners, then calls loadGroupTypeData
 * to fetch the categories. When that reply arrives the category adapter is filled and the first
 * category's name is passed to loadGroupListByType, so groups appear without a tap; tapping
 * another category marks it current and loads its groups by name. Both loads show a progress
 * dialog, POST through the shared mAsyncHttpClient, and parse mainData as a JSON array whose
 * elements Gson turns into model objects one at a time.
 */
package com.rendatia.pathfinder.activity.community;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.adapter.community.GroupByTypeAdapter;
import com.rendatia.pathfinder.adapter.community.GroupTypeAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.community.GroupListByTypeModel;
import com.rendatia.pathfinder.model.community.GroupTypeModel;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 圈子类别
 */
public class CommunityGroupTypeActivity extends BaseActivity {

	private TextView				mTopBarTv;
	private LinearLayout			mTopBar_LeftBtn;
	private TextView				mTopBar_RightBtn;
	private ListView				mGroupTypeList;
	private ListView				mGroupByTypeList;

	GroupTypeAdapter				mTypeAdapter;
	GroupByTypeAdapter				mByTypeAdapter;
	/**
	 * Shared by both loads; each request is tagged with this Activity as its context.
	 */
	public AsyncHttpClient			mAsyncHttpClient	= new AsyncHttpClient();

	/**
	 * 初始化事件监听
	 */
	private void InitData() {
		// top bar点击事件监听
		mTopBar_LeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommunityGroupTypeActivity.this.finish();
			}
		});
		mGroupTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position both highlights the row and indexes getAllDate(), so the
				// adapter's data must be in the same order as its rows.
				mTypeAdapter.setCurrentPos(position);
				loadGroupListByType(mTypeAdapter.getAllDate().get(position).getName());
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		// topbar
		mTopBarTv = (TextView) findViewById(R.id.community_TopBar_text);
		mTopBarTv.setVisibility(View.VISIBLE);
		mTopBarTv.setText("发现");
		mTopBar_LeftBtn = (LinearLayout) findViewById(R.id.community_TopBar_LeftBtn);
		mTopBar_RightBtn = (TextView) findViewById(R.id.community_TopBar_rightBtn);
		// This screen has no right-hand action, so the button is removed from the layout entirely.
		mTopBar_RightBtn.setVisibility(View.GONE);

		// 人群类别控件
		mGroupTypeList = (ListView) findViewById(R.id.Community_groupType_List);
		mTypeAdapter = new GroupTypeAdapter(this);
		mGroupTypeList.setAdapter(mTypeAdapter);

		// 按人群类别显示控件
		mGroupByTypeList = (ListView) findViewById(R.id.Community_groupByType_List);
		mByTypeAdapter = new GroupByTypeAdapter(this);
		mGroupByTypeList.setAdapter(mByTypeAdapter);

	}

	/**
	 * 获得人群类别
	 */
	private void loadGroupTypeData() {
		showProgressDialog();
		mAsyncHttpClient.post(CommunityGroupTypeActivity.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getGroup("getGroupType"), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						hideProgressDialog();
					};

					@Override
					public void onHttpError(int errorCode, String msg) {
						super.onHttpError(errorCode, msg);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						if (null == returnInfo) {
							Log.v("return", "null");
						} else {
							// Requires flag 0 and a non-empty mainData. "[]" still passes: the
							// loop runs zero times, the adapter gets an empty list, and no group
							// load follows because list.size() is 0.
							if (0 == returnInfo.flag && !returnInfo.mainData.equals("")) {
								Log.v("json", returnInfo.mainData);
								try {
									// If mainData is not array text, or an element is not an
									// object, a JSONException jumps to the catch and setAllDate is
									// never called, so the adapter keeps its previous data.
									JSONArray jsonArray = new JSONArray(returnInfo.mainData);
									Gson gson = new Gson();
									ArrayList<GroupTypeModel> list = new ArrayList<GroupTypeModel>();
									for (int i = 0; i < jsonArray.length(); i++) {
										GroupTypeModel model = gson.fromJson(jsonArray.getJSONObject(i).toString(),
												GroupTypeModel.class);
										// Null models are skipped, so list positions can fall
										// behind jsonArray positions.
										if (null != model) {
											list.add(model);
										}
									}
									mTypeAdapter.setAllDate(list);
									hideProgressDialog();
									if (list.size() > 0) {
										// The first category's name drives the initial group load;
										// with categories A, B, C the groups of A are requested.
										loadGroupListByType(list.get(0).getName());
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Log.v("json-error", returnInfo.flag + "------" + returnInfo.errorInfo);
							}
						}
						// Reached on every path through onSuccess, including null returnInfo, an
						// error flag and a parse failure.
						hideProgressDialog();
					}
				});
	}

	/**
	 * 按类别获得人群列表
	 * 
	 * @param type
	 *            类别
	 */
	protected void loadGroupListByType(String type) {
		showProgressDialog();
		// The new empty list goes into the adapter at once, clearing the previous category's
		// groups while the request runs.
		final ArrayList<GroupListByTypeModel> list = new ArrayList<GroupListByTypeModel>();
		// The handler captures this same list and fills it in place, then hands it back to the
		// adapter at the end so the filled rows are displayed.
		mByTypeAdapter.setDataList(list);
		mAsyncHttpClient.post(CommunityGroupTypeActivity.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getGroupListByType(type), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						hideProgressDialog();
					};

					@Override
					public void onHttpError(int errorCode, String msg) {
						super.onHttpError(errorCode, msg);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {

						if (null == returnInfo) {
							Log.v("return", "null");
							Toast.makeText(CommunityGroupTypeActivity.this, "此类别暂无该圈子信息", Toast.LENGTH_SHORT).show();
						} else {
							// Unlike the category load, "[]" counts as no data here: a reply of
							// flag 0 with mainData "[]" skips parsing, logs the flag and
							// errorInfo, and shows the no-groups toast, leaving the list empty.
							if (0 == returnInfo.flag && !returnInfo.mainData.equals("")
									&& !returnInfo.mainData.equals("[]")) {
								Log.v("json", returnInfo.mainData);
								try {
									JSONArray jsonArray = new JSONArray(returnInfo.mainData);
									Gson gson = new Gson();

									for (int i = 0; i < jsonArray.length(); i++) {
										GroupListByTypeModel model = gson.fromJson(jsonArray.getJSONObject(i).toString(),
												GroupListByTypeModel.class);
										if (null != model) {
											list.add(model);
										}
									}
									// Set again after the loop, even though the adapter already
									// holds this list, so it picks up the added rows.
									mByTypeAdapter.setDataList(list);

								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Log.v("json-error", returnInfo.flag + "------" + returnInfo.errorInfo);
								Toast.makeText(CommunityGroupTypeActivity.this, "此类别暂无该圈子信息", Toast.LENGTH_SHORT).show();
							}
						}
						// Runs after success, server error, null reply or parse failure alike.
						hideProgressDialog();
					}
				});
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_grouptype_activity);
		findView();
		InitData();
		// Called last because its reply handler uses mTypeAdapter and mByTypeAdapter, which
		// findView creates.
		loadGroupTypeData();
	}
}
