/*
 * Shows a list of expert guidance programs and lets the user turn one into a saved reminder.
 * onCreate reads the intent extras, builds the views, wires the top bar and then fills the list
 * from AssessService.getAdvicesByAnswers(), adding one inflated row per program. Checking a row's
 * box opens UserAddAdviceDialogFragment with the row's index. onFinishEditDialog, the
 * ZhouqiDialogListener callback, then either posts the reminder through loadGetSaveReminder or
 * unchecks the box again. Row tags, dialog indexes and the save request all refer to positions in
 * mHFProgramInfo, so that list must stay unchanged between loadView and the dialog's answer.
 */
package com.rendatia.pathfinder.activity.usercenter;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.healthforecast.HealthGuideLs;
import com.rendatia.pathfinder.adapter.healthforecast.HealthResultLs;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.usercenter.UserAddAdviceDialogFragment;
import com.rendatia.pathfinder.fragments.usercenter.UserAddAdviceDialogFragment.ZhouqiDialogListener;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthforecast.entity.HFProgramInfo;
import com.rendatia.pathfinder.model.healthforecast.service.AssessService;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;
import java.util.Map;

public class JkycResultDetailActivity extends BaseActivity implements
		ZhouqiDialogListener {

	/**
	 * Intent extra keys read by getIntentInfo; callers put the program ids and type under these
	 * names.
	 */
	public static final String HEALTH_IDS_KEY = "ids";
	public static final String HEALTH_TYPE_KEY = "type";

	private AsyncHttpClient mAsyncHttpClient;
	private TextView mTopBarTv;
	private LinearLayout mTopBar_LeftBtn;

	private String Health_ids;
	private String Health_type;
	private Map<String, Object> mList;

	private TextView mTopBar_RightBtn;
	private LinearLayout result_layout, template_result_Layout, Liner2, Liner1;

	private TextView titleView, content, functionType_TV;

	private String HealthForecast_key;// 判断关键字（是男性还是女性）

	private ListView health_resultLs;// 友情提示
	private HealthResultLs mResultLs;

	private ListView health_guideLs;// 专家指导
	private HealthGuideLs mGuideLs;
	private TextView emptyView;

	/**
	 * Programs currently shown; positions in this list are the indexes used as row tags and passed
	 * through the dialog.
	 */
	List<HFProgramInfo> mHFProgramInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.templateresult_activity);
		// The key is read before findView because findView uses it to hide the right top-bar
		// button.
		if (getIntent() != null) {
			HealthForecast_key = getIntent().getStringExtra(
					"HEALTHFORECAST_KEY");
		}
		// Order matters: views must be looked up before InitData attaches listeners and switchView
		// fills result_layout, or both would hit null fields.
		getIntentInfo();
		mAsyncHttpClient = new AsyncHttpClient();
		findView();
		InitData();
		switchView();

	}

	private void getIntentInfo() {
		Intent intent = getIntent();
		Health_ids = intent.getStringExtra(HEALTH_IDS_KEY);
		Health_type = intent.getStringExtra(HEALTH_TYPE_KEY);
	}

	private void findView() {
		mTopBarTv = (TextView) findViewById(R.id.community_TopBar_text);
		mTopBarTv.setVisibility(View.VISIBLE);
		mTopBarTv.setText("专家指导方案");
		mTopBar_LeftBtn = (LinearLayout) findViewById(R.id.community_TopBar_LeftBtn);
		mTopBar_RightBtn = (TextView) findViewById(R.id.community_TopBar_rightBtn);
		mTopBar_RightBtn.setText("");
		// Only an exact "WOMAN" hides the save button; null or any other value keeps it visible.
		if (HealthForecast_key != null && HealthForecast_key.equals("WOMAN")) {
			mTopBar_RightBtn.setVisibility(View.GONE);
		}
		mTopBar_RightBtn
				.setBackgroundResource(R.drawable.community_top_save_ok_btn);
		template_result_Layout = (LinearLayout) findViewById(R.id.template_result_Layout);
		functionType_TV = (TextView) findViewById(R.id.functionType_TV);
		content = (TextView) findViewById(R.id.content);
		result_layout = (LinearLayout) findViewById(R.id.result_layout);
	}

	private void InitData() {
		mTopBar_LeftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The right button opens MainActivity with isregister false and finishes this screen, so
		// Back does not return here.
		mTopBar_RightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(JkycResultDetailActivity.this,
						MainActivity.class);
				intent.putExtra("isregister", false);
				startActivity(intent);
				finish();
			}
		});

	}

	private void switchView() {
		// A null or empty result hides the whole result area instead of showing an empty list.
		mHFProgramInfo = AssessService.getAdvicesByAnswers();
		if (null == mHFProgramInfo || mHFProgramInfo.size() == 0) {
			result_layout.setVisibility(View.GONE);
		} else {
			loadView();
		}
	}

	private void loadView() {
		result_layout.setVisibility(View.VISIBLE);
		// Cleared first so that calling loadView again rebuilds the rows rather than appending
		// duplicates.
		template_result_Layout.removeAllViews();

		final int count = mHFProgramInfo.size();
		LayoutInflater inflater = null;
		View item;
		TextView advice_id_tv, choose_true = null;
		int nullCount = 0;
		CheckBox choose_addAdvice = null;
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				HFProgramInfo advicesByAnswersModel = mHFProgramInfo.get(i);
				// Overwritten on each pass, so the header ends up showing the factor of the last
				// program in the list.
				functionType_TV.setText(advicesByAnswersModel.getFactor());
				inflater = LayoutInflater.from(this);
				item = inflater.inflate(R.layout.template_result_item, null);
				advice_id_tv = (TextView) item
						.findViewById(R.id.advice_id_tv);
				choose_true = (TextView) item.findViewById(R.id.choose_true);
				choose_addAdvice = (CheckBox) item
						.findViewById(R.id.choose_addAdvice);
				// A program with no text adds no row, with one exception: when it is the last
				// entry of an all-empty list (nullCount reaches count), its row is added with the
				// "暂无" placeholder. For three empty programs, only the third pass adds a row.
				if (null == advicesByAnswersModel.getProgram()
						|| advicesByAnswersModel.getProgram().equals("")) {
					advice_id_tv.setText("暂无");
					advice_id_tv.setVisibility(View.GONE);
					choose_true.setVisibility(View.GONE);
					choose_addAdvice.setVisibility(View.GONE);
					nullCount++;
					if (nullCount == count) {
						advice_id_tv.setVisibility(View.VISIBLE);
						template_result_Layout.addView(item);
					} else {
						advice_id_tv.setVisibility(View.GONE);
					}
					continue;
				}
				// Read-only rows for "WOMAN": the program text is rendered as HTML, but no
				// checkbox is offered, so no reminder can be saved from them.
				if (HealthForecast_key != null
						&& HealthForecast_key.equals("WOMAN")) {
					choose_true.setVisibility(View.GONE);
					choose_addAdvice.setVisibility(View.GONE);

					advice_id_tv.setText(Html.fromHtml(advicesByAnswersModel
							.getProgram()));
					template_result_Layout.addView(item);
					continue;
				}
				advice_id_tv.setText(Html.fromHtml(advicesByAnswersModel
						.getProgram()));
				choose_true.setVisibility(View.GONE);

				choose_addAdvice.setVisibility(View.VISIBLE);

				// The listener carries the list index i so the dialog, and later
				// onFinishEditDialog, can tell which program was picked.
				choose_addAdvice.setOnCheckedChangeListener(new EventCheckBoxListener("数据", false, i));

				// tagged with the list index so the row can be found again when the dialog is cancelled
				item.setTag(i);
				template_result_Layout.addView(item);

			}

		}
	}

	/**
	 * Opens the reminder dialog when a row's box becomes checked; unchecking does nothing here.
	 */
	class EventCheckBoxListener implements CompoundButton.OnCheckedChangeListener  {

		String info = "";
		int index;
		boolean opts;
		public EventCheckBoxListener(String info, boolean opts,
				int index) {
			this.info = info;
			this.opts = opts;
			this.index = index;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Reacts only to the change to checked; the box stays checked until onFinishEditDialog
			// unchecks it after a non-OK answer.
			if (buttonView.isChecked()) {
				FragmentManager fm = getFragmentManager();

				// Only the row index is handed over; the other four arguments are empty strings.
				UserAddAdviceDialogFragment zhouqiDialog = UserAddAdviceDialogFragment
						.newInstance(index, "", "", "", "");
				zhouqiDialog.show(fm, "AdviceDialog");
			}

		}
	}

	private void loadResultDetail() {

	}

	/**
	 * Posts a save-reminder request built by RequestParamsHelper to BASE_URL and shows the
	 * progress dialog until a reply arrives.
	 */
	protected void loadGetSaveReminder(String id, String itemName,
			String itemId, String startDate, String endDate, String templateType,
			String cycle, String time, String alarm, String beforeAlarm, String finish, String advice, String limitTimes, String limitTimesUnit) {
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getUserCenterSaveReminderConfig(id,
						itemName, itemId, startDate, endDate, templateType,
						cycle, time, alarm, beforeAlarm, finish, advice, limitTimes, limitTimesUnit),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					// All three outcomes call hideLoading, so the progress dialog closes on error
					// codes, on HTTP failures and on success alike.
					@Override
					public void onErrorCodeError(int errorCode,
							String errorStr) {
						super.onErrorCodeError(errorCode, errorStr);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String error) {
						super.onHttpError(statusCode, error);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						// Success needs flag 0 and a non-empty mainData; anything else shows
						// errorInfo instead. For example, flag 0 with an empty mainData takes the
						// error branch.
						if (returnInfo.flag == 0 && !returnInfo.mainData.equals("")) {
							Log.v("json", returnInfo.mainData);
							Toast.makeText(JkycResultDetailActivity.this,
									returnInfo.mainData, Toast.LENGTH_SHORT)
									.show();
						} else {
							Log.v("json-error", returnInfo.flag + "------"
									+ returnInfo.errorInfo);
							Toast.makeText(JkycResultDetailActivity.this,
									returnInfo.errorInfo, Toast.LENGTH_SHORT)
									.show();
						}
						hideLoading();
					}
				});
	}

	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	public void onFinishEditDialog(String info, String ID, String Period,
			String Cycle, final String Remark, final String TimeOne, final String TimeTwo, final String PlanType, String UserNo) {
		// info carries the row index as a decimal string; Integer.parseInt throws
		// NumberFormatException if it is not one.
		if (ID.equals("OK")) {
			int index = Integer.parseInt(info);
			// Arguments bind by position. The program id goes to itemId and the program text to
			// advice. id, itemName, limitTimes and limitTimesUnit are sent empty.
			loadGetSaveReminder("", "", "" + mHFProgramInfo.get(Integer.parseInt(info)).getId(), Period, Cycle, "1",
					Remark, TimeOne, TimeTwo, PlanType, UserNo, mHFProgramInfo.get(Integer.parseInt(info)).getProgram(), "", "");
		} else {
			// Any answer other than "OK" finds the row through the Integer tag set in loadView;
			// findViewWithTag compares tags with equals, so the boxed index matches.
			CheckBox choose_addAdvice = (CheckBox) template_result_Layout.findViewWithTag(
					Integer.parseInt(info)).findViewById(
					R.id.choose_addAdvice);
			// Unchecking fires EventCheckBoxListener, which ignores the unchecked state, so no
			// second dialog opens.
			choose_addAdvice.setChecked(false);
		}
	}

	/**
	 * Clearing the field after dismiss makes repeated calls harmless, which matters because every
	 * request outcome calls this.
	 */
	protected void hideLoading() {
		if (null != mProgressDialog) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	};

	public static final int REQUESTION_CODE_ADVICE = 1;

}
