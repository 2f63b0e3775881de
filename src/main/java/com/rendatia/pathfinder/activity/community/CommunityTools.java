/*
 * Reports whether external storage is mounted by comparing Environment's state with MEDIA_MOUNTED.
 */
package com.rendatia.pathfinder.activity.community;

import android.os.Environment;

public class CommunityTools {

	// sd卡是否存在
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
}
