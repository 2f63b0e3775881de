package com.rendatia.pathfinder.component.calendar;

import android.annotation.SuppressLint;

import com.roomorama.caldroid.CaldroidFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The calendar for choosing a phone consultation day: month or week view, cells drawn by
 * ImPtPhoneWaitRateEvaluateCalendarAdapter, which reads the last selected date from extraData.
 */
@SuppressLint("ValidFragment")
public class ImPtPhoneWaitRateEvaluateCalendar extends CaldroidFragment {

	public static final int WEDNESDAY = 4;

	/** Only showMonth and showWeek change this flag. */
	public boolean showingMonth = true;

	private final ArrayList<String> dateList = new ArrayList<String>();

	public ImPtPhoneWaitRateEvaluateCalendar() {
	}

	public ImPtPhoneWaitRateEvaluateCalendar(HashMap<String, Object> extraData) {
		this.extraData = extraData;
	}

	@Override
	public BHCalendarAdapter getNewDatesGridAdapter(int month, int year) {
		return new ImPtPhoneWaitRateEvaluateCalendarAdapter(getActivity(), month, year, getCaldroidData(), extraData,
				dateList, getCaldroidListener());
	}

	public void showMonth() {
		showMonthCalendar();
		showingMonth = true;
	}

	public void showWeek() {
		showWeekCalendar();
		showingMonth = false;
	}
}
