/*
 * Drives daily observation v1. openWithPlan logs in, queues a downloadObservations reply built
 * from plan(), builds DailyObserveActivity and waits on isFinishLoad. plan() holds one observation
 * running from five days ago to thirty days ahead: a 收缩压 value item limited to 60 to 180, an
 * education item, advice 103 tied by rule 7 (>140) to item 101, and item 104 with one question.
 * fill opens the value form from calendar row 0. Saved values are read back through the calendar
 * adapter or ObservationService, and the log tab's add screen returns a result that is fed back by
 * hand.
 */
package cn.bh.test.observation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.robolectric.shadows.ShadowLooper;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.observation.dao.ObservationOperator;
import cn.bh.test.observation.entity.InquiryQuestionInfo;
import cn.bh.test.observation.entity.ItemRecordVo;
import cn.bh.test.observation.service.ObservationService;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 42: daily observation v1 (日常观察): the doctor's plan is downloaded, today's items are filled in. */
public class DailyObserveTest extends AppTest {

	/**
	 * Milliseconds in a day: 24 * 3600 * 1000 = 86,400,000, used as an offset for day().
	 */
	static final long DAY = 24L * 3600 * 1000;

	/**
	 * Same success envelope as elsewhere: mainData is carried as a string inside flag 0, an empty
	 * errorInfo and empty attachData fields.
	 */
	static String ok(String mainData) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", 0);
		o.addProperty("errorInfo", "");
		o.addProperty("mainData", mainData);
		o.addProperty("attachData1", "");
		o.addProperty("attachData2", "");
		o.addProperty("attachData3", "");
		return o.toString();
	}

	/**
	 * Formats the current time plus offset milliseconds as yyyy-MM-dd. For example, day(-5 * DAY)
	 * is the date five days ago, and day(0) is today.
	 */
	static String day(long offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset));
	}

	/** One observation plan running from 5 days ago: a daily blood-pressure value and a daily education item. */
	static String plan() {
		String item = "{\"id\":101,\"observationId\":1,\"name\":\"收缩压\",\"unit\":\"mmHg\",\"highValueLimit\":180,"
				+ "\"lowValueLimit\":60,\"cycle\":\"1\",\"cycleValue\":1,\"startTime\":\"8:00\",\"endTime\":\"9:00\","
				+ "\"delay\":0,\"delayUnit\":\"天\",\"duration\":2,\"durationUnit\":\"月\",\"functionType\":\"1\",\"showOrder\":1}";
		String education = "{\"id\":102,\"observationId\":1,\"name\":\"低盐饮食\",\"description\":\"每日食盐少于6克\","
				+ "\"cycle\":\"1\",\"cycleValue\":1,\"startTime\":\"8:00\",\"endTime\":\"9:00\",\"delay\":0,\"delayUnit\":\"天\","
				+ "\"duration\":2,\"durationUnit\":\"月\",\"functionType\":\"3\",\"showOrder\":2}";
		// above 140 the doctor's advice 103 follows a value; item 104 asks a question
		String advice = "{\"id\":103,\"observationId\":7,\"name\":\"减少盐摄入\",\"description\":\"每日食盐少于5克\",\"functionType\":\"5\",\"showOrder\":3}";
		String asking = "{\"id\":104,\"observationId\":1,\"name\":\"头晕情况\",\"cycle\":\"1\",\"cycleValue\":1,"
				+ "\"startTime\":\"10:00\",\"endTime\":\"11:00\",\"delay\":0,\"delayUnit\":\"天\",\"duration\":2,"
				+ "\"durationUnit\":\"月\",\"functionType\":\"2\",\"showOrder\":4}";
		String question = "{\"id\":201,\"observationId\":1,\"itemId\":104,\"type\":\"1\",\"showOrder\":1,"
				+ "\"name\":\"今天头晕吗?\",\"isNeed\":\"是\",\"valueRange\":\"是,否\"}";
		// startDate is five days back, which the calendar test reaches with exactly five steps
		// back. endDate 30 days ahead keeps today inside the plan.
		return "[{\"id\":1,\"name\":\"高血压观察\",\"startDate\":\"" + day(-5 * DAY) + "\",\"endDate\":\"" + day(30 * DAY)
				+ "\",\"doctorId\":\"d1\",\"doctorName\":\"王医生\",\"isValid\":\"1\",\"itemList\":[" + item + "," + education
				+ "," + advice + "," + asking + "],\"questionList\":[" + question + "],\"ruleList\":[{\"id\":7,\"observationId\":1,"
				+ "\"itemId\":101,\"rule\":\">140\"}],\"ruleRelationshipList\":[],\"restrictionList\":[],\"itemRecordList\":[]}]";
	}

	/** Opens the screen as its own code expects (nothing in the app starts it) with the plan downloaded. */
	ActivityController<DailyObserveActivity> openWithPlan() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		server.reply("Observation", "downloadObservations", ok(plan()));
		// Building the screen sends downloadObservations, so the reply must already be queued and
		// the request can be checked right after.
		ActivityController<DailyObserveActivity> controller = Robolectric.buildActivity(DailyObserveActivity.class).setup();
		final DailyObserveActivity screen = controller.get();
		assertEquals("13800000000", request("Observation", "downloadObservations").params.get("userId"));
		// The calendar is read only after isFinishLoad turns true.
		until("plan loaded", () -> screen.isFinishLoad);
		return controller;
	}

	static ItemRecordVo row(ListView list, int position) {
		return (ItemRecordVo) list.getAdapter().getItem(position);
	}

	/** The button (or other control) that shows this word. */
	static View button(Activity a, String word) {
		ArrayList<View> found = new ArrayList<View>();
		// Matches views by their shown text. Exactly one match is required, so a word shown twice
		// fails here.
		a.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		return found.get(0);
	}

	/**
	 * Idles so layout is done, then compares the two views' y positions in the window. The result
	 * is true when top starts higher than below.
	 */
	static boolean above(Activity a, int top, int below) {
		ShadowLooper.idleMainLooper();
		int[] t = new int[2], b = new int[2];
		a.findViewById(top).getLocationInWindow(t);
		a.findViewById(below).getLocationInWindow(b);
		return t[1] < b[1];
	}

	/** Taps today's 收缩压 on the calendar and fills in its value. */
	static RecordValueActivity fill(DailyObserveActivity screen, String value) {
		ListView calendar = (ListView) screen.findViewById(R.id.gcrl_leap_listview);
		// Row 0 of today's calendar is 收缩压, and tapping it starts RecordValueActivity.
		Touch.tapItem(calendar, 0);
		Intent fill = shadowOf(screen).getNextStartedActivity();
		assertEquals(RecordValueActivity.class.getName(), fill.getComponent().getClassName());
		RecordValueActivity form = Robolectric.buildActivity(RecordValueActivity.class, fill).setup().get();
		((EditText) form.findViewById(R.id.gcrl_value)).setText(value);
		return form;
	}

	@Test
	public void todaysValueIsRecordedFromTheCalendar() throws Exception {
		ActivityController<DailyObserveActivity> controller = openWithPlan();
		DailyObserveActivity screen = controller.get();
		ListView calendar = (ListView) screen.findViewById(R.id.gcrl_leap_listview);
		// Of the plan's four items, the calendar shows two and the education list one.
		assertEquals(2, calendar.getAdapter().getCount());
		assertEquals("收缩压", row(calendar, 0).getName());
		assertEquals(day(0), row(calendar, 0).getRecordDate());
		ListView education = (ListView) screen.findViewById(R.id.jkzd_listview);
		assertEquals(1, education.getAdapter().getCount());

		RecordValueActivity form = fill(screen, "135");
		assertEquals("mmHg", ((TextView) form.findViewById(R.id.gcrl_value_unit_input)).getText().toString());
		Touch.tap(button(form, "保存"));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		// within the doctor's rule: no advice
		assertNull(shadowOf(form).getNextStartedActivity());

		// back on the calendar, today's entry holds the value
		controller.pause().resume();
		// After the pause and resume cycle, today's 收缩压 entry reads 135.
		assertEquals("135", row(calendar, 0).getRecordValue());
	}

	/** A value past the doctor's rule brings the advice he gave for it. */
	@Test
	public void aValuePastItsRuleBringsTheAdvice() throws Exception {
		// 150 is inside the 60 to 180 limits but above rule 7's 140, so saving opens
		// AdviceActivity.
		RecordValueActivity form = fill(openWithPlan().get(), "150");
		Touch.tap(button(form, "保存"));
		Intent advice = shadowOf(form).getNextStartedActivity();
		assertEquals(AdviceActivity.class.getName(), advice.getComponent().getClassName());
		AdviceActivity page = Robolectric.buildActivity(AdviceActivity.class, advice).setup().get();
		// The advice is loaded as data into the web view. It must contain both the rule text and
		// advice 103's description.
		String shown = shadowOf((WebView) page.findViewById(R.id.suggestion_webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains(">140") && shown.contains("每日食盐少于5克"));
	}

	/** An item of questions opens its questions. */
	@Test
	public void anItemOfQuestionsAsksThem() throws Exception {
		DailyObserveActivity screen = openWithPlan().get();
		ListView calendar = (ListView) screen.findViewById(R.id.gcrl_leap_listview);
		assertEquals("头晕情况", row(calendar, 1).getName());
		// Row 1 is the question item 头晕情况, and its tap starts QuestionActivity.
		Touch.tapItem(calendar, 1);
		Intent ask = shadowOf(screen).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), ask.getComponent().getClassName());
		QuestionActivity questions = Robolectric.buildActivity(QuestionActivity.class, ask).setup().get();
		assertTrue(!questions.isFinishing());
		assertTrue("title above the questions", above(questions, R.id.question_title, R.id.question_listview));
		ExpandableListView list = (ExpandableListView) questions.findViewById(R.id.question_listview);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals("今天头晕吗?", ((InquiryQuestionInfo) list.getExpandableListAdapter().getGroup(0)).getCurrentItem().getName());
		// answered, the last page is handed in from the list button and the advice follows
		Touch.tapItem(list, 1);
		Touch.tap(questions.findViewById(R.id.back_to_list));
		// Answering the one group's child and tapping back_to_list hands in the answers and starts
		// AdviceActivity.
		assertEquals(AdviceActivity.class.getName(), shadowOf(questions).getNextStartedActivity().getComponent().getClassName());
	}

	/** A value beyond the doctor's limits, or not a number, is refused and not stored. */
	@Test
	public void valuesOutsideTheLimitsAreRefused() throws Exception {
		RecordValueActivity form = fill(openWithPlan().get(), "200");
		EditText value = (EditText) form.findViewById(R.id.gcrl_value);
		Touch.tap(button(form, "保存"));
		// 200 is above highValueLimit 180, and 50 below lowValueLimit 60. Each is refused with the
		// limit shown as a double.
		assertEquals("观察值填写错误，应该小于等于180.0！", ShadowToast.getTextOfLatestToast());
		value.setText("50");
		Touch.tap(button(form, "保存"));
		assertEquals("观察值填写错误，应该大于等于60.0！", ShadowToast.getTextOfLatestToast());
		value.setText("高");
		Touch.tap(button(form, "保存"));
		// Text that is not a number gets its own refusal, and the form stays open through all
		// three.
		assertEquals("观察值只能填写数字！", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isFinishing());
		// Records from today to today are read back: after the three refusals, the first has no
		// value stored.
		List<ItemRecordVo> today = new ObservationService().loadItemRecord(RuntimeEnvironment.getApplication(), new Date(), new Date(), null);
		assertNull(today.get(0).getRecordValue());
	}

	/** The calendar moves a day at a time: the plan's first day has the item, the day before it none. */
	@Test
	public void movingTheDayShowsThatDaysItems() throws Exception {
		DailyObserveActivity screen = openWithPlan().get();
		ListView calendar = (ListView) screen.findViewById(R.id.gcrl_leap_listview);
		// Five steps back from today land on day(-5 * DAY), the plan's startDate, where both
		// calendar items show. One more step is before the plan, so none are listed.
		for (int i = 0; i < 5; i++) {
			Touch.tap(screen.findViewById(R.id.gcrl_move_privous));
		}
		assertEquals(day(-5 * DAY), ((TextView) screen.findViewById(R.id.gcrl_leap_date)).getText().toString());
		assertEquals(2, calendar.getAdapter().getCount());
		Touch.tap(screen.findViewById(R.id.gcrl_move_privous));
		assertEquals(0, calendar.getAdapter().getCount());
	}

	/** The server's list of observation ids keeps a listed plan valid. */
	@Test
	public void aPlanTheServerStillListsStaysValid() throws Exception {
		openWithPlan();
		android.content.Context app = RuntimeEnvironment.getApplication();
		// getIDList takes the ids from the same plan JSON. Updating local data with them leaves
		// observation 1 with isValid "1".
		ObservationOperator.updateLocalData(app, ObservationOperator.getIDList(app, plan()));
		assertEquals("1", ObservationOperator.getObservationInfoByDoctorUid(app, "d1").get(0).getIsValid());
	}

	/** On the log tab the button adds a log: its required fields are checked, then it is listed for the day. */
	@Test
	public void aHealthLogIsAddedOnTheLogTab() throws Exception {
		DailyObserveActivity screen = openWithPlan().get();
		Touch.tap(screen.findViewById(R.id.jkrz_radio));
		// The log tab shows the jkrz pane and hides the calendar pane.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.jkrz_leap).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.gcrl_leap).getVisibility());
		Touch.tap(screen.findViewById(R.id.add_log_btn));
		org.robolectric.shadows.ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(DailyObserveHealthLogActivity.class.getName(), add.intent.getComponent().getClassName());
		// A new log is opened with id "-1".
		assertEquals("-1", add.intent.getStringExtra("id"));
		DailyObserveHealthLogActivity log = Robolectric.buildActivity(DailyObserveHealthLogActivity.class, add.intent).setup().get();
		// each field says what goes in it
		assertEquals("数值", ((EditText) log.findViewById(R.id.observe_health_log_value)).getHint().toString());
		((EditText) log.findViewById(R.id.observe_health_log_name)).setText("体温");
		((EditText) log.findViewById(R.id.observe_health_log_value)).setText("37.2");
		Touch.tap(button(log, "保存"));
		// With name and value filled but type and unit empty, saving is refused and the screen
		// stays open.
		assertEquals("数据不得为空!", ShadowToast.getTextOfLatestToast());
		((TextView) log.findViewById(R.id.observe_health_log_type)).setText("体温");
		((TextView) log.findViewById(R.id.observe_health_log_unit)).setText("℃");
		Touch.tap(button(log, "保存"));
		assertTrue(log.isFinishing());
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(log).getResultCode());

		// The result is delivered by hand with the add intent, after which the log list holds the
		// one entry.
		shadowOf(screen).receiveResult(add.intent, android.app.Activity.RESULT_OK, null);
		ListView logs = (ListView) screen.findViewById(R.id.jkrz_listView);
		assertEquals(1, logs.getAdapter().getCount());
		// The log adapter's items are maps, with the log's name under the key name.
		assertEquals("体温", ((java.util.Map<?, ?>) logs.getAdapter().getItem(0)).get("name"));
		// the row shows the entry's value, not its database id
		View row = logs.getAdapter().getView(0, null, logs);
		// The row built by getView shows 37.2 as the value and hides its id view.
		assertEquals("37.2", ((TextView) row.findViewById(R.id.daily_observe_jkrz_item_value)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.daily_observe_jkrz_item_id).getVisibility());
	}
}
