/*
 * Caldroid fragment that hands its status-code list to every TargetCalendarAdapter it creates and
 * reports the grid's first and last dates as text. getNewDatesGridAdapter builds a new adapter per
 * month page, passes each the same dateList and listener, and keeps it in adapters. showMonth and
 * showWeek switch the library view and record the mode in showingMonth, which starts false.
 */
package com.rendatia.pathfinder.component.calendar;

import android.annotation.SuppressLint;
import android.util.Log;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is silenced because a constructor takes the code list. The list reaches the fragment
 * only when code constructs it directly.
 */
@SuppressLint("ValidFragment")
public class TargetCalendar extends CaldroidFragment {

    private static final String TAG = "TargetCalendar";

    private TargetCalendarAdapter adapter;

    public boolean showingMonth = false;
    private List<BHCalendarAdapter> adapters = new ArrayList<BHCalendarAdapter>();

    private ArrayList<String> dateList = new ArrayList<String>();

    public TargetCalendar() {
    }

    public TargetCalendar(ArrayList<String> calendarList) {
        this.dateList = calendarList;
    }

    /**
     * Returns the last date of the full-week grid for the current month and year, formatted with
     * date4j tokens as year-month-day, or null if the grid is empty. That date can fall in the
     * next month.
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
     * Uses the same grid as getMaxDateTime but returns its first date, which can fall in the
     * previous month; null if the grid is empty.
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
        adapter = new TargetCalendarAdapter(getActivity(), month, year, getCaldroidData(),
                extraData, dateList,getCaldroidListener());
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
