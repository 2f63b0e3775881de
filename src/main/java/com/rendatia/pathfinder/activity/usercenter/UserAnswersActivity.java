/*
 * Lets the user write a topic with a title and body for a group and posts it to the server.
 * onCreate reads the group id from the intent extras, findView binds the views, and InitData wires
 * the top-bar buttons; the right button checks both fields and calls loadCreateTopic. That method
 * shows a progress dialog held in the inherited mProgressDialog field, and every response callback
 * closes it through hideLoading. A flag of 0 shows a confirmation dialog whose button closes the
 * screen; any other flag shows the server's error text.
 */
package com.rendatia.pathfinder.activity.usercenter;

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
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

public class UserAnswersActivity extends BaseActivity {
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private TextView mTopBarTv;
	private LinearLayout mTopBar_LeftBtn;
	private TextView mTopBar_RightBtn;
	/**
	 * Stays an empty string when the intent carries no extras; a bundle without the "GROUPID" key
	 * sets it to null.
	 */
	private String groupId = "";
	EditText createtopic_title_edt;
	EditText createtopic_content_edt;

	String titleStr, contentStr;
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_createtopic_activity);
		Bundle bundle = getIntent().getExtras();
		if (getIntent().getExtras() != null) {
			groupId = bundle.getString("GROUPID");
		}
		// findView must run before InitData, because InitData attaches listeners to the fields
		// that findView assigns.
		findView();
		InitData();

	}

	private void InitData() {
		mTopBar_LeftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mTopBar_RightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text is read at click time, so the latest edits are what gets sent.
				titleStr = createtopic_title_edt.getText().toString();
				contentStr = createtopic_content_edt.getText().toString();
				// The title is checked first, so when both fields are empty only the title prompt
				// appears; only exactly empty text is rejected, so whitespace-only input passes.
				if (titleStr.equals("") || titleStr == null) {
					Toast.makeText(UserAnswersActivity.this, "请输入帖子的标题", Toast.LENGTH_SHORT).show();
				} else if (contentStr.equals("") || contentStr == null) {
					Toast.makeText(UserAnswersActivity.this, "请输入帖子的内容", Toast.LENGTH_SHORT).show();
				} else {
					loadCreateTopic(titleStr, contentStr);

				}

			}
		});
	}

	private void findView() {
		mTopBarTv = (TextView) findViewById(R.id.community_TopBar_text);
		mTopBarTv.setText("发表话题");
		mTopBar_LeftBtn = (LinearLayout) findViewById(R.id.community_TopBar_LeftBtn);
		mTopBar_RightBtn = (TextView) findViewById(R.id.community_TopBar_rightBtn);
		// The text is cleared so the button shows only its background drawable.
		mTopBar_RightBtn.setText("");
		mTopBar_RightBtn.setBackgroundResource(R.drawable.community_top_create_btn);
		createtopic_title_edt = (EditText) findViewById(R.id.createtopic_title_edt);
		createtopic_content_edt = (EditText) findViewById(R.id.createtopic_content_edt);

	}

	final void loadCreateTopic(String title, String content) {
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.createTopic(groupId, title, content),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(UserAnswersActivity.this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						// A flag of 0 counts as success; any other value shows errorInfo in a long
						// toast, and the "" + prefix turns a null errorInfo into the text "null".
						if (returnInfo.flag == 0) {
							Log.v("json-error", returnInfo.flag + "------" + returnInfo.errorInfo);
							AlertDialog.Builder builder = new AlertDialog.Builder(UserAnswersActivity.this);
							builder.setTitle("提示");
							builder.setMessage("发帖成功！");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The progress dialog is already closed by the call after the
									// if/else, so this hideLoading finds a null field and does
									// nothing.
									hideLoading();
									finish();
								}
							});
							builder.create().show();
						} else {
							Toast.makeText(UserAnswersActivity.this, "" + returnInfo.errorInfo, Toast.LENGTH_LONG).show();
						}
						// Runs after both branches, so the progress dialog is gone before the
						// success dialog's button is pressed.
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errorcode, String errorinfo) {
						super.onErrorCodeError(errorcode, errorinfo);
						hideLoading();

					}

					@Override
					public void onHttpError(int httpcode, String httpinfo) {
						super.onHttpError(httpcode, httpinfo);
						hideLoading();
					}
				});

	}

	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	/**
	 * Clearing the field after dismissal makes repeated calls harmless.
	 */
	protected void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

}
