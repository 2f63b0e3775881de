/*
 * Tests the health-reminder calendar with Robolectric against a scripted server. Each test
 * registers JSON replies by request type and code, opens the screen, waits with until for
 * asynchronous rows or dialogs, and then checks both the views and the params of the requests
 * sent. The static helpers are also used by other test classes. ok wraps a reply body, topBar and
 * tab reach screens the way a user does, dialog waits for a tagged DialogFragment, and grid finds
 * the calendar's AdapterView in the view tree. The tests cover today's reminders, recording a
 * typed or picked value, unticking, cancelling, tapping days, and keeping the month view across
 * visits.
 */
package com.rendatia.pathfinder.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;

import com.google.gson.JsonObject;
import com.rendatia.pathfinder.adapter.usercenter.UserCenterCalendarAdapter;
import com.rendatia.pathfinder.utilities.CommunityUtil;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 24: the health-reminder calendar of the "setting" tab (我的健康). */
public class UserCenterTest extends AppTest {

	/** A reply with flag 0 whose mainData is the given text; ' stands for " in it. */
	public static String ok(String mainData) {
		// Builds the reply envelope: flag 0, an empty errorInfo, and mainData as a string rather
		// than a nested JSON value. For example, ok("[{'a':1}]") carries mainData as the escaped
		// text [{"a":1}] inside the outer object. Every ' is replaced, so an apostrophe meant
		// literally would also become ".
		JsonObject o = new JsonObject();
		o.addProperty("flag", 0);
		o.addProperty("errorInfo", "");
		o.addProperty("mainData", mainData.replace('\'', '"'));
		return o.toString();
	}

	/**
	 * One reminder that several tests turn into variants (finished, unnamed, choice-based) by
	 * string replace. Those replacements only match while these exact substrings stay in it. The
	 * placeholder <value> in languageDescription is filled from value1 and unit, and combined with
	 * recordTime and comment, to give the question text "08:05 血压130mmHg。偏高" checked below.
	 */
	static final String BP = "{'id':'7','itemId':'3','itemName':'测血压','time':'08:00','alarm':'true','hasFinish':false,"
			+ "'advice':'<b>少盐</b>','value1':'130','languageDescription':'血压<value>','unit':'mmHg','recordTime':'08:05 ',"
			+ "'comment':'偏高','range':'90-140','selectItem':'','cycle':'1','templateType':'1'}";

	@Before
	public void logIn() {
		loggedIn("13800000002", "secret", "李四");
		server.reply("Login", "mobileLogin", ok(""));
	}

	/** Opens the reminder calendar as the tab host's intent does. */
	static UserCenter open() {
		// The explicit Intent matches what the tab host starts, and setup runs create, start and
		// resume.
		return Robolectric.buildActivity(UserCenter.class,
				new Intent(RuntimeEnvironment.getApplication(), UserCenter.class)).setup().get();
	}

	/** Opens the reminder calendar, taps the i-th button of its top bar and returns the Intent it starts. */
	public static Intent topBar(int i) throws Exception {
		UserCenter uc = open();
		// The click goes to the usercenter_topbar_layout inside the i-th child, not to the child
		// itself. The returned Intent is null if nothing was started.
		click(((ViewGroup) uc.findViewById(R.id.id_topBarLayout)).getChildAt(i).findViewById(R.id.usercenter_topbar_layout));
		return shadowOf(uc).getNextStartedActivity();
	}

	/** Builds the tab host, clicks a bottom-bar button and starts the content its tab names. */
	public static <T extends Activity> T tab(int button, String tag) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main.findViewById(button));
		return content(main, tag);
	}

	/** Starts the content of the tab now shown, after checking its tag. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T content(MainActivity main, String tag) throws Exception {
		// Checking the tag first makes a wrong button fail here instead of building an unrelated
		// activity. The class is resolved by name from the tab spec's Intent, so the unchecked
		// cast only holds when the caller's T matches it.
		assertEquals(tag, main.getTabHost().getCurrentTabTag());
		Intent content = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		Class<T> cls = (Class<T>) Class.forName(content.getComponent().getClassName());
		return Robolectric.buildActivity(cls, content).setup().get();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static ViewGroup rows(Activity a) {
		return (ViewGroup) a.findViewById(R.id.usercenter_calendar_controller);
	}

	/** Taps the view as a finger does and returns it. */
	public static View click(View v) {
		Touch.tap(v);
		return v;
	}

	/** The grid shown with this adapter. */
	static android.widget.AdapterView<?> grid(View v, android.widget.Adapter adapter) {
		// Depth-first search for the first shown AdapterView whose adapter is this very instance.
		// Comparing by identity and requiring isShown passes over hidden grids and grids with
		// other adapters. Returns null when nothing matches.
		if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() == adapter && v.isShown()) {
			return (android.widget.AdapterView<?>) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				android.widget.AdapterView<?> found = grid(((ViewGroup) v).getChildAt(i), adapter);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for the dialog fragment of this tag and returns its view. */
	public static View dialog(final Activity a, final String tag) throws Exception {
		// The fragment and its view both have to exist before returning, so each poll looks the
		// fragment up again.
		until(tag, () -> a.getFragmentManager().findFragmentByTag(tag) != null
				&& ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getView() != null);
		return ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getView();
	}

	@Test
	public void settingTabShowsTodaysRemindersAndRecordsAValue() throws Exception {
		server.reply("healthReminder", "getReminder", ok("[" + BP + "]"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main.findViewById(R.id.main_user));
		final UserCenter uc = content(main, "setting");

		// Opening the tab asks for today's reminders by date and for the days that have reminders
		// over a date range.
		assertEquals(CommunityUtil.getCurDate(), request("healthReminder", "getReminder").params.get("date"));
		assertTrue(request("healthReminder", "getReminderList").params.containsKey("startDate"));
		until("the reminder row", () -> rows(uc).getChildCount() == 1);
		assertEquals("测血压", text(rows(uc).getChildAt(0), R.id.uc_event));
		// The advice arrives as "<b>少盐</b>" but the shown text is 少盐, so the markup is rendered
		// rather than displayed.
		assertEquals("少盐", text(uc.findViewById(R.id.adviceContent_Layout), R.id.usercenter_advice_content));
		assertEquals("08:05 血压130mmHg。偏高",
				text(uc.findViewById(R.id.questionContent_Layout), R.id.usercenter_advice_content));

		// 打勾完成：取提醒设置和今天的记录，输入数值后保存并显示专家意见
		server.reply("healthReminder", "getReminderConfig", ok("{'id':7,'range':'90-140','indexName':'血压','unit':'mmHg',"
				+ "'languageDescription':'血压<value>'}"));
		server.reply("healthReminder", "getReminderRecord", ok("{'reminderId':7,'value1':'128'}"));
		server.reply("healthReminder", "reminderRecord", ok("保存成功"));
		server.reply("healthReminder", "getReminderRecordAdvice", ok("{'questionContent':'请一周后复测'}"));
		// Ticking fetches the config of reminder 7 and today's record, whose value1 of 128
		// prefills the input.
		click(rows(uc).getChildAt(0).findViewById(R.id.uc_event_cb));
		assertEquals("7", request("healthReminder", "getReminderConfig").params.get("id"));
		View d = dialog(uc, "CompleteDialog");
		EditText value = (EditText) d.findViewById(R.id.advice_content);
		assertEquals("128", value.getText().toString());
		value.setText("135");
		click(d.findViewById(R.id.user_advice_OK));
		// The edited 135 is sent rather than the prefilled 128. The advice's questionContent then
		// replaces the comment in the question text.
		assertEquals("135", request("healthReminder", "reminderRecord").params.get("value1"));
		request("healthReminder", "getReminderRecordAdvice");
		until("the advice", () -> text(uc.findViewById(R.id.questionContent_Layout), R.id.usercenter_advice_content)
				.endsWith("血压135mmHg。请一周后复测"));

		// 闹钟：取提醒设置后打开提醒时间的设置
		click(rows(uc).getChildAt(0).findViewById(R.id.uc_alarm));
		dialog(uc, "AdviceDialog");
	}

	@Test
	public void aPickedChoiceIsRecorded() throws Exception {
		// 没有数值范围、有选项的提醒：打勾后选一项，确定即记下所选的一项
		server.reply("healthReminder", "getReminder", ok("[" + BP.replace("'range':'90-140','selectItem':''",
				"'range':'','selectItem':'好,一般,差'") + "]"));
		server.reply("healthReminder", "getReminderConfig", ok("{'id':7,'range':'','indexName':'心情','unit':''}"));
		server.reply("healthReminder", "reminderRecord", ok("保存成功"));
		final UserCenter uc = open();
		until("the reminder row", () -> rows(uc).getChildCount() == 1);
		click(rows(uc).getChildAt(0).findViewById(R.id.uc_event_cb));
		View d = dialog(uc, "CompleteDialog");
		// With an empty range and the selectItem 好,一般,差, the dialog offers a choice list. Index 1
		// is 一般, which is sent as value1.
		Touch.tapItem((android.widget.ListView) d.findViewById(R.id.selectItemList), 1);
		click(d.findViewById(R.id.user_advice_OK));
		assertEquals("一般", request("healthReminder", "reminderRecord").params.get("value1"));
	}

	@Test
	public void aDayWithoutRemindersLeavesTheAreasEmpty() throws Exception {
		// This mainData is not a JSON array of reminders, and the screen is expected to hide its
		// progress and add no rows.
		server.reply("healthReminder", "getReminder", ok("无数据"));
		final UserCenter uc = open();
		request("healthReminder", "getReminder");
		until("the progress hides", () -> uc.findViewById(R.id.progress_frameLayout).getVisibility() == View.GONE);
		assertEquals(0, rows(uc).getChildCount());
	}

	@Test
	public void untickingDeletesTodaysRecord() throws Exception {
		// A finished reminder starts ticked, so one tap unticks it. That sends
		// deleteReminderRecord with reminderId 7 and no dialog opens.
		server.reply("healthReminder", "getReminder", ok("[" + BP.replace("'hasFinish':false", "'hasFinish':true") + "]"));
		server.reply("healthReminder", "deleteReminderRecord", ok("删除成功"));
		final UserCenter uc = open();
		until("the reminder row", () -> rows(uc).getChildCount() == 1);
		CheckBox cb = (CheckBox) click(rows(uc).getChildAt(0).findViewById(R.id.uc_event_cb));
		assertFalse(cb.isChecked());
		assertEquals("7", request("healthReminder", "deleteReminderRecord").params.get("reminderId"));
		until("the question text goes", () -> ((ViewGroup) uc.findViewById(R.id.questionContent_Layout)).getChildCount() == 0);
	}

	@Test
	public void cancellingTheValueUnticksTheRowThatWasTicked() throws Exception {
		// 没有名称的提醒不占一行：取消时要找回被勾的那一行
		server.reply("healthReminder", "getReminder", ok("[" + BP.replace("测血压", "").replace("'7'", "'6'") + "," + BP + "]"));
		server.reply("healthReminder", "getReminderConfig", ok("{'id':7,'range':'90-140','indexName':'血压','unit':'mmHg'}"));
		server.reply("healthReminder", "getReminderRecord", ok("{}"));
		final UserCenter uc = open();
		until("the reminder row", () -> rows(uc).getChildCount() == 1);
		CheckBox cb = (CheckBox) click(rows(uc).getChildAt(0).findViewById(R.id.uc_event_cb));
		assertTrue(cb.isChecked());
		click(dialog(uc, "CompleteDialog").findViewById(R.id.user_advice_cancel));
		assertFalse(cb.isChecked());
		assertEquals(null, server.last("healthReminder", "reminderRecord"));
	}

	@Test
	public void aTappedDayLoadsItsRemindersAndDaysWithRemindersAreMarked() throws Exception {
		// The result 1,0 is expected to mark cell 0 with a dot and leave cell 1 unmarked.
		server.reply("healthReminder", "getReminderList", ok("{'result':'1,0'}"));
		UserCenter uc = open();
		request("healthReminder", "getReminderList");
		final UserCenterCalendarAdapter adapter = uc.caldroid.getBHCalendarAdapters().get(0);
		until("the marks", () -> adapter.getView(0, null, null).findViewById(R.id.usercenter_calendar_indicator)
				.getVisibility() == View.VISIBLE);
		assertNotNull("the mark shows a dot", ((ImageView) adapter.getView(0, null, null)
				.findViewById(R.id.usercenter_calendar_indicator)).getDrawable());
		assertEquals(View.GONE, adapter.getView(1, null, null).findViewById(R.id.usercenter_calendar_indicator).getVisibility());

		// Picks a day in the first strip that isn't today: cell 3, or cell 4 when cell 3 is today.
		// This keeps the date check at the end from passing on today's own request.
		int other = adapter.getDatetimeList().get(3).format("YYYY-MM-DD").equals(CommunityUtil.getCurDate()) ? 4 : 3;
		android.widget.GridView week = (android.widget.GridView) grid(uc.getWindow().getDecorView(), adapter);
		Touch.tapItem(week, other);
		// every cell of the week strip keeps one height (today's bigger number too), and the tapped day's mark
		// is seen whole in the strip, not cut off below it
		View mark = week.getChildAt(other).findViewById(R.id.usercenter_calendar_cell_selected);
		android.graphics.Rect seen = new android.graphics.Rect();
		assertTrue(mark.isShown() && mark.getGlobalVisibleRect(seen) && seen.height() == mark.getHeight());
		for (int k = 0; k < week.getChildCount(); k++) {
			assertEquals(week.getHeight(), week.getChildAt(k).getHeight());
		}
		String day = adapter.getDatetimeList().get(other).format("YYYY-MM-DD");
		assertFalse(day.equals(CommunityUtil.getCurDate()));
		until("the day's reminders", () -> server.last("healthReminder", "getReminder") != null
				&& day.equals(server.last("healthReminder", "getReminder").params.get("date")));
	}

	@Test
	public void theMonthViewIsKeptForTheNextVisit() throws Exception {
		final UserCenter uc = open();
		// The view mode persists in shared preferences: false before the tap, and true once the
		// controller switches to the month view.
		assertFalse(SharedPreferencesUtils.getWeek_Month(uc));
		click(uc.findViewById(R.id.tv_controller));
		assertTrue(SharedPreferencesUtils.getWeek_Month(uc));
		// 月视图显示整月：最后一行的日子也点得到
		UserCenterCalendarAdapter adapter = uc.caldroid.getBHCalendarAdapters().get(0);
		// Cell 35 is the first cell of the sixth row in a seven-column grid, so tapping it shows
		// that the month view is not clipped to fewer rows.
		Touch.tapItem(grid(uc.getWindow().getDecorView(), adapter), 35);
		String day = adapter.getDatetimeList().get(35).format("YYYY-MM-DD");
		until("the day's reminders", () -> server.last("healthReminder", "getReminder") != null
				&& day.equals(server.last("healthReminder", "getReminder").params.get("date")));
		UserCenter again = open();
		// Runs work posted to the main looper so the restored month state and height are applied
		// before they are read.
		ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		assertTrue(again.expanded);
		assertEquals((int) again.getResources().getDimension(R.dimen.calendar_month_height_min),
				again.findViewById(R.id.usercenter_calendar).getLayoutParams().height);
	}
}
