/*
 * Drives the target-group flow under Robolectric, from choosing a group on MainActivity through
 * the first cycle or child set-up to the group's home. Each test registers the server's reply for
 * a service and method before building the screen that asks for it, then taps views and checks two
 * things: the parameters the screen sent and the preferences it saved. The local tab manager
 * starts no tab content, so hosted() reads the current tab's Intent and builds that screen itself.
 * Results from a set-up screen reach MainActivity only when the test passes them back with
 * receiveResult.
 */
package com.rendatia.pathfinder.activity.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.db.BHOpenHelper;
import cn.bh.test.activity.MainActivity;

import com.rendatia.pathfinder.activity.target.children.TargetChildrenCzrzCommitInforMationActivity;
import com.rendatia.pathfinder.activity.target.children.TargetChildrenMainActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy.TargetPreMainActivity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 30: choosing a target group, the first set-up of the cycle, and the group home. */
public class TargetEnterTest extends AppTest {

	/**
	 * A success reply with flag 0, an empty error and empty mainData, for calls whose content the
	 * test does not read.
	 */
	private static final String OK = "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}";

	@Before
	public void logIn() {
		// the app's database helper is a static singleton: start each test on this test's own (empty) database
		ReflectionHelpers.setStaticField(BHOpenHelper.class, "instance", null);
		loggedIn("13800000001", "secret", "小芳");
		// Any login call a screen makes while the test runs gets a success instead of failing the
		// flow.
		server.reply("Login", "mobileLogin", OK);
	}

	/**
	 * The mainData of the reply is itself a JSON string, so the inner quotes are escaped twice:
	 * cycle(d, 6, 27, 30) yields mainData
	 * {"lastStartDate":d,"duration":6,"mincycle":27,"maxcycle":30}.
	 */
	private static String cycle(String lastStartDate, int duration, int mincycle, int maxcycle) {
		return "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"lastStartDate\\\":\\\"" + lastStartDate
				+ "\\\",\\\"duration\\\":" + duration + ",\\\"mincycle\\\":" + mincycle + ",\\\"maxcycle\\\":" + maxcycle
				+ "}\"}";
	}

	private static void click(Activity a, int id) {
		Touch.tap(a.findViewById(id));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the set-up screen as the home does when no cycle is saved yet, and waits for the calendar. */
	private TargetFastSetActivity fastSet(int from, String reply) throws Exception {
		return fastSet(new Intent().putExtra(TargetFastSetActivity.FROM, from), reply);
	}

	/**
	 * The reply must be registered before setup(), because the screen asks for the saved cycle
	 * while it is being created. A non-null lastStartDate is the sign that the reply has been
	 * applied to the screen.
	 */
	private TargetFastSetActivity fastSet(Intent intent, String reply) throws Exception {
		server.reply("menstruation", "getMenstruationInfo", reply);
		final TargetFastSetActivity a = Robolectric.buildActivity(TargetFastSetActivity.class, intent).setup().get();
		request("menstruation", "getMenstruationInfo");
		until("the calendar", () -> a.lastStartDate != null);
		return a;
	}

	@Test
	public void choosingPrePregnancyAsksForTheCycleThenOpensItsHome() throws Exception {
		// The home's notice text comes from this reply, so it is registered before MainActivity is
		// built.
		server.reply("menstruation", "getCurrentMenstruationDate",
				"{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"message\\\":\\\"今天是备孕第3天\\\"}\"}");
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mc.get();
		click(main, R.id.main_target);
		// With no group stored yet, tapping the target tab leaves the targetEnter tab current,
		// hosting the group chooser.
		Activity enter = hosted(main, "targetEnter", Target_Enter.class);

		click(enter, R.id.qingsongbeiyun);
		// Choosing the pre-pregnancy group stores state 0 at once, before the set-up has run.
		assertEquals(0, SharedPreferencesUtils.getTargetEnterState(main));
		Intent back = shadowOf(enter).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// The chooser answers by starting MainActivity again; delivering that Intent and idling
		// the looper lets main react by starting the set-up for a result.
		mc.newIntent(back);
		ShadowLooper.idleMainLooper();

		IntentForResult setUp = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(TargetFastSetActivity.class.getName(), setUp.intent.getComponent().getClassName());
		// FROM 0 is the value the set-up receives for the pre-pregnancy entry.
		assertEquals(0, setUp.intent.getIntExtra(TargetFastSetActivity.FROM, -1));

		// Everything the set-up and the home will ask for is registered before the set-up is
		// built.
		server.reply("ebookHistory", "getRecommendList2", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"[{\\\"id\\\":77,"
				+ "\\\"title\\\":\\\"备孕饮食\\\",\\\"ebookType\\\":\\\"备孕\\\",\\\"pointValue\\\":3}]\"}");
		server.reply("menstruation", "getMenstruationInfo", cycle("2024-05-01", 6, 27, 30));
		server.reply("menstruation", "saveMenstruationInfo", OK);
		server.reply("personalManage", "addOrUpdatePersonInfo", OK);
		final TargetFastSetActivity fast = Robolectric.buildActivity(TargetFastSetActivity.class, setUp.intent)
				.setup().get();
		until("the calendar", () -> fast.lastStartDate != null);
		assertEquals("6", text(fast, R.id.target_fastset_jqts_number));
		// The server's period length of 6 is shown; one tap on its right button raises it, so the
		// save below carries duration 7, while 27 and 30 pass unchanged.
		click(fast, R.id.target_fastset_jqts_rightbtn);
		click(fast, R.id.target_fastset_surebtn);

		assertEquals("{lastStartDate=2024-05-01, mincycle=27, maxcycle=30, duration=7}",
				pick(request("menstruation", "saveMenstruationInfo").params, "lastStartDate", "mincycle", "maxcycle",
						"duration"));
		// Unlike the woman's entry, the pre-pregnancy entry also saves personal info with
		// forPregnant set to true.
		assertEquals("true", request("personalManage", "addOrUpdatePersonInfo").params.get("forPregnant"));
		until("the set-up closes", fast::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(fast).getResultCode());
		assertTrue(SharedPreferencesUtils.getMentralCycleSaved(main));

		// Handing RESULT_OK back makes main switch to the targetContent tab, which hosts the
		// pre-pregnancy home.
		shadowOf(main).receiveResult(setUp.intent, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		final Activity home = hosted(main, "targetContent", TargetPreMainActivity.class);
		until("the notice", () -> "今天是备孕第3天".equals(text(home, R.id.target_headlayout_notice)));
		// the home's recommended articles are shown and open by touch
		request("ebookHistory", "getRecommendList2");
		final ListView articles = (ListView) home.findViewById(R.id.target_woman_listview);
		until("the articles", () -> articles.getCount() > articles.getHeaderViewsCount());
		// Drains every Intent the home started while loading, so the next one read is the one the
		// article row starts.
		while (shadowOf(home).getNextStartedActivity() != null) {
			// only what the article row opens counts below
		}
		// The first row after the headers is the single recommended article, so its detail Intent
		// carries id 77.
		Touch.tapItem(articles, articles.getHeaderViewsCount());
		Intent article = shadowOf(home).getNextStartedActivity();
		assertEquals(Target_WomanDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(77L, article.getLongExtra("id", 0));
	}

	@Test
	public void theChildrensGroupAsksForTheChildFirst() throws Exception {
		server.reply("personalManage", "getPersonalInfo", OK);
		server.reply("personalManage", "addOrUpdatePersonInfo", OK);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With the children's group already stored, tapping the tab skips the chooser and starts
		// the child's info screen for a result.
		SharedPreferencesUtils.setTargetEnterState(main, SharedPreferencesUtils.TARGET_CHILDREN);
		click(main, R.id.main_target);
		IntentForResult setUp = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(TargetChildrenCzrzCommitInforMationActivity.class.getName(),
				setUp.intent.getComponent().getClassName());
		Activity child = Robolectric.buildActivity(TargetChildrenCzrzCommitInforMationActivity.class, setUp.intent)
				.setup().get();
		request("personalManage", "getPersonalInfo");
		ShadowLooper.idleMainLooper();

		((TextView) child.findViewById(R.id.et_name)).setText("豆豆");
		// The commit button checks the fields in order (name, then gender, then birth date); the
		// first missing field stops the commit with a toast and nothing is sent.
		click(child, R.id.children_czrz_information_commit_btn);
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
		click(child, R.id.children_czrz_radiobtn_nv);
		click(child, R.id.children_czrz_information_commit_btn);
		assertEquals("请输入出生日期", ShadowToast.getTextOfLatestToast());
		click(child, R.id.et_birth_time);
		DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 5 is sent as month 06 in childBirth.
		birth.updateDate(2023, 5, 1);
		Touch.tap(birth.getButton(DialogInterface.BUTTON_POSITIVE));
		((TextView) child.findViewById(R.id.et_birth_weight)).setText("3.4");
		click(child, R.id.children_czrz_information_commit_btn);

		// The radio button tapped above is sent as childGender 2, and the typed weight is sent as
		// text.
		assertEquals("{childName=豆豆, childGender=2, childBirth=2023-06-01, birthWeight=3.4}",
				pick(request("personalManage", "addOrUpdatePersonInfo").params, "childName", "childGender", "childBirth",
						"birthWeight"));
		until("the set-up closes", child::isFinishing);
		assertTrue(SharedPreferencesUtils.getChildrenInfoSaved(main));
		shadowOf(main).receiveResult(setUp.intent, Activity.RESULT_OK, null);
		hosted(main, "targetContent", TargetChildrenMainActivity.class);
	}

	@Test
	public void theWomansSetUpKeepsTheCycleBoundsInOrderThenOpensHerHome() throws Exception {
		server.reply("menstruation", "saveMenstruationInfo", OK);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SharedPreferencesUtils.setTargetEnterState(main, SharedPreferencesUtils.TARGET_WOMEN);
		click(main, R.id.main_target);
		IntentForResult setUp = shadowOf(main).getNextStartedActivityForResult();
		// A stored woman's group makes the tab start the cycle set-up with FROM_WOMAN.
		assertEquals(TargetFastSetActivity.FROM_WOMAN, setUp.intent.getIntExtra(TargetFastSetActivity.FROM, -1));
		TargetFastSetActivity fast = fastSet(setUp.intent, cycle("2024-05-01", 5, 27, 28));
		// Starting from min 27 and max 28, the first tap on min's right button gives 28. A second
		// tap would pass the max of 28, so min stays at 28. The max's left button would drop below
		// min, so max stays at 28 too.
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
		// Saving the set-up keeps the chosen group rather than clearing it.
		assertEquals(SharedPreferencesUtils.TARGET_WOMEN, SharedPreferencesUtils.getTargetEnterState(fast));
		shadowOf(main).receiveResult(setUp.intent, Activity.RESULT_OK, null);
		hosted(main, "targetContent", TargetWomanMainActivity.class);
	}

	@Test
	public void thePregnancyEntrySavesTheLastPeriodAndTheChosenReminder() throws Exception {
		server.reply("menstruation", "saveMenstruationInfo", OK);
		server.reply("personalManage", "addOrUpdatePersonInfo", OK);
		TargetFastSetActivity fast = fastSet(TargetFastSetActivity.FROM_PREG, cycle("2024-05-01", 5, 28, 30));
		// Only the pregnancy entry shows the vaccine reminder row.
		assertEquals(android.view.View.VISIBLE, fast.findViewById(R.id.yunqi_czrz_vaccine_ll).getVisibility());
		// The last reminder choice wins, so do-not-add leaves the timeline flag false after the
		// save.
		click(fast, R.id.yunqi_czrz_radiobtn_add);
		click(fast, R.id.yunqi_czrz_radiobtn_do_not_add);
		click(fast, R.id.target_fastset_surebtn);
		// pregnantDate is the lastStartDate the server sent, and pregnant is sent as true.
		assertEquals("{pregnantDate=2024-05-01, pregnant=true}",
				pick(request("personalManage", "addOrUpdatePersonInfo").params, "pregnantDate", "pregnant"));
		until("the set-up closes", fast::isFinishing);
		assertFalse(SharedPreferencesUtils.getYunQiTimerShaftShow(fast));
	}

	@Test
	public void aZeroFromTheServerResetsAllThreeToTheDefaults() throws Exception {
		// A mincycle of 0 from the server makes the screen drop all three values: the period
		// length of 6 becomes 5, and both bounds become 28, even though maxcycle was 30.
		TargetFastSetActivity fast = fastSet(TargetFastSetActivity.FROM_WOMAN, cycle("2024-05-01", 6, 0, 30));
		assertEquals("5", text(fast, R.id.target_fastset_jqts_number));
		assertEquals("28", text(fast, R.id.target_fastset_minzqts_number));
		assertEquals("28", text(fast, R.id.target_fastset_maxzqts_number));
	}

	@Test
	public void aFailedSaveKeepsTheScreenOpenAndNothingSaved() throws Exception {
		// A reply that is not JSON makes the save fail. The screen shows the error toast, stays
		// open and leaves the cycle-saved flag false.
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
		// Cancelling the set-up resets the stored group to TARGET_NOT_SELECTED.
		shadowOf(main).receiveResult(setUp.intent, Activity.RESULT_CANCELED, null);
		assertEquals(SharedPreferencesUtils.TARGET_NOT_SELECTED, SharedPreferencesUtils.getTargetEnterState(main));
	}

	/**
	 * The screen the current tab holds, started from the tab's own Intent (Robolectric's LocalActivityManager
	 * starts no tab content by itself).
	 */
	private static <T extends Activity> T hosted(MainActivity main, String tag, Class<T> expected) {
		// The tag is checked first, so being on the wrong tab fails with the tab name rather than
		// a class mismatch.
		assertEquals(tag, main.getTabHost().getCurrentTabTag());
		Intent content = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(expected.getName(), content.getComponent().getClassName());
		return Robolectric.buildActivity(expected, content).setup().get();
	}

	private static String pick(java.util.Map<String, String> params, String... keys) {
		// Copies only the named keys, in the given order, into a LinkedHashMap, so toString is
		// stable to compare. A key the request lacks shows as key=null.
		java.util.Map<String, String> m = new java.util.LinkedHashMap<String, String>();
		for (String k : keys) {
			m.put(k, params.get(k));
		}
		return m.toString();
	}
}
