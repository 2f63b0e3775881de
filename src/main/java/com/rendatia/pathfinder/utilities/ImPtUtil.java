/*
 * Constants and small string helpers for the doctor-consultation screens. Every member is static,
 * and each formatter is created per call.
 */
package com.rendatia.pathfinder.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 问医生（图文、电话咨询）的常量和小工具
 */
public class ImPtUtil {

	/** Intent 中咨询列表类型的键 */
	public static final String LISTTYPE_KEY = "listtype";

	/** 图文咨询 */
	public static final String TYPE_KEY_IMAGETEXT = "imagetext";

	/** 电话咨询 */
	public static final String TYPE_KEY_PHONE = "phone";

	/** 从“我的咨询”打开时 account 附加值为此值 */
	public static final String IMPT_ACCOUNT = "impt_account";

	/** 语音消息的保存目录 */
	public static final String IMPT_VOICE_PATH = Config.CACHE_DIR + "/impt/voice/";

	/** 当前时间，用作文件名：yyyyMMddHHmmss */
	public static String getCurDateTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** 应用的版本名 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 日期时间文字（yyyy-MM-dd...，或预约电话咨询时发出的 yyyyMMdd）只留日期 yyyy-MM-dd，后接一个空格；
	 * 不能解析时原样返回
	 */
	public static String strTodate(String dateTime) {
		if (dateTime == null) {
			return "";
		}
		try {
			// A dash anywhere after the first character selects yyyy-MM-dd; otherwise the compact
			// eight-digit form is used. Either way any time part is dropped, because parse ignores
			// trailing text, and the date comes back in dashed form followed by one space.
			Date date = new SimpleDateFormat(dateTime.indexOf('-') > 0 ? "yyyy-MM-dd" : "yyyyMMdd").parse(dateTime);
			return new SimpleDateFormat("yyyy-MM-dd").format(date) + " ";
		} catch (ParseException e) {
			return dateTime;
		}
	}

	/** 去掉小数末尾的 0 和小数点，如 "4.50" 为 "4.5"，"4.0" 为 "4" */
	public static String subZeroAndDot(String number) {
		// The dot check protects whole numbers: without it "100" would lose its zeros and become
		// "1".
		if (number != null && number.indexOf('.') > 0) {
			number = number.replaceAll("0+$", "");
			number = number.replaceAll("\\.$", "");
		}
		return number;
	}
}
