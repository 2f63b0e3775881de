/*
 * Adds a home-screen shortcut to MainActivity through the launcher's install broadcast, and checks
 * for an existing shortcut by title. addShortCut sends the app name, icon, a duplicate=false extra
 * and a launcher-style start intent. isAddShortCut picks a launcher favorites provider by SDK
 * level and queries it for rows whose title equals the app name.
 */
package com.rendatia.pathfinder.utilities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;

public class ShortCutter {

	public static void addShortCut(Context ctx) {

		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", ctx
				.getResources().getString(R.string.app_name));

		shortcutIntent.putExtra("android.intent.extra.shortcut.ICON",

		Intent.ShortcutIconResource.fromContext(ctx.getApplicationContext(),
				R.drawable.icon));

		// Asks the launcher not to add a second shortcut with the same name.
		shortcutIntent.putExtra("duplicate", false);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,

		Intent.ShortcutIconResource.fromContext(ctx, R.drawable.icon));

		// ACTION_MAIN with CATEGORY_LAUNCHER copies the intent a launcher icon sends, so the
		// shortcut starts MainActivity like a normal launch.
		Intent launchIntent = new Intent(Intent.ACTION_MAIN);

		launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		launchIntent.setClass(ctx, MainActivity.class);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);

		ctx.sendBroadcast(shortcutIntent);
	}

	public static boolean isAddShortCut(Context ctx) {
		String uriStr;
		// Below FROYO (API 8) the query goes to the older launcher's settings provider; from FROYO
		// on, to launcher2's.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			uriStr = "content://com.android.launcher.settings/favorites?notify=true";
		} else {
			uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
		}
		final Uri CONTENT_URI = Uri.parse(uriStr);
		final Cursor c = ctx.getContentResolver().query(
				CONTENT_URI,
				new String[] { "title", "iconResource" },
				"title=?",

				new String[] { ctx.getString(R.string.app_name) }, null);

		// A null cursor, meaning no reachable provider, counts as no shortcut, and so does an
		// empty result.
		if (c != null && c.getCount() > 0) {
			return true;
		}
		return false;
	}

}
