/*
 * Caldroid fragment that passes its status-code list and listener to a new
 * TargetCalendarCzrzAdapter for each month page and keeps every adapter in adapters. It reports
 * the first and last dates of the current full-week grid as text, or null when the grid is empty.
 * showMonth and showWeek switch the library view and record the mode in showingMonth, which starts
 * true.
 */
package com.rendatia.pathfinder.component.calendar;

import android.annotation.SuppressLint;
import android.util.Log;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.List;

/** 日历Fragment */
@SuppressLint("ValidFragment")
public class TargetCalendarCzrz extends CaldroidFragment {

	private static final String TAG = "TargetCalendar";

	private TargetCalendarCzrzAdapter adapter;
	public boolean showingMonth = true;
	private List<BHCalendarAdapter> adapters = new ArrayList<BHCalendarAdapter>();

	private ArrayList<String> dateList = new ArrayList<String>();

	public TargetCalendarCzrz() {
	}

	public TargetCalendarCzrz(ArrayList<String> calendarList) {
		this.dateList = calendarList;
	}

	/**
	 * Last grid date, which can belong to the next month, formatted as year-month-day with date4j
	 * tokens.
	 */
	public String getMaxDateTime() {
		String returnStr = null;
		ArrayList<DateTime> dates = CalendarHelper.getFullWeeks(month, year,
				startDayOfWeek, true);
		if (dates != null && dates.size() > 0) {
			returnStr = dates.get(dates.size() - 1).format("YYYY-MM-DD");
		}
		Log.d(TAG, "returnStr " + returnStr);
		return returnStr;
	}

	/**
	 * First grid date, which can belong to the previous month, in the same format.
	 */
	public String getMinDateTime() {
		String returnStr = null;
		ArrayList<DateTime> dates = CalendarHelper.getFullWeeks(month, year,
				startDayOfWeek, true);
		if (dates != null && dates.size() > 0) {
			returnStr = dates.get(0).format("YYYY-MM-DD");
		}
		Log.d(TAG, "returnStr " + returnStr);
		return returnStr;
	}

	@Override
	public BHCalendarAdapter getNewDatesGridAdapter(int month, int year) {
		adapter = new TargetCalendarCzrzAdapter(getActivity(), month, year,
				getCaldroidData(), extraData, dateList, getCaldroidListener());
		adapters.add(adapter);

		return adapter;
	}

	public void showMonth() {
		this.showMonthCalendar();
		showingMonth = true;
	}

	public void showWeek() {
		this.showWeekCalendar();
		showingMonth = false;
	}

}
