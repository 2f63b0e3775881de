package com.rendatia.pathfinder.activity.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;

import com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy.TargetPreMainActivity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;

/** Job 30: choosing a target group, the first set-up of the cycle, and the group home. */
public class TargetEnterTest extends AppTest {

	private static final String OK = "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}";

	@Before
	public void logIn() {
		loggedIn("13800000001", "secret", "小芳");
		server.reply("Login", "mobileLogin", OK);
	}

	private static String cycle(String lastStartDate, int duration, int mincycle, int maxcycle) {
		return "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"lastStartDate\\\":\\\"" + lastStartDate
				+ "\\\",\\\"duration\\\":" + duration + ",\\\"mincycle\\\":" + mincycle + ",\\\"maxcycle\\\":" + maxcycle
				+ "}\"}";
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the set-up screen as the home does when no cycle is saved yet, and waits for the calendar. */
	private TargetFastSetActivity fastSet(int from, String reply) throws Exception {
		server.reply("menstruation", "getMenstruationInfo", reply);
		final TargetFastSetActivity a = Robolectric.buildActivity(TargetFastSetActivity.class,
				new Intent().putExtra(TargetFastSetActivity.FROM, from)).setup().get();
		request("menstruation", "getMenstruationInfo");
		until("the calendar", () -> a.lastStartDate != null);
		return a;
	}

	@Test
	public void choosingPrePregnancyAsksForTheCycleThenOpensItsHome() throws Exception {
		server.reply("menstruation", "getCurrentMenstruationDate",
				"{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"message\\\":\\\"今天是备孕第3天\\\"}\"}");
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mc.get();
		click(main, R.id.main_target);
		Activity enter = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(enter instanceof Target_Enter);

		click(enter, R.id.qingsongbeiyun);
		assertEquals(0, SharedPreferencesUtils.getTargetEnterState(main));
		Intent back = shadowOf(enter).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		mc.newIntent(back);
		ShadowLooper.idleMainLooper();

		IntentForResult setUp = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(TargetFastSetActivity.class.getName(), setUp.intent.getComponent().getClassName());
		assertEquals(0, setUp.intent.getIntExtra(TargetFastSetActivity.FROM, -1));

		server.reply("menstruation", "getMenstruationInfo", cycle("2024-05-01", 6, 27, 30));
		server.reply("menstruation", "saveMenstruationInfo", OK);
		server.reply("personalManage", "addOrUpdatePersonInfo", OK);
		final TargetFastSetActivity fast = Robolectric.buildActivity(TargetFastSetActivity.class, setUp.intent)
				.setup().get();
		until("the calendar", () -> fast.lastStartDate != null);
		assertEquals("6", text(fast, R.id.target_fastset_jqts_number));
		click(fast, R.id.target_fastset_jqts_rightbtn);
		click(fast, R.id.target_fastset_surebtn);

		assertEquals("{lastStartDate=2024-05-01, mincycle=27, maxcycle=30, duration=7}",
				pick(request("menstruation", "saveMenstruationInfo").params, "lastStartDate", "mincycle", "maxcycle",
						"duration"));
		assertEquals("true", request("personalManage", "addOrUpdatePersonInfo").params.get("forPregnant"));
		until("the set-up closes", fast::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(fast).getResultCode());
		assertTrue(SharedPreferencesUtils.getMentralCycleSaved(main));

		shadowOf(main).receiveResult(setUp.intent, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		final Activity home = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(String.valueOf(home), home instanceof TargetPreMainActivity);
		until("the notice", () -> "今天是备孕第3天".equals(text(home, R.id.target_headlayout_notice)));
	}

	@Test
	public void cycleBoundsMeetButNeverCross() throws Exception {
		server.reply("menstruation", "saveMenstruationInfo", OK);
		TargetFastSetActivity fast = fastSet(TargetFastSetActivity.FROM_WOMAN, cycle("2024-05-01", 5, 27, 28));
		click(fast, R.id.target_fastset_minzqts_rightbtn);
		click(fast, R.id.target_fastset_minzqts_rightbtn);
		click(fast, R.id.target_fastset_maxzqts_leftbtn);
		assertEquals("28", text(fast, R.id.target_fastset_minzqts_number));
		assertEquals("28", text(fast, R.id.target_fastset_maxzqts_number));
		click(fast, R.id.target_fastset_surebtn);

		assertEquals("{mincycle=28, maxcycle=28}",
				pick(request("menstruation", "saveMenstruationInfo").params, "mincycle", "maxcycle"));
		// the woman's entry has no personal date: only the cycle is saved before the screen closes
		until("the set-up closes", fast::isFinishing);
		assertNull(server.last("personalManage", "addOrUpdatePersonInfo"));
		assertEquals(SharedPreferencesUtils.TARGET_WOMEN, SharedPreferencesUtils.getTargetEnterState(fast));
	}

	@Test
	public void aZeroFromTheServerResetsAllThreeToTheDefaults() throws Exception {
		TargetFastSetActivity fast = fastSet(TargetFastSetActivity.FROM_WOMAN, cycle("2024-05-01", 6, 0, 30));
		assertEquals("5", text(fast, R.id.target_fastset_jqts_number));
		assertEquals("28", text(fast, R.id.target_fastset_minzqts_number));
		assertEquals("28", text(fast, R.id.target_fastset_maxzqts_number));
	}

	@Test
	public void aFailedSaveKeepsTheScreenOpenAndNothingSaved() throws Exception {
		server.reply("menstruation", "saveMenstruationInfo", "<html>503</html>");
		TargetFastSetActivity fast = fastSet(TargetFastSetActivity.FROM_WOMAN, cycle("2024-05-01", 5, 28, 30));
		click(fast, R.id.target_fastset_surebtn);
		request("menstruation", "saveMenstruationInfo");
		until("the error toast", () -> "保存数据不成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(fast.isFinishing());
		assertFalse(SharedPreferencesUtils.getMentralCycleSaved(fast));
	}

	@Test
	public void cancellingTheSetUpForgetsTheChosenGroup() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SharedPreferencesUtils.setTargetEnterState(main, SharedPreferencesUtils.TARGET_WOMEN);
		click(main, R.id.main_target);
		IntentForResult setUp = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(3, setUp.intent.getIntExtra(TargetFastSetActivity.FROM, -1));
		shadowOf(main).receiveResult(setUp.intent, Activity.RESULT_CANCELED, null);
		assertEquals(SharedPreferencesUtils.TARGET_NOT_SELECTED, SharedPreferencesUtils.getTargetEnterState(main));
	}

	private static String pick(java.util.Map<String, String> params, String... keys) {
		java.util.Map<String, String> m = new java.util.LinkedHashMap<String, String>();
		for (String k : keys) {
			m.put(k, params.get(k));
		}
		return m.toString();
	}
}
