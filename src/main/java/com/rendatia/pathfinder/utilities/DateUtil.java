/*
 * Static date helpers built on SimpleDateFormat and Calendar, using the default locale and time
 * zone. All parsing goes through str2Date, which the two multi-pattern parsers call once per
 * pattern until one succeeds. All formatting goes through formatDate.
 */
package com.rendatia.pathfinder.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期的格式化、解析和加减。
 */
public class DateUtil {

	/** dateFromString 依次尝试的格式 */
	private static final String[] DATE_PATTERNS = { "yyyy/MM/dd", "yyyy-MM-dd", "yyyy.MM.dd", "yyyyMMdd" };

	/** datetimeFromString 依次尝试的格式 */
	private static final String[] DATETIME_PATTERNS = { "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm",
			"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd", "yyyy-MM-dd" };

	/** 按 pattern 格式化，date 为 null 时返回 "" */
	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new SimpleDateFormat per call means these static methods share no mutable formatter
		// state.
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 按 pattern 格式化，同 formatDate */
	public static String date2Str(Date date, String pattern) {
		return formatDate(date, pattern);
	}

	/** 按 pattern 解析，不能解析时返回 null */
	public static Date str2Date(String str, String pattern) {
		if (str == null) {
			return null;
		}
		try {
			// parse reads only as much text as the pattern needs and ignores anything after a
			// match. A parse failure becomes null rather than an exception.
			return new SimpleDateFormat(pattern).parse(str.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** 解析日期（yyyy/MM/dd、yyyy-MM-dd 等），不能解析时返回 null */
	public static Date dateFromString(String str) {
		return parse(str, DATE_PATTERNS);
	}

	/** 解析日期和时间（"yyyy/MM/dd HH:mm" 等），不能解析时返回 null */
	public static Date datetimeFromString(String str) {
		return parse(str, DATETIME_PATTERNS);
	}

	private static Date parse(String str, String[] patterns) {
		if (str == null || str.trim().length() == 0) {
			return null;
		}
		// Patterns are tried in array order and the first match wins, so longer patterns come
		// before their shorter prefixes. A dash-separated value with hours and minutes but no
		// seconds fails the first three datetime patterns and matches the fourth.
		for (String pattern : patterns) {
			Date date = str2Date(str, pattern);
			if (date != null) {
				return date;
			}
		}
		return null;
	}

	/** 当前时间，按 pattern 格式化 */
	public static String getCurrentTime(String pattern) {
		return formatDate(new Date(), pattern);
	}

	public static Date addDays(Date date, int days) {
		return add(date, Calendar.DAY_OF_MONTH, days);
	}

	public static Date minusDays(Date date, int days) {
		return add(date, Calendar.DAY_OF_MONTH, -days);
	}

	public static Date addMonths(Date date, int months) {
		return add(date, Calendar.MONTH, months);
	}

	public static Date minusMonths(Date date, int months) {
		return add(date, Calendar.MONTH, -months);
	}

	/**
	 * date must not be null. Calendar.add keeps the day inside the target month, so adding one
	 * month to a 31st lands on the last day of a 30-day month.
	 */
	private static Date add(Date date, int field, int amount) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, amount);
		return calendar.getTime();
	}

	/** 星期几：0 为星期日，1～6 为星期一到星期六 */
	public static int getWeekOfDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
