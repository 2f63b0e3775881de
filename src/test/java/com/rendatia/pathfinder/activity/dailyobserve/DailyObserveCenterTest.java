/*
 * Robolectric tests that drive the daily-observe hub and the record screens its list opens,
 * against a scripted server that answers by service and method name. Each test registers its
 * replies before the tap or build that sends the request. It then builds the next activity from
 * the intent the tap started, and reads back the recorded request to check the parameters sent.
 * The page helpers pick out the fragment of a given class whose view is attached. basicInfo also
 * keeps the opened info activity in a field so that later asserts can check whether it finishes.
 */
package com.rendatia.pathfinder.activity.dailyobserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.FeedbackActivity;
import com.rendatia.pathfinder.activity.FeedbackTest;
import com.rendatia.pathfinder.activity.usercenter.UserCenterTest;
import com.rendatia.pathfinder.fragments.dailyobserve.BasicinformationFragment1;
import com.rendatia.pathfinder.fragments.dailyobserve.EnvironmentFragment1;
import com.rendatia.pathfinder.fragments.dailyobserve.UnwellDisease;
import com.rendatia.pathfinder.fragments.dailyobserve.UnwellMarriage;

import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 21: the personal health record (健康档案) and its basic-information form. */
public class DailyObserveCenterTest extends AppTest {

	/**
	 * Rebuilt before every test by openCenter; row() taps its list and takes the intent the tap
	 * started.
	 */
	private DailyObserveCenter center;

	@Before
	public void openCenter() throws Exception {
		loggedIn("13800000009", "secret", "钱一");
		// setup() takes the activity through create, start and resume, so the list and its adapter
		// exist before any row is tapped.
		center = Robolectric.buildActivity(DailyObserveCenter.class, UserCenterTest.topBar(6)).setup().get();
	}

	/**
	 * Each call takes one started intent off the shadow, so consecutive calls check consecutive
	 * taps and do not see earlier ones.
	 */
	private Intent row(int i) {
		Touch.tapItem((ListView) center.findViewById(R.id.dailyobserve_listview), i);
		return shadowOf(center).getNextStartedActivity();
	}

	/**
	 * Compares class names rather than Class objects because the started intent carries only the
	 * component name.
	 */
	private void assertOpens(Class<?> cls, int i) {
		assertEquals(cls.getName(), row(i).getComponent().getClassName());
	}

	/** Opens 基本信息 and returns the first page once the record is shown. */
	private View basicInfo(String reply) throws Exception {
		// The reply is registered before the row tap because the info screen asks for getBaseInfo
		// while it is being set up.
		server.reply("capzulephr", "getBaseInfo", reply);
		Intent intent = row(0);
		assertEquals(DailyObserveInfo.class.getName(), intent.getComponent().getClassName());
		final DailyObserveInfo info = Robolectric.buildActivity(DailyObserveInfo.class, intent).setup().get();
		request("capzulephr", "getBaseInfo");
		// The fragment's view is attached only after the reply is handled, and first() returns
		// null until then.
		until("the form", () -> first(info) != null);
		// Kept in a field so a test can later assert whether the form finished after a save.
		this.info = info;
		return first(info);
	}

	/**
	 * Set only by basicInfo; it stays null in tests that never open the basic-information form.
	 */
	private DailyObserveInfo info;

	/**
	 * Returns the view of the first attached BasicinformationFragment1, or null while none has a
	 * view, which is the condition until() waits on.
	 */
	private static View first(DailyObserveInfo info) {
		for (Fragment f : info.getFragmentManager().getFragments()) {
			if (f instanceof BasicinformationFragment1 && f.getView() != null) {
				return f.getView();
			}
		}
		return null;
	}

	/**
	 * The cast means the id must name an EditText; any other widget fails with a
	 * ClassCastException.
	 */
	static String text(View v, int id) {
		return ((EditText) v.findViewById(id)).getText().toString();
	}

	@Test
	public void theHubOpensEachPartAndTheBasicInformationIsSaved() throws Exception {
		// Five rows: row 0 opens the basic-information form, which basicInfo checks, and rows 1 to
		// 4 open the screens asserted next.
		assertEquals(5, ((ListView) center.findViewById(R.id.dailyobserve_listview)).getAdapter().getCount());
		assertOpens(DailyObserveHistory.class, 1);
		assertOpens(DailyObserveHabit.class, 2);
		assertOpens(DailyObserveLifeStyle.class, 3);
		assertOpens(DailyObserveUnwell.class, 4);

		// The loaded height 172.0 comes back into its field as the text "172.0".
		View page = basicInfo(UserCenterTest.ok("{'name':'钱一','gender':1,'birthday':'1980-05-06','height':172.0,'weight':65.5}"));
		assertEquals("钱一", text(page, R.id.basic_info_name));
		assertEquals("172.0", text(page, R.id.basic_info_hight_edit));
		((EditText) page.findViewById(R.id.basic_info_name)).setText("钱二");
		// Tapping basic_info_sex0 changes the gender sent from the loaded 1 to "0", while the
		// weight, which is left untouched, is sent exactly as loaded.
		Touch.tap(page.findViewById(R.id.basic_info_sex0));
		server.reply("capzulephr", "addOrUpdateBaseInfo", UserCenterTest.ok(""));
		Touch.tap(page.findViewById(R.id.fragment_commit));
		StandInServer.Request saved = request("capzulephr", "addOrUpdateBaseInfo");
		assertEquals("钱二", saved.params.get("name"));
		assertEquals("0", saved.params.get("gender"));
		assertEquals("65.5", saved.params.get("weight"));
		// A successful save closes the form and shows the success toast.
		until("the form closes", () -> info.isFinishing());
		assertEquals("数据保存成功", ShadowToast.getTextOfLatestToast());
	}

	/** Back from the feedback a shake opened, the hub asks how complete the record is and turns its wheels. */
	@Test
	public void backFromFeedbackTheCompletionIsTakenWithoutACrash() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer has to be added before the hub is built, so this test builds its own
		// hub instead of using center.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		final DailyObserveCenter shaken = Robolectric.buildActivity(DailyObserveCenter.class, UserCenterTest.topBar(6)).setup().get();
		FeedbackTest.shake(sensors);
		Intent feedback = shadowOf(shaken).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
		// Registered before the result is delivered, because coming back from feedback is what
		// sends getCompleteness.
		server.reply("capzulephr", "getCompleteness", UserCenterTest.ok(
				"{'baseInfo':50,'checks':20,'history':30,'lifeStyle':40,'environment':10,'healthRecord':60}"));
		// A cancelled result is enough; the hub fetches completeness whatever the feedback screen
		// returns.
		shadowOf(shaken).receiveResult(feedback, android.app.Activity.RESULT_CANCELED, null);
		request("capzulephr", "getCompleteness");
		// wheelProgress rises above zero only once the completeness reply has been applied.
		until("the wheels turn", () -> shaken.wheelProgress > 0);
		assertFalse(shaken.isFinishing());
	}

	@Test
	public void everyPartOpensAndAsksForItsRecord() throws Exception {
		android.app.Activity part = null;
		for (int i = 1; i <= 4; i++) {
			// Counts the requests made so far, so the wait below sees this part's own request and
			// not an earlier one.
			final int before = server.requests().size();
			Intent intent = row(i);
			// Builds whichever activity the row started, so a single loop covers all four parts.
			part = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup().get();
			until(intent.getComponent().getShortClassName() + " asks", () -> server.requests().size() > before);
			assertFalse(part.isFinishing());
		}
		// 疾病史没有取到（没有给回复）：没有记录可存，保存不显示
		final View illness = page(part, UnwellDisease.class).getView();
		until("the failed list", () -> illness.findViewById(R.id.search_result_none).getVisibility() == View.GONE);
		assertFalse(illness.findViewById(R.id.fragment_save).isShown());
	}

	@Test
	public void aRefusedSaveKeepsTheFormAndABadLoadGivesABlankOne() throws Exception {
		// A flag of 1 without a record leaves every field of the form empty instead of failing.
		View page = basicInfo("{\"flag\":1,\"errorInfo\":\"用户不存在\"}");
		assertEquals("", text(page, R.id.basic_info_name));
		server.reply("capzulephr", "addOrUpdateBaseInfo", "{\"flag\":1,\"errorInfo\":\"保存失败\"}");
		Touch.tap(page.findViewById(R.id.fragment_commit));
		request("capzulephr", "addOrUpdateBaseInfo");
		// Because the save is refused, the form stays open and only the failure toast is shown.
		until("the toast", () -> "数据保存不成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isFinishing());
	}

	/**
	 * Returns the first attached fragment of the given class, or null; callers that go on to
	 * getView() need the page to be attached already.
	 */
	private static <T extends Fragment> T page(android.app.Activity a, Class<T> cls) {
		for (Fragment f : a.getFragmentManager().getFragments()) {
			if (cls.isInstance(f) && f.getView() != null) {
				return cls.cast(f);
			}
		}
		return null;
	}

	@Test
	public void anIllnessIsAddedBesideTheListAndTheNextPageIsReached() throws Exception {
		// Both replies are registered before the Unwell screen is built, because it fetches the
		// illness list during setup.
		server.reply("capzulePHRHistory", "getDiseaseList", UserCenterTest.ok("[{'id':3,'startDate':'2010-01-01','diseaseName':'胃炎'}]"));
		server.reply("capzulePHRHistory", "addDisease", UserCenterTest.ok(""));
		final DailyObserveUnwell unwell = Robolectric.buildActivity(DailyObserveUnwell.class, row(4)).setup().get();
		request("capzulePHRHistory", "getDiseaseList");
		final View disease = page(unwell, UnwellDisease.class).getView();
		final ListView list = (ListView) disease.findViewById(R.id.do_listview);
		until("the list", () -> list.getAdapter() != null && list.getChildCount() == 1);
		// 列表里没有可保存的记录：保存不显示
		assertFalse(disease.findViewById(R.id.fragment_save).isShown());
		// Add opens an empty illness form on the same page, next to the list.
		Touch.tap(disease.findViewById(R.id.fragment_add));
		((EditText) disease.findViewById(R.id.name)).setText("胆结石");
		// Choosing "uncured" shows the treatment-time row and sends the status 未治疗.
		Touch.tap(disease.findViewById(R.id.injury_uncured));
		assertEquals(View.VISIBLE, disease.findViewById(R.id.treatment_time).getVisibility());
		Touch.tap(disease.findViewById(R.id.fragment_save));
		StandInServer.Request saved = request("capzulePHRHistory", "addDisease");
		assertEquals("胆结石", saved.params.get("name"));
		assertEquals("未治疗", saved.params.get("status"));

		// The arrow moves the pager from page 0 to page 1, and that page asks for the operation
		// list.
		Touch.tap(unwell.findViewById(R.id.next_page));
		request("capzulePHRHistory", "getOperationList");
		assertEquals(1, ((ViewPager) unwell.findViewById(R.id.container)).getCurrentItem());
		// 箭头只在第一次出现，之后在页码条上左右划动翻页：翻到婚姻史，填写并保存
		assertFalse(unwell.findViewById(R.id.next_page).isShown());
		// Four swipes from page 1 reach page 5, the marriage page (1 + 4 = 5).
		for (int i = 0; i < 4; i++) {
			Touch.swipe(unwell.findViewById(R.id.indicator_bar), true);
		}
		assertEquals(5, ((ViewPager) unwell.findViewById(R.id.container)).getCurrentItem());
		View marriage = page(unwell, UnwellMarriage.class).getView();
		server.reply("capzulePHRHistory", "addMarriage", UserCenterTest.ok(""));
		// Choosing married sends the status 已婚.
		Touch.tap(marriage.findViewById(R.id.marriage_married));
		Touch.tap(marriage.findViewById(R.id.fragment_save));
		assertEquals("已婚", request("capzulePHRHistory", "addMarriage").params.get("status"));
	}

	@Test
	public void aNewIllnessAfterViewingAnOldOneStartsBlank() throws Exception {
		server.reply("capzulePHRHistory", "getDiseaseList", UserCenterTest.ok("[{'id':3,'startDate':'2010-01-01','diseaseName':'胃炎'}]"));
		server.reply("capzulePHRHistory", "getDiseaseDetail", UserCenterTest.ok("{'id':'3','name':'胃炎','hospital':'协和医院','startDate':'2010-01-01','status':'已治疗'}"));
		server.reply("capzulePHRHistory", "addDisease", UserCenterTest.ok(""));
		final DailyObserveUnwell unwell = Robolectric.buildActivity(DailyObserveUnwell.class, row(4)).setup().get();
		final View disease = page(unwell, UnwellDisease.class).getView();
		final ListView list = (ListView) disease.findViewById(R.id.do_listview);
		until("the list", () -> list.getAdapter() != null && list.getChildCount() == 1);
		// Tapping a row fetches that illness's detail and fills the form with it, hospital
		// included.
		Touch.tapItem(list, 0);
		request("capzulePHRHistory", "getDiseaseDetail");
		until("the record", () -> "协和医院".equals(text(disease, R.id.hospital)));
		// Removing and then adding must clear the record that was being viewed, so the new form
		// starts without its hospital or its cured choice.
		Touch.tap(disease.findViewById(R.id.fragment_remove));
		Touch.tap(disease.findViewById(R.id.fragment_add));
		assertEquals("", text(disease, R.id.hospital));
		assertFalse(((RadioButton) disease.findViewById(R.id.injury_cured)).isChecked());
		((EditText) disease.findViewById(R.id.name)).setText("胆结石");
		Touch.tap(disease.findViewById(R.id.fragment_save));
		StandInServer.Request saved = request("capzulePHRHistory", "addDisease");
		assertEquals("胆结石", saved.params.get("name"));
		assertEquals("", saved.params.get("hospital"));
		// With no status chosen, the status parameter is absent, while the empty hospital is still
		// sent as "".
		assertEquals(null, saved.params.get("status"));
	}

	@Test
	public void theLivingEnvironmentIsShownAndSavedAsEdited() throws Exception {
		// The codes are strings that act as spinner positions, so kitchen '3' selects position 3
		// and fuel '2' selects position 2.
		server.reply("capzulephr", "getEnvironment", UserCenterTest.ok("{'kitchenFacilities':'3','fuel':'2','waterOfLife':'1','toilet':'1','poultryPen':'2'}"));
		server.reply("capzulephr", "addOrUpdateEnvironment", UserCenterTest.ok(""));
		// Row 2 opens DailyObserveHabit, which hosts the environment form.
		final DailyObserveHabit habit = Robolectric.buildActivity(DailyObserveHabit.class, row(2)).setup().get();
		request("capzulephr", "getEnvironment");
		until("the form", () -> page(habit, EnvironmentFragment1.class) != null);
		View form = page(habit, EnvironmentFragment1.class).getView();
		assertEquals(3, ((Spinner) form.findViewById(R.id.kitchen_spinner)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) form.findViewById(R.id.fuel_spinner)).getSelectedItemPosition());
		((Spinner) form.findViewById(R.id.water_spinner)).setSelection(4);
		Touch.tap(form.findViewById(R.id.fragment_commit));
		StandInServer.Request saved = request("capzulephr", "addOrUpdateEnvironment");
		assertEquals("3", saved.params.get("kitchenFacilities"));
		assertEquals("2", saved.params.get("fuel"));
		assertEquals("4", saved.params.get("waterOfLife"));
		assertEquals("2", saved.params.get("poultryPen"));
		// 关闭 is a word a finger can tap, and it closes the form
		Touch.tap(form.findViewById(R.id.fragment_close));
		assertTrue(habit.isFinishing());
	}
}
