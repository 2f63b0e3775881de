/*
 * Callbacks a calendar view uses to report date, displayed month and event changes.
 */
package com.rendatia.pathfinder.component.calendar;

public interface onMFCalendarViewListener {
	void onDateChanged(String dateTime);
	void onDisplayedMonthChanged(int displayMonth,int displayYear, String next_prev);
	void onEventChanged(Event events);
}
