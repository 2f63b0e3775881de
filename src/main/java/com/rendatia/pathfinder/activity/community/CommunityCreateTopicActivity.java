/*
 * Lets the user write a topic title and body and posts them to the server for the group whose id
 * came in the launching Intent. onCreate reads the "GROUPID" extra, then findView binds the top
 * bar and both text boxes before InitData attaches the click listeners that use them. Tapping the
 * right button copies both boxes into titleStr and contentStr, requires each to be non-empty, and
 * calls loadCreateTopic. That method shows a progress dialog and sends one POST through
 * mAsyncHttpClient; when the server answers with flag 0 it shows a confirmation dialog whose
 * button closes the screen. onDestroy cancels requests tied to this Activity.
 */
package com.rendatia.pathfinder.activity.community;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 创建话题
 */
public class CommunityCreateTopicActivity extends BaseActivity {

	private TextView		mTopBarTv;
	private LinearLayout	mTopBar_LeftBtn;
	private TextView		mTopBar_RightBtn;

	EditText				createtopic_content_edt;
	EditText				createtopic_title_edt;

	/**
	 * Requests are posted with this Activity as their context, which is what lets onDestroy cancel
	 * them as a group.
	 */
	public AsyncHttpClient	mAsyncHttpClient	= new AsyncHttpClient();
	String					titleStr;
	String					contentStr;
	/**
	 * Stays "" when the Intent has no extras; if extras exist but lack "GROUPID", Bundle.getString
	 * sets it to null instead.
	 */
	private String			groupId				= "";

	/**
	 * 初始化事件监听
	 */
	private void InitData() {
		// top bar点击事件监听
		mTopBar_LeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommunityCreateTopicActivity.this.finish();
			}
		});
		mTopBar_RightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text is read at tap time, so each tap sends whatever the boxes hold at that
				// moment.
				titleStr = createtopic_title_edt.getText().toString();
				contentStr = createtopic_content_edt.getText().toString();
				// The title is checked first, so with both boxes empty only the title prompt
				// appears.
				if (!titleStr.equals("") && titleStr != null) {
					if (!contentStr.equals("") && contentStr != null) {
						loadCreateTopic(titleStr, contentStr);
					} else {
						Toast.makeText(CommunityCreateTopicActivity.this, "请输入帖子的内容", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(CommunityCreateTopicActivity.this, "请输入帖子的标题", Toast.LENGTH_SHORT).show();
				}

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
		mTopBarTv.setText("发表话题");
		mTopBar_LeftBtn = (LinearLayout) findViewById(R.id.community_TopBar_LeftBtn);
		mTopBar_RightBtn = (TextView) findViewById(R.id.community_TopBar_rightBtn);
		// The label is cleared so the drawable set next is the button's only visible content.
		mTopBar_RightBtn.setText("");
		mTopBar_RightBtn.setBackgroundResource(R.drawable.community_top_create_btn);

		// main 控件
		createtopic_title_edt = (EditText) findViewById(R.id.createtopic_title_edt);
		createtopic_content_edt = (EditText) findViewById(R.id.createtopic_content_edt);

	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_createtopic_activity);
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			groupId = mBundle.getString("GROUPID");
		}
		findView();
		// Must follow findView, because the listeners it attaches use the views bound there.
		InitData();
	}

	@Override
	protected void onDestroy() {
		// Cancels every request started with this Activity as context, before the base class tears
		// the screen down.
		mAsyncHttpClient.cancelRequests(CommunityCreateTopicActivity.this, true);
		hideLoading();
		super.onDestroy();
	}

	/**
	 * 创建话题
	 * 
	 * @param title
	 *            话题标题
	 * @param content
	 *            话题内容
	 */
	final void loadCreateTopic(String title, String content) {
		showLoading();
		mAsyncHttpClient.post(CommunityCreateTopicActivity.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.createTopic(groupId, title, content), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						hideLoading();
					};

					@Override
					public void onHttpError(int errorCode, String msg) {
						super.onHttpError(errorCode, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						// Flag 0 means the server accepted the post; any other flag shows the
						// server's errorInfo as a long toast, and a null errorInfo prints as the
						// text "null" because of the string concatenation.
						if (returnInfo.flag == 0) {
							Log.v("json-error", returnInfo.flag + "------" + returnInfo.errorInfo);
							AlertDialog.Builder builder = new AlertDialog.Builder(CommunityCreateTopicActivity.this);
							builder.setTitle("提示");
							builder.setMessage("发帖成功！");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									hideLoading();
									CommunityCreateTopicActivity.this.finish();
								}
							});
							builder.create().show();
						} else {
							Toast.makeText(CommunityCreateTopicActivity.this, returnInfo.errorInfo + "", Toast.LENGTH_LONG)
									.show();
						}
						// Runs on both branches; the dialog button's later hideLoading call then
						// does nothing because mProgressDialog is already null.
						hideLoading();
					}
				});
	}

	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	protected void hideLoading() {
		// The null check and reset let several handlers call hideLoading on one response, with
		// only the first call dismissing the dialog.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
