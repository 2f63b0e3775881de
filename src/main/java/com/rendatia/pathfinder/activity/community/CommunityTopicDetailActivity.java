/*
 * Shows a community topic and its paged replies in a pull-to-refresh list, and opens the reply
 * screen for a chosen floor. onCreate reads the TopicListModel and the TOPICLIST flag from the
 * intent and copies topic facts into topModel, which becomes the first row on page 0. Data is
 * loaded only by loadTopicData, which onResume, onRefresh and onLoadMore start and which shares
 * CurrentPage with them. Its callbacks replace the list on page 0, append on later pages, and step
 * the page back after a failure.
 */
package com.rendatia.pathfinder.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.adapter.community.TopicDetailAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.community.PostDetailsMode;
import com.rendatia.pathfinder.model.community.TopicListModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.widget.XPullToRefreshListView;
import com.rendatia.pathfinder.widget.XPullToRefreshListView.IXListViewListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

//话题详情
public class CommunityTopicDetailActivity extends BaseActivity implements OnItemClickListener,IXListViewListener {

	private TextView mTopBarTv;
	private LinearLayout mTopBar_LeftBtn;
	private TextView mTopBar_RightBtn;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	XPullToRefreshListView replyXListView;
	TopicDetailAdapter mDetailAdapter;
	String topicID = "";
	private String groupID = "";
	private String groupNameStr = "";
	/**
	 * CurrentPage is a zero-based page index and length is the page size; each request asks for
	 * length items starting at CurrentPage * length.
	 */
	int CurrentPage = 0;
	Integer length = 10;
	private String flag = "";//一个标识
	/**
	 * Built once in onCreate and added again as the first entry on every page-0 load.
	 */
	PostDetailsMode topModel = new PostDetailsMode();
	private TextView groupNameTV;
	private TextView replay_num;
	private TextView topicDetail_title_tv;
	private LinearLayout topic_layout;
	private String title = "";
	private TopicListModel mTopicListModel;
	List<PostDetailsMode> arrayList = new ArrayList<PostDetailsMode>();
	static public final String TITLE = "title";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.community_topicdetail_activity);
		if (getIntent().getExtras() != null) {
			mTopicListModel = (TopicListModel) getIntent().getExtras()
					.getSerializable("TOPICLISTMODEL");//得到话题
			flag = getIntent().getExtras().getString("TOPICLIST");
		}
		// mTopicListModel is used without a null check, so the intent must carry TOPICLISTMODEL.
		topicID = mTopicListModel.getId()+"";
		groupID = mTopicListModel.getGroupId()+"";
		groupNameStr = mTopicListModel.getGroupName();
		
		// The PostDetailsMode setters carry topic data here. Group name, group id, topic id, reply
		// count, title and flag go into creator name, creator uid, reply content, content, reply
		// time and reply uid.
		topModel.setCreatorFullName(groupNameStr);
		topModel.setCreatorUid(groupID);
		topModel.setReplyContent(topicID);
		topModel.setContent(mTopicListModel.getReplyTimes()+"");
		topModel.setReplyTime(mTopicListModel.getTitle());
		topModel.setReplyUid(flag);
		findView();
		InitData();
		initXListView();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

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
				Intent mIntent = new Intent(CommunityTopicDetailActivity.this,
						CommunityReplyTopicActivity.class);
				mIntent.putExtra("TOPICID", topicID);
				// This button always replies to floor "1". findView hides it, so the listener acts
				// only if the button is made visible.
				mIntent.putExtra("REPLYFLOOR", "1");
				startActivity(mIntent);
			}
		});
		
		
	}

	private void findView() {
		mTopBarTv = (TextView) findViewById(R.id.community_TopBar_text);
		mTopBarTv.setVisibility(View.VISIBLE);
		mTopBarTv.setText("话题详情");
		mTopBar_LeftBtn = (LinearLayout) findViewById(R.id.community_TopBar_LeftBtn);
		mTopBar_RightBtn = (TextView) findViewById(R.id.community_TopBar_rightBtn);
		mTopBar_RightBtn.setText("回复");
		mTopBar_RightBtn.setVisibility(View.GONE);
	}

	/**
	 * 初始化
	 */
	private void initXListView() {
		replyXListView = (XPullToRefreshListView) findViewById(R.id.reply_topicXListView);
		replyXListView.setVisibility(View.VISIBLE);
		// 设置下拉刷新或者上拉加载更多监听
		replyXListView.setPullLoadEnable(true);
		// The adapter receives the title and flag directly. Its rows arrive later from
		// loadTopicData.
		mDetailAdapter = new TopicDetailAdapter(this,mTopicListModel.getTitle(),flag);
		replyXListView.setAdapter(mDetailAdapter);
		replyXListView.setXListViewListener(this);
		replyXListView.setOnItemClickListener(this);
		
	}

	/**
	 * 获取圈子话题内容　
	 */
	private void loadTopicData(String topicID) {
		showLoading();
		// For example, CurrentPage 2 with length 10 gives startIndex 20.
		final Integer startIndex = CurrentPage * length;
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getPostDetails(length,
						startIndex, topicID),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						// Undoes the increment from onLoadMore, so the next load-more retries the
						// same page. Page 0 is never stepped below zero.
						if (CurrentPage > 0) {
							CurrentPage--;
						}
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						if (CurrentPage > 0) {
							CurrentPage--;
						}
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode,
							final ReturnInfo body) {
						super.onSuccess(statusCode, body);
						// A non-zero flag or an empty mainData goes to the else branch, which also
						// steps the page back.
						if (body.flag == 0&&!body.mainData.equals("")) {
							Log.v("Json", body.mainData);
							try {
								JSONArray contentArray = new JSONArray(
										body.mainData);
								if (contentArray.length() < 1) {// 如果没有内容了。则不加载
									hideLoading();
									return;
								}
								Gson gson = new Gson();
								arrayList = new ArrayList<PostDetailsMode>();
								if (CurrentPage == 0) {
									arrayList.add(topModel);
								}
								PostDetailsMode postDetailsMode;
								// Element 0 of every page is the header ({count}), so parsing
								// starts at index 1. On page 0, topModel takes the first slot.
								for (int i = 1; i < (contentArray
										.length()); i++) {
									postDetailsMode = gson.fromJson(
											contentArray.getJSONObject(i)
													.toString(),
											PostDetailsMode.class);
									if (postDetailsMode != null) {
										arrayList.add(postDetailsMode);
									}
								}
								// Page 0, reached after a refresh or resume, replaces the adapter
								// contents; later pages are appended.
								if (CurrentPage == 0) {
									mDetailAdapter.setDataList(arrayList);
								} else {
									mDetailAdapter.addDataList(arrayList);
								}
								Log.v("size=", arrayList.size()+ "   CurrentPage---"+ CurrentPage
										+ "    startIndex--" + startIndex);
								// On page 0 the count includes topModel. With 4 replies the array
								// has 5 elements and the list has 5 entries; since 5 < 10,
								// load-more is turned off. A later page with 9 replies also turns
								// it off.
								if (arrayList.size() < length) {
									replyXListView.setPullLoadEnable(false);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.v("json-error", body.flag + "------"
									+ body.errorInfo);
							if (CurrentPage > 0) {
								CurrentPage--;
							}
						}
						hideLoading();
					}
				});
	}

	// 松开加载
	private void onLoad() {
		// onLoad is called right after the request is sent, so the pull indicators stop before the
		// response arrives. The progress dialog covers the wait.
		replyXListView.stopRefresh();
		replyXListView.stopLoadMore();
		replyXListView.setRefreshTime("" + new Date().toLocaleString());
	}

	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	protected void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// Position maps to data index position-1; for example, position 3 opens the floor of
			// entry 2. Position 1 maps to entry 0, which after a page-0 load holds topModel, so it
			// opens nothing.
			if(position!=1){
				Intent mIntent = new Intent(CommunityTopicDetailActivity.this,
						CommunityReplyTopicActivity.class);
				mIntent.putExtra("TOPICID", topicID);
				mIntent.putExtra("REPLYFLOOR", mDetailAdapter.getDataList().get(position-1).getFloorOrder()+"");
				startActivity(mIntent);
			}
		
	}

	@Override
	public void onRefresh() {
		// Resets paging and turns load-more back on after a short page may have turned it off. A
		// fresh adapter means the page-0 result starts from an empty list.
		CurrentPage = 0;
		replyXListView.setPullLoadEnable(true);
		mDetailAdapter = new TopicDetailAdapter(this,mTopicListModel.getTitle(),flag);
		replyXListView.setAdapter(mDetailAdapter);
		loadTopicData(topicID);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Advances before loading; the failure callbacks step it back.
		CurrentPage++;
		loadTopicData(topicID);
		onLoad();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This is the first load after onCreate. It also runs on return from the reply screen, so
		// the list reloads from page 0 and shows any new reply.
		CurrentPage = 0;
		replyXListView.setPullLoadEnable(true);
		loadTopicData(topicID);
	}
}
