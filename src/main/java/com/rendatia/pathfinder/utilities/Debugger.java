/*
 * Does nothing when debug mode is off, when content is null or when external storage is not
 * mounted. Write errors are logged as a warning and not rethrown, so callers need no error
 * handling.
 */
package com.rendatia.pathfinder.utilities;

import android.os.Environment;
import android.util.Log;

import com.rendatia.pathfinder.constant.Constant;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 调试用：调试模式下把内容写到 SD 卡的 bh_cache/debug.txt（覆盖上次的内容）。
 */
public class Debugger {

	private static final String TAG = "Debugger";

	public static void writeToSDCard(String content) {
		if (!Constant.DEBUG_MODE || content == null) {
			return;
		}
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		try {
			File file = new File(Config.CACHE_DIR, "debug.txt");
			// Creates the cache folder on first use. The result is ignored because mkdirs also
			// returns false when the folder already exists.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "write failed", e);
		}
	}
}
