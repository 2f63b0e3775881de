// Stand-in for the JPush SDK's cn.jpush.android.util.a: its permission check.
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class a {

	/** Whether the app holds permission. */
	public static boolean c(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
