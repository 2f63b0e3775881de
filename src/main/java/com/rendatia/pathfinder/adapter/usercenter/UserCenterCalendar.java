/*
 * A Caldroid fragment that creates a UserCenterCalendarAdapter for each month grid it is asked
 * for. It keeps every one of them in a list that getBHCalendarAdapters returns directly, so
 * callers can reach the adapters after the pages are built, for example to call
 * setNotificationData.
 */
package com.rendatia.pathfinder.adapter.usercenter;

import android.annotation.SuppressLint;

import com.rendatia.pathfinder.component.calendar.BHCalendarAdapter;
import com.roomorama.caldroid.CaldroidFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class UserCenterCalendar extends CaldroidFragment {
	
	private List<UserCenterCalendarAdapter> adapters = new ArrayList<UserCenterCalendarAdapter>();
	
	public UserCenterCalendar(){
	}
	
	/**
	 * extraData is the inherited field handed to each adapter. That adapter reads the last
	 * selected date from it under LAST_SELECTED_DATE_KEY_USER.
	 */
	public UserCenterCalendar(HashMap<String, Object> extraData){
		this.extraData = extraData;
	}
	
	public List<UserCenterCalendarAdapter> getBHCalendarAdapters(){
		return adapters;
	}

	@Override
	public BHCalendarAdapter getNewDatesGridAdapter(int month, int year) {
		UserCenterCalendarAdapter adapter = new UserCenterCalendarAdapter(getActivity(), month, year, getCaldroidData(),
				extraData,this.getCaldroidListener());
		// Adapters are only added here, never removed, so the list grows with every grid
		// requested.
		adapters.add(adapter);
		return adapter;
	}

	public void showMonth() {
		this.showMonthCalendar();
	}

	public void showWeek() {
		this.showWeekCalendar();
	}
}
