/*
 * Shows one community topic: reads the topic and group values from the launching Intent, requests
 * the topic's posts from the server, and fills in the title, group label, content and author
 * views. onCreate fixes the order: extras first, then view lookup (which needs the title), then
 * listeners (which need the views), then the request. The request's callbacks open and close the
 * loading dialog and turn the reply into PostDetailsMode objects with Gson before showDetail
 * renders them. Tapping the topic area opens the group's topic list with the same group id and
 * name.
 */
package com.rendatia.pathfinder.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.community.PostDetailsMode;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailsActivity extends BaseActivity {
	
	private TextView mTopBarTv;
	private LinearLayout mTopBar_LeftBtn;
	private TextView mTopBar_RightBtn;
	
	private TextView title_TextView;
	private TextView groupName_TextView;
	private LinearLayout topic_layout;
	private TextView post_Text_View;
	private TextView CreatorFullName_TextView;
	
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private int length = 0;
	private int startIndex;
	private String topicTitle;
	private String topicId;
	String groupID;
	String groupName ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_details_activity);
		// Without extras every value stays null except groupName, which keeps its empty default,
		// so the group label shows only its prefix.
		if (getIntent().getExtras() != null) {
			topicTitle = getIntent().getExtras().getString("TOPICTITLE");
			topicId = getIntent().getExtras().getString("TOPICID"); 
			groupID = getIntent().getExtras().getString("GROUPID");
			groupName = getIntent().getExtras().getString("GROUPNAME");
		}		
		
		// findView must run first: it reads topicTitle, and InitData attaches listeners to the
		// views it finds.
		findView();
		InitData();
		loadTopicData();
	}
	
	/**
	 * 找到布局中的各个控件
	 */
	private void findView(){
		mTopBarTv = (TextView) findViewById(R.id.community_TopBar_text);
		mTopBarTv.setVisibility(View.VISIBLE);
		mTopBarTv.setText("话题");
		mTopBar_LeftBtn = (LinearLayout) findViewById(R.id.community_TopBar_LeftBtn);
		mTopBar_RightBtn = (TextView) findViewById(R.id.community_TopBar_rightBtn);
		mTopBar_RightBtn.setVisibility(View.GONE);
		
		topic_layout = (LinearLayout) findViewById(R.id.topic_layout);
		groupName_TextView = (TextView) findViewById(R.id.text_view);
		post_Text_View = (TextView) findViewById(R.id.post_Text_View);
		CreatorFullName_TextView = (TextView) findViewById(R.id.ID_TextView);
		title_TextView = (TextView) findViewById(R.id.text_view_id);
		title_TextView.setText(topicTitle);
	}
	
	private void InitData() {
		/**
		 * 返回
		 */
		mTopBar_LeftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Passes the group this topic came from, plus a fixed FLAGING value, to the topic list
		// screen.
		topic_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PostDetailsActivity.this, CommunityTopicListActivity.class);
				intent.putExtra("GROUPID", groupID);
				intent.putExtra("GROUPNAME", groupName);
				intent.putExtra("FLAGING", "joingroup");
				startActivity(intent);
			}
		});
		
	}
	
	/*
	 * 根据话题ID加载话题
	 */
	private void loadTopicData() {
		showLoading();
		// Page size 10 and offset 0 are stored in fields and passed to RequestParamsHelper to
		// build the request body.
		length = 10;
		startIndex = 0;
		Log.v("ID", topicId);
		mAsyncHttpClient.post(PostDetailsActivity.this, NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getPostDetails(length, startIndex,topicId),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(PostDetailsActivity.this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int code, String title) {
						super.onErrorCodeError(code, title);
						hideLoading();
					}

					@Override
					public void onHttpError(int errorNo, String title) {
						super.onHttpError(errorNo, title);
						hideLoading();
					}

					@Override
					protected void onSuccess(int code,
							ReturnInfo info) {
						super.onSuccess(code, info);
						// Only a zero flag with non-empty mainData is parsed; any other reply is
						// just logged before the dialog is closed below.
						if (info.flag == 0 && !info.mainData.equals("")) {
							Log.v("Json", info.mainData);
							try {
								JSONArray ja = new JSONArray(info.mainData);
								// An empty array closes the dialog and returns without calling
								// showDetail, so the group label is never set.
								if(ja.length()<1){
									hideLoading();
									return;
								}
								Gson gson = new Gson();
								ArrayList<PostDetailsMode> posts = new ArrayList<PostDetailsMode>();
								for(int i=1;i<ja.length();i++){
									JSONObject post = ja.getJSONObject(i);
									PostDetailsMode postModel = gson.fromJson(
											post.toString() , PostDetailsMode.class);
									if (postModel != null) {
										posts.add(postModel);
									}
								}
								showDetail(posts);							

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.v("Json", info.flag+"");
						}
						// hideLoading nulls the dialog after dismissing it, so calling it here and
						// on the early-return path cannot dismiss twice.
						hideLoading();
					}
				});
	}
	/**
	 * Only the first parsed post is displayed; the group label is set even when the list is empty.
	 */
	protected void showDetail(ArrayList<PostDetailsMode> posts) {
		groupName_TextView.setText("话题来自："+groupName);
		if (posts.isEmpty()) {
			return;
		}
		post_Text_View.setText(posts.get(0).getContent());
		CreatorFullName_TextView.setText(posts.get(0).getCreatorFullName());
	}

	/**
	 * mProgressDialog is inherited from BaseActivity; each call replaces the reference it held.
	 */
	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(PostDetailsActivity.this);
	}

	protected void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	@Override
	public String getFeedbackTitle() {
		return null;
	}

}
