/*
 * Shows the expert guidance items of one assessment result and lets the user turn an item's advice
 * into a reminder. onCreate reads the ids and type extras, binds views, then posts a detail
 * request. onSuccess parses the returned JSON array into data, and loadView inflates one row per
 * item into template_result_Layout. Checking a row's box opens UserAddAdviceDialogFragment with
 * that row's index. The dialog reports back through onFinishEditDialog, which either posts a
 * save-reminder request built from that item or unchecks the box, so row position and list index
 * must stay equal.
 */
package com.rendatia.pathfinder.activity.healthrecord;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.healthrecord.HealthRecordAssessmentResultDetailFragment.Result;
import com.rendatia.pathfinder.fragments.usercenter.UserAddAdviceDialogFragment;
import com.rendatia.pathfinder.fragments.usercenter.UserAddAdviceDialogFragment.ZhouqiDialogListener;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 声明，健康评估结果详情
 * 
 */
public class HealthRecordAssessmentResultDetailActivity extends BaseActivity
		implements ZhouqiDialogListener {

	/**
	 * Filled by the detail request, and each index matches the child at the same position in
	 * template_result_Layout.
	 */
	List<Result> data;
	private AsyncHttpClient mAsyncHttpClient;
	/**
	 * Extra keys the caller uses to pass the result ids and type, which getIntentInfo reads.
	 */
	public static final String HEALTH_IDS_KEY = "ids";
	public static final String HEALTH_TYPE_KEY = "type";
	private String Health_ids;
	private String Health_type;
	
	private TextView mTopBarTv;
	private LinearLayout mTopBar_LeftBtn;
	private TextView mTopBar_RightBtn;

	private LinearLayout result_layout;
	private LinearLayout template_result_Layout;
	private TextView functionType_TV;
	private TextView content;
	private int i = 0;

	private void InitData() {

		// The left button closes only this screen.
		mTopBar_LeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTopBar_RightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The right button opens MainActivity with "isregister" set to false and then
				// finishes this activity.
				Intent intent = new Intent(
						HealthRecordAssessmentResultDetailActivity.this,
						MainActivity.class);
				intent.putExtra("isregister", false);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		mTopBarTv = (TextView) findViewById(cn.bh.test.R.id.community_TopBar_text);
		mTopBarTv.setVisibility(View.VISIBLE);
		mTopBarTv.setText("专家指导方案");
		mTopBar_LeftBtn = (LinearLayout) findViewById(cn.bh.test.R.id.community_TopBar_LeftBtn);
		mTopBar_RightBtn = (TextView) findViewById(cn.bh.test.R.id.community_TopBar_rightBtn);
		// The text is cleared so only the background drawable shows.
		mTopBar_RightBtn.setText("");
		mTopBar_RightBtn
				.setBackgroundResource(cn.bh.test.R.drawable.community_top_save_ok_btn);
		template_result_Layout = (LinearLayout) findViewById(R.id.template_result_Layout);
		functionType_TV = (TextView) findViewById(R.id.functionType_TV);
		content = (TextView) findViewById(R.id.content);
		result_layout = (LinearLayout) findViewById(R.id.result_layout);
	}

	/**
	 * 取得上一个界面传过来的数据
	 */
	private void getIntentInfo() {
		// Either extra is null if the caller omitted it, and both values go straight into the
		// request parameters.
		Intent intent = getIntent();
		Health_ids = intent.getStringExtra(HEALTH_IDS_KEY);
		Health_type = intent.getStringExtra(HEALTH_TYPE_KEY);

	}

	private void loadData() {

		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.templateresult_activity);

		// 取数据
		getIntentInfo();

		// 初始化http
		mAsyncHttpClient = new AsyncHttpClient();

		// 初始化控件
		findView();
		// InitData must follow findView because it sets listeners on the top-bar views that
		// findView looks up.
		InitData();

		// The request is asynchronous, so the rows are built later, in onSuccess.
		loadResultDetail();
	}

	/**
	 * 加载 数据
	 */
	private void loadResultDetail() {

		// Both failure callbacks and onSuccess call hideLoading, so the dialog closes on every
		// outcome the handler reports.
		showLoading();

		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getHealthRecordAssessmentDetail(
						Health_ids, Health_type), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int code, String error) {
						super.onErrorCodeError(code, error);
						hideLoading();
					}

					@Override
					public void onHttpError(int code, String content) {
						super.onHttpError(code, content);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo object) {
						super.onSuccess(statusCode, object);

						try {
							// A nonzero flag or an empty mainData is only logged and parsing still
							// runs. If mainData is not a JSON array, the JSONArray constructor
							// throws, the exception is caught and data stays an empty list.
							if (!(object.flag == 0)
									|| object.mainData.equals("")) {
								Log.v("json-error", object.flag + "------"
										+ object.errorInfo);
							} else {
								Log.v("json", object.mainData);
							}

							Gson gson = new Gson();
							// A fresh list is made on every success, so earlier results are
							// discarded.
							data = new ArrayList<Result>();

							JSONArray arrays = new JSONArray(object.mainData);
							// Each element is turned back into a string and mapped by Gson to a
							// Result. This loop's i shadows the field i.
							for (int i = 0; i < arrays.length(); i++) {
								String json = arrays.get(i).toString();
								data.add(gson.fromJson(json, Result.class));
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						
						// loadView runs even after a parse failure, and with an empty list it
						// hides result_layout.
						loadView();
						hideLoading();
					}

				});

	}

	/**
	 * 加载结果数据
	 */
	final void loadView() {
		// The area is shown first and hidden again on the empty paths. Old rows are removed so a
		// reload does not append duplicates.
		result_layout.setVisibility(View.VISIBLE);
		template_result_Layout.removeAllViews();

		// data is null only if no successful response has arrived yet.
		if (data == null || data.equals("[]") || data.equals("")) {
			result_layout.setVisibility(View.GONE);
			return;
		}

		int count = data.size();

		// Counts items without advice. Every item gets a row, so row i is item i; "暂无" shows only
		// in the last row when every item lacks advice, and the rows of other such items stay blank.
		int num = 0;
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				// 详细信息
				functionType_TV.setText(data.get(i).getGoal());

				// 状态信息
				LayoutInflater inflater = LayoutInflater
						.from(HealthRecordAssessmentResultDetailActivity.this);
				View itemView = inflater.inflate(
						R.layout.template_result_item, null);
				TextView id_tv = (TextView) itemView
						.findViewById(R.id.advice_id_tv);
				TextView check_tv = (TextView) itemView
						.findViewById(R.id.choose_true);

				CheckBox chk = (CheckBox) itemView
						.findViewById(R.id.choose_addAdvice);

				// 如果所有条目都没有建议则显示暂无条目
				if (data.get(i).getAdvice() == null
						|| data.get(i).getAdvice().equals("")) {
					id_tv.setText("暂无");
					chk.setVisibility(View.GONE);
					check_tv.setVisibility(View.GONE);

					num++;
					if (num == count) {
						id_tv.setVisibility(View.VISIBLE);
					} else {
						id_tv.setVisibility(View.GONE);
					}
					template_result_Layout.addView(itemView);
				} else {
					id_tv.setText(data.get(i).getAdvice());

					// Only the exact string "true" shows the already-added marker in place of the
					// checkbox. Any other value shows the checkbox.
					if (data.get(i).getExist().equals("true")) {
						check_tv.setVisibility(View.VISIBLE);
						chk.setVisibility(View.GONE);
					} else {
						check_tv.setVisibility(View.GONE);
						chk.setVisibility(View.VISIBLE);
					}

					// The listener keeps the loop index, so the dialog and its callback can later
					// find the same item and the same row.
					chk.setOnCheckedChangeListener(new EventCheckBoxListener(
							"数据", false, i));
					template_result_Layout.addView(itemView);
				}
			}
		} else {
			// count is 0 here, so an empty list hides the result area.
			result_layout.setVisibility(View.GONE);
			return;
		}
	}

	/**
	 * 加载对话框
	 */
	private void showLoading() {
		// hideLoading dismisses whichever dialog this field last held.
		mProgressDialog = Utils
				.showProgressDialog(HealthRecordAssessmentResultDetailActivity.this);
	}

	/**
	 * 用户反馈中文标题
	 */
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * 取消对话框
	 */
	protected void hideLoading() {
		// The null check turns a second call into a no-op.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 加载 用户提醒功能配置表 接口
	 */
	protected void loadGetSaveReminder(String interfaceId,
			String extendId, String questionId, String answerId,
			String type, String name, String emphases, String notice,
			String time, String frequencyType, String frequencyTypeEx,
			String promptMessage, String comments, String examinationId) {
		showLoading();

		// Uses the same base URL and content type as the detail request; only the parameters built
		// by RequestParamsHelper differ.
		mAsyncHttpClient.post(
						this,
						NetLayerConfigParams.BASE_URL,
						null,
						RequestParamsHelper
								.getUserCenterSaveReminderConfig(interfaceId,
										extendId, questionId, answerId, type,
										name, emphases, notice, time,
										frequencyType, frequencyTypeEx,
										promptMessage, comments,
										examinationId),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler(this, ReturnInfo.class) {

							@Override
							public void onErrorCodeError(int code, String error) {
								super.onErrorCodeError(code, error);
								hideLoading();
							}

							@Override
							public void onHttpError(int code,
									String content) {
								super.onHttpError(code, content);
								hideLoading();
							}

							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo object) {
								super.onSuccess(statusCode, object);

								// Either way the user sees a toast: the server's errorInfo on
								// failure, or mainData itself on success.
								if (!(object.flag == 0)
										|| object.mainData.equals("")) {
									Log.v("json-error", object.flag + "------"
											+ object.errorInfo);
									Toast.makeText(HealthRecordAssessmentResultDetailActivity.this, object.errorInfo, Toast.LENGTH_SHORT).show();
								} else {
									Log.v("json", object.mainData);
									Toast.makeText(HealthRecordAssessmentResultDetailActivity.this, object.mainData, Toast.LENGTH_SHORT).show();
								}

								hideLoading();
							}

						});
	}

	/**
	 * 处理 添加提醒 功能
	 */
	class EventCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		String info = null;
		boolean opts = false;
		int index;

		public EventCheckBoxListener(String info, boolean opts, int index) {

			this.info = info;
			this.opts = opts;
			this.index = index;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// Only the change to checked opens the dialog; unchecking does nothing here.
			if (buttonView.isChecked()) {

				// A null or empty limit-times value becomes "" before it is passed to the dialog.
				String times = data.get(index).getLimitTimes();

				if ((times != null) && !times.equals("")) {
					times = data.get(index).getLimitTimes();
				} else {
					times = "";
				}

				// The row index goes to the dialog and comes back as a string in
				// onFinishEditDialog.
				FragmentManager fm = getFragmentManager();
				UserAddAdviceDialogFragment editNameDialog = UserAddAdviceDialogFragment
						.newInstance(index, "", times, "", "");
				editNameDialog.show(fm, "AdviceDialog");
			}
		}
	}

	@Override
	public void onFinishEditDialog(String index, String type, String answerId,
			String time, String para, String name, String emphases,
			String notice, String frequencyType) {

		// "OK" means the user confirmed, and any other type is handled as a cancel.
		if (type.equals("OK")) {

			Integer.parseInt(index);

			// Arguments are positional: the item's answerId fills questionId and its advice fills
			// promptMessage, while interfaceId, extendId, comments and examinationId are empty
			// strings.
			loadGetSaveReminder("", "", data.get(
					Integer.parseInt(index)).getAnswerId(),
					answerId, time, "8", para, name, emphases,
					notice, frequencyType, data.get(
							Integer.parseInt(index)).getAdvice(),
					"", "");

		} else {

			// check掉
			CheckBox ck = (CheckBox) template_result_Layout.getChildAt(
					Integer.parseInt(index)).findViewById(
					R.id.choose_addAdvice);

			ck.setChecked(false);
		}
	}

}
