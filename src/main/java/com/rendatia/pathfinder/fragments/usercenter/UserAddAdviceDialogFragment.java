/*
 * Shows a dialog where the user picks weekdays and a start date and time, then reports the choice
 * to the hosting activity. newInstance packs index, cycle, limit and time strings into arguments,
 * onCreate unpacks them, and onCreateView builds the weekday toggles and then calls setDate, which
 * seeds mHour and mMinute and wires three number pickers. Each picker listener updates the shared
 * mDate, mHour or mMinute and calls onDateTimeChanged, which rewrites startDate, timeString and
 * the start-time label. On OK the selected weekdays are joined into an index list and sent with
 * those strings through ZhouqiDialogListener.
 */
package com.rendatia.pathfinder.fragments.usercenter;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.component.numberpicker.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UserAddAdviceDialogFragment extends DialogFragment implements
		OnClickListener {
	/**
	 * Argument keys shared by newInstance and onCreate, so both sides read and write the same
	 * entries.
	 */
	private static String INDEXT = "indext";
	private static String CYCLE = "Cycle";
	private static String LIMITTIMES = "limitTimes";
	private static String LIMITTIMESUNIT = "limitTimesUnit";
	private static String TIME = "time";
	private int index;
	private TextView user_advice_OK;
	private TextView user_advice_cancel;
	private TextView User_advice_num;
	private TextView user_starttime_Tv;
	private TextView user_tixitime_Tv;
	private LinearLayout user_starttime_Layout;
	private LinearLayout user_tixitime_Layout;
	private LinearLayout user_tx_Layout;
	private LinearLayout user_npdate_Layout;
	private View view;

	/**
	 * Index 0 is Sunday through 6 Saturday, in the order of zhouqiIDs in onCreateView; weekBL at
	 * the same index records whether that day is selected.
	 */
	TextView[] weekTV = new TextView[7];
	int[] weekID = new int[7];
	boolean[] weekBL = new boolean[7];

	private NumberPicker np_date;
	NumberPicker np_hour;
	NumberPicker np_minute;
	Calendar mDate;
	int mHour;
	int mMinute;
	private String[] mDateDisplayValues = new String[7];
	private OnDateTimeChangedListener mOnDateTimeChangedListener;
	private String startDate = "";
	private String finish = "";

	private String cycels = "";
	private String timeString = "";
	private String alarm = "";
	String limitTimesStr = "";
	String limitTimesUnitStr = "";
	private String HourMinStr;

	/**
	 * onCreate reads every argument back, and cycle, limitTimes and time must be non-null because
	 * onCreateView and setDate call methods on them.
	 */
	public static UserAddAdviceDialogFragment newInstance(int index,
			String cycle, String limitTimes, String limitTimesUnit, String time) {
		UserAddAdviceDialogFragment frag = new UserAddAdviceDialogFragment();
		Bundle args = new Bundle();
		args.putInt(INDEXT, index);
		args.putString(CYCLE, cycle);
		args.putString(LIMITTIMES, limitTimes);
		args.putString(LIMITTIMESUNIT, limitTimesUnit);
		args.putString(TIME, time);
		frag.setArguments(args);

		return frag;
	}

	private NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// The date picker is recentred at slot 3 after each change, so the step is a day
			// offset: moving from 3 to 5 adds two days to mDate before the labels are rebuilt
			// around the new date.
			mDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
			updateDateControl();
			onDateTimeChanged();
		}
	};

	private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mHour = np_hour.getValue();
			onDateTimeChanged();
		}
	};

	private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mMinute = np_minute.getValue();
			onDateTimeChanged();
		}
	};

	// Applies the selected hour and minute, refreshes the title and notifies the listener.
	final void onDateTimeChanged() {
		mDate.set(Calendar.YEAR, mDate.get(Calendar.YEAR));
		mDate.set(Calendar.MONTH, mDate.get(Calendar.MONTH));
		mDate.set(Calendar.DAY_OF_MONTH, mDate.get(Calendar.DAY_OF_MONTH));
		mDate.set(Calendar.HOUR_OF_DAY, mHour);
		mDate.set(Calendar.MINUTE, mMinute);
		// Seconds are zeroed so the moment sits on the chosen minute; milliseconds are left
		// untouched.
		mDate.set(Calendar.SECOND, 0);
		updateTitle(mDate.getTimeInMillis());
		if (mOnDateTimeChangedListener != null) {
			// The month is Calendar's zero-based value, so March arrives as 2.
			mOnDateTimeChangedListener.onDateTimeChanged(UserAddAdviceDialogFragment.this, mDate.get(Calendar.YEAR),
					mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH), mHour, mMinute);
		}
	}

	/**
	 * Must run after user_starttime_Tv is bound, because onDateTimeChanged writes to it, and
	 * np_date must be assigned before updateDateControl is called.
	 */
	private void setDate() {
		mDate = Calendar.getInstance();
		if (HourMinStr.equals("") || HourMinStr == null) {
			mHour = mDate.get(Calendar.HOUR_OF_DAY);
			mMinute = mDate.get(Calendar.MINUTE);
		} else {
			// HourMinStr is expected as hour:minute, so "08:30" gives mHour 8 and mMinute 30; a
			// value without a colon or with non-digits throws here.
			String[] hourStrs = HourMinStr.split(":");
			mHour = Integer.parseInt(hourStrs[0]);
			mMinute = Integer.parseInt(hourStrs[1]);
		}
		Log.v("HourMinStr", HourMinStr);
		Log.v("mHour", mHour + "");
		Log.v("mMinute", mMinute + "");
		// 设置日期时间初始值
		onDateTimeChanged();
		// 一周的日期通過NumberPicker进行选择
		np_date = (NumberPicker) view.findViewById(R.id.np_date);
		np_date.setMinValue(0);
		np_date.setMaxValue(6);

		updateDateControl();
		np_date.setOnValueChangedListener(mOnDateChangedListener);

		// 获取时钟值
		np_hour = (NumberPicker) view.findViewById(R.id.np_hour);
		np_hour.setMinValue(0);
		np_hour.setMaxValue(23);
		np_hour.setValue(mHour);
		np_hour.setOnValueChangedListener(mOnHourChangedListener);
		// 获取分值
		np_minute = (NumberPicker) view.findViewById(R.id.np_minute);
		np_minute.setMinValue(0);
		np_minute.setMaxValue(59);
		np_minute.setValue(mMinute);
		np_minute.setOnValueChangedListener(mOnMinuteChangedListener);
	}

	// 得到一周日期
	final void updateDateControl() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(mDate.getTimeInMillis());
		// Starting four days back and adding one before each label gives mDate minus 3 through
		// mDate plus 3, so slot 3 is mDate itself.
		c.add(Calendar.DAY_OF_YEAR, -4);
		np_date.setDisplayedValues(null);
		for (int i = 0; i < 7; ++i) {
			c.add(Calendar.DAY_OF_YEAR, 1);
			mDateDisplayValues[i] = (String) DateFormat.format("MM.dd EEEE", c);
		}
		np_date.setDisplayedValues(mDateDisplayValues);
		// Resetting to slot 3 keeps the next picker step relative to the current mDate.
		np_date.setValue(3);
		np_date.invalidate();
	}

	private void updateTitle(long date) {
		Log.v("date", date + "");
		final int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
				| DateUtils.FORMAT_SHOW_TIME;
		DateUtils.formatDateTime(getActivity(), date, flags);
		startDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		// A time of 9:05 gives timeString "09:05"; both strings are what onClick later sends to
		// the activity.
		timeString = new SimpleDateFormat("HH:mm").format(date);
		String startTimeStr = startDate + " " + timeString;
		user_starttime_Tv.setText(startTimeStr);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.user_advice_OK) {
			String cycleStr = "";
			// Selected days become their indices joined by commas in ascending order, so Sunday
			// and Tuesday give "0,2", the same format onCreateView parses from the cycle argument.
			for (int i = 0; i < 7; i++) {
				if (weekBL[i]) {
					if (cycleStr.equals("")) {
						cycleStr += i;
					} else {
						cycleStr += "," + i;
					}
				}
			}
			if (cycleStr.equals("")) {
				Toast.makeText(getActivity(), "请先选择周期", Toast.LENGTH_SHORT).show();
			} else {
				finish = "false";
				// The hosting activity must implement ZhouqiDialogListener or this cast throws.
				ZhouqiDialogListener activity = (ZhouqiDialogListener) getActivity();
				alarm = "false";
				// Values go by position: startDate fills the third parameter, cycleStr the fifth,
				// timeString the sixth, with alarm and finish both "false".
				activity.onFinishEditDialog(index + "", "OK", startDate, "",
						cycleStr, timeString, alarm, "", finish);
				dismiss();
			}

		} else if (id == R.id.user_advice_cancel) {
			ZhouqiDialogListener activity = (ZhouqiDialogListener) getActivity();
			// finish is still empty here unless OK assigned it.
			activity.onFinishEditDialog(index + "", "CANCEL", startDate, "",
					"", "", "", "", finish);
			dismiss();
		} else if (id == R.id.user_starttime_Layout) {

		} else if (id == R.id.user_tixitime_Layout) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		index = getArguments().getInt(INDEXT);
		cycels = getArguments().getString(CYCLE);
		limitTimesStr = getArguments().getString(LIMITTIMES);
		limitTimesUnitStr = getArguments().getString(LIMITTIMESUNIT);
		HourMinStr = getArguments().getString(TIME);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.useradvice_fragment, container, false);
		user_advice_OK = (TextView) view.findViewById(R.id.user_advice_OK);
		user_advice_cancel = (TextView) view
				.findViewById(R.id.user_advice_cancel);
		user_advice_OK.setOnClickListener(this);
		user_advice_cancel.setOnClickListener(this);
		User_advice_num = (TextView) view.findViewById(R.id.User_advice_num);
		// An empty limit shows the default text; otherwise unit and count are joined, so unit "周"
		// and count "2" read "每周2次".
		if (limitTimesStr.equals("")) {
			User_advice_num.setText("每周3次");
		} else {
			User_advice_num.setText("每" + limitTimesUnitStr + limitTimesStr
					+ "次");
		}
		user_starttime_Tv = (TextView) view.findViewById(R.id.user_starttime_Tv);
		user_tixitime_Tv = (TextView) view.findViewById(R.id.user_tixitime_Tv);
		int[] zhouqiIDs = new int[] { R.id.user_zhouqi_sunday_tv,
				R.id.user_zhouqi_Monday_tv, R.id.user_zhouqi_Tuesday_tv,
				R.id.user_zhouqi_Wednesday_tv, R.id.user_zhouqi_Thursday_tv,
				R.id.user_zhouqi_Friday_tv, R.id.user_zhouqi_Saturday_tv };

		// Each comma token must equal a day index exactly: "1,3" marks Monday and Wednesday, while
		// " 3" with a space matches no day.
		String[] cycleStr = cycels.split(",");
		Log.v("cycels", cycels);
		for (int i = 0; i < zhouqiIDs.length; i++) {
			weekTV[i] = (TextView) view.findViewById(zhouqiIDs[i]);
			weekBL[i] = false;
			for (int j = 0; j < cycleStr.length; j++) {
				if (cycleStr[j].equals(i + "")) {
					weekBL[i] = true;
					weekTV[i].setTextColor(Color.WHITE);
					weekTV[i].setBackgroundResource(R.drawable.user_zhouqi_bg_selected);
				}
			}

		}

		for (int i = 0; i < zhouqiIDs.length; i++) {
			final int pos = i;
			// pos is a final copy of i so each listener flips only its own day's flag and style.
			weekTV[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (weekBL[pos]) {
						weekTV[pos].setTextColor(Color.GRAY);
						weekTV[pos].setBackgroundResource(R.drawable.user_zhouqi_bg_nomarl);
					} else {
						weekTV[pos].setTextColor(Color.WHITE);
						weekTV[pos].setBackgroundResource(R.drawable.user_zhouqi_bg_selected);
					}
					weekBL[pos] = !weekBL[pos];
				}
			});
		}
		user_starttime_Layout = (LinearLayout) view
				.findViewById(R.id.user_starttime_Layout);
		user_starttime_Layout.setOnClickListener(this);
		user_tixitime_Layout = (LinearLayout) view
				.findViewById(R.id.user_tixitime_Layout);
		user_tixitime_Layout.setOnClickListener(this);
		user_tx_Layout = (LinearLayout) view.findViewById(R.id.user_tx_Layout);
		user_tx_Layout.setVisibility(View.GONE);
		user_npdate_Layout = (LinearLayout) view
				.findViewById(R.id.user_npdate_Layout);
		user_npdate_Layout.setVisibility(View.VISIBLE);
		// A zero colour makes the window background transparent, and the title bar is removed.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setDate runs last because it needs view and user_starttime_Tv already bound.
		setDate();
		return view;
	}

	/**
	 * The listener is called from onDateTimeChanged; one set after onCreateView misses the initial
	 * call made from setDate.
	 */
	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callBack) {
		mOnDateTimeChangedListener = callBack;
	}

	// 年月日选择接口
	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(UserAddAdviceDialogFragment dialog, int year, int month,
				int dayOfMonth, int hourOfDay, int minute);
	}

	// 点击确定取消返回回调函数
	public interface ZhouqiDialogListener {
		void onFinishEditDialog(String index, String result, String number,
				String time, String cycle, String limitTimes,
				String limitTimesUnit, String startTime, String finish);
	}

}
