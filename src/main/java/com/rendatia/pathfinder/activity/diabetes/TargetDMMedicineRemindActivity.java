/*
 * Shows the user's medicine reminders loaded from the server and lets them add, open, or delete
 * reminders. loadData posts the list request, and on success parses the reply's JSON array into
 * mList. It then sends handler a message carrying the delete-icon flag, and handler rebuilds the
 * adapter through initListView. The adapter reports back through listHandler: codes 1 and 0 lock
 * and unlock the list, and 3 reloads it after a delete. The title bar's right view toggles
 * editMode between 1 and 2, and an OK result from the edit screen reloads the list and returns to
 * mode 1.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.diabetes.TargetDMMedicineRemindAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.diabetes.TargetDMMedicineRemindEntry;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用药提醒页
 *
 */
public class TargetDMMedicineRemindActivity extends BaseActivity implements OnClickListener{
	
	/**
	 * add
	 */
	private Button addButton;
	/**
	 * 列表
	 */
	ListView mListView;
	/**
	 * 数据源
	 */
	List<TargetDMMedicineRemindEntry> mList;
	/**
	 * adapter
	 */
	TargetDMMedicineRemindAdapter mAdapter;
	/**
	 * 编辑模式 1：非编辑模式 2：编辑模式
	 */
	int editMode = 1;
	/**
	 * 保存按钮
	 */
	TextView rightTextView;
	
	/**
	 * http
	 */
	private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	
	@Override
	public String getFeedbackTitle() {
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置内容区域
		setContainer(R.layout.target_dm_medicine_remind_activity);
		
		// findViews must run before the load result arrives, because initListView uses mListView.
		// initTitleView assigns rightTextView, which the toggle and onActivityResult both use.
		findViews();
		loadData(true,false);
		initTitleView();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 更新或者新增用药后,重新加载数据
		if (resultCode == RESULT_OK) {
			loadData(true,false);
			rightTextView.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.mypage_chnage_name));
			mAdapter.showOrHideDeleteIcon(false);
			editMode = 1;
		}
	}
	
	/**
	 * Takes commands from the adapter. Message codes other than 0, 1 and 3 are ignored.
	 */
	private Handler listHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 命令1: 停止滚动
			if (msg.what == 1) {
				mListView.setEnabled(false);
			}
			// 命令0: 恢复滚动
			else if (msg.what == 0) {
				mListView.setEnabled(true);
			}// 删除后重新加载数据
			else if(msg.what==3)
			{
				// Reloads with showDeleteIcon true, so the rebuilt list stays in edit mode with
				// its delete icons shown.
				loadData(true,true);
			}
		};
	};
	
	/**
	 * 
	 *挂Handler，用于获取数据完成后用来初始化ListVIew
	 */
	Handler handler = new Handler() {
		// msg.obj must hold a Boolean, because it is unboxed directly. The list is built here
		// rather than in the HTTP callback.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			boolean showIcon = (Boolean) msg.obj;
			initListView(showIcon);
			
		};
	};
	
	
	
	private void findViews() {
		addButton = (Button) findViewById(R.id.add_remind_btn);
		addButton.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.phonetime_listview);
	}
		
	/**
	 * Builds a fresh adapter over the current mList on each call and replaces the previous one.
	 * Whether delete icons show therefore comes only from the argument.
	 */
	final void initListView(boolean showDeleteIcon) {
		mAdapter = new TargetDMMedicineRemindAdapter(this, mList,
				listHandler,showDeleteIcon);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes mList, the same list the adapter was built from.
				TargetDMMedicineRemindEntry entry = mList.get(position);
				Intent intent = new Intent(TargetDMMedicineRemindActivity.this,
						TargetDMMedicineRemindEditActivity.class);

				// 传递实体类
				intent.putExtra("entry", entry);
				// Uses request code 0, the same code as the add button. Saving in the editor and
				// returning RESULT_OK triggers a reload.
				startActivityForResult(intent, 0);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// addButton is the only view registered with this listener.
		if (v == addButton) {
			Intent intent = new Intent(TargetDMMedicineRemindActivity.this,
					TargetDMMedicineRemindEditActivity.class);
			startActivityForResult(intent, 0);
		}
	}
	
	private void initTitleView() {
		// 标题区域
		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.prj_top_bar);
		topBar.setBackgroundColor(getResources().getColor(
				R.color.prj_blue_top_bar));

		// 头部初始化
		TextView title = (TextView) findViewById(R.id.prj_top_text);
		title.setText("提醒设置");

		ImageView home = (ImageView) findViewById(R.id.prj_top_home);
		rightTextView = (TextView) findViewById(R.id.prj_top_bar_save);
		home.setVisibility(View.VISIBLE);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.mypage_chnage_name));

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		rightTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// No adapter exists until the first successful load, so taps before then do
				// nothing.
				if (mAdapter == null) {
					return;
				}
				// Mode 1 switches to the save icon and shows the delete icons (mode 2). A second
				// tap restores mode 1 and shows the "已保存！" toast. No request is sent here.
				if (editMode == 1) {
					rightTextView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.community_top_save_ok_btn));
					mAdapter.showOrHideDeleteIcon(true);
					editMode = 2;

				} else {
					rightTextView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.mypage_chnage_name));

					mAdapter.showOrHideDeleteIcon(false);
					editMode = 1;
					Toast.makeText(TargetDMMedicineRemindActivity.this, "已保存！",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * 从网络加载用药列表
	 * 
	 * @param showProgressDialog
	 *            是否显示进度条
	 * @param showDeleteIcon
	 *            加载后列表是否显示删除按钮
	 */
	final void loadData(boolean showProgressDialog,boolean showDeleteIcon) {
		// 显示进度条
		if(showProgressDialog){
			// Each of the three response callbacks below hides the dialog again.
			showProgressDialog();
		}
		// 加载
		mAsyncHttpClient.post(TargetDMMedicineRemindActivity.this,
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getMedicineList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseActivity.BaseHttpResponseHandler(
						TargetDMMedicineRemindActivity.this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						// On an error code or HTTP failure, mList and the adapter are left
						// unchanged, so the previous list stays on screen.
						super.onErrorCodeError(errorCode, msg);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int errorCode, String msg) {
						super.onHttpError(errorCode, msg);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo object) {
						super.onSuccess(statusCode, object);
						// 构造listview实体数据
						// 得到返回的数据
						mList = new ArrayList<TargetDMMedicineRemindEntry>();
						Gson gson = new Gson();
						try {
							// mainData must be a JSON array string. For example, "[{…},{…}]"
							// yields two entries. If parsing throws, mList keeps whatever entries
							// were parsed before the failure, possibly none, and the list is still
							// rebuilt.
							JSONArray jsonArray = new JSONArray(object.mainData);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject temp = jsonArray.getJSONObject(i);
								String str = temp.toString();
								TargetDMMedicineRemindEntry entry = new TargetDMMedicineRemindEntry();
								entry = gson.fromJson(str, TargetDMMedicineRemindEntry.class);
								// Entries that Gson maps to null are skipped, so mList positions
								// match the rows shown.
								if (entry != null)
									mList.add(entry);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// 通过handler初始化listview
						Message message = new Message();
						// The flag passed to loadData travels through the message to initListView.
						message.obj = showDeleteIcon;
						handler.sendMessage(message);
						hideProgressDialog();
						
					}
				});
	}
}
