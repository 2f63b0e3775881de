/*
 * Drives the menstrual calendar and its daily entry form under Robolectric against a scripted
 * server. Each test registers canned JSON replies with server.reply, builds activities from the
 * intents the app itself starts, taps views through Touch, and then checks the params of the
 * requests the app sent. The calendar() helper opens Target_Tab from the woman's home and waits
 * for the advice, and entry() opens the form from the record icon. Tests that use the form must
 * register the getDailyRecord reply before calling entry(). The last tests build Target_Tab
 * straight from a type extra and check the title rows of other types.
 */
package com.rendatia.pathfinder.activity.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.db.BHOpenHelper;

import com.roomorama.caldroid.CaldroidGridAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 31: the group calendar and the daily entry (here the menstrual calendar, Target_Tab key_type 0). */
public class TargetTabTest extends AppTest {

	/**
	 * Reply with flag 0 and an empty mainData, used where the form should start with no record or
	 * a save should succeed.
	 */
	private static final String OK = "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}";
	/**
	 * The same yyyy-MM-dd form the app sends as recordDate and as the date extra; its first eight
	 * characters, such as "2024-05-", are reused to build the 1st of the month.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Before
	public void logIn() {
		// the app's database helper is a static singleton: start each test on this test's own (empty) database
		ReflectionHelpers.setStaticField(BHOpenHelper.class, "instance", null);
		loggedIn("13800000001", "secret", "小芳");
	}

	private static void click(Activity a, int id) {
		// Taps the view with this id in the activity's own layout, by way of the shared Touch
		// helper.
		Touch.tap(a.findViewById(id));
	}

	/** Opens the menstrual calendar from the woman's home, as its first button does. */
	private Target_Tab calendar() throws Exception {
		// The tab asks for the day's words and the advice while it starts up, and the recordDate
		// check right after setup relies on this, so both replies are registered before it is
		// built.
		server.reply("womenDailyRecord", "getDailyRecordWordInfo", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":"
				+ "\"[{\\\"itemname\\\":\\\"flow\\\",\\\"text\\\":\\\"流量：多\\\"}]\"}");
		server.reply("menstruation", "getAdvice",
				"{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"advice\\\":\\\"注意保暖\\\"}\"}");
		Activity home = Robolectric.buildActivity(TargetWomanMainActivity.class).setup().get();
		click(home, R.id.target_titlebtn1);
		// With -1 as the default, a missing KEY_TYPE extra fails the check instead of passing as
		// 0.
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(0, i.getIntExtra(Target_Tab.KEY_TYPE, -1));
		// Built from the very intent the home started, so its extras are exactly the app's.
		final Target_Tab tab = Robolectric.buildActivity(Target_Tab.class, i).setup().get();
		assertEquals(TODAY, request("womenDailyRecord", "getDailyRecordWordInfo").params.get("recordDate"));
		// The advice arrives after setup returns, so the helper waits for its text before handing
		// back the tab.
		until("the advice", () -> "注意保暖".equals(text(tab, R.id.fragment_targetpaper_yjrl_zjzd_text)));
		return tab;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the day's entry from the calendar's record icon and waits for the form. */
	private WomanCurrentEntryActivity entry(Target_Tab tab, IntentForResult[] opened) throws Exception {
		// With no day given, the record icon is expected to open today's entry.
		return entry(tab, opened, TODAY);
	}

	private WomanCurrentEntryActivity entry(Target_Tab tab, IntentForResult[] opened, String day) throws Exception {
		click(tab, R.id.iv_wenhao);
		// The started intent goes back through opened, so the caller can later return a result to
		// the tab with that same intent.
		opened[0] = shadowOf(tab).getNextStartedActivityForResult();
		// The record icon must start the entry for a result, not as a plain start.
		assertEquals(WomanCurrentEntryActivity.class.getName(), opened[0].intent.getComponent().getClassName());
		// Proves that the entry opens for the day chosen on the calendar, not simply today.
		assertEquals(day, opened[0].intent.getStringExtra("date"));
		final WomanCurrentEntryActivity w = Robolectric.buildActivity(WomanCurrentEntryActivity.class,
				opened[0].intent).setup().get();
		// Checks that the form asked for the day's record; the reply registered by the test
		// decides whether the fields start empty or filled.
		request("womenDailyRecord", "getDailyRecord");
		// The form's rows are added at run time, so a non-empty seekbar layout marks that the
		// record reply has been applied.
		until("the form", () -> ((LinearLayout) w.findViewById(R.id.woman_redact_new_seekbarlayout)).getChildCount() > 0);
		return w;
	}

	@Test
	public void aDayIsRecordedFromTheMenstrualCalendar() throws Exception {
		server.reply("womenDailyRecord", "getDailyRecord", OK);
		server.reply("womenDailyRecord", "saveDailyRecord", OK);
		Target_Tab tab = calendar();
		LinearLayout notices = (LinearLayout) tab.findViewById(R.id.fragment_targetpaper_yjrl_noticelayout);
		// the day's words and the advice are two requests that may be answered in either order
		until("the day's notices", () -> notices.getChildCount() > 0);
		// The words reply holds one item, so exactly one notice row is expected.
		assertEquals(1, notices.getChildCount());
		assertEquals("流量：多",
				((TextView) notices.getChildAt(0).findViewById(R.id.target_yjrl_notice_item_text)).getText().toString());

		// the first of the month is chosen by touch on the calendar
		String first = TODAY.substring(0, 8) + "01";
		// The position is looked up in the adapter's date list, since the grid can begin with
		// trailing days of the previous month and the 1st need not be at index 0.
		Touch.tapItem(days(tab), ((CaldroidGridAdapter) days(tab).getAdapter()).getDatetimeList()
				.indexOf(hirondelle.date4j.DateTime.forDateOnly(Integer.valueOf(first.substring(0, 4)),
						Integer.valueOf(first.substring(5, 7)), 1)));
		IntentForResult[] opened = new IntentForResult[1];
		// Passing first makes entry() check that the date extra follows the tapped day.
		WomanCurrentEntryActivity w = entry(tab, opened, first);
		click(w, R.id.woman_record_rg_rb1);
		// Choosing rb1 must reveal the detailed record section.
		assertEquals(View.VISIBLE, w.findViewById(R.id.woman_yj_detail_record).getVisibility());
		// the sleep header unfolds the bed time and quality; the mood is chosen beside them
		click(w, R.id.woman_redact_sleep);
		click(w, R.id.rb_sleep_time2);
		click(w, R.id.woman_redact_mood_bt3);
		// Fields that were never touched are still sent, with the values the form starts with.
		click(w, R.id.woman_redact_confirm);

		Map<String, String> saved = request("womenDailyRecord", "saveDailyRecord").params;
		assertEquals(first, saved.get("recordDate"));
		// The booleans go as the strings "true" and "false".
		assertEquals("false", saved.get("finish"));
		assertEquals("1", saved.get("flow"));
		assertEquals("1", saved.get("type"));
		assertEquals("火大", saved.get("mood"));
		assertEquals("23-00点", saved.get("sleepTime"));
		// The save reply must close the entry with RESULT_OK, which is what makes the calendar
		// reload.
		until("the entry closes", w::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());

		// The count is taken before the result, so the wait below only passes on a new words
		// request and not on the one made at start.
		int asked = count("womenDailyRecord", "getDailyRecordWordInfo");
		// Robolectric does not return results between activities built on their own, so the
		// entry's result is handed to the tab by hand.
		shadowOf(tab).receiveResult(opened[0].intent, Activity.RESULT_OK, null);
		until("the calendar reloads the day", () -> count("womenDailyRecord", "getDailyRecordWordInfo") > asked);
	}

	@Test
	public void anUnchangedEntryClosesWithoutSaving() throws Exception {
		server.reply("womenDailyRecord", "getDailyRecord", OK);
		WomanCurrentEntryActivity w = entry(calendar(), new IntentForResult[1]);
		click(w, R.id.woman_redact_confirm);
		// With nothing changed, the entry shows a toast and finishes without calling save.
		assertEquals("数据未做改变", ShadowToast.getTextOfLatestToast());
		assertTrue(w.isFinishing());
		// server.last gives null when the action was never requested.
		assertNull(server.last("womenDailyRecord", "saveDailyRecord"));
	}

	@Test
	public void aLoadedRecordIsShownAndKeptOnSave() throws Exception {
		// A full record for today, with values that differ from the form's defaults so each one
		// can be seen being restored.
		server.reply("womenDailyRecord", "getDailyRecord", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{"
				+ "\\\"recordDate\\\":\\\"" + TODAY + "\\\",\\\"finish\\\":false,\\\"flow\\\":3,\\\"dysmenorrheaLevel\\\":2,"
				+ "\\\"color\\\":2,\\\"mensesStatus\\\":\\\"异味\\\",\\\"weight\\\":55.5,\\\"stature\\\":165.0,"
				+ "\\\"temperature\\\":36.5,\\\"symptom\\\":\\\"头痛\\\",\\\"contraceptionType\\\":1,\\\"sleepDuration\\\":\\\"8\\\","
				+ "\\\"sport\\\":false,\\\"cacation\\\":false,\\\"mood\\\":\\\"忧伤\\\",\\\"remark\\\":\\\"加班\\\",\\\"sleepTime\\\":\\\"23-00点\\\",\\\"sleepQuality\\\":\\\"萎靡\\\"}\"}");
		server.reply("womenDailyRecord", "saveDailyRecord", OK);
		WomanCurrentEntryActivity w = entry(calendar(), new IntentForResult[1]);
		// The loaded record selects rb1 and the second mood button, and the symptom text is shown.
		assertEquals(R.id.woman_record_rg_rb1, ((RadioGroup) w.findViewById(R.id.woman_record_rg)).getCheckedRadioButtonId());
		assertEquals(R.id.woman_redact_mood_bt2, ((RadioGroup) w.findViewById(R.id.woman_redact_mood_rg)).getCheckedRadioButtonId());
		assertEquals("头痛", text(w, R.id.woman_zhengzhuang_show));
		// One change is needed, since an unchanged form closes without saving.
		click(w, R.id.womamn_redact_yundong_check);
		click(w, R.id.woman_redact_confirm);

		Map<String, String> saved = request("womenDailyRecord", "saveDailyRecord").params;
		// Values the user never touched must be sent as loaded, not reset to the form's defaults.
		assertEquals("3", saved.get("flow"));
		assertEquals("2", saved.get("dysmenorrheaLevel"));
		assertEquals("异味", saved.get("mensesStatus"));
		assertEquals("55.5", saved.get("weight"));
		assertEquals("8", saved.get("sleepDuration"));
		assertEquals("true", saved.get("sport"));
		assertEquals("忧伤", saved.get("mood"));
		// the day's note, bed time and sleep quality are kept, not blanked
		assertEquals("加班", saved.get("remark"));
		assertEquals("23-00点", saved.get("sleepTime"));
		assertEquals("萎靡", saved.get("sleepQuality"));
	}

	/** Today's entry of a day with no record yet, saved with OK. */
	private WomanCurrentEntryActivity unrecordedEntry() throws Exception {
		// Both replies are registered here, so each test that uses this only taps the one field it
		// checks.
		server.reply("womenDailyRecord", "getDailyRecord", OK);
		server.reply("womenDailyRecord", "saveDailyRecord", OK);
		return entry(calendar(), new IntentForResult[1]);
	}

	@Test
	public void aMoodAloneIsSaved() throws Exception {
		WomanCurrentEntryActivity w = unrecordedEntry();
		click(w, R.id.woman_redact_mood_bt4);
		click(w, R.id.woman_redact_confirm);
		assertEquals("焦虑", request("womenDailyRecord", "saveDailyRecord").params.get("mood"));
	}

	@Test
	public void aSleepDurationAloneIsSaved() throws Exception {
		WomanCurrentEntryActivity w = unrecordedEntry();
		// The sleep header is opened first, as in the first test, before its duration bar is
		// tapped.
		click(w, R.id.woman_redact_sleep);
		click(w, R.id.seekbar_sleep_duration);
		click(w, R.id.woman_redact_confirm);
		// the bar's hours are those of a day: a tap at its middle gives 12, not 50
		assertEquals("12", request("womenDailyRecord", "saveDailyRecord").params.get("sleepDuration"));
	}

	@Test
	public void aNoteAloneIsSaved() throws Exception {
		WomanCurrentEntryActivity w = unrecordedEntry();
		click(w, R.id.woman_redact_new_beizhu_layout);
		// The note is typed in its own activity, started for a result from the note row.
		IntentForResult note = shadowOf(w).getNextStartedActivityForResult();
		TargetBeizhuActivity b = Robolectric.buildActivity(TargetBeizhuActivity.class, note.intent).setup().get();
		((TextView) b.findViewById(R.id.target_beizhu_et)).setText("头有点晕");
		click(b, R.id.target_beizhu_sure);
		// Robolectric does not pass results between separately built activities, so the note's
		// result code and intent are handed back to the entry by hand.
		shadowOf(w).receiveResult(note.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
		click(w, R.id.woman_redact_confirm);
		assertEquals("头有点晕", request("womenDailyRecord", "saveDailyRecord").params.get("remark"));
	}

	@Test
	public void aFutureDayCannotBeRecorded() throws Exception {
		Target_Tab tab = calendar();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Tomorrow is cut to the day so that it equals the adapter's date-only entries.
		Touch.tapItem(days(tab), ((CaldroidGridAdapter) days(tab).getAdapter()).getDatetimeList().indexOf(
				hirondelle.date4j.DateTime.forInstant(tomorrow.getTimeInMillis(), java.util.TimeZone.getDefault()).truncate(hirondelle.date4j.DateTime.Unit.DAY)));
		// The loop ends once no started activity is left in the queue.
		while (shadowOf(tab).getNextStartedActivityForResult() != null) {
			// only what the record icon opens counts below
		}
		click(tab, R.id.iv_wenhao);
		// A future day gets a toast, and the record icon starts nothing.
		assertEquals(tab.getString(R.string.calendar_in_future), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tab).getNextStartedActivityForResult());
	}

	@Test
	public void aTappedDayIsRingedInItsOwnCell() throws Exception {
		Target_Tab tab = calendar();
		GridView days = days(tab);
		// a day of this month that is not today (today gets no ring)
		int day = TODAY.endsWith("-03") ? 4 : 3;
		int pos = ((CaldroidGridAdapter) days.getAdapter()).getDatetimeList().indexOf(hirondelle.date4j.DateTime
				.forDateOnly(Integer.valueOf(TODAY.substring(0, 4)), Integer.valueOf(TODAY.substring(5, 7)), day));
		Touch.tapItem(days, pos);
		// Runs pending main-thread work so the ring has been placed before it is measured.
		ShadowLooper.idleMainLooper();
		int[] grid = new int[2];
		// Ring positions are in window coordinates; subtracting the grid's own origin makes them
		// fit pointToPosition. For example, a 40x40 ring at (130, 400) in a grid at (10, 200)
		// gives the point (140, 220).
		days.getLocationInWindow(grid);
		int rings = 0;
		for (int k = 0; k < days.getChildCount(); k++) {
			View ring = days.getChildAt(k).findViewById(R.id.calendar_date_item_circle);
			if (ring.isShown()) {
				rings++;
				int[] at = new int[2];
				ring.getLocationInWindow(at);
				// the ring is drawn where the tapped day's cell lies, not over the next week's
				assertEquals(pos, days.pointToPosition(at[0] - grid[0] + ring.getWidth() / 2,
						at[1] - grid[1] + ring.getHeight() / 2));
			}
		}
		// Exactly one cell may show a ring after one tap.
		assertEquals(1, rings);
	}

	@Test
	public void theDiabetesStatisticsAndTopicsTypesOpenTheDiabetesTabs() throws Exception {
		// Both diabetes types must build the same three title rows, with the statistics tab
		// second.
		for (int type : new int[] { Target_Tab.TYPE_DM_JKTJ, Target_Tab.TYPE_DM_BJHT }) {
			Target_Tab tab = Robolectric.buildActivity(Target_Tab.class,
					new Intent().putExtra(Target_Tab.KEY_TYPE, type)).setup().get();
			LinearLayout titles = (LinearLayout) tab.findViewById(R.id.target_tab_title_layout);
			assertEquals(3, titles.getChildCount());
			assertEquals("健康统计", ((TextView) titles.getChildAt(1).findViewById(R.id.target_treat_title_item_text))
					.getText().toString());
		}
	}

	@Test
	public void theHealthEvaluationTypeOpensWithItsTitles() throws Exception {
		Target_Tab tab = Robolectric.buildActivity(Target_Tab.class,
				new Intent().putExtra(Target_Tab.KEY_TYPE, Target_Tab.TYPE_JKCP)).setup().get();
		assertEquals("健康测评", text(tab, R.id.prj_top_text));
		LinearLayout titles = (LinearLayout) tab.findViewById(R.id.target_tab_title_layout);
		assertEquals(3, titles.getChildCount());
		// Tapping the second title must switch tabs without closing the activity.
		Touch.tap(titles.getChildAt(1));
		assertEquals(false, tab.isFinishing());
	}

	@Test
	public void theChildCareGuideShowsItsSideTabs() throws Exception {
		// The child care type asks for the child's period before the tree, and its tree here has
		// no child nodes.
		server.reply("minderPeopleInfoManage", "getPregnantCycleWithUserId",
				"{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"childPeriodId\\\":\\\"153300\\\"}\"}");
		server.reply("levdooKmManage", "getClassifyByKeyId", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{"
				+ "\\\"name\\\":\\\"育儿指导\\\",\\\"hasRule\\\":0,\\\"childNodes\\\":[]}\"}");
		Target_Tab tab = Robolectric.buildActivity(Target_Tab.class,
				new Intent().putExtra(Target_Tab.KEY_TYPE, Target_Tab.TYPE_YRZD)).setup().get();
		// Confirms the tree request before the side rows are read.
		request("levdooKmManage", "getClassifyByKeyId");
		android.widget.ListView tabs = (android.widget.ListView) tab.findViewById(R.id.target_ysbj_tab_listview);
		// The side list holds five rows whatever the tree returns.
		assertEquals(5, tabs.getChildCount());
		assertEquals("青春期、少女保健",
				((TextView) tabs.getChildAt(1).findViewById(R.id.target_ysbj_tablist_title)).getText().toString());
		// the guide gives no icons for the rows not chosen
		assertNull(((android.widget.ImageView) tabs.getChildAt(1).findViewById(R.id.target_ysbj_tablist_icon)).getDrawable());
	}

	private static GridView days(Target_Tab tab) {
		return (GridView) tab.findViewById(R.id.calendar_gridview);
	}

	/**
	 * Counts the recorded requests with the key actionType/actionCode. Unlike server.last, the
	 * count tells a repeat request apart from the one already seen.
	 */
	private int count(String actionType, String actionCode) {
		int n = 0;
		for (standin.server.StandInServer.Request r : server.requests()) {
			if (r.key().equals(actionType + "/" + actionCode)) {
				n++;
			}
		}
		return n;
	}
}
