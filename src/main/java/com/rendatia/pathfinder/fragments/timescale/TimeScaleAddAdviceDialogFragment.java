/*
 * Lets the user pick a start date and an hour and minute for a time-scale entry, then reports the
 * choice to the hosting activity. newInstance packs the arguments, onCreate unpacks them, and
 * onCreateView binds the views and ends with setDate, which builds the calendar and wires three
 * pickers. Each picker change updates mDate, mHour or mMinute and calls onDateTimeChanged, which
 * rewrites startDate, timeString and the on-screen label. The OK and Cancel buttons cast the
 * activity to TimeScaleDialogListener, hand it the result and dismiss, so the host activity must
 * implement that interface.
 */
package com.rendatia.pathfinder.fragments.timescale;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.component.numberpicker.NumberPicker;
import com.rendatia.pathfinder.component.numberpicker.NumberPicker.OnValueChangeListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间轴中选择开始日期和时间的对话框
 */
public class TimeScaleAddAdviceDialogFragment extends DialogFragment implements
		View.OnClickListener {

	private CheckBox user_choose_complete;
	private TextView User_advice_num, choose_off_bg;
	private TextView user_starttime_Tv, user_tixitime_Tv;
	private TextView user_advice_OK, user_advice_cancel; // 取消,确认
	private LinearLayout user_tx_Layout, user_npdate_Layout;// 提醒和时间
	private LinearLayout user_starttime_Layout, user_tixitime_Layout;
	private View view;

	private TextView user_timescale_year_tv,user_timescale_mouthday_tv,user_timescale_week_tv,user_timescale_time_tv;

	/**
	 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
	 */
	private static String INDEXT = "indext";
	private static String CYCLE = "Cycle";
	private static String LIMITTIMES = "limitTimes";
	private static String LIMITTIMESUNIT = "limitTimesUnit";
	private static String TIME = "time";
	private int index;
	/**
	 * Holds the seven labels for np_date; slot 3 is always the day held in mDate.
	 */
	private String [] mDateDisplayValues = new String[7];

	/**
	 * startDate and timeString are rewritten by updateTitle on every date or time change, and they
	 * are what the OK button reports.
	 */
	private String startDate = "";
	private String finish = "";
	private String cycels = "";
	private String timeString = "";
	private String alarm = "";
	String limitTimesStr = "";
	String limitTimesUnitStr = "";
	private NumberPicker np_date;
	NumberPicker np_hour;
	NumberPicker np_minute;
	private OnDateTimeChangedListener mOnDateTimeChangedListener;
	Calendar mDate;
	int mHour;
	int mMinute;
	/**
	 * "HH:mm" text from the TIME argument; when it is null or empty, setDate starts from the
	 * current time instead.
	 */
	private String HourMinStr;

	/**
	 * The host activity receives every value as a positional string; the second argument is "OK"
	 * or "CANCEL" to tell the two buttons apart.
	 */
	public interface TimeScaleDialogListener {// fragment传递数据到activity
		void onFinishEditDialog(String Index, String user_advice_cancel,
				String startDate, String user_tx_Tv, String User_advice_num,
				String timeString, String alarm, String etLimitTimsStr, String limitTimesUnitStr);
	}

	/**
	 * Create the dialog only through this factory, because onCreate reads all five values from the
	 * arguments Bundle without checking for it.
	 */
	public static TimeScaleAddAdviceDialogFragment newInstance(int index,
			String cycle, String limitTimes, String limitTimesUnit, String time) {
		TimeScaleAddAdviceDialogFragment frag = new TimeScaleAddAdviceDialogFragment();
		Bundle args = new Bundle();
		args.putInt(INDEXT, index);
		args.putString(CYCLE, cycle);
		args.putString(LIMITTIMES, limitTimes);
		args.putString(LIMITTIMESUNIT, limitTimesUnit);
		args.putString(TIME, time);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * Optional extra observer; onDateTimeChanged calls it only when one is set.
	 */
	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(TimeScaleAddAdviceDialogFragment dateTimePicker,
				int year, int monthOfYear, int dayOfMonth, int hourOfDay,
				int minute);
	}

	/**
	 * Applies mHour and mMinute to mDate, then refreshes the label and strings and notifies the
	 * listener. The month it passes is Calendar.MONTH and is zero-based, so March arrives as 2.
	 */
	final void onDateTimeChanged() {
		mDate.set(Calendar.YEAR, mDate.get(Calendar.YEAR));
		mDate.set(Calendar.MONTH, mDate.get(Calendar.MONTH));
		mDate.set(Calendar.DAY_OF_MONTH, mDate.get(Calendar.DAY_OF_MONTH));
		mDate.set(Calendar.HOUR_OF_DAY, mHour);
		mDate.set(Calendar.MINUTE, mMinute);
		mDate.set(Calendar.SECOND, 0);
		updateTitle(mDate.getTimeInMillis());
		if (mOnDateTimeChangedListener != null) {
			mOnDateTimeChangedListener.onDateTimeChanged(this,
					mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH),
					mDate.get(Calendar.DAY_OF_MONTH), mHour, mMinute);
		}
	}

	/**
	 * Needs view and user_starttime_Tv bound first, because onDateTimeChanged writes to the label.
	 * For "08:30" the split gives ["08", "30"], so mHour is 8 and mMinute is 30. Non-numeric parts
	 * make Integer.parseInt throw NumberFormatException, and a string with no colon throws on
	 * TimeString[1].
	 */
	private void setDate() {
		mDate = Calendar.getInstance();
		if (HourMinStr != null && !HourMinStr.equals("")) {
			String[] TimeString = HourMinStr.split(":");
			mHour = Integer.parseInt(TimeString[0]);
			mMinute = Integer.parseInt(TimeString[1]);
		}else {
			mHour = mDate.get(Calendar.HOUR_OF_DAY);
			mMinute = mDate.get(Calendar.MINUTE);
		}
		
		Log.v("HourMinStr", String.valueOf(HourMinStr));
		Log.v("mHour", mHour+"");
		Log.v("mMinute", mMinute+"");

		// Runs before the pickers are looked up; it only touches mDate and the label, so the start
		// time shows straight away.
		onDateTimeChanged();

		// 选择日期
		np_date = (NumberPicker) view.findViewById(R.id.np_date);
		// 日期初始化
		np_date.setMinValue(0);
		// The range 0 to 6 indexes the seven entries of mDateDisplayValues, and it is set before
		// updateDateControl installs the labels.
		np_date.setMaxValue(6);
		updateDateControl();
		np_date.setOnValueChangedListener(mOnDateChangedListener);

		// 时
		np_hour = (NumberPicker) view.findViewById(R.id.np_hour);
		np_hour.setMinValue(0);
		np_hour.setMaxValue(23);
		np_hour.setValue(mHour);
		np_hour.setOnValueChangedListener(mOnHourChangedListener);

		// 分
		np_minute = (NumberPicker) view.findViewById(R.id.np_minute);
		np_minute.setMinValue(0);
		np_minute.setMaxValue(59);
		np_minute.setValue(mMinute);
		np_minute.setOnValueChangedListener(mOnMinuteChangedListener);
	}

	/**
	 * Builds a seven-day window around mDate. c starts four days back and the loop adds one day
	 * before each label, so for day D slot 0 is D-3, slot 3 is D and slot 6 is D+3. The picker is
	 * then reset to the centre.
	 */
	final void updateDateControl() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(mDate.getTimeInMillis());
		c.add(Calendar.DAY_OF_YEAR, -4);

		np_date.setDisplayedValues(null);

		for (int i = 0; i < 7; ++i) {
			c.add(Calendar.DAY_OF_YEAR, 1);
			// The pattern gives month.day followed by the full weekday name in the device locale.
			mDateDisplayValues[i] = (String) DateFormat.format("MM.dd EEEE", c);
		}

		np_date.setDisplayedValues(mDateDisplayValues);
		// Re-centring on slot 3 after every change makes the window slide with the selection, so
		// the user can keep scrolling past the first seven days.
		np_date.setValue(3);
		np_date.invalidate();
	}

	/**
	 * Moves mDate by the distance scrolled: going from slot 3 to slot 5 adds two days.
	 * Calendar.add rolls the month and year over. The picker is then re-centred, and the time is
	 * reapplied.
	 */
	private OnValueChangeListener mOnDateChangedListener = new OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
			updateDateControl();
			onDateTimeChanged();
		}
	};

	/**
	 * The hour and minute listeners each store one field and reapply it to mDate through
	 * onDateTimeChanged.
	 */
	private OnValueChangeListener mOnHourChangedListener = new OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mHour = np_hour.getValue();
			onDateTimeChanged();
		}
	};

	private OnValueChangeListener mOnMinuteChangedListener = new OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mMinute = np_minute.getValue();
			onDateTimeChanged();
		}
	};

	/**
	 * Splits the millis into startDate ("yyyy-MM-dd") and timeString ("HH:mm"), and shows both
	 * joined by a space.
	 */
	private void updateTitle(long date) {
		Log.v("date", date+"");
		final int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;

		DateUtils.formatDateTime(getActivity(), date, flags);
		startDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		timeString = new SimpleDateFormat("HH:mm").format(date);
		String textString = startDate + " " + timeString;
		user_starttime_Tv.setText(textString);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.user_advice_OK) {// 确认
			// OK reports the index, "OK", the chosen startDate and timeString, alarm "false" and
			// finish as the last argument, then closes the dialog.
			finish = "false";
			TimeScaleDialogListener activity = (TimeScaleDialogListener) getActivity();
			alarm = "false";
			activity.onFinishEditDialog(index + "", "OK", startDate, "", "",timeString ,alarm,"",finish);
			dismiss();
		} else if (id == R.id.user_advice_cancel) {// 取消
			// Cancel still sends startDate but leaves the time empty, and passes finish with its
			// current value, which starts as "".
			TimeScaleDialogListener activity = (TimeScaleDialogListener) getActivity();

			activity.onFinishEditDialog(index + "", "CANCEL", startDate, "",
					"", "","", "",finish);
			dismiss();
		} else if (id == R.id.user_starttime_Layout) {
		} else if (id == R.id.user_tixitime_Layout) {

		} else if (id == R.id.user_choose_complete) {// 是否完成状态
			// A checked box hides the choose_off_bg overlay and an unchecked one shows it.
			if (user_choose_complete.isChecked()) {
				choose_off_bg.setVisibility(View.GONE);
			} else {
				choose_off_bg.setVisibility(View.VISIBLE);
			}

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
		view = inflater.inflate(R.layout.timescale_add_advice_fragment,
				container, false);
		user_advice_OK = (TextView) view.findViewById(R.id.user_advice_OK);
		user_advice_cancel = (TextView) view
				.findViewById(R.id.user_advice_cancel);
		user_advice_OK.setOnClickListener(this);
		user_advice_cancel.setOnClickListener(this);
		User_advice_num = (TextView) view.findViewById(R.id.User_advice_num);
		user_starttime_Tv = (TextView) view
				.findViewById(R.id.user_starttime_Tv);
		user_tixitime_Tv = (TextView) view.findViewById(R.id.user_tixitime_Tv);
		user_starttime_Layout = (LinearLayout) view
				.findViewById(R.id.user_starttime_Layout);
		user_starttime_Layout.setOnClickListener(this);
		user_tixitime_Layout = (LinearLayout) view
				.findViewById(R.id.user_tixitime_Layout);
		user_tixitime_Layout.setOnClickListener(this);
		user_tx_Layout = (LinearLayout) view.findViewById(R.id.user_tx_Layout);
		// Hides the reminder section and shows the date picker section, so this dialog offers only
		// the start date and time.
		user_tx_Layout.setVisibility(View.GONE);
		user_npdate_Layout = (LinearLayout) view.findViewById(R.id.user_npdate_Layout);
		user_npdate_Layout.setVisibility(View.VISIBLE);
		user_timescale_year_tv=(TextView) view.findViewById(R.id.user_timescale_year_tv);
		user_timescale_mouthday_tv=(TextView) view.findViewById(R.id.user_timescale_mouthday_tv);
		user_timescale_week_tv=(TextView) view.findViewById(R.id.user_timescale_week_tv);
		user_timescale_time_tv=(TextView) view.findViewById(R.id.user_timescale_time_tv);
		choose_off_bg = (TextView) view.findViewById(R.id.choose_off_bg);
		user_choose_complete = (CheckBox) view
				.findViewById(R.id.user_choose_complete);
		// Gives the dialog window a transparent background and no title bar, so only the inflated
		// layout is visible.
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		user_choose_complete.setOnClickListener(this);
		// Sets the overlay to match the box's inflated state, using the same rule as the click
		// handler.
		if (user_choose_complete.isChecked()) {
			choose_off_bg.setVisibility(View.GONE);
		} else {
			choose_off_bg.setVisibility(View.VISIBLE);
		}
		// Runs last because it needs user_starttime_Tv and the three picker views from the
		// inflated layout.
		setDate();
		return view;
	}

	/**
	 * Passing null turns the notifications off, since onDateTimeChanged checks for it.
	 */
	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callBack) {
		mOnDateTimeChangedListener = callBack;
	}
}
