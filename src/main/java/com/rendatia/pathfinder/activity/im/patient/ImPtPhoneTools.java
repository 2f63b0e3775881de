/*
 * Reports whether external storage is mounted by comparing Environment's current state with
 * MEDIA_MOUNTED.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.os.Environment;

public class ImPtPhoneTools {
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
}
