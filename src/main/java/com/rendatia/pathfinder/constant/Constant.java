/*
 * Holds the global debug switch and the third-party app ids. The WX id and secret depend on
 * Config.hospital: SBNK and SYDEY each get their own pair, and any other value gets the default
 * pair. The QQ and Sina ids are fixed.
 */
package com.rendatia.pathfinder.constant;

import com.rendatia.pathfinder.utilities.Config;

/**
 * 全局常量：调试开关和第三方平台（微信、QQ、新浪微博）的应用 id。
 * 微信的 id 按版本（包名）不同：cn.bh.test、com.bh.sbnk、com.bh.sydey。
 */
public class Constant {

	/** 调试模式：选择医院页显示版本按钮、可右滑返回、写调试日志 */
	public static final boolean DEBUG_MODE = false;

	/** 微信 */
	private static final String WX_APP_ID = "wx-app-id";
	private static final String WX_APP_SECRET = "wx-app-secret";
	private static final String WX_APP_ID_SBNK = "wx-app-id-sbnk";
	private static final String WX_APP_SECRET_SBNK = "wx-app-secret-sbnk";
	private static final String WX_APP_ID_SYDEY = "wx-app-id-sydey";
	private static final String WX_APP_SECRET_SYDEY = "wx-app-secret-sydey";

	/** QQ */
	private static final String QQ_APP_ID = "qq-app-id";

	/** 新浪微博 */
	private static final String SINA_APP_ID = "sina-app-key";

	public static String getWXAppId() {
		// Config.hospital must be set before the first call, because a switch on a null enum
		// throws NullPointerException.
		switch (Config.hospital) {
		case SBNK:
			return WX_APP_ID_SBNK;
		case SYDEY:
			return WX_APP_ID_SYDEY;
		default:
			return WX_APP_ID;
		}
	}

	public static String getWXAppSecret() {
		// Uses the same cases as getWXAppId, so an id and its secret always come from the same
		// hospital.
		switch (Config.hospital) {
		case SBNK:
			return WX_APP_SECRET_SBNK;
		case SYDEY:
			return WX_APP_SECRET_SYDEY;
		default:
			return WX_APP_SECRET;
		}
	}

	public static String getQqAppId() {
		return QQ_APP_ID;
	}

	public static String getSinaAppId() {
		return SINA_APP_ID;
	}
}
