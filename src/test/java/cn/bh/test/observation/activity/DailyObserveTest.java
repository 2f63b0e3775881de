package cn.bh.test.observation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.observation.entity.ItemRecordVo;
import cn.bh.test.observation.service.ObservationService;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;

/** Job 42: daily observation v1 (日常观察): the doctor's plan is downloaded, today's items are filled in. */
public class DailyObserveTest extends AppTest {

	static final long DAY = 24L * 3600 * 1000;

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
		return "[{\"id\":1,\"name\":\"高血压观察\",\"startDate\":\"" + day(-5 * DAY) + "\",\"endDate\":\"" + day(30 * DAY)
				+ "\",\"doctorId\":\"d1\",\"doctorName\":\"王医生\",\"isValid\":\"1\",\"itemList\":[" + item + "," + education
				+ "],\"questionList\":[],\"ruleList\":[],\"ruleRelationshipList\":[],\"restrictionList\":[],\"itemRecordList\":[]}]";
	}

	/** Opens the screen as its own code expects (nothing in the app starts it) with the plan downloaded. */
	ActivityController<DailyObserveActivity> openWithPlan() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		server.reply("Observation", "downloadObservations", ok(plan()));
		ActivityController<DailyObserveActivity> controller = Robolectric.buildActivity(DailyObserveActivity.class).setup();
		final DailyObserveActivity screen = controller.get();
		assertEquals("13800000000", request("Observation", "downloadObservations").params.get("userId"));
		until("plan loaded", () -> screen.isFinishLoad);
		return controller;
	}

	static ItemRecordVo row(ListView list, int position) {
		return (ItemRecordVo) list.getAdapter().getItem(position);
	}

	@Test
	public void todaysValueIsRecordedFromTheCalendar() throws Exception {
		ActivityController<DailyObserveActivity> controller = openWithPlan();
		DailyObserveActivity screen = controller.get();
		ListView calendar = (ListView) screen.findViewById(R.id.gcrl_leap_listview);
		assertEquals(1, calendar.getAdapter().getCount());
		assertEquals("收缩压", row(calendar, 0).getName());
		assertEquals(day(0), row(calendar, 0).getRecordDate());
		ListView education = (ListView) screen.findViewById(R.id.jkzd_listview);
		assertEquals(1, education.getAdapter().getCount());

		calendar.performItemClick(null, 0, 0);
		Intent fill = shadowOf(screen).getNextStartedActivity();
		assertEquals(RecordValueActivity.class.getName(), fill.getComponent().getClassName());
		RecordValueActivity form = Robolectric.buildActivity(RecordValueActivity.class, fill).setup().get();
		assertEquals("mmHg", ((TextView) form.findViewById(R.id.gcrl_value_unit_input)).getText().toString());
		((EditText) form.findViewById(R.id.gcrl_value)).setText("135");
		form.save(null);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());

		// back on the calendar, today's entry holds the value
		controller.pause().resume();
		assertEquals("135", row(calendar, 0).getRecordValue());
	}

	/** A value beyond the doctor's limits, or not a number, is refused and not stored. */
	@Test
	public void valuesOutsideTheLimitsAreRefused() throws Exception {
		DailyObserveActivity screen = openWithPlan().get();
		ListView calendar = (ListView) screen.findViewById(R.id.gcrl_leap_listview);
		calendar.performItemClick(null, 0, 0);
		RecordValueActivity form = Robolectric.buildActivity(RecordValueActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		EditText value = (EditText) form.findViewById(R.id.gcrl_value);
		value.setText("200");
		form.save(null);
		assertEquals("观察值填写错误，应该小于等于180.0！", ShadowToast.getTextOfLatestToast());
		value.setText("50");
		form.save(null);
		assertEquals("观察值填写错误，应该大于等于60.0！", ShadowToast.getTextOfLatestToast());
		value.setText("高");
		form.save(null);
		assertEquals("观察值只能填写数字！", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isFinishing());
		List<ItemRecordVo> today = new ObservationService().loadItemRecord(RuntimeEnvironment.getApplication(), new Date(), new Date(), null);
		assertNull(today.get(0).getRecordValue());
	}

	/** The calendar moves a day at a time: the plan's first day has the item, the day before it none. */
	@Test
	public void movingTheDayShowsThatDaysItems() throws Exception {
		DailyObserveActivity screen = openWithPlan().get();
		ListView calendar = (ListView) screen.findViewById(R.id.gcrl_leap_listview);
		for (int i = 0; i < 5; i++) {
			screen.findViewById(R.id.gcrl_move_privous).performClick();
		}
		assertEquals(day(-5 * DAY), ((TextView) screen.findViewById(R.id.gcrl_leap_date)).getText().toString());
		assertEquals(1, calendar.getAdapter().getCount());
		screen.findViewById(R.id.gcrl_move_privous).performClick();
		assertEquals(0, calendar.getAdapter().getCount());
	}

	/** On the log tab the button adds a log: its required fields are checked, then it is listed for the day. */
	@Test
	public void aHealthLogIsAddedOnTheLogTab() throws Exception {
		DailyObserveActivity screen = openWithPlan().get();
		((android.widget.RadioButton) screen.findViewById(R.id.jkrz_radio)).setChecked(true);
		screen.switchBtn(null);
		org.robolectric.shadows.ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(DailyObserveHealthLogActivity.class.getName(), add.intent.getComponent().getClassName());
		assertEquals("-1", add.intent.getStringExtra("id"));
		DailyObserveHealthLogActivity log = Robolectric.buildActivity(DailyObserveHealthLogActivity.class, add.intent).setup().get();
		((EditText) log.findViewById(R.id.observe_health_log_name)).setText("体温");
		((EditText) log.findViewById(R.id.observe_health_log_value)).setText("37.2");
		log.save(null);
		assertEquals("数据不得为空!", ShadowToast.getTextOfLatestToast());
		((TextView) log.findViewById(R.id.observe_health_log_type)).setText("体温");
		((TextView) log.findViewById(R.id.observe_health_log_unit)).setText("℃");
		log.save(null);
		assertTrue(log.isFinishing());
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(log).getResultCode());

		shadowOf(screen).receiveResult(add.intent, android.app.Activity.RESULT_OK, null);
		ListView logs = (ListView) screen.findViewById(R.id.jkrz_listView);
		assertEquals(1, logs.getAdapter().getCount());
		assertEquals("体温", ((java.util.Map<?, ?>) logs.getAdapter().getItem(0)).get("name"));
	}
}
