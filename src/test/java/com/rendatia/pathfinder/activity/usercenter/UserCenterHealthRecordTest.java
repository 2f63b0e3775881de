/*
 * Robolectric tests cover the daily-record screens reached through the UserCenterHealthRecord
 * menu: row 0 opens the diet record and row 1 the sports record. Each test queues its dailyRecord
 * replies, opens a page, and checks the fields shown and the params of the saved "food" or "sport"
 * request. The diet activity is kept in the diet field, and the dinner page is reached by paging
 * forward from breakfast. So every diet test opens the breakfast page, directly or through dinner,
 * before using diet. The food and exercise pickers open inside the activity's containers view, and
 * their back button closes only the picker.
 */
package com.rendatia.pathfinder.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.healthrecord.HealthRecordDiet;
import com.rendatia.pathfinder.activity.healthrecord.HealthRecordSports;
import com.rendatia.pathfinder.fragments.healthrecord.DietFragment1;
import com.rendatia.pathfinder.fragments.healthrecord.DietFragment3;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 26: daily records — the breakfast page of the diet record. */
public class UserCenterHealthRecordTest extends AppTest {

	@Before
	public void logIn() {
		loggedIn("13800000006", "secret", "周八");
		// Every diet save in this class is answered by this reply queued for "food".
		server.reply("dailyRecord", "food", UserCenterTest.ok(""));
	}

	/**
	 * Set when the breakfast page is opened and reused for the pager buttons and the picker; null
	 * until then.
	 */
	private HealthRecordDiet diet;

	/** Opens row i of 每日记录 from the reminder calendar and returns the Intent it starts. */
	private android.content.Intent menu(int i) throws Exception {
		// UserCenterTest.topBar(1) supplies the Intent the menu is built with; the tapped row's
		// Intent is read back, not launched.
		UserCenterHealthRecord menu = Robolectric.buildActivity(UserCenterHealthRecord.class, UserCenterTest.topBar(1))
				.setup().get();
		Touch.tapItem((ListView) menu.findViewById(R.id.hospital_listview), i);
		return shadowOf(menu).getNextStartedActivity();
	}

	/** Opens 每日记录 › 饮食 and returns the breakfast page. */
	private View breakfast() throws Exception {
		diet = Robolectric.buildActivity(HealthRecordDiet.class, menu(0)).setup().get();
		// Checks that the page asked for the day's diet list before its fragment is read.
		request("dailyRecord", "getDietList");
		// Finds the breakfast page among the activity's fragments by its class.
		for (Fragment f : diet.getFragmentManager().getFragments()) {
			if (f instanceof DietFragment1) {
				final View v = f.getView();
				// Polls until the no-result view is gone from sight; its absence from the layout
				// also ends the wait.
				until("the page", () -> v.findViewById(R.id.search_result_none) == null
						|| v.findViewById(R.id.search_result_none).getVisibility() == View.GONE);
				return v;
			}
		}
		throw new AssertionError("no breakfast page");
	}

	/** Opens 每日记录 › 饮食 and turns to the dinner page. */
	private View dinner() throws Exception {
		// Opens breakfast first so diet is set; the two next_page taps move the pager from page 0
		// to page 2.
		breakfast();
		Touch.tap(diet.findViewById(R.id.next_page));
		Touch.tap(diet.findViewById(R.id.next_page));
		// The pager slides to the page as the screen is drawn.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		// Draws the whole window into a bitmap of its own size; the bitmap is never read, the draw
		// only moves the pager on to dinner.
		View root = diet.getWindow().getDecorView();
		root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888)));
		// Returns the dinner page's view; the AssertionError below reports a pager without one.
		for (Fragment f : diet.getFragmentManager().getFragments()) {
			if (f instanceof DietFragment3) {
				return f.getView();
			}
		}
		throw new AssertionError("no dinner page");
	}

	/**
	 * Reads the text of the TextView with the given id inside v.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void aBreakfastRecordIsOpenedAndSavedAgain() throws Exception {
		// One breakfast record with id 5 in the list; its detail holds 300 of water.
		server.reply("dailyRecord", "getDietList", UserCenterTest.ok("[{'id':5,'date':'2015-03-01 08:00','type':'早餐'}]"));
		server.reply("dailyRecord", "getDietDetail", UserCenterTest.ok("{'startTime':'2015-03-01 08:00','waterIntake':300}"));
		final View page = breakfast();
		final ListView list = (ListView) page.findViewById(R.id.do_listview);
		until("the record list", () -> list.getAdapter() != null && list.getChildCount() == 1);
		// 列表里没有打开的记录：保存不显示
		assertFalse(page.findViewById(R.id.fragment_save).isShown());
		Touch.tapItem(list, 0);
		// Tapping the row asks for its detail with dietId taken from the list entry's id.
		assertEquals("5", request("dailyRecord", "getDietDetail").params.get("dietId"));
		until("the record", () -> page.findViewById(R.id.do_detail).getVisibility() == View.VISIBLE);
		assertEquals("300", text(page, R.id.diet_info_water_edit));
		assertEquals("2015-03-01 08:00", text(page, R.id.diet_info_mealtime));

		// Saving an opened record sends "update" with foodId set to its id, its water as loaded
		// and type 早餐.
		Touch.tap(page.findViewById(R.id.fragment_save));
		StandInServer.Request saved = request("dailyRecord", "food");
		assertEquals("update", saved.params.get("addOrUpdate"));
		assertEquals("5", saved.params.get("foodId"));
		assertEquals("300", saved.params.get("waterIntake"));
		assertEquals("早餐", saved.params.get("type"));
	}

	@Test
	public void aRecordWithTheWaterBoxClearedIsSavedWithNoWater() throws Exception {
		server.reply("dailyRecord", "getDietList", UserCenterTest.ok("[{'id':5,'date':'2015-03-01 08:00','type':'早餐'}]"));
		server.reply("dailyRecord", "getDietDetail", UserCenterTest.ok("{'startTime':'2015-03-01 08:00','waterIntake':300}"));
		final View page = breakfast();
		final ListView list = (ListView) page.findViewById(R.id.do_listview);
		until("the record list", () -> list.getChildCount() == 1);
		Touch.tapItem(list, 0);
		// Waits for the loaded 300 first, so the detail reply cannot refill the box after it is
		// cleared.
		until("the record", () -> "300".equals(text(page, R.id.diet_info_water_edit)));
		((TextView) page.findViewById(R.id.diet_info_water_edit)).setText("");
		Touch.tap(page.findViewById(R.id.fragment_save));
		// An empty water box is sent as "0".
		assertEquals("0", request("dailyRecord", "food").params.get("waterIntake"));
	}

	@Test
	public void aDayThatDidNotLoadOffersOnlyANewRecord() throws Exception {
		// 当天记录没取到：不显示保存（没有记录可存），加号开一条新记录
		server.reply("dailyRecord", "getDietList", "{\"flag\":1,\"errorInfo\":\"网络错误\"}");
		final View page = breakfast();
		assertFalse(page.findViewById(R.id.fragment_save).isShown());
		// fragment_add2 starts a new record, and its save goes out as "add".
		Touch.tap(page.findViewById(R.id.fragment_add2));
		Touch.tap(page.findViewById(R.id.fragment_save));
		assertEquals("add", request("dailyRecord", "food").params.get("addOrUpdate"));
	}

	@Test
	public void aChosenFoodIsAddedToTheDaysRecordAndLunchIsReached() throws Exception {
		server.reply("dailyRecord", "getDietList", UserCenterTest.ok("[{'id':5,'date':'2015-03-01 08:00','type':'早餐'}]"));
		server.reply("dailyRecord", "getFoodType", UserCenterTest.ok("[{'type':'主食'}]"));
		server.reply("dailyRecord", "getFoodList", UserCenterTest.ok("[{'foodName':'米饭'}]"));
		final View page = breakfast();
		final ListView list = (ListView) page.findViewById(R.id.do_listview);
		until("the record list", () -> list.getChildCount() == 1);
		Touch.tap(page.findViewById(R.id.fragment_add2));
		// A new record starts with water "0".
		assertEquals("0", text(page, R.id.diet_info_water_edit));

		// Tapping the food name opens the picker in the containers view, listing the one food from
		// getFoodList.
		Touch.tap(page.findViewById(R.id.diet_info_foodname));
		final View picker = diet.findViewById(R.id.containers);
		final ListView foods = (ListView) picker.findViewById(R.id.listView2);
		until("the foods", () -> foods.getChildCount() == 1);
		Touch.tapItem(foods, 0);
		// The picker's back button closes only the picker: the activity keeps running and
		// listView2 is gone from it.
		Touch.tap(picker.findViewById(R.id.fragment_back));
		assertFalse(diet.isFinishing());
		assertEquals(null, diet.findViewById(R.id.listView2));
		// The new record is saved as "add" with 米饭 in its food param.
		Touch.tap(page.findViewById(R.id.fragment_save));
		StandInServer.Request saved = request("dailyRecord", "food");
		assertEquals("add", saved.params.get("addOrUpdate"));
		assertTrue(saved.params.get("food").contains("米饭"));

		// After the save, next_page still moves the pager, here to item 1, lunch.
		Touch.tap(diet.findViewById(R.id.next_page));
		assertEquals(1, ((android.support.v4.view.ViewPager) diet.findViewById(R.id.container)).getCurrentItem());
	}

	@Test
	public void eachFoodIsTaggedOnceAndTwoNewOnesAreDroppedOnLeaving() throws Exception {
		server.reply("dailyRecord", "getDietList", UserCenterTest.ok("[{'id':5,'date':'2015-03-01 08:00','type':'早餐'}]"));
		server.reply("dailyRecord", "getDietDetail", UserCenterTest.ok("{'startTime':'2015-03-01 08:00','foodList':[{'foodName':'鸡蛋','amount':50}]}"));
		server.reply("dailyRecord", "getFoodType", UserCenterTest.ok("[{'type':'主食'}]"));
		server.reply("dailyRecord", "getFoodList", UserCenterTest.ok("[{'foodName':'米饭'},{'foodName':'馒头'}]"));
		final View page = breakfast();
		final ListView list = (ListView) page.findViewById(R.id.do_listview);
		until("the record list", () -> list.getChildCount() == 1);
		Touch.tapItem(list, 0);
		final android.view.ViewGroup tags = (android.view.ViewGroup) page.findViewById(R.id.tagview);
		// The opened record's one food 鸡蛋 shows as a single tag.
		until("the record's food", () -> tags.getChildCount() == 1);
		Touch.tap(page.findViewById(R.id.diet_info_foodname));
		final ListView foods = (ListView) diet.findViewById(R.id.containers).findViewById(R.id.listView2);
		until("the foods", () -> foods.getChildCount() == 2);
		Touch.tapItem(foods, 0);
		Touch.tapItem(foods, 1);
		Touch.tap(diet.findViewById(R.id.containers).findViewById(R.id.fragment_back));
		// Picking 米饭 and 馒头 adds a tag each: 1 + 2 = 3.
		assertEquals(3, tags.getChildCount());
		// 不保存就回到列表：新选的两样食物的标签拿掉
		Touch.tap(page.findViewById(R.id.fragment_remove));
		// The kept tag reads the food name followed by its amount, 鸡蛋 then 50.
		assertEquals("鸡蛋50", ((TextView) tags.getChildAt(0)).getText().toString());
		assertEquals(1, tags.getChildCount());
	}

	@Test
	public void aDinnerRecordWithEveryFoodUntaggedIsSavedWithNoFood() throws Exception {
		// One dinner record with id 7 and a single food, 鸡蛋 50.
		server.reply("dailyRecord", "getDietList", UserCenterTest.ok("[{'id':7,'date':'2015-03-01 18:00','type':'晚餐'}]"));
		server.reply("dailyRecord", "getDietDetail", UserCenterTest.ok("{'startTime':'2015-03-01 18:00','foodList':[{'foodName':'鸡蛋','amount':50}]}"));
		final View page = dinner();
		final ListView list = (ListView) page.findViewById(R.id.do_listview);
		until("the record list", () -> list.getChildCount() == 1);
		Touch.tapItem(list, 0);
		final android.view.ViewGroup tags = (android.view.ViewGroup) page.findViewById(R.id.tagview);
		until("the record's food", () -> tags.getChildCount() == 1);
		// Tapping a tag removes that food, leaving none to save.
		Touch.tap(tags.getChildAt(0));
		Touch.tap(page.findViewById(R.id.fragment_save));
		// With no food left the food param is the empty list "[]".
		assertEquals("[]", request("dailyRecord", "food").params.get("food"));
	}

	@Test
	public void aNewDinnerFoodUntaggedThenTheRecordLeftDropsTheOtherNewOne() throws Exception {
		server.reply("dailyRecord", "getDietList", UserCenterTest.ok("[]"));
		server.reply("dailyRecord", "getFoodType", UserCenterTest.ok("[{'type':'主食'}]"));
		server.reply("dailyRecord", "getFoodList", UserCenterTest.ok("[{'foodName':'米饭'},{'foodName':'馒头'}]"));
		final View page = dinner();
		// The dinner page has its own food-name field id.
		Touch.tap(page.findViewById(R.id.diet_info_dinner_foodname));
		final ListView foods = (ListView) diet.findViewById(R.id.containers).findViewById(R.id.listView2);
		until("the foods", () -> foods.getChildCount() == 2);
		Touch.tapItem(foods, 0);
		Touch.tapItem(foods, 1);
		Touch.tap(diet.findViewById(R.id.containers).findViewById(R.id.fragment_back));
		final android.view.ViewGroup tags = (android.view.ViewGroup) page.findViewById(R.id.tagview);
		// Tapping the first tag removes one new food; leaving with fragment_remove drops the
		// other, so no tag remains.
		Touch.tap(tags.getChildAt(0));
		Touch.tap(page.findViewById(R.id.fragment_remove));
		assertEquals(0, tags.getChildCount());
	}

	@Test
	public void aDinnerWithAFractionOfWaterTypedIsSaved() throws Exception {
		server.reply("dailyRecord", "getDietList", UserCenterTest.ok("[]"));
		final View page = dinner();
		((TextView) page.findViewById(R.id.diet_info_dinner_water_edit)).setText("250.5");
		Touch.tap(page.findViewById(R.id.fragment_save));
		// A fractional amount typed in the dinner water box is sent as "0".
		assertEquals("0", request("dailyRecord", "food").params.get("waterIntake"));
	}

	@Test
	public void aDinnerRecordWithNoFoodOpenedAfterAnotherIsSavedWithoutItsFood() throws Exception {
		// Two dinner records, ids 7 and 8; only the first has food.
		server.reply("dailyRecord", "getDietList", UserCenterTest.ok("[{'id':7,'date':'2015-03-01 18:00','type':'晚餐'},"
				+ "{'id':8,'date':'2015-03-02 18:00','type':'晚餐'}]"));
		server.reply("dailyRecord", "getDietDetail", UserCenterTest.ok("{'startTime':'2015-03-01 18:00','foodList':[{'foodName':'鸡蛋','amount':50}]}"));
		final View page = dinner();
		final ListView list = (ListView) page.findViewById(R.id.do_listview);
		until("the record list", () -> list.getChildCount() == 2);
		Touch.tapItem(list, 0);
		final android.view.ViewGroup tags = (android.view.ViewGroup) page.findViewById(R.id.tagview);
		until("the record's food", () -> tags.getChildCount() == 1);
		// Leaves the first record once its 鸡蛋 tag has loaded.
		Touch.tap(page.findViewById(R.id.fragment_remove));
		// The detail reply is swapped before the second record is opened, so that record comes
		// back with no food list.
		server.reply("dailyRecord", "getDietDetail", UserCenterTest.ok("{'startTime':'2015-03-02 18:00'}"));
		Touch.tapItem(list, 1);
		// Waits until the mealtime shows the second record's start time, so the save below belongs
		// to it.
		until("the second record", () -> "2015-03-02 18:00".equals(text(page, R.id.diet_info_dinner_mealtime)));
		Touch.tap(page.findViewById(R.id.fragment_save));
		// The 鸡蛋 of the record opened first must not be carried into this save.
		assertFalse(String.valueOf(request("dailyRecord", "food").params.get("food")).contains("鸡蛋"));
	}

	@Test
	public void aChosenExerciseIsAddedToTheDaysRecord() throws Exception {
		// An empty sport list makes the page open a blank record at once.
		server.reply("dailyRecord", "getSportList", UserCenterTest.ok("[]"));
		server.reply("dailyRecord", "getExerciseTypeList", UserCenterTest.ok("[{'type':'有氧运动'}]"));
		server.reply("dailyRecord", "getExerciseList", UserCenterTest.ok("[{'name':'快走'}]"));
		server.reply("dailyRecord", "sport", UserCenterTest.ok(""));
		final HealthRecordSports sports = Robolectric.buildActivity(HealthRecordSports.class, menu(1)).setup().get();
		request("dailyRecord", "getSportList");
		until("a blank record", () -> sports.findViewById(R.id.do_detail).isShown());
		Touch.tap(sports.findViewById(R.id.diet_info_foodname));
		final View picker = sports.findViewById(R.id.containers);
		final ListView names = (ListView) picker.findViewById(R.id.listView2);
		until("the exercises", () -> names.getChildCount() == 1);
		// 选择页没有列表/详情：不显示会崩溃的加号和叉（食物选择页同一布局）
		assertFalse(picker.findViewById(R.id.fragment_add).isShown() || picker.findViewById(R.id.fragment_remove).isShown());
		// Picks 快走, the only exercise, then closes the picker without ending the activity.
		Touch.tapItem(names, 0);
		Touch.tap(picker.findViewById(R.id.fragment_back));
		assertFalse(sports.isFinishing());
		// The list reply is swapped before saving, so the list shown after the save holds one
		// record.
		server.reply("dailyRecord", "getSportList", UserCenterTest.ok("[{'id':5,'startTime':'2015-03-01 08:00'}]"));
		Touch.tap(sports.findViewById(R.id.fragment_save));
		StandInServer.Request saved = request("dailyRecord", "sport");
		assertTrue(saved.params.get("sportList").contains("快走"));
		// 再加一条新记录：上一条选的运动不跟着存进去
		until("the list again", () -> sports.findViewById(R.id.fragment_add2).isShown());
		Touch.tap(sports.findViewById(R.id.fragment_add2));
		Touch.tap(sports.findViewById(R.id.fragment_save));
		// Counts the recorded sport saves until the second one is in.
		until("the second record", () -> server.requests().stream().filter(r -> "dailyRecord/sport".equals(r.key())).count() == 2);
		// The fresh record's sportList must not carry the 快走 picked for the first.
		assertFalse(String.valueOf(server.last("dailyRecord", "sport").params.get("sportList")).contains("快走"));
	}

	@Test
	public void thePickerOpensWhenTheExerciseTypesDidNotLoad() throws Exception {
		server.reply("dailyRecord", "getSportList", UserCenterTest.ok("[]"));
		// A flag 1 reply leaves the exercise types unloaded.
		server.reply("dailyRecord", "getExerciseTypeList", "{\"flag\":1,\"errorInfo\":\"网络错误\"}");
		final HealthRecordSports sports = Robolectric.buildActivity(HealthRecordSports.class, menu(1)).setup().get();
		until("a blank record", () -> sports.findViewById(R.id.do_detail).isShown());
		Touch.tap(sports.findViewById(R.id.diet_info_foodname));
		// The tap on the name field leads to a request for the exercise types.
		request("dailyRecord", "getExerciseTypeList");
		// 运动类型没取到：选择页照样打开，左边是空的
		final ListView types = (ListView) sports.findViewById(R.id.containers).findViewById(R.id.listView);
		// Polls until the type list has an adapter, then expects it to show no rows.
		until("the empty types", () -> types.getAdapter() != null);
		assertEquals(0, types.getChildCount());
		assertFalse(sports.isFinishing());
	}

	@Test
	public void anExerciseChosenForARecordIsAddedToItsOwn() throws Exception {
		// One existing record whose detail already holds 跑步 for 30.
		server.reply("dailyRecord", "getSportList", UserCenterTest.ok("[{'id':5,'startTime':'2015-03-01 08:00'}]"));
		server.reply("dailyRecord", "getSportDetail", UserCenterTest.ok("{'startTime':'2015-03-01 08:00','commonHeartRate':70,"
				+ "'sportHeartRate':120,'detailList':[{'type':'跑步','duration':30}]}"));
		server.reply("dailyRecord", "getExerciseTypeList", UserCenterTest.ok("[{'type':'有氧运动'}]"));
		server.reply("dailyRecord", "getExerciseList", UserCenterTest.ok("[{'name':'快走'}]"));
		server.reply("dailyRecord", "sport", UserCenterTest.ok(""));
		final HealthRecordSports sports = Robolectric.buildActivity(HealthRecordSports.class, menu(1)).setup().get();
		final ListView list = (ListView) sports.findViewById(R.id.do_listview);
		until("the record list", () -> list.getChildCount() == 1);
		Touch.tapItem(list, 0);
		until("the record", () -> sports.findViewById(R.id.do_detail).isShown());
		Touch.tap(sports.findViewById(R.id.diet_info_foodname));
		final ListView names = (ListView) sports.findViewById(R.id.containers).findViewById(R.id.listView2);
		until("the exercises", () -> names.getChildCount() == 1);
		Touch.tapItem(names, 0);
		Touch.tap(sports.findViewById(R.id.containers).findViewById(R.id.fragment_back));
		// Saving sends the record's 跑步 and the newly picked 快走 together in sportList.
		Touch.tap(sports.findViewById(R.id.fragment_save));
		String saved = request("dailyRecord", "sport").params.get("sportList");
		assertTrue(saved, saved.contains("跑步") && saved.contains("快走"));
	}
}
