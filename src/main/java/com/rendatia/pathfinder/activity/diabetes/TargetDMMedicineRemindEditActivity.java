/*
 * Lets the user create or edit a medicine reminder, which is a set of weekdays, an hour and
 * minute, and a memo. onCreate reads an optional serialized entry from the intent. findViews fills
 * the pickers, memo and seven day toggles from that entry, or from the current time when there is
 * none, and initTitleView wires the back and save buttons. Save builds a comma-separated day list
 * and a zero-padded time, then calls loadData to add a reminder or changeData to update the
 * entry's id. Every server response, success or error, reaches handler, which returns RESULT_OK
 * and closes the screen.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.numberpicker.NumberPicker;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.diabetes.TargetDMMedicineRemindEntry;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Calendar;

public class TargetDMMedicineRemindEditActivity extends BaseActivity {

	/**
	 * One client is shared by both the add request and the change request.
	 */
	private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	/**
	 * Intent extra key for an existing entry; when it is absent the screen creates a new reminder
	 * instead of editing one.
	 */
	public static final String ENTRY = "entry";

	TargetDMMedicineRemindEntry entry;

	TextView[] weekTv = new TextView[7];

	int[] weekID = new int[7];

	/**
	 * Index 0 is Monday through 6 for Sunday, matching the ids order in findViews; weekBL[i] is
	 * the selection state that save reads.
	 */
	boolean[] weekBL = new boolean[7];

	EditText memo_content;

	/**
	 * Comma-separated day indices taken from the entry, such as "0,2,4"; stays empty for a new
	 * reminder.
	 */
	private String cycles = "";

	private Calendar mDate;

	/**
	 * Read by save; the listeners change them, so a picker the user never touches keeps the value
	 * set in findViews.
	 */
	int mHour, mMinute;

	NumberPicker np_hour, np_minute;

	private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			if (np_hour.getValue() < 10) {
				String s = "0" + String.valueOf(np_hour.getValue());
				mHour = Integer.valueOf(s);
			} else {
				mHour = np_hour.getValue();
			}
		}
	};
	private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			if (np_minute.getValue() < 10) {
				String s = "0" + String.valueOf(np_minute.getValue());
				mMinute = Integer.valueOf(s);
			} else {
				mMinute = np_minute.getValue();
			}
		}
	};

	/**
	 * Every response callback in loadData and changeData sends message 0 here, so the screen
	 * closes with RESULT_OK whether the request succeeded or failed.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent(TargetDMMedicineRemindEditActivity.this,
					TargetDMMedicineRemindActivity.class);
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	/**
	 * Posts an update for the reminder with this id; the request is built with "1" as its status
	 * value.
	 */
	final void changeData(String cycle, String time, String memo, String status,
			Long id) {
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.changeMedicineRemind(cycle, time, memo, "1", id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						handler.sendEmptyMessage(0);
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg) {
						super.onHttpError(statusCode, errorMsg);
						handler.sendEmptyMessage(0);

					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						Toast.makeText(TargetDMMedicineRemindEditActivity.this,
								"修改成功", Toast.LENGTH_SHORT).show();
						handler.sendEmptyMessage(0);
					}

				});
	}

	private void findViews() {
		mDate = Calendar.getInstance();
		if (null == entry) {
			mHour = mDate.get(Calendar.HOUR_OF_DAY);
			mMinute = mDate.get(Calendar.MINUTE);
		} else {
			// Expects the stored time as "hour:minute", e.g. "08:30" gives 8 and 30; a value
			// without a colon would fail at time[1].
			String[] time = entry.getTime().split(":");
			mHour = Integer.valueOf(time[0]);
			mMinute = Integer.valueOf(time[1]);
		}
		np_hour = (NumberPicker) findViewById(R.id.np_hour);
		// The hour picker spans 0 to 23 and the minute picker below spans 0 to 59, so both stored
		// values fall inside them.
		np_hour.setMaxValue(23);
		np_hour.setMinValue(0);

		np_hour.setValue(mHour);
		np_hour.setOnValueChangedListener(mOnHourChangedListener);

		np_minute = (NumberPicker) findViewById(R.id.np_minute);
		np_minute.setMaxValue(59);
		np_minute.setMinValue(0);
		np_minute.setValue(mMinute);
		np_minute.setOnValueChangedListener(mOnMinuteChangedListener);

		memo_content = (EditText) findViewById(R.id.memo_content);

		if (null != entry) {
			memo_content.setText(entry.getMemo());
			cycles = entry.getCycle();
		}

		int[] ids = { R.id.monday_tv, R.id.tuesday_tv, R.id.wednesday_tv,
				R.id.thursday_tv, R.id.friday_tv, R.id.saturday_tv,
				R.id.sunday_tv };
		// An empty cycles string splits into one empty token that matches no index, so a new
		// reminder starts with no day selected.
		String[] day = cycles.split(",");
		for (int i = 0; i < ids.length; i++) {
			weekTv[i] = (TextView) findViewById(ids[i]);
			weekBL[i] = false;
			for (int k = 0; k < day.length; k++) {
				// Each token is compared with the index as text, so a token "3" selects weekTv[3],
				// Thursday.
				if (day[k].equals(String.valueOf(i))) {
					weekBL[i] = true;
					weekTv[i].setTextColor(getResources().getColor(
							R.color.white));
					weekTv[i]
							.setBackgroundResource(R.drawable.target_dm_medicine_remind_week_select);
				}
			}
		}
		for (int i = 0; i < ids.length; i++) {
			// A final copy of the index is needed for the click listener to capture it.
			final int j = i;
			weekTv[j].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (weekBL[j]) {
						weekTv[j].setTextColor(getResources().getColor(
								R.color.darkgray_text));
						weekTv[j]
								.setBackgroundResource(R.drawable.target_dm_medicine_remind_week_normal);
					} else {
						weekTv[j].setTextColor(Color.WHITE);
						weekTv[j]
								.setBackgroundResource(R.drawable.target_dm_medicine_remind_week_select);
					}
					// The flag is flipped after restyling, so the style always follows the state
					// the day had before the click.
					weekBL[j] = !weekBL[j];
				}
			});
		}
	}

	private void initTitleView() {
		((RelativeLayout) findViewById(R.id.prj_top_bar))
				.setBackgroundColor(getResources().getColor(
						R.color.prj_blue_top_bar));
		((TextView) findViewById(R.id.prj_top_text)).setText("提醒设置");
		ImageView home = (ImageView) findViewById(R.id.prj_top_home);
		ImageView save = (ImageView) findViewById(R.id.iv_wenhao);
		home.setVisibility(View.VISIBLE);
		save.setVisibility(View.VISIBLE);
		save.setImageDrawable(getResources().getDrawable(
				R.drawable.community_top_save_ok_btn));
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						TargetDMMedicineRemindEditActivity.this,
						TargetDMMedicineRemindActivity.class);
				// Back returns RESULT_CANCELED without sending any request.
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String cycle = "";
				// Selected days are joined in ascending order without a leading comma, e.g. Monday
				// and Friday give "0,4".
				for (int i = 0; i < 7; i++) {
					if (weekBL[i]) {
						if (cycle.equals("")) {
							cycle += i;
						} else {
							cycle += ("," + i);
						}
					}
				}
				String memo = "";
				if (memo_content.getEditableText().toString() == null) {
					memo = "";
				} else {
					memo = memo_content.getEditableText().toString();
				}
				// At least one day is required; otherwise a toast is shown and no request is sent.
				if (cycle.equals("")) {
					Toast.makeText(TargetDMMedicineRemindEditActivity.this,
							"请选择周期~", Toast.LENGTH_SHORT).show();
				} else {
					if (null == entry) {
						// Values under 10 get a leading zero, e.g. hour 7 and minute 5 give
						// "07:05", hour 14 and minute 3 give "14:03".
						if (mHour < 10 && mMinute < 10)
							loadData(cycle, "0" + mHour + ":0" + mMinute, memo,
									"1");
						else if (mHour < 10)
							loadData(cycle, "0" + mHour + ":" + mMinute, memo,
									"1");
						else if (mMinute < 10)
							loadData(cycle, mHour + ":" + "0" + mMinute, memo,
									"1");
						else
							loadData(cycle, mHour + ":" + mMinute, memo, "1");
					} else {
						// Same time formatting as the add branch, but it updates the existing
						// entry by its id.
						if (mHour < 10 && mMinute < 10)
							changeData(cycle, "0" + mHour + ":0" + mMinute,
									memo, "1", entry.getId());
						else if (mHour < 10)
							changeData(cycle, "0" + mHour + ":" + mMinute,
									memo, "1", entry.getId());
						else if (mMinute < 10)
							changeData(cycle, mHour + ":" + "0" + mMinute, memo,
									"1", entry.getId());
						else
							changeData(cycle, mHour + ":" + mMinute, memo, "1",
									entry.getId());
					}

				}

			}
		});
	}

	/**
	 * Posts a new reminder; on success the toast shows the server's mainData text, and the request
	 * is built with "1" as its status value.
	 */
	final void loadData(String cycle, String time, String memo, String status) {
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper
						.addMedicineRemind(cycle, time, memo, "1"),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(
						TargetDMMedicineRemindEditActivity.this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						handler.sendEmptyMessage(0);
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg) {
						super.onHttpError(statusCode, errorMsg);
						handler.sendEmptyMessage(0);

					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						Toast.makeText(TargetDMMedicineRemindEditActivity.this,
								returnInfo.mainData, Toast.LENGTH_SHORT).show();
						handler.sendEmptyMessage(0);

					}

				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The entry must be read before findViews, which chooses between creating and editing
		// based on it.
		setContainer(R.layout.target_dm_medicine_remind_edit_activity);
		entry = (TargetDMMedicineRemindEntry) getIntent()
				.getSerializableExtra(ENTRY);
		findViews();
		initTitleView();
	}

	@Override
	public String getFeedbackTitle() {

		return null;
	}
}
