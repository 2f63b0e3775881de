/*
 * Robolectric tests for the diabetes variant: the diabetes home, blood-sugar and meal recording,
 * medicine reminders, AIC entry, the personal profile, calorie shares, charts and care topics.
 * Setup clears the static instance field of BHOpenHelper, switches the shared Config hospital to
 * DIABETES, logs in and answers mobileLogin; the @After method restores the variant that was set
 * before. Each test registers its server replies, as JSON whose mainData is itself an escaped JSON
 * string, before the build or tap that sends them. It then checks the recorded request parameters
 * and what the screen shows. Dates are computed relative to today through day(), so the expected
 * values match whatever day the tests run.
 */
package com.rendatia.pathfinder.activity.diabetes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;

import com.rendatia.pathfinder.activity.target.TargetPageJqzsInforMationActivity;
import com.rendatia.pathfinder.activity.target.Target_Tab;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshExpandableListView;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.Config.Hospital;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 38: the diabetes home (DIABETES variant), recording a blood sugar, and the diabetes topics. */
public class DbtMainTest extends AppTest {

	/**
	 * Measure points in wheel order; a point's index plus one is the period code sent, so 午餐前 at
	 * index 2 is sent as "3".
	 */
	private static final String[] POINTS = { "早餐前", "早餐后2小时", "午餐前", "午餐后2小时", "晚餐前", "晚餐后2小时", "睡前",
			"夜间", "空腹", "随机时间" };

	/**
	 * Config.hospital is static and shared by every test, so the previous value is kept here and
	 * put back after each test.
	 */
	private Hospital before;

	@Before
	public void diabetesVariant() {
		// Setting the static field to null means no helper object left by an earlier test is
		// carried into this variant.
		ReflectionHelpers.setStaticField(BHOpenHelper.class, "instance", null);
		before = Config.hospital;
		Config.setHospital(Hospital.DIABETES);
		loggedIn("13800000001", "secret", "王伯");
		server.reply("Login", "mobileLogin", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}");
	}

	@After
	public void otherVariant() {
		Config.setHospital(before);
	}

	/**
	 * Casting to TextView also covers EditText fields, since EditText extends TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Today plus offset days as yyyy-MM-dd; Calendar.add rolls over month and year ends, so
	 * day(-1) on the first of a month gives the last day of the month before.
	 */
	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Picks a date in the blood-sugar screen's date dialog. */
	private static void pickDate(Activity a, int offset) {
		// ll2 opens the date dialog, which becomes the latest dialog; Calendar.MONTH is 0-based,
		// and updateDate expects a 0-based month too.
		Touch.tap(a.findViewById(R.id.ll2));
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		Touch.tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	private static DbtBloodSugarActivity bloodSugar() {
		return Robolectric.buildActivity(DbtBloodSugarActivity.class).setup().get();
	}

	@Test
	public void aBloodSugarIsRecordedFromTheDiabetesHome() throws Exception {
		// The home asks for yesterday's high and low blood sugar, as the recordDate assert below
		// shows.
		server.reply("womenDailyRecord", "getHighAndLowBloodSugar",
				"{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"high\\\":\\\"8.5\\\",\\\"low\\\":\\\"4.2\\\"}\"}");
		server.reply("womenDailyRecord", "getDailyRecord", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"["
				+ "{\\\"bloodPressureHigh\\\":130,\\\"bloodPressureLow\\\":85}]\"}");
		server.reply("womenDailyRecord", "saveBloodSugarDailyRecord", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":"
				+ "\"{\\\"advice\\\":\\\"减少主食\\\",\\\"bloodStatus\\\":\\\"2\\\"}\"}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Touch.tap(main.findViewById(R.id.main_target));
		// The home tab's content is read from the current tab spec as an intent, and that intent
		// is used to build the diabetes home.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(DbtMainActivity.class.getName(), tab.getComponent().getClassName());

		final Activity home = Robolectric.buildActivity(DbtMainActivity.class, tab).setup().get();
		Map<String, String> asked = request("womenDailyRecord", "getHighAndLowBloodSugar").params;
		assertEquals(day(-1), asked.get("recordDate"));
		// The blood-pressure row on the home comes from a daily-record request of type "6".
		assertEquals("6", request("womenDailyRecord", "getDailyRecord").params.get("type"));
		// The numbers are shown with units added: "8.5" becomes "8.5mmol/L" and 130 becomes
		// "130mmHg".
		until("the blood sugar", () -> "8.5mmol/L".equals(text(home, R.id.xt_rise)));
		assertEquals("4.2mmol/L", text(home, R.id.xt_decline));
		until("the blood pressure", () -> "130mmHg".equals(text(home, R.id.xy_rise)));
		assertEquals("85mmHg", text(home, R.id.xy_decline));

		Touch.tap(home.findViewById(R.id.record_in));
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(DbtBloodSugarActivity.class.getName(), i.getComponent().getClassName());
		DbtBloodSugarActivity a = Robolectric.buildActivity(DbtBloodSugarActivity.class, i).setup().get();
		// the tune wheel writes the value it is turned to here
		((TextView) a.findViewById(R.id.dbt_recordFood_tv)).setText("9.6");
		// Yesterday is in the past, so the date check passes and the save goes ahead.
		pickDate(a, -1);
		// the measure point shown without turning its wheel is the one sent (its 1-based place in the wheel)
		String shown = text(a, R.id.dbt_record_Measure);
		Touch.tap(a.findViewById(R.id.save));

		Map<String, String> saved = request("womenDailyRecord", "saveBloodSugarDailyRecord").params;
		assertEquals("9.6", saved.get("value"));
		// For example, if the wheel shows 早餐前 at index 0, the period sent is "1".
		assertEquals(String.valueOf(Arrays.asList(POINTS).indexOf(shown) + 1), saved.get("period"));
		assertEquals(day(-1), saved.get("recordDate"));
		// The date dialog may still be the latest one, so the wait is for a showing dialog that
		// contains the advice text view.
		until("the advice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dbt_bloodsugar_tv) != null);
		Dialog advice = ShadowDialog.getLatestDialog();
		// bloodStatus "2" is shown as 血糖偏高, in the red resource colour.
		assertEquals("血糖偏高", ((TextView) advice.findViewById(R.id.dbt_bloodsugar_tv)).getText().toString());
		// in the status's colour (red for high), not a resource id taken as a colour
		assertEquals(a.getResources().getColor(R.color.dbt_dial_red_color),
				((TextView) advice.findViewById(R.id.dbt_bloodsugar_tv)).getCurrentTextColor());
		assertEquals("减少主食", ((TextView) advice.findViewById(R.id.dbt_bloodsugar_body)).getText().toString());
	}

	@Test
	public void aFutureDayOrNoDayIsRefused() throws Exception {
		DbtBloodSugarActivity a = bloodSugar();
		((TextView) a.findViewById(R.id.dbt_recordFood_tv)).setText("6.1");
		// With no date picked, the save stops at the first check, before the future-date check.
		Touch.tap(a.findViewById(R.id.save));
		assertEquals("请输入测量时间", ShadowToast.getTextOfLatestToast());
		pickDate(a, 1);
		Touch.tap(a.findViewById(R.id.save));
		assertEquals("请勿输入未来的日期", ShadowToast.getTextOfLatestToast());
		// The pause gives any request sent in the background time to arrive before the test
		// asserts that none was recorded.
		Thread.sleep(200);
		assertNull(server.last("womenDailyRecord", "saveBloodSugarDailyRecord"));
	}

	@Test
	public void theDiabetesTopicsAreAskedByTheirKeyWords() throws Exception {
		server.reply("levdooKmManage", "getListByKeyId", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"data\\\":["
				+ "{\\\"name\\\":\\\"糖尿病饮食\\\",\\\"rootNodeUuid\\\":\\\"d1\\\"}]}\"}");
		Activity home = Robolectric.buildActivity(DbtMainActivity.class).setup().get();
		Touch.tap(home.findViewById(R.id.target_titlebtn2));
		Intent i = shadowOf(home).getNextStartedActivity();
		final BaseTemplateTopicListActivity topics = Robolectric.buildActivity(BaseTemplateTopicListActivity.class, i)
				.setup().get();
		Map<String, String> asked = request("levdooKmManage", "getListByKeyId").params;
		// Two key-word ids joined by '#' are sent, together with the diabetes flag "1".
		assertEquals("153251#153293", asked.get("keyWordsId"));
		assertEquals("1", asked.get("isDiabetes"));
		assertEquals("糖尿病保健", text(topics, R.id.prj_top_text));
		// mDataList fills only after the reply is parsed, so the test waits for its single topic.
		until("the topics", () -> topics.mDataList.size() == 1);
		assertEquals("d1", topics.mDataList.get(0).getUuid());
	}

	@Test
	public void aFoodIsChosenByItsRowAndRecordedWithItsAmount() throws Exception {
		server.reply("dailyRecord", "getDiabetesDietDetail", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}");
		server.reply("dailyRecord", "getDiabetesFoodList", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"[{\\\"id\\\":7,"
				+ "\\\"name\\\":\\\"米饭\\\",\\\"calori\\\":116,\\\"CHO\\\":25.9,\\\"fat\\\":0.3,\\\"protein\\\":2.6}]\"}");
		server.reply("dailyRecord", "addOrUpdateDiabetesDiet", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}");
		// Item type 0 together with today's 08:00 opens the page for a single meal on today's
		// date.
		Intent start = new Intent().putExtra(DbtFoodActivity.DBT_CURRENTITEMTYPE, 0)
				.putExtra(DbtFoodActivity.DBT_CURRENTTIME, day(0) + " 08:00:00");
		final Activity page = Robolectric.buildActivity(DbtRecordFoodPageActivity.class, start).setup().get();
		request("dailyRecord", "getDiabetesDietDetail");
		// An empty diet detail means the meal has no record yet, so the page offers its add
		// button.
		until("the add button", () -> page.findViewById(R.id.dbt_recordfood_add_btn).isShown());
		Touch.tap(page.findViewById(R.id.dbt_recordfood_add_btn));
		Intent i = shadowOf(page).getNextStartedActivity();
		assertEquals(DbtRecordFoodEditActivity.class.getName(), i.getComponent().getClassName());

		final DbtRecordFoodEditActivity edit = Robolectric.buildActivity(DbtRecordFoodEditActivity.class, i).setup().get();
		final ListView foods = (ListView) edit.findViewById(R.id.dbt_recordfoodedit_listview);
		until("the foods", () -> foods.getCount() == 1);
		Touch.tapItem(foods, 0);
		Dialog amount = ShadowDialog.getLatestDialog();
		// The unit is chosen before OK; the total shown, 174.0, is 1.5 times the food's 116
		// calori.
		Touch.tap(amount.findViewById(R.id.dbt_foodlist_dialog_g_m_tv));
		Touch.tap(amount.findViewById(R.id.dbt_foodlist_dialog_ok_btn));
		assertEquals("174.0", text(edit, R.id.dbt_recordfoodedit_calori_tv));
		Touch.tap(edit.findViewById(R.id.tv_prj_top_next));

		Map<String, String> saved = request("dailyRecord", "addOrUpdateDiabetesDiet").params;
		// Item type 0 from the start intent is saved as type "1".
		assertEquals("1", saved.get("type"));
		assertEquals(174.0, Double.parseDouble(saved.get("calori")), 0.001);
	}

	@Test
	public void aMealsRecordOpensFromItsFigures() throws Exception {
		server.reply("dailyRecord", "getDiabetesDietDetail", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"createTime\\\":"
				+ "\\\"" + day(0) + " 07:30:00\\\",\\\"calori\\\":300.0,\\\"CHO\\\":60.0,\\\"fat\\\":2.0,\\\"protein\\\":8.0}\"}");
		Intent start = new Intent().putExtra(DbtFoodActivity.DBT_CURRENTITEMTYPE, 0)
				.putExtra(DbtFoodActivity.DBT_CURRENTTIME, day(0) + " 08:00:00");
		final Activity page = Robolectric.buildActivity(DbtRecordFoodPageActivity.class, start).setup().get();
		until("the breakfast", () -> page.findViewById(R.id.dbt_recordfood_calori_tv).isShown()
				&& "300.0".equals(text(page, R.id.dbt_recordfood_calori_tv)));
		// An existing record shows its calorie figure, and tapping that figure opens the edit
		// screen.
		Touch.tap(page.findViewById(R.id.dbt_recordfood_calori_tv));
		assertEquals(DbtRecordFoodEditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theBloodSugarScreenOpensTheMealsStillUnrecorded() throws Exception {
		server.reply("dailyRecord", "getDiabetesDietDetail", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}");
		DbtBloodSugarActivity a = bloodSugar();
		// On the blood-sugar screen this text view also opens the meal page, with an intent built
		// by that screen.
		Touch.tap(a.findViewById(R.id.dbt_recordFood_tv));
		Intent i = shadowOf(a).getNextStartedActivity();
		final Activity page = Robolectric.buildActivity(DbtRecordFoodPageActivity.class, i).setup().get();
		// the meal without a record offers its add button at the time the screen was opened
		until("the add button", () -> page.findViewById(R.id.dbt_recordfood_add_btn).isShown());
		// Only the HH:mm shape is checked, because the time comes from the clock when the screen
		// is opened.
		assertTrue(text(page, R.id.food_time_tv).matches("\\d\\d:\\d\\d"));
	}

	@Test
	public void aReminderIsDeletedFromItsRowInEditMode() throws Exception {
		server.reply("diabetes", "getMedicineReminderList", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"[{\\\"id\\\":31,"
				+ "\\\"time\\\":\\\"08:00\\\",\\\"memo\\\":\\\"二甲双胍\\\",\\\"cycle\\\":\\\"0,1\\\"}]\"}");
		server.reply("diabetes", "deleteMedicineReminder", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}");
		final Activity list = Robolectric.buildActivity(TargetDMMedicineRemindActivity.class).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.phonetime_listview);
		until("the reminder", () -> rows.getChildCount() == 1);
		// The top-bar button switches the list into edit mode, in which each row shows a delete
		// icon.
		Touch.tap(list.findViewById(R.id.prj_top_bar_save));
		Touch.tap(rows.getChildAt(0).findViewById(R.id.deleta_icon));
		// The id sent is the one from the row's reply, 31.
		assertEquals("31", request("diabetes", "deleteMedicineReminder").params.get("id"));
	}

	@Test
	public void aReminderSwitchedOffStaysOffWhenItsRowIsDrawnAgain() throws Exception {
		server.reply("diabetes", "getMedicineReminderList", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"[{\\\"id\\\":31,"
				+ "\\\"time\\\":\\\"08:00\\\",\\\"memo\\\":\\\"二甲双胍\\\",\\\"cycle\\\":\\\"0,1\\\"}]\"}");
		server.reply("diabetes", "addOrUpdateMedicineReminder", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}");
		final Activity list = Robolectric.buildActivity(TargetDMMedicineRemindActivity.class).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.phonetime_listview);
		until("the reminder", () -> rows.getChildCount() == 1);
		// Switching the reminder off sends it again with isClose "1".
		Touch.tap(rows.getChildAt(0).findViewById(R.id.on_off_check));
		assertEquals("1", request("diabetes", "addOrUpdateMedicineReminder").params.get("isClose"));
		// the edit button draws the rows again, with their delete icons
		Touch.tap(list.findViewById(R.id.prj_top_bar_save));
		// Runs the pending main-looper work so the rows are drawn again before their state is
		// read.
		ShadowLooper.idleMainLooper();
		assertFalse(((CompoundButton) rows.getChildAt(0).findViewById(R.id.on_off_check)).isChecked());
		// After the pause, the last update must still be the one with isClose "1", so drawing the
		// row again did not send another update.
		Thread.sleep(200);
		assertEquals("1", server.last("diabetes", "addOrUpdateMedicineReminder").params.get("isClose"));
	}

	@Test
	public void anAicWithDecimalsIsSaved() throws Exception {
		server.reply("womenDailyRecord", "saveDailyRecord", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"保存成功\"}");
		TargetDMAICEditActivity a = Robolectric.buildActivity(TargetDMAICEditActivity.class).setup().get();
		((TextView) a.findViewById(R.id.content_ed)).setText("6.4");
		Touch.tap(a.findViewById(R.id.save_btn));
		assertEquals("6.4", request("womenDailyRecord", "saveDailyRecord").params.get("AIC"));
	}

	@Test
	public void anEditedAicIsSavedOnTheDatePicked() throws Exception {
		server.reply("womenDailyRecord", "saveDailyRecord", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"保存成功\"}");
		// Opens the editor on an existing record from three days ago; ISADDORCHANGE is given as 0.
		Intent edit = new Intent().putExtra(TargetDMAICEditActivity.ISADDORCHANGE, 0)
				.putExtra(TargetDMAICEditActivity.CHANGETIME, day(-3)).putExtra(TargetDMAICEditActivity.CONTENT, "6.4")
				.putExtra(TargetDMAICEditActivity.MEMO, "");
		TargetDMAICEditActivity a = Robolectric.buildActivity(TargetDMAICEditActivity.class, edit).setup().get();
		// The picked day, yesterday, replaces the record's original date in both AICTime and
		// recordDate.
		Touch.tap(a.findViewById(R.id.time_tv));
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -1);
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		Touch.tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(day(-1), text(a, R.id.time_tv));
		Touch.tap(a.findViewById(R.id.save_btn));
		Map<String, String> saved = request("womenDailyRecord", "saveDailyRecord").params;
		assertEquals(day(-1), saved.get("AICTime"));
		assertEquals(day(-1), saved.get("recordDate"));
	}

	@Test
	public void theProfileIsNotSavedWithoutADiabetesTypeOrStrength() throws Exception {
		// the profile does not load (a reply that is no JSON): the rows keep their captions
		server.reply("personalManage", "getPersonalInfo", "busy");
		// A list holding one empty object.
		server.reply("womenDailyRecord", "getDailyRecordList", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"[{}]\"}");
		Activity a = Robolectric.buildActivity(TargetDMPersonInfoActivity.class).setup().get();
		request("personalManage", "getPersonalInfo");
		// Neither a diabetes type nor a strength is set, so submitting first asks for the type.
		Touch.tap(a.findViewById(R.id.nan));
		Touch.tap(a.findViewById(R.id.iv_wenhao));
		assertEquals("请选择糖尿病类型", ShadowToast.getTextOfLatestToast());
		Touch.tap(a.findViewById(R.id.diabetes_type));
		// Confirming the type dialog fills in a type, so the next submit asks for the activity
		// strength instead.
		Touch.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		Touch.tap(a.findViewById(R.id.iv_wenhao));
		assertEquals("请选择劳动活动强度", ShadowToast.getTextOfLatestToast());
		// Both submits were refused, so no profile update was recorded.
		assertNull(server.last("personalManage", "addOrUpdatePersonInfo"));
	}

	@Test
	public void eachMealShowsItsShareOfTheDaysCalories() throws Exception {
		// Breakfast's standard is 540 and the amount taken is 270, so the text is "270/540 kcal"
		// and the bar reads 270 × 100 / 540 = 50.
		server.reply("dailyRecord", "getStandardCalori", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"totalCalori\\\":"
				+ "\\\"1800\\\",\\\"breakfast\\\":\\\"540\\\",\\\"lunch\\\":\\\"720\\\",\\\"dinner\\\":\\\"540\\\",\\\"extra\\\":\\\"100\\\"}\"}");
		server.reply("dailyRecord", "getCaloriInfoByDate", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"totalCalori\\\":"
				+ "\\\"270\\\",\\\"breakfast\\\":\\\"270\\\",\\\"lunch\\\":\\\"0\\\",\\\"dinner\\\":\\\"0\\\",\\\"extra\\\":\\\"0\\\"}\"}");
		final Activity food = Robolectric.buildActivity(DbtFoodActivity.class).setup().get();
		until("the meals", () -> "270/540 kcal".equals(text(food, R.id.dbt_food_breakfast_tv)));
		android.widget.ProgressBar breakfast = (android.widget.ProgressBar) food.findViewById(R.id.dbt_food_breakfast_pro);
		// a bar that shows the share, not a spinner
		assertEquals(false, breakfast.isIndeterminate());
		assertEquals(50, breakfast.getProgress());
	}

	@Test
	public void theBloodPressureChartNamesItsHighReadingsSystolic() throws Exception {
		server.reply("menstruation", "getStatisticList", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"[{\\\"record_date\\\":"
				+ "\\\"2026-12-10\\\",\\\"bloodpressure_high\\\":\\\"130\\\",\\\"bloodpressure_low\\\":\\\"85\\\"}]\"}");
		Target_Tab tab = Robolectric.buildActivity(Target_Tab.class,
				new Intent().putExtra(Target_Tab.KEY_TYPE, Target_Tab.TYPE_DM_RL)).setup().get();
		Touch.tap(((LinearLayout) tab.findViewById(R.id.target_tab_title_layout)).getChildAt(1));
		Touch.tapItem((ListView) tab.findViewById(R.id.jktj_listview), 2);
		final DbtChartActivity chart = Robolectric.buildActivity(DbtChartActivity.class,
				shadowOf(tab).getNextStartedActivity()).setup().get();
		final LinearLayout area = (LinearLayout) chart.findViewById(R.id.chart);
		until("the chart", () -> area.getChildCount() > 0);
		// The chart view's dataset field is read by reflection, so the test can check the series
		// titles and values directly.
		org.achartengine.model.XYMultipleSeriesDataset d = ReflectionHelpers.getField(area.getChildAt(0), "dataset");
		assertEquals("收缩压", d.getSeriesAt(0).getTitle());
		// The first series holds the high readings: "130" from the reply becomes 130.0 under the
		// title 收缩压.
		assertEquals(130.0, d.getSeriesAt(0).getY(0), 0.01);
		assertEquals("舒张压", d.getSeriesAt(1).getTitle());
	}

	@Test
	public void aCareSubTopicOpensFromItsName() throws Exception {
		server.reply("ebookHistory", "getEBookTypeList3", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"ebookType\\\":"
				+ "\\\"糖尿病保健\\\",\\\"typeList\\\":[{\\\"type\\\":\\\"饮食\\\",\\\"subTypeList\\\":[\\\"主食\\\"]}]}\"}");
		Target_Tab tab = Robolectric.buildActivity(Target_Tab.class,
				new Intent().putExtra(Target_Tab.KEY_TYPE, Target_Tab.TYPE_DM_RL)).setup().get();
		// Title 2 selects the care-topic list, which sends getEBookTypeList3.
		Touch.tap(((LinearLayout) tab.findViewById(R.id.target_tab_title_layout)).getChildAt(2));
		request("ebookHistory", "getEBookTypeList3");
		final ExpandableListView groups = ((PullToRefreshExpandableListView) tab.findViewById(R.id.fragment_yezs_list))
				.getRefreshableView();
		until("the topics", () -> groups.getExpandableListAdapter() != null
				&& groups.getExpandableListAdapter().getGroupCount() == 1);
		// The tapped position is offset by the header views, so it lands on the first group and
		// expands it to show 主食.
		Touch.tapItem(groups, groups.getHeaderViewsCount());
		Touch.tap(groups.findViewById(R.id.yezs_child_item_tv));
		Intent i = shadowOf(tab).getNextStartedActivity();
		assertEquals(TargetPageJqzsInforMationActivity.class.getName(), i.getComponent().getClassName());
		// The extra joins the book type, the group and the sub-type with commas.
		assertEquals("糖尿病保健,饮食,主食", i.getStringExtra("type"));
	}
}
