// Stand-in for the JPush SDK's cn.jpush.android.util.x: its logger; the calls left in the app's copied JPush code carry no message, so there is nothing to log.
package cn.jpush.android.util;

public class x {

	public static void c() {
	}

	public static void d() {
	}

	public static void f() {
	}

	public static void j() {
	}
}
