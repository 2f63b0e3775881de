/*
 * Shows the result of an expert guidance template and lets the user turn its items into reminders.
 * On creation it reads the template id, type and answer list from the launching Intent and posts
 * them to the server. It parses the returned JSON into mResultModel, then loadView builds one row
 * per item and shows the advice text. Checking a row's box opens UserAddAdviceDialogFragment for
 * that row's index. The dialog answers through onFinishEditDialog, which either posts a
 * save-reminder request or unchecks the box again. The inherited mProgressDialog is shown before
 * each request and dismissed in each of the three overridden response callbacks.
 */
package com.rendatia.pathfinder.activity.sbnk;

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
import com.rendatia.pathfinder.model.sbnk.ProgramInfo;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class SBNKTemplateAdviceActivity extends BaseFragmentActivity implements ZhouqiDialogListener {

	/**
	 * Of these keys, only ANSWER_LIST_KEY and TEMPLATE_PROGRAMLIST equal the literal keys that
	 * getIntentInfo reads.
	 */
	public static final String TYPE_KEY = "typeKey";
	public static final String TEMPLATE_PROGRAMLIST = "templateProgramList";
	public static final String TEMPLATE_ID_KEY = "templateKey";
	public static final String ANSWER_LIST_KEY = "answerListKey";

	private LinearLayout mTopBar_LeftBtn;
	private TextView mTopBarTv;
	private TextView mTopBar_RightBtn;

	private String illName = "";

	private AsyncHttpClient mAsyncHttpClient;

	/**
	 * Stays null until the first successful template response. It is package-private because
	 * EventCheckBoxListener reads it through its activity reference.
	 */
	TemplateResultModel mResultModel;

	private LinearLayout template_result_Layout;
	private LinearLayout result_layout;
	private TextView functionType_TV;
	private TextView content;

	private List<ProgramInfo> programList;
	private String templateId;
	private String answerList;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.templateresult_activity);

		// Must run before loadData, because the request is built from templateId, type and
		// answerList.
		getIntentInfo();

		mAsyncHttpClient = new AsyncHttpClient();

		// 布局
		findView();
		// 初始化数据
		InitData();
		// The order matters: findView looks up the views that InitData attaches listeners to, and
		// the response callback of loadData calls loadView, which fills those same views.
		loadData();

	}

	private void InitData() {

		mTopBar_LeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SBNKTemplateAdviceActivity.this.finish();
			}
		});

		mTopBar_RightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Goes back to MainActivity with isregister set to false and closes this screen.
				// findView blanks this button's text.
				Intent intent = new Intent(SBNKTemplateAdviceActivity.this, MainActivity.class);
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
		mTopBar_RightBtn.setText("");

		template_result_Layout = (LinearLayout) findViewById(R.id.template_result_Layout);
		functionType_TV = (TextView) findViewById(R.id.functionType_TV);
		content = (TextView) findViewById(R.id.content);
		result_layout = (LinearLayout) findViewById(R.id.result_layout);

		// The top bar turns green only when the stored hospital name equals the sbnk_hospitalNames
		// string resource.
		if (SharedPreferencesUtils.getHospitalName(this).equals(getResources().getString(R.string.sbnk_hospitalNames))) {
			findViewById(R.id.community_TopBar_Layout).setBackgroundColor(getResources().getColor(R.color.prj_green_top_bar));
		}
	}

	private void getIntentInfo() {
		Intent intent = getIntent();
		templateId = intent.getStringExtra("templateID");
		type = intent.getStringExtra("templateType");
		answerList = intent.getStringExtra("answerListKey");
		illName = intent.getStringExtra("illname_key");
		programList = (List<ProgramInfo>) intent.getSerializableExtra("templateProgramList");
	}

	private void loadData() {

		// mProgressDialog is inherited from BaseFragmentActivity.
		mProgressDialog = Utils.showProgressDialog(this);

		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getUserCenterTemplateResult(templateId, type, answerList), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo value) {
						super.onSuccess(statusCode, value);

						// A flag of 0 with non-empty mainData counts as success. Anything else
						// only logs the flag and error text and leaves the screen unchanged.
						if (value.flag == 0 && !value.mainData.equals("")) {
							Log.v("json", value.mainData);
							Gson gson = new Gson();
							// Gson can return null, for example when mainData is the JSON literal
							// null, so the view is only built for a parsed model.
							mResultModel = gson.fromJson(value.mainData, TemplateResultModel.class);

							if (mResultModel != null) {
								loadView();
							}

						} else {
							Log.v("json-error", value.flag + "------" + value.errorInfo);
						}
						// The dialog is dismissed on both branches, so a failed parse or server
						// error does not leave it showing.
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errorCode, String errorInfo) {
						super.onErrorCodeError(errorCode, errorInfo);
						hideLoading();
					}

					@Override
					public void onHttpError(int httpcode, String httpInfo) {
						super.onHttpError(httpcode, httpInfo);
						hideLoading();
					}
				});
	}

	/**
	 * 加载UI
	 */
	final void loadView() {
		result_layout.setVisibility(View.VISIBLE);
		// Clearing first keeps rows from piling up if loadView runs again. It also makes row i
		// child i, which onFinishEditDialog relies on.
		template_result_Layout.removeAllViews();
		if (mResultModel.getItem() == null || mResultModel.getItem().equals("[]") || mResultModel.getItem().equals("")) {

		} else {
			// An empty item list gives sizeNum 0, so no rows are added.
			int sizeNum = mResultModel.getItem().size();
			for (int i = 0; i < sizeNum; i++) {
				// This is overwritten on every pass, so the label ends up showing the last item's
				// function type. With three items it shows item 2's.
				functionType_TV.setText(mResultModel.getItem().get(i).getFunctionType());

				View view = LayoutInflater.from(this).inflate(R.layout.template_result_item, null);
				TextView name_TV = (TextView) view.findViewById(R.id.advice_id_tv);
				TextView choose_true = (TextView) view.findViewById(R.id.choose_true);
				name_TV.setText(mResultModel.getItem().get(i).getName());
				CheckBox choose_CheckBox = (CheckBox) view.findViewById(R.id.choose_addAdvice);

				// Items whose existItem is the string "true" show the "added" label instead of a
				// checkbox, so they cannot be chosen again.
				if (mResultModel.getItem().get(i).getExistItem().equals("true")) {
					choose_true.setVisibility(View.VISIBLE);
					choose_CheckBox.setVisibility(View.GONE);
				} else {
					choose_true.setVisibility(View.GONE);
					choose_CheckBox.setVisibility(View.VISIBLE);
				}

				// The listener keeps i as an index into both mResultModel.getItem() and the rows
				// of template_result_Layout.
				choose_CheckBox.setOnCheckedChangeListener(new EventCheckBoxListener(this, "数据", false, i));

				template_result_Layout.addView(view);

			}
		}
		// 2、医生建议
		if (mResultModel.getAdvice() == null || mResultModel.getAdvice().equals("") || mResultModel.getAdvice().equals("[]")
				|| mResultModel.getAdvice().isEmpty()) {
			// Shown when the model has no advice entries.
			content.setText("无");
		} else {
			findViewById(R.id.content_Layout).setVisibility(View.VISIBLE);
			content.setVisibility(View.VISIBLE);
			// Only the first advice entry is shown, rendered from HTML.
			content.setText(Html.fromHtml(mResultModel.getAdvice().get(0)));
		}
	}

	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	/**
	 * Nulling the field makes a second call do nothing. Each request's callbacks can therefore
	 * call this without checking state.
	 */
	protected void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * The last two values are sent alongside the dialog's limitTimes. onFinishEditDialog fills
	 * them with the item's own limitTimes and limitTimesUnit, and passes an empty reminderId.
	 */
	protected void loadGetSaveReminder(String reminderId, String name, String itemId, String cycle, String time, String type,
			String limitTimes, String deadTime, String convenientTime, String clockTime, String weekTime, String advice,
			String limitTimes2, String limitTimes3) {
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getUserCenterSaveReminderConfig(
				reminderId, name, itemId, cycle, time, type, limitTimes, deadTime, convenientTime, clockTime, weekTime, advice,
				limitTimes2, limitTimes3), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

			@Override
			protected void onSuccess(int statusCode, ReturnInfo value) {
				super.onSuccess(statusCode, value);

				if (value.flag == 0 && !value.mainData.equals("")) {
					Log.v("json", value.mainData);
					// On success the server's mainData text is shown to the user. On failure
					// errorInfo is shown instead.
					Toast.makeText(SBNKTemplateAdviceActivity.this, value.mainData, Toast.LENGTH_SHORT).show();

				} else {
					Log.v("json-error", value.flag + "------" + value.errorInfo);
					Toast.makeText(SBNKTemplateAdviceActivity.this, value.errorInfo, Toast.LENGTH_SHORT).show();
				}

				hideLoading();
			}

			@Override
			public void onErrorCodeError(int errorCode, String errorInfo) {
				super.onErrorCodeError(errorCode, errorInfo);
				hideLoading();
			}

			@Override
			public void onHttpError(int httpcode, String httpInfo) {
				super.onHttpError(httpcode, httpInfo);
				hideLoading();
			}
		});
	}

	// 自定义事件监听
	static class EventCheckBoxListener implements CheckBox.OnCheckedChangeListener {

		String info;
		boolean opts;
		int index;
		/**
		 * The class is static, so it keeps an explicit activity reference to reach mResultModel
		 * and the FragmentManager.
		 */
		final SBNKTemplateAdviceActivity activity;

		public EventCheckBoxListener(SBNKTemplateAdviceActivity activity, String info, boolean opts, int index) {
			this.activity = activity;
			this.info = info;
			this.opts = opts;
			this.index = index;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only a check opens the dialog. Unchecking, including the programmatic uncheck in
			// onFinishEditDialog, does nothing, so the dialog does not reopen.
			if (buttonView.isChecked()) {
				String week_TV = activity.mResultModel.getItem().get(index).getCycle();
				String day_TZ = activity.mResultModel.getItem().get(index).getLimitTimes();
				String times_TV = activity.mResultModel.getItem().get(index).getLimitTimesUnit();
				String clock_TV = activity.mResultModel.getItem().get(index).getTime();

				FragmentManager fm = activity.getFragmentManager();
				// The int index is passed to the dialog. It comes back as a String in
				// onFinishEditDialog, where it is parsed with Integer.parseInt.
				UserAddAdviceDialogFragment.newInstance(index, week_TV, day_TZ, times_TV, clock_TV).show(fm, "AdviceDialog");
			}
		}
	}

	@Override
	public void onFinishEditDialog(String index, String result, String cycle, String time, String limitTimes, String deadTime,
			String convenientTime, String clockTime, String weekTime) {

		// Only a result of "OK" saves a reminder. Any other result reverts the row's checkbox.
		if (result.equals("OK")) {
			// This is the template type read from the Intent, not a value from the dialog.
			String type = this.type;

			// The first advice entry is sent as the reminder advice, or an empty string when
			// there is none.
			String advice = mResultModel.getAdvice() == null || mResultModel.getAdvice().isEmpty() ? "" : mResultModel
					.getAdvice().get(0);
			String itemId = mResultModel.getItem().get(Integer.parseInt(index)).getId();
			// The dialog supplies the schedule fields. The item supplies its name and id, plus its
			// original limitTimes and limitTimesUnit.
			loadGetSaveReminder("", mResultModel.getItem().get(Integer.parseInt(index)).getName(), itemId, cycle, time, type,
					limitTimes, deadTime, convenientTime, clockTime, weekTime, advice, mResultModel
							.getItem().get(Integer.parseInt(index)).getLimitTimes(), mResultModel.getItem()
							.get(Integer.parseInt(index)).getLimitTimesUnit());
		} else {
			// This finds the row by the same index as the item, since rows were added in item
			// order after removeAllViews.
			View itemView = template_result_Layout.getChildAt(Integer.parseInt(index));
			CheckBox choose_CheckBox = (CheckBox) itemView.findViewById(R.id.choose_addAdvice);
			choose_CheckBox.setChecked(false);
		}
	}
}
