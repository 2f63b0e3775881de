// Stand-in for the app's modified caldroid (com.roomorama.caldroid) CalendarHelper: conversions between Date and date4j DateTime, and the dates of a month grid.
package com.roomorama.caldroid;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import hirondelle.date4j.DateTime;

public class CalendarHelper {

	/** The calendar day of date (time of day dropped), in the default time zone. */
	public static DateTime convertDateToDateTime(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return DateTime.forDateOnly(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
	}

	/** Midnight at the start of dateTime's day, in the default time zone. */
	public static Date convertDateTimeToDate(DateTime dateTime) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(dateTime.getYear(), dateTime.getMonth() - 1, dateTime.getDay(), 0, 0, 0);
		return cal.getTime();
	}

	/**
	 * The dates a month grid shows: whole weeks, each starting on startDayOfWeek (1 = Sunday ...
	 * 7 = Saturday), from the week holding the 1st of month (1 to 12) to the week holding its last
	 * day; with sixWeeks, padded with the following days to six weeks (42 dates).
	 */
	public static ArrayList<DateTime> getFullWeeks(int month, int year, int startDayOfWeek, boolean sixWeeks) {
		ArrayList<DateTime> dates = new ArrayList<DateTime>();
		DateTime first = DateTime.forDateOnly(year, month, 1);
		DateTime last = first.plusDays(first.getNumDaysInMonth() - 1);
		DateTime day = first.minusDays(daysSinceWeekStart(first, startDayOfWeek));
		while (day.lteq(last)) {
			dates.add(day);
			day = day.plusDays(1);
		}
		while (dates.size() % 7 != 0 || (sixWeeks && dates.size() < 42)) {
			dates.add(day);
			day = day.plusDays(1);
		}
		return dates;
	}

	/** The seven dates of the week (starting on startDayOfWeek) that holds date. */
	static ArrayList<DateTime> getWeek(DateTime date, int startDayOfWeek) {
		ArrayList<DateTime> dates = new ArrayList<DateTime>();
		DateTime day = date.minusDays(daysSinceWeekStart(date, startDayOfWeek));
		for (int i = 0; i < 7; i++) {
			dates.add(day);
			day = day.plusDays(1);
		}
		return dates;
	}

	private static int daysSinceWeekStart(DateTime date, int startDayOfWeek) {
		return (date.getWeekDay() - startDayOfWeek + 7) % 7;
	}
}
