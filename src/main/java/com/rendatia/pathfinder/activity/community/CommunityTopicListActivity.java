/*
 * Shows a paged list of discussion topics for one group, switchable between newest topics and hot
 * topics for a day, week or month, and lets the user join or leave the group or open the
 * create-topic screen. onCreate reads the intent extras, binds views, wires the top-bar buttons,
 * optionally asks the server which groups the user belongs to, then requests page 0. The mode
 * fields hotOrNewStr and dayWeekMonthStr and the page index CurrentPage are shared by tab clicks,
 * pull-to-refresh and load-more. Each reset installs a fresh adapter and requests page 0, while
 * load-more advances the page and appends. flagDel records membership and decides whether the
 * right top-bar button joins or leaves.
 */
package com.rendatia.pathfinder.activity.community;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.community.HotNewTopicAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.community.GroupListByTypeModel;
import com.rendatia.pathfinder.model.community.TopicListModel;
import com.rendatia.pathfinder.utilities.CommunityUtil;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.widget.XPullToRefreshListView;
import com.rendatia.pathfinder.widget.XPullToRefreshListView.IXListViewListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 社区讨论话题列表页
 * 
 */
public class CommunityTopicListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, IXListViewListener {

	private TextView mTopBarTv;
	private LinearLayout mTopBar_LeftBtn;
	TextView mTopBar_RightBtn;

	/**
	 * One client serves all four requests; each post passes this activity as its context.
	 */
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	private TextView topiclist_bar_new_tv, topiclist_bar_hot_tv,
			topiclist_bar_hot_day, topiclist_bar_hot_week,
			topiclist_bar_hot_month, topiclist_bar_tab_newline,
			topiclist_bar_tab_hotline;
	RelativeLayout topiclist_bar_hot_Layout;
	/**
	 * Set to 1 when the new tab is chosen and to 0 when a hot period is chosen.
	 */
	private int TOPIC_FLAG = 0;
	/**
	 * Backdrop behind the hot-period popup; clicking it hides the popup without loading anything.
	 */
	private TextView touming_Layout;

	XPullToRefreshListView topicXListView;
	/**
	 * Zero-based page index; the request start index is CurrentPage * 10, so page 2 asks for items
	 * from 20.
	 */
	int CurrentPage = 0;
	/**
	 * Group id from the GROUPID extra; sent with the topic, join and leave requests and compared
	 * as a string against the ids returned by loadGetMyGroupData.
	 */
	String groupId = "";
	private String groupName = "";
	HotNewTopicAdapter mTopicAdapter;

	/**
	 * The value "joingroup" from the FLAGING extra turns the right top-bar button into a
	 * join/leave button; any other value makes it open the create-topic screen.
	 */
	String flag = "";
	/**
	 * "del" means the user is a member, so the right button offers to leave; "add" means it joins.
	 * Updated by loadGetMyGroupData and by successful join or leave responses.
	 */
	String flagDel = "add";
	/**
	 * Empty in new mode; holds "day", "week" or "month" once a hot period is picked.
	 */
	private String dayWeekMonthStr = "";
	private String hotOrNewStr = "new";

	/**
	 * Cleared when the server returns an empty array or a total count of 0.
	 */
	boolean resume = true;
	/**
	 * Set to "yes" only when the user's group list contains groupId; nothing in this class sets it
	 * back.
	 */
	String isAdd = "no";

	/**
	 * Rebuilt on each successful topic response, so it holds only the latest page; the adapter
	 * keeps the accumulated list.
	 */
	ArrayList<TopicListModel> mData = null;

	/**
	 * 初始化数据并监听
	 */
	private void InitData() {
		mTopBar_LeftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		mTopBar_RightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flag.equals("joingroup")) {
					if (flagDel.equals("del")) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								CommunityTopicListActivity.this);
						builder.setTitle("提示");
						builder.setMessage("是否退出该圈子！");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										loaddroupOutGroup(groupId);
									}
								});
						builder.setNegativeButton("取消", null);
						builder.create().show();
					} else {
						loadjoinInGroup(groupId);
					}

				} else {
					// The create-topic screen receives the current group id under the GROUPID key.
					Intent intent = new Intent(
							CommunityTopicListActivity.this,
							CommunityCreateTopicActivity.class);
					intent.putExtra("GROUPID", groupId);
					startActivity(intent);
				}
			}
		});
		// 背景点击
		touming_Layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				topiclist_bar_hot_Layout.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * 加载话题列表数据
	 * 
	 * @param hotOrNew
	 * @param dayWeekMonth
	 */
	protected void loadTopicData(String hotOrNew, String dayWeekMonth) {
		// Every outcome of the handler below calls hideLoading, so the dialog does not outlive the
		// request.
		showLoading();
		// The page size 10 is repeated in the request and in the last-page check below. Example:
		// CurrentPage 3 gives startIndex 30, asking for items 30 to 39.
		final int startIndex = (CurrentPage * 10);
		mAsyncHttpClient.post(
				this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getTopicList(10, startIndex, groupId, "",
						hotOrNew, dayWeekMonth),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String content) {
						super.onErrorCodeError(errorCode, content);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String errorContent) {
						super.onHttpError(statusCode, errorContent);
						hideLoading();

					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returninfo) {
						super.onSuccess(statusCode, returninfo);
						// Only a zero flag with non-empty data is parsed; anything else is just
						// logged.
						if (returninfo.flag == 0
								&& !returninfo.mainData.equals("")) {

							Log.v("json", returninfo.mainData);

							try {
								JSONArray jsonArray = new JSONArray(
										returninfo.mainData);

								// An empty array stops here without touching the adapter, so the
								// current list stays on screen.
								if (jsonArray.length() < 1) {
									hideLoading();
									resume = false;
									return;
								}
								// 第一个元素为总数，其后为话题
								JSONObject jsonObj = jsonArray.getJSONObject(0);
								int countInt = jsonObj.getInt("count");
								Gson gson = new Gson();

								mData = new ArrayList<TopicListModel>();
								for (int i = 1; i < jsonArray.length(); i++) {
									TopicListModel tModel = gson.fromJson(jsonArray
											.getJSONObject(i).toString(),
											TopicListModel.class);
									// Entries that Gson turns into null are skipped rather than
									// added.
									if (tModel != null) {
										mData.add(tModel);
									}

								}
								// Page 0 replaces the adapter's contents; later pages are appended
								// after what is already shown.
								if (CurrentPage == 0) {
									mTopicAdapter.setAllDate(mData);
								} else {
									mTopicAdapter.addAllDate(mData);
								}

								Log.v("size=", mData.size() + "   CurrentPage---"
										+ CurrentPage + "    startIndex--"
										+ startIndex);
								// Fewer than 10 topics marks the last page and disables pull-up
								// loading. A final page of exactly 10 keeps it enabled, and the
								// next load-more then returns fewer.
								if (mData.size() < 10) {
									topicXListView.setPullLoadEnable(false);
								}
								// A zero total shows a "no topics yet" toast.
								if (countInt == 0) {
									resume = false;
									hideLoading();
									Toast.makeText(CommunityTopicListActivity.this,"暂无最新话题", Toast.LENGTH_SHORT).show();
								}

							} catch (JSONException e) {

								e.printStackTrace();
							}

						} else {
							Log.v("json-error", returninfo.flag + "------"
									+ returninfo.errorInfo);
						}
						// Runs on every success path; hideLoading clears its reference, so calls
						// after the first do nothing.
						hideLoading();
					}
				});
	}

	/**
	 * 初始化页面控件
	 */
	private void findView() {
		mTopBarTv = (TextView) findViewById(R.id.community_TopBar_text);
		mTopBarTv.setVisibility(View.VISIBLE);
		// groupName comes from the GROUPNAME extra; an empty name falls back to the generic
		// "topics" title.
		if (groupName.equals("")) {
			mTopBarTv.setText("话题");
		} else {
			mTopBarTv.setText(groupName);
		}
		mTopBar_LeftBtn = (LinearLayout) findViewById(R.id.community_TopBar_LeftBtn);
		mTopBar_RightBtn = (TextView) findViewById(R.id.community_TopBar_rightBtn);
		// In join-group mode the button image is left for loadGetMyGroupData to choose once
		// membership is known.
		if (!flag.equals("joingroup")) {
			mTopBar_RightBtn.setBackgroundResource(R.drawable.community_top_created_btn);
			mTopBar_RightBtn.setText("");
		}

		topiclist_bar_new_tv = (TextView) findViewById(R.id.topiclist_bar_new_tv);
		topiclist_bar_new_tv.setOnClickListener(this);
		topiclist_bar_hot_tv = (TextView) findViewById(R.id.topiclist_bar_hot_tv);
		topiclist_bar_hot_tv.setOnClickListener(this);
		topiclist_bar_hot_Layout = (RelativeLayout) findViewById(R.id.topiclist_bar_hot_Layout);
		topiclist_bar_hot_day = (TextView) findViewById(R.id.topiclist_bar_hot_day);
		topiclist_bar_hot_day.setOnClickListener(this);
		topiclist_bar_hot_week = (TextView) findViewById(R.id.topiclist_bar_hot_week);
		topiclist_bar_hot_week.setOnClickListener(this);
		topiclist_bar_hot_month = (TextView) findViewById(R.id.topiclist_bar_hot_month);
		topiclist_bar_hot_month.setOnClickListener(this);
		// The hot-period popup starts hidden and is opened only by the hot tab.
		topiclist_bar_hot_Layout.setVisibility(View.GONE);
		topiclist_bar_tab_newline = (TextView) findViewById(R.id.topiclist_bar_tab_newline);
		topiclist_bar_tab_hotline = (TextView) findViewById(R.id.topiclist_bar_tab_hotline);
		touming_Layout = (TextView) findViewById(R.id.touming_Layout);

	}

	/**
	 * 初始化listview控件
	 */
	private void initXListView() {
		topicXListView = (XPullToRefreshListView) findViewById(R.id.topicXListView);
		// Pull-up loading starts enabled; the activity itself handles refresh, load-more and item
		// clicks.
		topicXListView.setPullLoadEnable(true);
		mTopicAdapter = new HotNewTopicAdapter(this);
		topicXListView.setAdapter(mTopicAdapter);
		topicXListView.setXListViewListener(this);
		topicXListView.setOnItemClickListener(this);

	}

	/**
	 * 结束刷新和加载状态并更新刷新时间
	 */
	private void onLoad() {
		// Called right after a request is started, so both indicators stop before the response
		// arrives; the refresh time is stamped with the device's locale date string.
		topicXListView.stopRefresh();
		topicXListView.stopLoadMore();
		topicXListView.setRefreshTime("" + new Date().toLocaleString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.community_topiclist_activity);

		// Extras are read only when present; otherwise groupId, groupName and flag keep their
		// field defaults.
		if (getIntent().getExtras() != null) {
			groupId = getIntent().getExtras().getString("GROUPID");
			groupName = getIntent().getExtras().getString("GROUPNAME");
			flag = getIntent().getExtras().getString("FLAGING");
		}
		// findView must run before InitData, whose listeners are attached to the views it binds.
		findView();

		InitData();
		if (flag.equals("joingroup")) {
			// Runs before initXListView, but its response only touches mTopBar_RightBtn, which
			// findView has already bound.
			loadGetMyGroupData();
		}
		// The list and adapter must exist before loadTopicData, whose response handler writes to
		// both.
		initXListView();
		// Starts on the new tab, matching the default hotOrNewStr of "new".
		setSelectView(topiclist_bar_new_tv, topiclist_bar_tab_newline);
		loadTopicData(hotOrNewStr, dayWeekMonthStr);
	}

	/**
	 * 加载已关注圈子列表
	 */
	protected void loadGetMyGroupData() {
		// The current date-time string is passed into the request parameters for the user's group
		// list.
		String curDateTime = CommunityUtil.getCurDateTime();
		mAsyncHttpClient.post(
				this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getMyGroup(curDateTime),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String content) {
						super.onErrorCodeError(errorCode, content);
					}

					@Override
					public void onHttpError(int statusCode, String errorContent) {
						super.onHttpError(statusCode, errorContent);

					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returninfo) {
						if (returninfo.flag == 0
								&& !returninfo.mainData.equals("")) {

							Log.v("json", returninfo.mainData);

							try {

								JSONArray jArray = new JSONArray(
										returninfo.mainData);
								Gson gson = new Gson();
								List<GroupListByTypeModel> mList = new ArrayList<GroupListByTypeModel>();
								for (int i = 0; i < jArray.length(); i++) {

									GroupListByTypeModel fModel = gson.fromJson(
											jArray.getJSONObject(i).toString(),
											GroupListByTypeModel.class);

									// The server id is turned into a string before comparing,
									// because groupId is held as the String from the intent.
									if (groupId.equals(fModel.getGroupId() + "")) {
										isAdd = "yes";
									}

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.v("json-error", returninfo.flag + "------"
									+ returninfo.errorInfo);
						}

						// Runs even after a failed or unparsable response; with no match the
						// button shows the join image and flagDel becomes "add".
						if (isAdd.equals("yes")) {
							mTopBar_RightBtn
									.setBackgroundResource(R.drawable.community_top_delete_btn);
							mTopBar_RightBtn.setText("");

							flagDel = "del";
						} else {
							mTopBar_RightBtn
									.setBackgroundResource(R.drawable.community_top_add_btn);
							mTopBar_RightBtn.setText("");
							flagDel = "add";
						}

					}
				});
	}

	/**
	 * 加入圈子
	 * 
	 * @param id
	 */
	protected void loadjoinInGroup(final String id) {
		showLoading();
		mAsyncHttpClient
				.post(this, NetLayerConfigParams.BASE_URL, null,
						RequestParamsHelper.joinInGroup(id),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler(this, ReturnInfo.class) {
							@Override
							public void onErrorCodeError(int errorCode,
									String content) {
								super.onErrorCodeError(errorCode, content);
								hideLoading();

							}

							@Override
							public void onHttpError(int statusCode,
									String errorContent) {
								super.onHttpError(statusCode, errorContent);
								hideLoading();

							}

							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo returninfo) {
								super.onSuccess(statusCode, returninfo);
								if (returninfo == null) {
									Log.v("return", "null");
								} else {
									// Zero means joined: the button switches to the leave image
									// and flagDel to "del". Otherwise the server's error text is
									// shown.
									if (returninfo.flag == 0) {
										Log.v("json-error", returninfo.flag
												+ "------"
												+ returninfo.errorInfo);
										Toast.makeText(
												CommunityTopicListActivity.this,
												"成功加入该圈子", Toast.LENGTH_LONG)
												.show();
										mTopBar_RightBtn
												.setBackgroundResource(R.drawable.community_top_delete_btn);
										mTopBar_RightBtn.setText("");
										flagDel = "del";
									} else {
										Toast.makeText(
												CommunityTopicListActivity.this,
												returninfo.errorInfo + "",
												Toast.LENGTH_LONG).show();

									}
								}

								hideLoading();
							}
						});
	}

	/**
	 * 退出圈子
	 * 
	 * @param id
	 */
	protected void loaddroupOutGroup(final String id) {
		// Unlike joining, leaving shows no loading dialog, so there is none to hide in these
		// callbacks.
		mAsyncHttpClient
				.post(this, NetLayerConfigParams.BASE_URL, null,
						RequestParamsHelper.droupOutGroup(id + ""),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler(this, ReturnInfo.class) {
							@Override
							public void onErrorCodeError(int errorCode,
									String content) {
								super.onErrorCodeError(errorCode, content);

							}

							@Override
							public void onHttpError(int statusCode,
									String errorContent) {
								super.onHttpError(statusCode, errorContent);

							}

							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo returninfo) {
								super.onSuccess(statusCode, returninfo);
								if (returninfo == null) {
									Log.v("return", "null");
								} else {
									// Zero means the user has left: the button reverts to the join
									// image and flagDel to "add".
									if (returninfo.flag == 0) {
										Log.v("json-error", returninfo.flag
												+ "------"
												+ returninfo.errorInfo);

										Toast.makeText(
												CommunityTopicListActivity.this,
												"成功退出该圈子", Toast.LENGTH_LONG)
												.show();

										mTopBar_RightBtn
												.setBackgroundResource(R.drawable.community_top_add_btn);
										mTopBar_RightBtn.setText("");
										flagDel = "add";
									} else {
										Toast.makeText(
												CommunityTopicListActivity.this,
												"" + returninfo.errorInfo,
												Toast.LENGTH_LONG).show();
									}
								}
							}
						});
	}

	// 导航栏按钮事件处理
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Choosing new hides the period popup, resets to page 0 with a fresh empty adapter and
		// reloads.
		if (id == R.id.topiclist_bar_new_tv) {
			topiclist_bar_hot_Layout.setVisibility(View.GONE);
			setSelectView(topiclist_bar_new_tv, topiclist_bar_tab_newline);
			TOPIC_FLAG = 1;
			CurrentPage = 0;
			topicXListView.setPullLoadEnable(true);
			mTopicAdapter = new HotNewTopicAdapter(this);
			topicXListView.setAdapter(mTopicAdapter);
			setSelectView(topiclist_bar_new_tv);
			hotOrNewStr = "new";
			dayWeekMonthStr = "";
			loadTopicData(hotOrNewStr, dayWeekMonthStr);
		} else if (id == R.id.topiclist_bar_hot_tv) {
			// The hot tab only highlights itself and opens the period popup; nothing is requested
			// until a period is picked.
			setSelectView(topiclist_bar_hot_tv, topiclist_bar_tab_hotline);
			topiclist_bar_hot_Layout.setVisibility(View.VISIBLE);
			setSelectView(topiclist_bar_hot_tv);
		} else if (id == R.id.topiclist_bar_hot_day) {

			setSelectHot("day");
		} else if (id == R.id.topiclist_bar_hot_week) {
			setSelectHot("week");
		} else if (id == R.id.topiclist_bar_hot_month) {
			setSelectHot("month");
		}
	}

	/**
	 * 热门列表显示
	 * 
	 * @param dayWeekMonthStr
	 */
	private void setSelectHot(String dayWeekMonthStr) {
		TOPIC_FLAG = 0;
		CurrentPage = 0;
		topicXListView.setPullLoadEnable(true);
		mTopicAdapter = new HotNewTopicAdapter(this);
		topicXListView.setAdapter(mTopicAdapter);
		topiclist_bar_hot_Layout.setVisibility(View.GONE);
		hotOrNewStr = "hot";
		this.dayWeekMonthStr = dayWeekMonthStr;
		loadTopicData(hotOrNewStr, this.dayWeekMonthStr);
	}

	/**
	 * 条状显示
	 * 
	 * @param view
	 */
	protected void setSelectView(TextView view) {
		// Recolours only the two tab labels; the two-argument overload also switches the underline
		// backgrounds.
		setUnSelectColor(topiclist_bar_hot_tv);
		setUnSelectColor(topiclist_bar_new_tv);
		setSelectColor(view);
	}

	protected void setSelectView(TextView view, TextView viewSelected) {
		setUnSelectColor(topiclist_bar_new_tv);
		setUnSelectColor(topiclist_bar_hot_tv);
		setUnSelectbgColor(topiclist_bar_tab_newline);
		setUnSelectbgColor(topiclist_bar_tab_hotline);
		setSelectColor(view);
		setSelectbgColor(viewSelected);
	}

	// listView的Item点击处理
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(this, CommunityTopicDetailActivity.class);
		// 传递对象
		intent.putExtra("TOPICLISTMODEL", (Serializable) mTopicAdapter
				.getAllDate().get(position - 1));

		// 跳转地址标题
		intent.putExtra("TOPICLIST", "topictlist");
		intent.putExtra("title", mTopicAdapter.getAllDate().get(position - 1)
				.getTitle());
		startActivity(intent);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * 上拉加载资源
	 */
	@Override
	public void onLoadMore() {
		// With CurrentPage now above 0, the response is appended rather than replacing the list.
		CurrentPage++;
		loadTopicData(hotOrNewStr, dayWeekMonthStr);
		onLoad();
	}

	/**
	 * 下拉刷新资源
	 */
	@Override
	public void onRefresh() {
		// Same reset as a tab switch, but keeps the current mode and period, so a hot-week list
		// refreshes as hot-week.
		CurrentPage = 0;
		topicXListView.setPullLoadEnable(true);
		mTopicAdapter = new HotNewTopicAdapter(this);
		topicXListView.setAdapter(mTopicAdapter);
		loadTopicData(hotOrNewStr, dayWeekMonthStr);
		onLoad();

	}

	/** 显示对话框 */
	private void showLoading() {
		// Keeps the dialog in mProgressDialog so hideLoading can dismiss it.
		mProgressDialog = Utils.showProgressDialog(this);
	}

	/** 隐藏对话框 */
	protected void hideLoading() {
		// The null check together with the reset below makes repeated calls do nothing after the
		// first.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
