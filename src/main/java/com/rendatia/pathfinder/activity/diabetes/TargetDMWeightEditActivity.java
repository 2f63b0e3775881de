/*
 * Lets the user enter a weight, memo and date, and posts them to the server as a weight record.
 * onCreate reads the extras: mode 0 prefills the fields from a tapped row, and any other mode
 * shows today's date. Tapping the date row opens a picker whose DateSetListener writes the choice
 * back into time and time_tv. Save checks that the weight is present and numeric and that the date
 * is not in the future, then posts the record; SaveWeightResponseHandler closes the screen on
 * success.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 添加体重记录
 * 
 */
public class TargetDMWeightEditActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout weight_rela;
	private LinearLayout remark_rela;
	private RelativeLayout select_time_rela;
	private Button save_btn;
	private EditText kg_content, memo_edit;
	private String timeString, memoString;
	/**
	 * Weight passed in by the list screen; it is 0 when the extra is absent.
	 */
	private double content;
	/**
	 * 0 prefills the fields from the extras, and any other value starts a blank record. A missing
	 * extra counts as 0.
	 */
	private int isAddOrChange = 0;
	TextView time_tv;
	/**
	 * Seeds the date picker and receives its choice. findViews sets it to the current time.
	 */
	Time time = new Time();
	/**
	 * These keys match the literal strings used by the list screen's click listeners.
	 */
	public static final String TIME = "time";
	public static final String MEMO = "memo";
	public static final String CONTENT = "content";
	public static final String ISADDORCHANGE = "isaddorchange";
	private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	/**
	 * Formats today's date for display and parses time_tv back in timeData, so both must keep the
	 * yyyy-MM-dd shape.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Captured once, when the activity is created, and used as "now" by the future-date check.
	 */
	private Date curDate = new Date(System.currentTimeMillis());

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContainer(R.layout.target_dm_weight_edit_activity);
		timeString = getIntent().getStringExtra(TIME);
		memoString = getIntent().getStringExtra(MEMO);
		content = getIntent().getDoubleExtra(CONTENT, 0);
		isAddOrChange = getIntent().getIntExtra(ISADDORCHANGE, 0);
		initTitleView();
		findViews();
	}

	private void initTitleView() {
		RelativeLayout relativeLayout = (RelativeLayout) this
				.findViewById(R.id.prj_top_bar);
		Resources res = this.getResources();
		relativeLayout.setBackgroundColor(res
				.getColor(R.color.prj_blue_top_bar));

		TextView titleView = (TextView) this.findViewById(R.id.prj_top_text);
		titleView.setText("体重");
		ImageView img_lt = (ImageView) this.findViewById(R.id.prj_top_home);
		img_lt.setVisibility(View.VISIBLE);
		img_lt.setOnClickListener(new CancelClickListener(this));
	}

	private void findViews() {
		weight_rela = (RelativeLayout) findViewById(R.id.weight_rela);
		select_time_rela = (RelativeLayout) findViewById(R.id.select_time_rela);
		remark_rela = (LinearLayout) findViewById(R.id.remark_rela);
		time_tv = (TextView) findViewById(R.id.time_tv);
		kg_content = (EditText) findViewById(R.id.kg_content);
		memo_edit = (EditText) findViewById(R.id.memo_edit);
		save_btn = (Button) findViewById(R.id.save_btn);

		if (isAddOrChange == 0) {

			// Mode 0 expects the time extra to be present and at least ten characters long.
			time_tv.setText(timeString.substring(0, 10));
			memo_edit.setText(memoString);
			kg_content.setText(String.valueOf(content));
		} else {
			time_tv.setText(format.format(curDate));
		}

		save_btn.setOnClickListener(this);
		weight_rela.setOnClickListener(this);
		select_time_rela.setOnClickListener(this);
		remark_rela.setOnClickListener(this);
		// The picker therefore first opens at today, even when an existing record's date is shown.
		time.setToNow();
	}

	@Override
	public void onClick(View v) {

		if (v == save_btn) {
			// An empty field shows a toast and sends nothing.
			if (kg_content.getEditableText().toString().equals("")) {
				Toast.makeText(TargetDMWeightEditActivity.this, "请输入体重~",
						Toast.LENGTH_SHORT).show();
			} else {
				// timeData returns true when the date must block the save.
				if (!timeData()) {
					try {
						// Double.valueOf turns "65.5" into 65.5; text such as "abc" throws and
						// gets the same toast as an empty field.
						addWeightList(Double.valueOf(kg_content.getEditableText()
								.toString()), memo_edit.getEditableText()
								.toString(), time_tv.getText().toString());
					} catch (NumberFormatException e) {
						Toast.makeText(TargetDMWeightEditActivity.this, "请输入体重~",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else if (v == weight_rela) {
		} else if (v == select_time_rela) {
			DatePickerDialog.OnDateSetListener callBack = new DateSetListener(this);

			// Opens on the date last stored in time, so reopening the picker shows the previous
			// choice.
			DatePickerDialog dialog = new DatePickerDialog(this, callBack,
					time.year,
					time.month, time.monthDay);
			dialog.show();
		}

	}

	/**
	 * The result arrives at SaveWeightResponseHandler, which finishes the activity with RESULT_OK.
	 */
	private void addWeightList(Double weight, String memo, String time) {
		this.mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.addWeightList(weight, memo, time),
				NetLayerConfigParams.CONTENT_TYPE,
				new SaveWeightResponseHandler(this, this, ReturnInfo.class));
	}

	/**
	 * Parses time_tv as midnight of its day and compares it with curDate, which carries the time
	 * of day. Today's date passes, because its midnight is earlier than now, and the method
	 * returns false. Tomorrow's midnight is later than curDate, so a toast is shown and true is
	 * returned. Text that does not parse also returns true.
	 */
	private boolean timeData() {
		boolean flag = true;
		try {

			Date parse = format.parse(time_tv.getText().toString());
			Calendar cal_curDate = Calendar.getInstance();
			Calendar cal_userChoose = Calendar.getInstance();
			cal_curDate.setTime(curDate);
			cal_userChoose.setTime(parse);
			if (cal_curDate.compareTo(cal_userChoose) < 0) {
				Toast.makeText(TargetDMWeightEditActivity.this, "请勿输入未来的日期~",
						Toast.LENGTH_SHORT).show();
				flag = true;
			} else {
				flag = false;
			}
		} catch (ParseException e) {
			flag = true;

			e.printStackTrace();
		}
		return flag;
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
