/*
 * Collects a reply to a community topic and posts it to the server. onCreate reads the topic id
 * and the target floor from the intent extras, then findView builds the top bar from that floor.
 * InitData wires the back button to close the screen and the right button to send the typed text
 * through loadReplyTopic. The request goes through AsyncHttpClient with a BaseHttpResponseHandler.
 * A progress dialog kept in mProgressDialog is shown before the call and dismissed in each of the
 * three overridden callbacks.
 */
package com.rendatia.pathfinder.activity.community;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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

public class CommunityReplyTopicActivity extends BaseActivity {

	private TextView mTopBarTv;
	private LinearLayout mTopBar_LeftBtn;
	private TextView mTopBar_RightBtn;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private TextView user_choose_ill_case;
	EditText replytopic_content_edt;
	/**
	 * These stay empty when the intent has no extras. A replyFloor of "1" gets its own title text
	 * in findView; any other value is shown inside a floor-number title.
	 */
	String topicId = "";
	String content = "";
	String replyFloor = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.community_replytopic_activity);
		// The extras must be read before findView, because findView uses replyFloor to build the
		// title.
		if (getIntent().getExtras() != null) {
			topicId = getIntent().getExtras().getString("TOPICID");
			replyFloor = getIntent().getExtras().getString("REPLYFLOOR");
		}
		findView();
		InitData();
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
				// The text is read at click time, so it includes every edit up to the moment of
				// sending. An empty string shows a toast and sends nothing.
				content = replytopic_content_edt.getText().toString();
				if(content.equals("")||content==null){
					Toast.makeText(CommunityReplyTopicActivity.this, "请先输入回复内容", Toast.LENGTH_SHORT).show();
				}else{
					loadReplyTopic(topicId,content,replyFloor);
				}
			}
		});
	}

	/**
	 * 查找View
	 */
	private void findView() {
		mTopBarTv = (TextView) findViewById(R.id.community_TopBar_text);
		// Floor "1" gets a fixed title. Any other floor, for example "5", is joined into the title
		// text.
		if(replyFloor.equals("1")){
			mTopBarTv.setText("回复：楼主");
		}else{
			mTopBarTv.setText("回复："+replyFloor+"楼");
		}
		mTopBar_LeftBtn = (LinearLayout) findViewById(R.id.community_TopBar_LeftBtn);
		mTopBar_RightBtn = (TextView) findViewById(R.id.community_TopBar_rightBtn);
		user_choose_ill_case = (TextView) findViewById(R.id.user_choose_ill_case);
		user_choose_ill_case.setVisibility(View.VISIBLE);
		user_choose_ill_case.setText("回复");
		mTopBar_RightBtn.setBackgroundResource(R.drawable.community_top_save_ok_btn);
		replytopic_content_edt = (EditText) findViewById(R.id.replytopic_content_edt);
	}

	private void showLoading() {
		// Stores the dialog in the shared mProgressDialog field, which hideLoading later
		// dismisses.
		mProgressDialog = Utils.showProgressDialog(this);
	}

	protected void hideLoading() {
		// The null check makes repeated calls do nothing. Clearing the field lets the next
		// showLoading start over.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	/**
	 * 回复
	 */
	protected void loadReplyTopic(String topicId,String content,String replyFloor) {
		showLoading();
		// Request parameters come from RequestParamsHelper.replyTopic. onSuccess receives the
		// response body as a ReturnInfo.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.replyTopic(topicId,content,replyFloor),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int flag, String msg) {
						super.onErrorCodeError(flag, msg);
						// Only the loading dialog is closed, so the typed text stays in place and
						// can be sent again.
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo body) {
						super.onSuccess(statusCode, body);
						// A flag of 0 means success: an alert is shown, and its OK button finishes
						// this activity. Any other flag keeps the screen open and toasts
						// errorInfo, so the user can resend the text.
						if(body.flag == 0){
							Log.v("json", body.flag + "------" + body.errorInfo);
							AlertDialog.Builder builder=new AlertDialog.Builder(CommunityReplyTopicActivity.this);
							builder.setTitle("提示");
							builder.setMessage("回复成功！");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									CommunityReplyTopicActivity.this.finish();
								}
							});
							builder.create().show();
						} else {
							Log.v("json-error", body.flag + "------"
									+ body.errorInfo);
							Toast.makeText(CommunityReplyTopicActivity.this,
									body.errorInfo, Toast.LENGTH_SHORT).show();
						}
						// Runs on both branches, after the alert or toast has been created.
						hideLoading();
					}
				});
	}
}
