/*
 * Lets the user add or edit one AIC reading with a date and a memo, then posts it to the server.
 * onCreate reads the mode and any existing values from the launching Intent, findViews fills the
 * form, and onClick sends taps either to a date picker or to validation. A save passes number and
 * range checks, then timeData refuses future or unparseable dates, and only after that do addData
 * or changeData send the request. A successful reply queues a message on handler, which returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.loopj.android.http.AsyncHttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TargetDMAICEditActivity extends BaseActivity implements
		View.OnClickListener {
	TextView time_tv;

	/**
	 * Backs the date picker. It is set to now in onCreate and then overwritten by each picked
	 * date, so the dialog reopens on the last picked day rather than on the text shown in time_tv.
	 */
	Time time = new Time();
	private Button saveButton;

	public static final String ISADDORCHANGE = "isaddorchange";
	public static final String CHANGETIME = "changetime";
	public static final String MEMO = "memo";
	public static final String CONTENT = "content";

	private EditText content_ed, remark_edit;

	/**
	 * 0 means edit mode with values supplied by the caller. 1, the default when the extra is
	 * absent, means add. Any other value shows today's date as in add mode but is saved through
	 * changeData.
	 */
	private int isAddOrChange;
	private String timeString, memoString, contentString;

	private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private int essayId = 0;
	/**
	 * Same yyyy-MM-dd shape that the picker writes through Time.format, so timeData can parse both
	 * the picker's text and the initial text.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Captured once when the activity object is built. It gives both the default date shown in add
	 * mode and the today bound used by timeData.
	 */
	private Date curDate = new Date(System.currentTimeMillis());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.target_dm_aonec_edit_activity);
		isAddOrChange = getIntent().getIntExtra(ISADDORCHANGE, 1);
		timeString = getIntent().getStringExtra(CHANGETIME);
		memoString = getIntent().getStringExtra(MEMO);
		contentString = getIntent().getStringExtra(CONTENT);
		initTitleView();
		findViews();
		time.setToNow();
	}

	/**
	 * 查找页面中的view
	 */
	private void findViews() {
		time_tv = (TextView) findViewById(R.id.time_tv);
		remark_edit = (EditText) findViewById(R.id.remark_edit);
		content_ed = (EditText) findViewById(R.id.content_ed);

		saveButton = (Button) findViewById(R.id.save_btn);

		// In edit mode the date string is shown exactly as the caller sent it. If it is not
		// yyyy-MM-dd, timeData fails to parse it and saving stays blocked until a date is picked.
		if (isAddOrChange == 0) {
			time_tv.setText(timeString);
			content_ed.setText(contentString);
			remark_edit.setText(memoString);
		} else {
			time_tv.setText(format.format(curDate));
		}

		time_tv.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleView() {
		RelativeLayout top = (RelativeLayout) findViewById(R.id.prj_top_bar);
		top.setBackgroundColor(getResources().getColor(
				R.color.prj_blue_top_bar));

		ImageView home = (ImageView) findViewById(R.id.prj_top_home); // 首页
		TextView title = (TextView) findViewById(R.id.prj_top_text); // 标题
		title.setText("AIC");
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TargetDMAICEditActivity.this,
						TargetDMAICActivity.class);
				// Closing from the home icon reports RESULT_CANCELED, while a successful save
				// reports RESULT_OK through handler.
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	public void onClick(View view) {

		if (view == time_tv) {
			new DatePickerDialog(TargetDMAICEditActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							time.year = year;
							// DatePicker months are 0-based like Time.month, so a monthOfYear of 0
							// is stored unchanged and printed as 01.
							time.month = monthOfYear;
							time.monthDay = dayOfMonth;
							time_tv.setText(time.format("%Y-%m-%d"));
						}
					}, time.year, time.month, time.monthDay).show();
		} else if (view == saveButton) {
			// Empty input is caught here. Text like "abc" fails Double.valueOf below, and "100.5"
			// parses but fails the range check.
			if (content_ed.getEditableText().toString().equals("")) {
				Toast.makeText(TargetDMAICEditActivity.this, "请输入AIC~",
						Toast.LENGTH_SHORT).show();
			} else {
				double contentNum;
				try {
					contentNum = Double.valueOf(content_ed
							.getEditableText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(TargetDMAICEditActivity.this, "请输入0~100之间的数字",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Accepts values above 0 up to 100 inclusive, so 0 is refused.
				if (contentNum <= 0 || contentNum > 100) {
					Toast.makeText(TargetDMAICEditActivity.this, "请输入0~100之间的数字",
							Toast.LENGTH_SHORT).show();
				} else {
					// timeData returns true after showing its own toast for a future date, so
					// nothing more is shown here.
					if (!timeData()) {
						if (isAddOrChange == 1) {
							// The typed text is sent rather than contentNum, so the server
							// receives exactly what was entered, e.g. "7.50" rather than 7.5.
							addData(content_ed.getEditableText().toString(),
									remark_edit.getEditableText().toString(),
									time_tv.getText().toString());
						} else {
							// Edit mode sends the date shown in time_tv, as checked above.
							changeData(content_ed.getEditableText().toString(),
									remark_edit.getEditableText().toString(),
									time_tv.getText().toString());
						}
					}
				}
			}
		}
	}

	/**
	 * Created on the thread that builds the activity, so finish runs from that thread's message
	 * queue, whichever thread posts the message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent(TargetDMAICEditActivity.this,
					TargetDMAICActivity.class);
			setResult(Activity.RESULT_OK);
			finish();
		}
	};

	/**
	 * 添加数据
	 * 
	 * @param content
	 * @param memo
	 * @param time
	 */
	private void addData(String content, String memo, String time) {
		showProgressDialog();
		// The same date string fills two slots of the request parameters. Each of the three
		// callbacks hides the progress dialog shown above, so every reply path ends it.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.addAOneCList(content, memo, time, time),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(TargetDMAICEditActivity.this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int statusCode, String errorInfo) {
						super.onErrorCodeError(statusCode, errorInfo);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int statusCode, String errorString) {
						super.onHttpError(statusCode, errorString);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo retInfo) {
						super.onSuccess(statusCode, retInfo);
						Toast.makeText(TargetDMAICEditActivity.this, retInfo.mainData,
								Toast.LENGTH_SHORT).show();
						// The message is only queued. finish runs later, when handleMessage is
						// dispatched.
						handler.sendEmptyMessage(0);
						hideProgressDialog();
					}
				});
	}

	/**
	 * Follows addData step for step. Only the request builder differs.
	 */
	private void changeData(String content, String memo, String time) {
		showProgressDialog();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.changeAOneCList(content, memo, time, time),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(TargetDMAICEditActivity.this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int statusCode, String errorInfo) {
						super.onErrorCodeError(statusCode, errorInfo);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int statusCode, String errorString) {
						super.onHttpError(statusCode, errorString);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo retInfo) {
						super.onSuccess(statusCode, retInfo);
						Toast.makeText(TargetDMAICEditActivity.this, retInfo.mainData,
								Toast.LENGTH_SHORT).show();
						handler.sendEmptyMessage(0);
						hideProgressDialog();
					}
				});
	}

	/**
	 * 所选日期晚于今天或无法解析时提示并返回true
	 */
	private boolean timeData() {

		boolean isLater = false;
		try {
			// Parses the shown text rather than reading the Time field, so in edit mode the
			// caller's date is checked even if the picker was never opened.
			Date chosenDate = format.parse(time_tv.getText().toString());

			Calendar current = Calendar.getInstance();
			Calendar chosen = Calendar.getInstance();
			current.setTime(curDate);
			chosen.setTime(chosenDate);

			// chosenDate is midnight of the chosen day and current carries the time of day. Picking today is
			// therefore never later and passes, while tomorrow's midnight is later and is refused.
			if (current.compareTo(chosen) < 0) {
				Toast.makeText(this, "请勿输入未来的日期~", Toast.LENGTH_SHORT).show();
				isLater = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable date blocks saving just as a future one does, but only a stack trace
			// is printed and no toast is shown.
			isLater = true;
		}
		return isLater;
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
