/*
 * Forwards debug messages to Log.d only while Constant.DEBUG_MODE is true; otherwise the call does
 * nothing.
 */
package com.rendatia.pathfinder.utilities;

import android.util.Log;

import com.rendatia.pathfinder.constant.Constant;

/**
 * 调试日志：只在调试模式下写出。
 */
public class LogTool {

	public static void d(String tag, String msg) {
		if (Constant.DEBUG_MODE) {
			Log.d(tag, msg);
		}
	}
}
