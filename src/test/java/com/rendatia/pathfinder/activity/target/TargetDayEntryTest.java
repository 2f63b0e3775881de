/*
 * Checks the daily-record editors of the pre-pregnancy, pregnancy, postpartum and children's
 * calendars. Each editor opens with a date extra, requests getDailyRecord and fills its controls
 * from the reply; a tap on its confirm button sends saveDailyRecord, whose parameters are
 * asserted. The @Before step resets the database helper singleton, logs in and queues an empty
 * success reply for saves, so each test only queues its own getDailyRecord reply before opening a
 * screen. One test reaches the postpartum editor by choosing a day on the Target_Tab calendar
 * instead of opening the editor directly.
 */
package com.rendatia.pathfinder.activity.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.children.TargetChildrenSetActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.postpregnancy.TargetPostSetActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.pregnant.TargetPntSetActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy.TPreSetActivity;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 31: a day's entry in the pregnancy-related and children's calendars, loaded, changed and saved. */
public class TargetDayEntryTest extends AppTest {

	private static final String OK = "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}";
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	/**
	 * FIRST keeps the yyyy-MM- prefix of today and uses 01 as the day, so every record falls on
	 * the first of the current month.
	 */
	private static final String FIRST = TODAY.substring(0, 8) + "01";

	@Before
	public void logIn() {
		// Setting the static instance field to null means no helper object carries over from an
		// earlier test into this login.
		ReflectionHelpers.setStaticField(BHOpenHelper.class, "instance", null);
		loggedIn("13800000001", "secret", "小芳");
		// All editors save through this one call, so a single queued success reply serves every
		// test.
		server.reply("womenDailyRecord", "saveDailyRecord", OK);
	}

	/** The day's record as the server sends it, from "key":value pairs. */
	private static String record(String fields) {
		// The record is a JSON object embedded as a string inside mainData, so its quotes are
		// escaped. For example, record("\"a\":1") gives a mainData of
		// {\"recordDate\":\"<FIRST>\",\"a\":1}.
		return "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"recordDate\\\":\\\"" + FIRST + "\\\","
				+ fields.replace("\"", "\\\"") + "}\"}";
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private Map<String, String> saved() throws Exception {
		return request("womenDailyRecord", "saveDailyRecord").params;
	}

	private <T extends Activity> T open(Class<T> entry) throws Exception {
		// Every editor reads its day from the "date" extra, which here is always FIRST.
		T a = Robolectric.buildActivity(entry, new Intent().putExtra("date", FIRST)).setup().get();
		// Reading the recorded request confirms the editor fetched the day's record before the
		// test waits on its fields.
		request("womenDailyRecord", "getDailyRecord");
		return a;
	}

	@Test
	public void aPostpartumDayIsChosenOnTheCalendarAndSavedAsShown() throws Exception {
		// a record the app saved itself: no blood pressure (its bars were left at 0)
		server.reply("womenDailyRecord", "getDailyRecord", record("\"temperature\":36.6,\"symptom\":\"乏力\""));
		final Target_Tab tab = Robolectric.buildActivity(Target_Tab.class,
				new Intent().putExtra(Target_Tab.KEY_TYPE, Target_Tab.TYPE_CHANHOU_RL)).setup().get();
		until("the calendar", () -> tab.findViewById(R.id.calendar_gridview) != null);
		GridView days = (GridView) tab.findViewById(R.id.calendar_gridview);
		// The calendar grid also holds days from neighbouring months, so the position of the 1st
		// is looked up in the adapter's date list rather than assumed.
		int first = ((CaldroidGridAdapter) days.getAdapter()).getDatetimeList()
				.indexOf(DateTime.forDateOnly(Integer.valueOf(FIRST.substring(0, 4)), Integer.valueOf(FIRST.substring(5, 7)), 1));
		Touch.tapItem(days, first);
		// iv_wenhao opens the editor for the selected day, as the date extra checked below shows.
		Touch.tap(tab.findViewById(R.id.iv_wenhao));
		Intent i = shadowOf(tab).getNextStartedActivityForResult().intent;
		assertEquals(TargetPostSetActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(FIRST, i.getStringExtra("date"));

		final Activity post = Robolectric.buildActivity(TargetPostSetActivity.class, i).setup().get();
		until("the record", () -> "乏力".equals(text(post, R.id.yuezi_zhengzhuang_show)));
		View temperature = ((android.view.ViewGroup) post.findViewById(R.id.target_chanhou_set_seekbarlayout)).getChildAt(0);
		// Child 0 of the seekbar layout is the temperature row; its increase button steps by one
		// tenth, from 36.6 to 36.7.
		assertEquals("36.6", ((TextView) temperature.findViewById(R.id.seekbar_layout_tv2)).getText().toString());
		Touch.tap(temperature.findViewById(R.id.seekbar_layout_increase));
		assertEquals("36.7", ((TextView) temperature.findViewById(R.id.seekbar_layout_tv2)).getText().toString());
		Touch.tap(post.findViewById(R.id.target_chanhou_set_confirm));

		Map<String, String> saved = saved();
		assertEquals(FIRST, saved.get("recordDate"));
		assertEquals(36.7, Double.parseDouble(saved.get("temperature")), 0.001);
		assertEquals("乏力", saved.get("symptom"));
		// The loaded record has no blood pressure, and the save must not invent one: no
		// bloodPressureLow key is sent.
		assertFalse(saved.containsKey("bloodPressureLow"));
	}

	@Test
	public void aPostpartumTemperatureSetOnItsBarAloneIsSaved() throws Exception {
		server.reply("womenDailyRecord", "getDailyRecord", record("\"temperature\":36.6,\"symptom\":\"乏力\""));
		final Activity post = open(TargetPostSetActivity.class);
		until("the record", () -> "乏力".equals(text(post, R.id.yuezi_zhengzhuang_show)));
		View temperature = ((android.view.ViewGroup) post.findViewById(R.id.target_chanhou_set_seekbarlayout)).getChildAt(0);
		// Tapping the bar itself sets a value from the touch position, which must differ from the
		// loaded 36.6. The saved number must then match the displayed text within 0.05.
		Touch.tap(temperature.findViewById(R.id.seekbar_layout_seekbar));
		String shown = ((TextView) temperature.findViewById(R.id.seekbar_layout_tv2)).getText().toString();
		assertFalse("36.6".equals(shown));
		Touch.tap(post.findViewById(R.id.target_chanhou_set_confirm));
		assertEquals(Double.parseDouble(shown), Double.parseDouble(saved().get("temperature")), 0.05);
	}

	@Test
	public void aPregnancyEntryKeepsItsWeightAndTemperatureWhenOnlyTheHeartRateChanges() throws Exception {
		// no fundal height in this record
		server.reply("womenDailyRecord", "getDailyRecord", record("\"weight\":58.2,\"temperature\":36.8,"
				+ "\"abdominalGirth\":90.0,\"fetalHeartRate\":140,\"bloodPressureLow\":70,\"bloodPressureHigh\":110,"
				+ "\"folate\":true,\"symptom\":\"水肿\""));
		final TargetPntSetActivity a = open(TargetPntSetActivity.class);
		until("the record", () -> "水肿".equals(text(a, R.id.yunqi_zhengzhuang_show)));
		assertEquals("58.2", text(a, R.id.yunqi_tizhong_zhi));
		assertEquals("36.8", text(a, R.id.yunqi_tiwen_zhi));
		Touch.tap(a.findViewById(R.id.yunqi_taixin_increase));
		// Fetal heart rate steps by one, from 140 to 141.
		assertEquals("141", text(a, R.id.yunqi_taixin_zhi));
		Touch.tap(a.findViewById(R.id.target_yunqi_set_confirm_new));

		Map<String, String> saved = saved();
		// Weight and temperature must reach the save unchanged, even though only the heart rate
		// was touched.
		assertEquals(58.2, Double.parseDouble(saved.get("weight")), 0.001);
		assertEquals(36.8, Double.parseDouble(saved.get("temperature")), 0.001);
		assertEquals("141", saved.get("fetalHeartRate"));
		// Removing ".0" accepts abdominal girth sent as either 90 or 90.0.
		assertEquals("90", saved.get("abdominalGirth").replace(".0", ""));
		assertEquals("110", saved.get("bloodPressureHigh"));
		assertEquals("水肿", saved.get("symptom"));
	}

	@Test
	public void aPrePregnancyEntryWithoutAFlowLoadsTheRest() throws Exception {
		server.reply("womenDailyRecord", "getDailyRecord", record("\"finish\":false,\"weight\":55.0,"
				+ "\"temperature\":36.5,\"contraceptionType\":0,\"folate\":false,\"ovulationTest\":0,\"symptom\":\"头痛\""));
		final TPreSetActivity a = open(TPreSetActivity.class);
		until("the record", () -> "头痛".equals(text(a, R.id.beiyun_zhengzhuang_show)));
		View weight = ((android.view.ViewGroup) a.findViewById(R.id.woman_redact_new_seekbarlayout)).getChildAt(0);
		assertEquals("55.0", ((TextView) weight.findViewById(R.id.seekbar_layout_tv2)).getText().toString());
		// Ticking this box turns the loaded folate value of false into true in the save.
		Touch.tap(a.findViewById(R.id.target_tpre_set_yesuan_check_new));
		Touch.tap(a.findViewById(R.id.woman_redact_confirm));

		Map<String, String> saved = saved();
		assertEquals(55.0, Double.parseDouble(saved.get("weight")), 0.001);
		assertEquals("头痛", saved.get("symptom"));
		assertEquals("true", saved.get("folate"));
	}

	@Test
	public void aPrePregnancyEntryShowsItsLoadedContraception() throws Exception {
		server.reply("womenDailyRecord", "getDailyRecord", record("\"finish\":false,\"weight\":55.0,"
				+ "\"temperature\":36.5,\"contraceptionType\":2,\"folate\":false,\"ovulationTest\":0,\"symptom\":\"头痛\""));
		final TPreSetActivity a = open(TPreSetActivity.class);
		until("the record", () -> "头痛".equals(text(a, R.id.beiyun_zhengzhuang_show)));
		// contraceptionType 2 must tick the parent box, show and tick the anquantao option, and
		// leave the null option unticked.
		assertEquals(true, ((android.widget.CheckBox) a.findViewById(R.id.womamn_redact_symptom_check)).isChecked());
		assertEquals(true, a.findViewById(R.id.womamn_redact_symptom_check_anquantao).isShown());
		assertEquals(true, ((android.widget.CheckBox) a.findViewById(R.id.womamn_redact_symptom_check_anquantao)).isChecked());
		assertEquals(false, ((android.widget.CheckBox) a.findViewById(R.id.womamn_redact_symptom_check_null)).isChecked());
	}

	@Test
	public void aPrePregnancyPeriodMarkedAloneIsSaved() throws Exception {
		// OK carries an empty mainData, so the form opens with no loaded record.
		server.reply("womenDailyRecord", "getDailyRecord", OK);
		final TPreSetActivity a = open(TPreSetActivity.class);
		// With no loaded text to wait on, the test waits until the seekbar rows have been added
		// instead.
		until("the form", () -> ((android.view.ViewGroup) a.findViewById(R.id.woman_redact_new_seekbarlayout)).getChildCount() > 0);
		Touch.tap(a.findViewById(R.id.woman_record_rg_rb1));
		Touch.tap(a.findViewById(R.id.woman_redact_confirm));
		// Choosing woman_record_rg_rb1 alone is enough to produce a save, with finish sent as
		// "false".
		assertEquals("false", saved().get("finish"));
	}

	@Test
	public void aPrePregnancyColourChangedAloneIsSaved() throws Exception {
		server.reply("womenDailyRecord", "getDailyRecord", record("\"finish\":false,\"flow\":1,\"color\":1,"
				+ "\"weight\":55.0,\"temperature\":36.5,\"contraceptionType\":0,\"folate\":false,\"ovulationTest\":0,\"symptom\":\"头痛\""));
		final TPreSetActivity a = open(TPreSetActivity.class);
		until("the record", () -> "头痛".equals(text(a, R.id.beiyun_zhengzhuang_show)));
		Touch.tap(a.findViewById(R.id.woman_redact_jignxueyanse_item_rightlayout));
		Touch.tap(a.findViewById(R.id.woman_redact_confirm));
		// Starting from a loaded color of 1, one tap on the right layout must send color 3.
		assertEquals("3", saved().get("color"));
	}

	@Test
	public void aPrePregnancyEntryTicksItsLoadedTestPaper() throws Exception {
		server.reply("womenDailyRecord", "getDailyRecord", record("\"finish\":true,\"weight\":55.0,"
				+ "\"temperature\":36.5,\"contraceptionType\":0,\"folate\":false,\"ovulationTest\":3,\"symptom\":\"头痛\""));
		final TPreSetActivity a = open(TPreSetActivity.class);
		until("the record", () -> "头痛".equals(text(a, R.id.beiyun_zhengzhuang_show)));
		Touch.tap(a.findViewById(R.id.target_tpre_shizhi_but));
		android.widget.ListView papers = (android.widget.ListView) a.findViewById(R.id.shizhi_listview);
		// ovulationTest 3 must tick the third row, at index 2, of the test-paper list.
		assertEquals(true, ((android.widget.CheckedTextView) papers.getChildAt(2)).isChecked());
	}

	@Test
	public void aGrowthDiaryStepsItsLoadedTemperatureByOneTenth() throws Exception {
		server.reply("womenDailyRecord", "getDailyRecord", record("\"temperature\":36.6,\"weight\":10.0,"
				+ "\"stature\":75.0,\"headCircumference\":45.0,\"symptom\":\"发热\""));
		// The children's editor also calls getAgeInfo, so its reply is queued before the screen
		// opens.
		server.reply("childManage", "getAgeInfo",
				"{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"year\\\":1,\\\"month\\\":2,\\\"day\\\":3}\"}");
		final TargetChildrenSetActivity a = open(TargetChildrenSetActivity.class);
		until("the record", () -> "发热".equals(text(a, R.id.ertong_zhengzhuang_show)));
		View temperature = ((android.view.ViewGroup) a.findViewById(R.id.target_child_set_seekbarlayout)).getChildAt(0);
		Touch.tap(temperature.findViewById(R.id.seekbar_layout_increase));
		assertEquals("36.7", ((TextView) temperature.findViewById(R.id.seekbar_layout_tv2)).getText().toString());
		Touch.tap(a.findViewById(R.id.target_child_set_confirm));
		assertEquals(36.7, Double.parseDouble(saved().get("temperature")), 0.001);
	}
}
