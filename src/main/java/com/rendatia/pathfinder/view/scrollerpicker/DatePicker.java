/*
 * Shows a bottom popup with year, month and day NumberPickers built in code, starting on today's
 * date, with years from 1900 to the current year. A single shared listener handles a change on any
 * wheel. It first narrows the day range to the selected month's length and then rewrites age, so
 * age follows the pickers' shown values. The popup is focusable, closes on outside touches, and
 * has a transparent background drawable set alongside.
 */
package com.rendatia.pathfinder.view.scrollerpicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 底部弹出的日期选择：年、月、日三列，开始时是今天。age是选中的日期（yyyy-MM-dd），
 * 每次滚动都会更新，关闭弹窗（点“完成”或弹窗外）后在OnDismissListener里读取。
 */
public class DatePicker extends PopupWindow {

	private static final int START_YEAR = 1900;

	/** 选中的日期，yyyy-MM-dd */
	public String age;

	private final NumberPicker yearPicker;
	private final NumberPicker monthPicker;
	private final NumberPicker dayPicker;

	public DatePicker(Context context) {
		super(context);
		Calendar today = Calendar.getInstance();
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (12 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);

		TextView done = new TextView(context);
		done.setText("完成");
		done.setGravity(Gravity.RIGHT);
		done.setPadding(pad, pad, pad, pad);
		done.setBackgroundColor(0xFFF0F0F0);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		yearPicker = new NumberPicker(context);
		yearPicker.setMinValue(START_YEAR);
		// The maximum year is the current year, but months and days are not capped by today, so
		// later days of this year can still be chosen.
		yearPicker.setMaxValue(today.get(Calendar.YEAR));
		yearPicker.setValue(today.get(Calendar.YEAR));
		monthPicker = new NumberPicker(context);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		// Calendar months are 0-based, while the picker shows 1 to 12.
		monthPicker.setValue(today.get(Calendar.MONTH) + 1);
		dayPicker = new NumberPicker(context);
		dayPicker.setMinValue(1);
		// The day range starts at the length of today's month and is then kept up to date by
		// updateDays after each change.
		dayPicker.setMaxValue(today.getActualMaximum(Calendar.DAY_OF_MONTH));
		dayPicker.setValue(today.get(Calendar.DAY_OF_MONTH));
		NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The day range is updated before age is written, so a clamped day is the one
				// stored. Day 31 in month 3, moved to month 4, is stored as day 30.
				updateDays();
				updateAge();
			}
		};
		yearPicker.setOnValueChangedListener(changed);
		monthPicker.setOnValueChangedListener(changed);
		dayPicker.setOnValueChangedListener(changed);
		row.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		row.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		row.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Written once here so that age holds today's date even if no wheel is ever moved.
		updateAge();
	}

	/** 所选年月的天数，日不超过它。 */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// clear() drops the time and other fields, and day 1 is valid in every month. A leap-year
		// month 2 therefore yields 29 days.
		c.clear();
		c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	private void updateAge() {
		// Zero-padded Locale.US digits, so month 7 and day 3 print as 07 and 03.
		age = String.format(Locale.US, "%04d-%02d-%02d", yearPicker.getValue(), monthPicker.getValue(),
				dayPicker.getValue());
	}
}
