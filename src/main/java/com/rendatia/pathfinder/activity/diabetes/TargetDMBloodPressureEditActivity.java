/*
 * Lets the user add or edit one blood pressure reading (height value, low value, memo and date)
 * and sends it to the server. onCreate reads the caller's extras first, then findViews prefills
 * the form from them or shows today's date, and initTitleView sets up the top bar. Tapping the
 * date opens a picker that writes a yyyy-MM-dd string into time_tv. Pressing OK checks the fields,
 * rejects a low value above the height value, and uses timeData to reject future dates before
 * addBloodPressureList posts the reading and closes the screen with RESULT_OK.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 血压编辑界面
 */
public class TargetDMBloodPressureEditActivity extends BaseActivity implements OnClickListener {

	/**
	 * Intent extra keys shared with the caller: HEIGHT, LOW and ISADDORCHANGE are read as ints,
	 * TIME and MEMO as strings, and ISADDORCHANGE equal to 0 selects edit mode.
	 */
	public static final String HEIGHT = "height";
	public static final String LOW = "low";
	public static final String TIME = "time";
	public static final String MEMO = "memo";
	public static final String ISADDORCHANGE = "isaddorchange";

	private EditText hight_content_ed, low_content_ed, memo_edit;
	private Button ok_btn;
	TextView time_tv;
	/**
	 * Holds the date last picked in the dialog; onCreate sets it to now, so the picker opens on
	 * today even when a record's date was prefilled.
	 */
	Time time = new Time();
	private String timeString;
	private String memoString;
	private int heightInt;
	private int lowInt;
	private int isAddOrChange;
	private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	/**
	 * Used both to show today's date and to parse time_tv back in timeData, so what is shown and
	 * what is checked share one yyyy-MM-dd layout.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Captured once when the activity is created; the future-date check compares against this
	 * instant, not the moment OK is pressed.
	 */
	private Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before findViews because findViews uses them to prefill the form;
		// missing ints default to 0, so an absent ISADDORCHANGE selects edit mode.
		timeString = getIntent().getStringExtra(TIME);
		memoString = getIntent().getStringExtra(MEMO);
		heightInt = getIntent().getIntExtra(HEIGHT, 0);
		lowInt = getIntent().getIntExtra(LOW, 0);
		isAddOrChange = getIntent().getIntExtra(ISADDORCHANGE, 0);
		setContainer(R.layout.target_dm_bloodpressure_edit_activity);
		time.setToNow();
		findViews();
		initTitleView();
	}

	/**
	 * Only the success callback returns RESULT_OK and closes the screen; both error callbacks just
	 * defer to the base handler, and the user stays on the form.
	 */
	private void addBloodPressureList(int height, int low, String memo, String time) {

		mAsyncHttpClient.post(this,
							NetLayerConfigParams.BASE_URL,
							null,
							RequestParamsHelper.addBloodPressureList(height, low, memo, time),
							NetLayerConfigParams.CONTENT_TYPE,
							new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class) {

								@Override
								public void onErrorCodeError(int errorCode, String descrip) {
									super.onErrorCodeError(errorCode, descrip);
								}

								@Override
								public void onHttpError(int statusCode, String msg) {
									super.onHttpError(statusCode, msg);
									// 错误请求
								}

								@Override
								protected void onSuccess(int statusCode, ReturnInfo object) {
									super.onSuccess(statusCode, object);
									Intent intent = new Intent(TargetDMBloodPressureEditActivity.this, TargetDMBloodPressureActivity.class);
									TargetDMBloodPressureEditActivity.this.setResult(Activity.RESULT_OK, intent);
									TargetDMBloodPressureEditActivity.this.finish();
								}
							});
	}

	private void findViews() {
		hight_content_ed = (EditText) findViewById(R.id.hight_content_ed);
		low_content_ed = (EditText) this.findViewById(R.id.low_content_ed);
		memo_edit = (EditText) this.findViewById(R.id.memo_edit);
		time_tv = (TextView) this.findViewById(R.id.time_tv);
		ok_btn = (Button) this.findViewById(R.id.ok_btn);

		if (isAddOrChange == 0) {
			hight_content_ed.setText(String.valueOf(heightInt));
			low_content_ed.setText(String.valueOf(lowInt));
			memo_edit.setText(memoString);
			// Keeps the first ten characters of the stored time, the yyyy-MM-dd part, so a value
			// with a trailing time of day is shown as its date alone.
			time_tv.setText(timeString.substring(0, 10));
		} else {
			// In add mode the date defaults to today, in the same pattern that timeData parses.
			time_tv.setText(format.format(curDate));
		}

		ok_btn.setOnClickListener(this);
		time_tv.setOnClickListener(this);
	}

	private void initTitleView() {
		RelativeLayout title = (RelativeLayout) findViewById(R.id.prj_top_bar);
		title.setBackgroundColor(getResources().getColor(
				R.color.prj_blue_top_bar));

		ImageView imageView = (ImageView) findViewById(R.id.prj_top_home);
		TextView textView = (TextView) findViewById(R.id.prj_top_text);
		textView.setText("血压");

		imageView.setVisibility(View.VISIBLE);
		// The home icon closes with RESULT_CANCELED so the caller can tell nothing was saved.
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						TargetDMBloodPressureEditActivity.this,
						TargetDMBloodPressureActivity.class);
				TargetDMBloodPressureEditActivity.this.setResult(
						Activity.RESULT_CANCELED, intent);
				TargetDMBloodPressureEditActivity.this.finish();
			}
		});
	}

	/**
	 * 时间问题检测
	 */

	private boolean timeData() {
		// Returns true when the shown date must block submission, either because it is after
		// curDate or because it cannot be parsed; false lets submission go ahead.
		boolean isLater = false;
		try {
			Date chosenDate = format.parse(time_tv.getText().toString());
			Calendar cChosen = Calendar.getInstance();
			Calendar cCurrent = Calendar.getInstance();
			cCurrent.setTime(curDate); // 日期不晚于当前日期
			cChosen.setTime(chosenDate);
			// The parsed date is at midnight while curDate carries the current time of day, so
			// today compares as not later and is accepted; only tomorrow onward shows the toast.
			if (cCurrent.compareTo(cChosen) < 0) {
				isLater = true;
				Toast.makeText(this, "请勿输入未来的日期~", Toast.LENGTH_SHORT).show();
			}
		} catch (ParseException e) {
			// Text that cannot be parsed also blocks submission, but no toast is shown in this
			// case.
			isLater = true;
			e.printStackTrace();
		}

		return isLater;
	}

	@Override
	public void onClick(View v) {
		if (v == time_tv) {
			new DatePickerDialog(this, new OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// DatePicker months are 0-based, as Time.month is, so values are copied
					// unchanged; %Y-%m-%d then yields the layout that format parses.
					time.year = year;
					time.month = monthOfYear;
					time.monthDay = dayOfMonth;
					time_tv.setText(time.format("%Y-%m-%d"));

				}
			}, time.year, time.month, time.monthDay).show();

		} else if (v == ok_btn) {
			// Only the two number fields are required; the memo may stay empty.
			if (hight_content_ed.getEditableText().toString().equals("") || low_content_ed.getEditableText().toString().equals("")) {
				Toast.makeText(this, "请输入血压~", Toast.LENGTH_SHORT).show();
			} else {
				int height = Integer.valueOf(hight_content_ed.getEditableText().toString());
				int low = Integer.valueOf(low_content_ed.getEditableText().toString());
				String memo = memo_edit.getEditableText().toString();
				String time = time_tv.getText().toString();
				// Equal values pass: for example, height 120 with low 120 is submitted, while low
				// 130 is rejected.
				if (low > height) {
					Toast.makeText(this, "低血压高于高血压，请重新输入~", Toast.LENGTH_SHORT).show();
				} else {
					// timeData returns true to block, hence the negation.
					if (!timeData()) {
						addBloodPressureList(height, low, memo, time);
					}
				}
			}

		}

	}

}
