// Stand-in for the app's modified caldroid (com.roomorama.caldroid) CaldroidGridAdapter: the date cells of one month (or, in the week view, one week) of a CaldroidFragment.
package com.roomorama.caldroid;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;
import hirondelle.date4j.DateTime;

public class CaldroidGridAdapter extends BaseAdapter {

	/** the dates shown, one per cell, row by row */
	protected ArrayList<DateTime> datetimeList;
	/** the month (1 to 12) and year the calendar shows */
	protected int month;
	protected int year;
	protected Context context;
	protected ArrayList<DateTime> disableDates;
	protected ArrayList<DateTime> selectedDates;
	protected DateTime minDateTime;
	protected DateTime maxDateTime;
	/** the calendar's settings, as CaldroidFragment.getCaldroidData() gives them */
	protected HashMap<String, Object> caldroidData;
	/** data the app hands through the fragment to its own adapters */
	protected HashMap<String, Object> extraData;

	public CaldroidGridAdapter(Context context, int month, int year, HashMap<String, Object> caldroidData,
			HashMap<String, Object> extraData) {
		this.context = context;
		this.month = month;
		this.year = year;
		this.caldroidData = caldroidData;
		this.extraData = extraData;
		readCaldroidData();
		datetimeList = buildDates();
	}

	@SuppressWarnings("unchecked")
	private void readCaldroidData() {
		disableDates = (ArrayList<DateTime>) caldroidData.get(CaldroidFragment.DISABLE_DATES);
		selectedDates = (ArrayList<DateTime>) caldroidData.get(CaldroidFragment.SELECTED_DATES);
		minDateTime = (DateTime) caldroidData.get(CaldroidFragment.MIN_DATE_TIME);
		maxDateTime = (DateTime) caldroidData.get(CaldroidFragment.MAX_DATE_TIME);
	}

	/** The month grid, or the week of the week date in the week view. */
	private ArrayList<DateTime> buildDates() {
		int startDayOfWeek = (Integer) caldroidData.get(CaldroidFragment.START_DAY_OF_WEEK);
		DateTime weekDate = (DateTime) caldroidData.get(CaldroidFragment.WEEK_DATE);
		if (weekDate != null) {
			return CalendarHelper.getWeek(weekDate, startDayOfWeek);
		}
		boolean sixWeeks = (Boolean) caldroidData.get(CaldroidFragment.SIX_WEEKS_IN_CALENDAR);
		return CalendarHelper.getFullWeeks(month, year, startDayOfWeek, sixWeeks);
	}

	/** Shows month/year with the (possibly changed) calendar settings. */
	void update(int month, int year, HashMap<String, Object> caldroidData) {
		this.month = month;
		this.year = year;
		this.caldroidData = caldroidData;
		readCaldroidData();
		datetimeList = buildDates();
		notifyDataSetChanged();
	}

	public ArrayList<DateTime> getDatetimeList() {
		return datetimeList;
	}

	protected DateTime getToday() {
		return CalendarHelper.convertDateToDateTime(new Date());
	}

	@Override
	public int getCount() {
		return datetimeList.size();
	}

	@Override
	public Object getItem(int position) {
		return datetimeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.caldroid_date_cell, parent, false));
		DateTime dateTime = datetimeList.get(position);
		cell.setText(String.valueOf(dateTime.getDay()));
		cell.setTypeface(null, dateTime.equals(getToday()) ? Typeface.BOLD : Typeface.NORMAL);
		cell.setBackgroundColor(Color.TRANSPARENT);
		if (selectedDates != null && selectedDates.contains(dateTime)) {
			cell.setTextColor(CaldroidFragment.selectedTextColor);
			cell.setBackgroundColor(CaldroidFragment.SELECTED_BACKGROUND);
		} else if ((minDateTime != null && dateTime.lt(minDateTime)) || (maxDateTime != null && dateTime.gt(maxDateTime))
				|| (disableDates != null && disableDates.contains(dateTime))) {
			cell.setTextColor(CaldroidFragment.disabledTextColor);
		} else if (dateTime.getMonth() != month) {
			cell.setTextColor(Color.LTGRAY);
		} else {
			cell.setTextColor(Color.BLACK);
		}
		return cell;
	}
}
