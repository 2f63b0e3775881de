/*
 * Copies the date picked in the dialog into the edit screen's Time and shows it as yyyy-MM-dd, the
 * form the save step parses back.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	private final TargetDMWeightEditActivity activity;

	DateSetListener(TargetDMWeightEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
		this.activity.time.year = year;
		// DatePicker and Time both count months from zero, so the value is stored unchanged, and
		// format's %m prints it one-based.
		this.activity.time.month = month;
		this.activity.time.monthDay = dayOfMonth;
		this.activity.time_tv.setText(this.activity.time.format("%Y-%m-%d"));
	}
}
