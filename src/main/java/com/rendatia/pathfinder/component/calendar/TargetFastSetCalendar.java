/*
 * Caldroid fragment that builds a TargetCalendarFastSetAdapter for each month grid it is asked
 * for, giving all of them the same extraData, dateList and listener, and keeps every adapter it
 * built so callers can reach them. It also returns the first and last dates of the current month's
 * full-week grid as strings and records whether the month or week view was last requested.
 */
package com.rendatia.pathfinder.component.calendar;

import android.annotation.SuppressLint;
import android.util.Log;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class TargetFastSetCalendar extends CaldroidFragment {

	private static final String TAG = "TargetCalendar";
	private TargetCalendarFastSetAdapter adapter;
	public boolean showingMonth = true;
	/**
	 * Grows by one on each getNewDatesGridAdapter call and is handed out as is, not copied.
	 */
	private List<TargetCalendarFastSetAdapter> adapters = new ArrayList<TargetCalendarFastSetAdapter>();
	private ArrayList<String> dateList = new ArrayList<String>();

	public TargetFastSetCalendar() {
	}

	public TargetFastSetCalendar(HashMap<String, Object> extraData) {
		this.extraData = extraData;

	}

	public String getMaxDateTime() {
		String returnStr = null;
		ArrayList<DateTime> dateTimes = CalendarHelper.getFullWeeks(month, year,
				startDayOfWeek, true);
		if (dateTimes != null && dateTimes.size() > 0) {
			// The last grid cell, which can fall in the next month; null when the grid is empty.
			returnStr = dateTimes.get(dateTimes.size() - 1).format("YYYY-MM-DD");
		}
		Log.d(TAG, "returnStr " + returnStr);
		return returnStr;
	}

	public String getMinDateTime() {
		String returnStr = null;
		ArrayList<DateTime> dateTimes = CalendarHelper.getFullWeeks(month, year,
				startDayOfWeek, true);
		if (dateTimes != null && dateTimes.size() > 0) {
			returnStr = dateTimes.get(0).format("YYYY-MM-DD");
		}
		Log.d(TAG, "returnStr " + returnStr);
		return returnStr;
	}

	@Override
	public BHCalendarAdapter getNewDatesGridAdapter(int month, int year) {
		adapter = new TargetCalendarFastSetAdapter(getActivity(), month, year,
				getCaldroidData(), extraData, dateList, getCaldroidListener());
		adapters.add(adapter);
		return adapter;
	}

	public List<TargetCalendarFastSetAdapter> getTargetCalendarFastSetAdapters() {
		return adapters;
	}

	public void showMonth() {
		showMonthCalendar();
		showingMonth = true;
	}

	public void showWeek(){
		showWeekCalendar();
		showingMonth = false;
	}

}
