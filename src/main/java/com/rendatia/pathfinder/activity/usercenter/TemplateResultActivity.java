/*
 * Fetches an expert guidance plan from the server, using the template id, type and answer list
 * passed in the intent, and shows it as one row per item plus an advice text. Gson parses the
 * response into mResultModel, which loadView renders. The row listeners and onFinishEditDialog
 * later read items from mResultModel by row index. Checking a row's box opens
 * UserAddAdviceDialogFragment, filled from that item's cycle, limits and time. The dialog reports
 * back through onFinishEditDialog, which either posts a save-reminder request or unchecks the box
 * again.
 */
package com.rendatia.pathfinder.activity.usercenter;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.usercenter.UserAddAdviceDialogFragment;
import com.rendatia.pathfinder.fragments.usercenter.UserAddAdviceDialogFragment.ZhouqiDialogListener;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.TemplateResultModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 专家方案
 */
public class TemplateResultActivity extends BaseFragmentActivity implements ZhouqiDialogListener {

	public static final String TYPE_KEY = "typeKey";
	public static final String TEMPLATE_ID_KEY = "templateKey";
	public static final String ANSWER_LIST_KEY = "answerListKey";
	/**
	 * illName starts as "" but is overwritten by getIntentInfo, so it is null when the
	 * "illname_key" extra is absent.
	 */
	private String templateId, type, answerList, illName = "";
	private TextView functionType_TV;
	/**
	 * Stays null until the first load succeeds; loadView and every row callback read items from it
	 * by index.
	 */
	TemplateResultModel mResultModel;
	private LinearLayout template_result_Layout, result_layout, content_Layout;
	private TextView content;
	private TextView mTopBarTv;
	private LinearLayout mTopBar_LeftBtn;
	private TextView mTopBar_RightBtn;
	private AsyncHttpClient mAsyncHttpClient;

	/**
	 * Must run after findView, because both listeners are attached to views that findView looks
	 * up.
	 */
	private void InitData() {
		mTopBar_LeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Confirm button: opens MainActivity with "isregister" set to false and closes this
		// screen.
		mTopBar_RightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TemplateResultActivity.this, MainActivity.class);
				intent.putExtra("isregister", false);
				startActivity(intent);
				finish();
			}
		});

	}

	private void findView() {
		mTopBarTv = (TextView) findViewById(R.id.community_TopBar_text);
		mTopBarTv.setVisibility(View.VISIBLE);
		mTopBarTv.setText("专家指导方案");
		mTopBar_LeftBtn = (LinearLayout) findViewById(R.id.community_TopBar_LeftBtn);
		mTopBar_RightBtn = (TextView) findViewById(R.id.community_TopBar_rightBtn);
		// The text is cleared so the drawable set on the next line serves as the button's whole
		// face.
		mTopBar_RightBtn.setText("");
		mTopBar_RightBtn.setBackgroundResource(R.drawable.community_top_save_ok_btn);
		template_result_Layout = (LinearLayout) findViewById(R.id.template_result_Layout);
		functionType_TV = (TextView) findViewById(R.id.functionType_TV);
		content = (TextView) findViewById(R.id.content);

		result_layout = (LinearLayout) findViewById(R.id.result_layout);
		content_Layout = (LinearLayout) findViewById(R.id.content_Layout);
		content_Layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Each getStringExtra returns null for a missing key, and that null is passed straight into
	 * the request parameters.
	 */
	private void getIntentInfo() {
		Intent intent = getIntent();
		templateId = intent.getStringExtra("templateID");
		type = intent.getStringExtra("templateType");
		answerList = intent.getStringExtra(ANSWER_LIST_KEY);
		illName = intent.getStringExtra("illname_key");
	}

	private void loadData() {
		// The dialog stored here is dismissed by hideLoading in every one of the three response
		// callbacks.
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(TemplateResultActivity.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getUserCenterTemplateResult(templateId, type, answerList), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(TemplateResultActivity.this, ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);

						// A response counts as success only when flag is 0 and mainData is
						// non-empty; otherwise flag and errorInfo are only logged and the view is
						// left unchanged.
						if (info.flag == 0 && !info.mainData.equals("")) {
							Log.v("json", info.mainData);
							Gson gson = new Gson();
							mResultModel = gson.fromJson(info.mainData, TemplateResultModel.class);

							// Nothing is rendered if Gson yields null.
							if (mResultModel != null) {
								loadView();
							}
						} else {
							Log.v("json-error", info.flag + "------" + info.errorInfo);
						}
						hideLoading();
					}

					@Override
					public void onHttpError(int httpStatusCode, String message) {
						super.onHttpError(httpStatusCode, message);
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errorCode, String errorInfo) {
						super.onErrorCodeError(errorCode, errorInfo);
						hideLoading();
					}

				});

	}

	final void loadView() {
		result_layout.setVisibility(View.VISIBLE);
		// Clearing first keeps each child's position equal to its item index, which
		// onFinishEditDialog relies on when it calls getChildAt(index).
		template_result_Layout.removeAllViews();

		// 表数据
		if (mResultModel.getItem() == null || mResultModel.getItem().equals("[]") || mResultModel.getItem().equals("")) {
			result_layout.setVisibility(View.GONE);
		} else {
			int numData = mResultModel.getItem().size();
			if (numData > 0) {
				for (int i = 0; i < numData; i++) {
					// This is set once per item, so the label ends up showing the last item's
					// function type; for items of types A then B it shows B.
					functionType_TV.setText(mResultModel.getItem().get(i).getFunctionType());
					LayoutInflater inflater = LayoutInflater.from(this);
					View childLayout = inflater.inflate(R.layout.template_result_item, null);
					TextView advice_id_tv = (TextView) childLayout.findViewById(R.id.advice_id_tv);
					TextView choose_true = (TextView) childLayout.findViewById(R.id.choose_true);
					advice_id_tv.setText(mResultModel.getItem().get(i).getName());

					CheckBox choose_addAdvice = (CheckBox) childLayout.findViewById(R.id.choose_addAdvice);
					// Items whose existItem is the string "true" show the marker and hide the
					// checkbox. Any other value, including "false", offers the checkbox.
					if (mResultModel.getItem().get(i).getExistItem().equals("true")) {
						choose_true.setVisibility(View.VISIBLE);
						choose_addAdvice.setVisibility(View.GONE);
					} else {
						choose_true.setVisibility(View.GONE);
						choose_addAdvice.setVisibility(View.VISIBLE);
					}
					// Only the index is read back later; the "数据" text and the false flag are
					// stored but onCheckedChanged never uses them.
					choose_addAdvice.setOnCheckedChangeListener(new EventCheckBoxListener("数据", false, i));

					template_result_Layout.addView(childLayout);

				}

			} else {
				result_layout.setVisibility(View.GONE);

			}
		}

		// A null or empty advice list shows "无". Otherwise only the first entry is rendered, as
		// HTML.
		if (mResultModel.getAdvice() == null || mResultModel.getAdvice().isEmpty() || mResultModel.getAdvice().equals("") || mResultModel.getAdvice().equals("[]")) {
			content.setText("无");
		} else {
			content.setText(Html.fromHtml(mResultModel.getAdvice().get(0)));

		}

	}

	private void showLoading() {
		// This replaces any dialog reference already stored without dismissing it.
		mProgressDialog = Utils.showProgressDialog(this);
	}

	protected void hideLoading() {
		// The null check and reset make repeated calls harmless, which lets every callback call it
		// unconditionally.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.templateresult_activity);
		// Intent values must be read before loadData, which sends them as request parameters.
		getIntentInfo();
		mAsyncHttpClient = new AsyncHttpClient();
		findView();
		InitData();

		loadData();
	}

	/**
	 * Binds a row checkbox to its item index, so the dialog can be filled from that item and its
	 * result routed back to the same row.
	 */
	class EventCheckBoxListener implements CheckBox.OnCheckedChangeListener {

		String info;
		int index;
		boolean opts;

		public EventCheckBoxListener(String info, boolean opts, int i) {
			this.info = info;
			this.opts = opts;
			this.index = i;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// Only checking opens the dialog. Unchecking does nothing, so the programmatic
			// setChecked(false) in onFinishEditDialog does not reopen it.
			if (buttonView.isChecked()) {

				String cycle = mResultModel.getItem().get(index).getCycle();
				String limitTimes = mResultModel.getItem().get(index).getLimitTimes();
				String limitTimesUnit = mResultModel.getItem().get(index).getLimitTimesUnit();
				String time = mResultModel.getItem().get(index).getTime();

				FragmentManager fm = getFragmentManager();
				// The index goes into the dialog so that it comes back as strIndex in
				// onFinishEditDialog.
				UserAddAdviceDialogFragment dialog = UserAddAdviceDialogFragment.newInstance(index, cycle, limitTimes, limitTimesUnit, time);
				dialog.show(fm, "AdviceDialog");
			}

		}

	}

	@Override
	public void onFinishEditDialog(String strIndex, String ok, String title, String freq_unit, String freq_count, String freq_done,
			String freq_times, String freq_time_last, String message) {
		// Any result other than "OK" counts as a cancel. For strIndex "2" the checkbox in the
		// third row is unchecked.
		if (ok.equals("OK")) {
			int index = Integer.parseInt(strIndex);
			String id = mResultModel.getItem().get(index).getId();// 建议id
			// The reminder is sent with an empty id, the activity's type as template type and the
			// first advice entry as advice, so advice must hold at least one entry here.
			loadGetSaveReminder("", mResultModel.getItem().get(index).getName(), id, title, freq_unit, type, freq_count, freq_done,
					freq_times, freq_time_last, message, mResultModel.getAdvice().get(0), mResultModel.getItem().get(index)
							.getLimitTimes(), mResultModel.getItem().get(index).getLimitTimesUnit());
		} else {
			// The lookup works because loadView added the rows in item order, so child 2 is item
			// 2.
			CheckBox choose_addAdvice = (CheckBox) template_result_Layout.getChildAt(Integer.parseInt(strIndex)).findViewById(
					R.id.choose_addAdvice);
			choose_addAdvice.setChecked(false);
		}

	}

	/**
	 * Arguments are positional. onFinishEditDialog passes title as startDate, freq_unit as
	 * endDate, freq_count as cycle, freq_done as time, freq_times as alarm, freq_time_last as
	 * beforeAlarm and message as finish.
	 */
	protected void loadGetSaveReminder(String id, String itemName, String itemId, String startDate, String endDate, String templateType,
			String cycle, String time, String alarm, String beforeAlarm, String finish, String advice,
			String limitTimes, String limitTimesUnit) {
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getUserCenterSaveReminderConfig(id, itemName,
				itemId, startDate, endDate, templateType, cycle, time, alarm, beforeAlarm, finish, advice,
				limitTimes, limitTimesUnit), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {
			@Override
			protected void onSuccess(int statusCode, ReturnInfo info) {

				super.onSuccess(statusCode, info);
				// On success the server's mainData text is shown as the toast; on failure
				// errorInfo is shown instead.
				if (info.flag == 0 && !info.mainData.equals("")) {
					Log.v("json", info.mainData);
					Toast.makeText(TemplateResultActivity.this, info.mainData, Toast.LENGTH_SHORT).show();
				} else {
					Log.v("json-error", info.flag + "------" + info.errorInfo);
					Toast.makeText(TemplateResultActivity.this, info.errorInfo, Toast.LENGTH_SHORT).show();
				}
				hideLoading();
			}

			@Override
			public void onHttpError(int httpStatusCode, String message) {
				super.onHttpError(httpStatusCode, message);
				hideLoading();
			}

			@Override
			public void onErrorCodeError(int errorCode, String errorInfo) {
				super.onErrorCodeError(errorCode, errorInfo);
				hideLoading();
			}

		});

	}

}
