package com.rendatia.pathfinder.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;

import com.google.gson.JsonObject;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Touch;

/** The Cloud tab of MainActivity in one hospital variant, as the launcher leaves it, and small reply helpers. */
public final class CloudTab {

	private CloudTab() {
	}

	/** Chooses the variant as ChooseHospital does, builds the tab host, shows the Cloud tab and starts its content. */
	public static CloudActivity open(Config.Hospital hospital) {
		Context app = RuntimeEnvironment.getApplication();
		Config.setHospital(hospital);
		SharedPreferencesUtils.setHospitalName(app, app.getString(Config.getHospitalName()));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Touch.tap(main.findViewById(R.id.cloud_health));
		ShadowLooper.idleMainLooper();
		if (!"cloud".equals(main.getTabHost().getCurrentTabTag())) {
			throw new AssertionError("the Cloud tab is not shown");
		}
		Intent content = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(CloudActivity.class, content).setup().get();
	}

	/** Taps a view and returns the Intent of the screen it starts. */
	public static Intent tap(Activity a, int id) throws Exception {
		Touch.tap(a.findViewById(id));
		return started(a);
	}

	/** Waits for the next screen the app starts and returns its Intent. */
	public static Intent started(final Activity a) throws Exception {
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Builds the screen an Intent names, as the system would start it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Empties the app's common database (BHOpenHelper). Its one instance outlives a test, so rows saved by an earlier
	 * test would otherwise be read instead of asking the server.
	 */
	public static void freshDatabase() {
		SQLiteDatabase db = BHOpenHelper.getInstance().getWritableDatabase();
		List<String> tables = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
				+ " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
		while (c.moveToNext()) {
			tables.add(c.getString(0));
		}
		c.close();
		for (String table : tables) {
			db.delete("\"" + table + "\"", null, null);
		}
	}

	/** A reply with flag 0 whose mainData is the given JSON, written with ' for ". */
	public static String ok(String mainData) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", 0);
		o.addProperty("errorInfo", "");
		o.addProperty("mainData", mainData.replace('\'', '"'));
		return o.toString();
	}

	private static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			ShadowLooper.idleMainLooper();
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for a screen to start");
			}
			Thread.sleep(10);
		}
	}
}
