/*
 * Robolectric tests drive the time-axis screens against the StandInServer in the server field.
 * Before each test, logIn logs a user in and queues TEMPLATE as the getTimeTemplate reply. A test
 * that needs other replies queues them before building the activity that sends them. Tests either
 * build the axis directly for a given type, or reach it from the child's home through the reminder
 * strip. They then wait for the drawn rows and check titles and dot drawables, or go on to the
 * detail page's done checkbox and the recordUserData request it sends.
 */
package com.rendatia.pathfinder.activity.timescale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.children.TargetChildrenMainActivity;
import com.rendatia.pathfinder.db.BHOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 37: the time axis (vaccines) and marking a step done. */
public class TimeScaleMainTest extends AppTest {

	/** Three time points: one passed, the current one, and one without items. */
	private static final String TEMPLATE = "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"name\\\":\\\"儿童疫苗\\\","
			+ "\\\"timeShaftList\\\":[" + point("出生", "0", item("1", "卡介苗", "1", 1, 1)) + ","
			+ point("1月龄", "1", item("2", "乙肝疫苗", "0", 3, 2)) + "," + point("2月龄", "0", "") + "]}\"}";

	/**
	 * Builds one time point as a JSON fragment for the mainData string, which is itself JSON
	 * inside the reply, so every quote is written backslash-escaped; now "1" marks the current
	 * point, and an empty items string gives an empty timeItemList, as the 2月龄 point has.
	 */
	private static String point(String name, String now, String items) {
		return "{\\\"timeName\\\":\\\"" + name + "\\\",\\\"now\\\":\\\"" + now + "\\\",\\\"timeItemList\\\":[" + items + "]}";
	}

	/**
	 * Builds one item whose templateId is always "9", the value the done checkbox later sends;
	 * finish, sum and currentStep feed the row's dots, so 卡介苗 is finished at step 1 of 1 while
	 * 乙肝疫苗 stands at step 2 of 3, unfinished.
	 */
	private static String item(String id, String name, String finish, int sum, int step) {
		return "{\\\"id\\\":\\\"" + id + "\\\",\\\"templateId\\\":\\\"9\\\",\\\"name\\\":\\\"" + name
				+ "\\\",\\\"isMust\\\":\\\"1\\\",\\\"finish\\\":\\\"" + finish + "\\\",\\\"sum\\\":" + sum
				+ ",\\\"currentStep\\\":" + step + ",\\\"knowledgeTemplateList\\\":[],\\\"expertTemplateList\\\":[],"
				+ "\\\"timeSubItemList\\\":[{\\\"name\\\":\\\"接种反应\\\",\\\"decription\\\":\\\"低热\\\"}]}";
	}

	@Before
	public void logIn() {
		// Clears the static helper instance so one created under an earlier test is not reused
		// here.
		ReflectionHelpers.setStaticField(BHOpenHelper.class, "instance", null);
		loggedIn("13800000001", "secret", "小芳");
		// Every axis in this class gets TEMPLATE unless a test queues another getTimeTemplate
		// reply first, as the error test does.
		server.reply("timeShaft", "getTimeTemplate", TEMPLATE);
	}

	/**
	 * setup() runs the activity up to resumed and visible; type chooses the template name it asks
	 * for and its top-bar title.
	 */
	private static TimeScaleMainActivity axis(String type) {
		return Robolectric.buildActivity(TimeScaleMainActivity.class,
				new Intent().putExtra(TimeScaleMainActivity.TIMESCALETYPE, type)).setup().get();
	}

	/**
	 * Rows are added only once the template reply is handled, so this polls until the container
	 * has a child.
	 */
	private LinearLayout rows(final Activity a) throws Exception {
		final LinearLayout rows = (LinearLayout) a.findViewById(R.id.main_timescale_Layout);
		until("the time points", () -> rows.getChildCount() > 0);
		return rows;
	}

	/**
	 * Robolectric's shadow reports the resource id a background drawable was created from, so
	 * tests compare it with R.drawable ids.
	 */
	private static int dot(View row, int id) {
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void aVaccineIsMarkedDoneFromTheChildsTimeAxis() throws Exception {
		// Both replies are queued before the home is built, because the home asks for
		// getTimeMessage while it is being set up.
		server.reply("timeShaft", "getTimeMessage", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"["
				+ "{\\\"title\\\":\\\"接种提醒\\\",\\\"item\\\":[\\\"乙肝疫苗第二针\\\"]}]\"}");
		server.reply("timeShaft", "recordUserData", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}");
		final Activity home = Robolectric.buildActivity(TargetChildrenMainActivity.class).setup().get();
		assertEquals("儿童疫苗", request("timeShaft", "getTimeMessage").params.get("name"));
		// Polls until the strip has a click listener, so the tap below has something to start.
		until("the reminder strip", () -> home.findViewById(R.id.ViewFlipper_ll).hasOnClickListeners());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ViewFlipper_ll).getVisibility());
		Touch.tap(home.findViewById(R.id.myViewFlipper));
		// Robolectric records a started Intent instead of launching it, so each next screen is
		// built from that Intent by hand.
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(TimeScaleMainActivity.class.getName(), i.getComponent().getClassName());

		Activity axis = Robolectric.buildActivity(TimeScaleMainActivity.class, i).setup().get();
		assertEquals("儿童疫苗", request("timeShaft", "getTimeTemplate").params.get("name"));
		assertEquals("疫苗管理", ((TextView) axis.findViewById(R.id.prj_top_text)).getText().toString());
		LinearLayout rows = rows(axis);
		// Child 1 is the 1月龄 row, whose only item 乙肝疫苗 has id "2".
		Touch.tap(rows.getChildAt(1).findViewById(R.id.list_item_Layout));
		Intent detail = shadowOf(axis).getNextStartedActivity();
		assertEquals(TimeScaleDetailViewPageActivity.class.getName(), detail.getComponent().getClassName());

		final Activity page = Robolectric.buildActivity(TimeScaleDetailViewPageActivity.class, detail).setup().get();
		until("the vaccine page", () -> page.findViewById(R.id.choose_complete) != null);
		CheckBox done = (CheckBox) page.findViewById(R.id.choose_complete);
		assertFalse(done.isChecked());
		Touch.tap(done);
		// The tick sends recordUserData carrying the item's templateId and id from TEMPLATE.
		StandInServer.Request sent = request("timeShaft", "recordUserData");
		assertEquals("9", sent.params.get("templateId"));
		assertEquals("2", sent.params.get("itemId"));
		until("the saved toast", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the success toast the box stays ticked and stops taking clicks, so a finished step
		// cannot be unticked here.
		assertTrue(done.isChecked());
		assertFalse(done.isClickable());
	}

	@Test
	public void theDotsFollowEachVaccinesSteps() throws Exception {
		LinearLayout rows = rows(axis(TimeScaleMainActivity.TIMESCALE_CHILD));
		// the time point without items is left out
		assertEquals(2, rows.getChildCount());
		assertEquals("1月龄", ((TextView) rows.getChildAt(1).findViewById(R.id.timescale_title_tv)).getText().toString());
		// The 出生 row, finished in its single step, draws its first dot as img_2 and hides the
		// second.
		View passed = rows.getChildAt(0);
		assertEquals(R.drawable.timescale_list_img_2, dot(passed, R.id.timescale_list_state_img_1));
		assertEquals(View.INVISIBLE, passed.findViewById(R.id.timescale_list_state_img_2).getVisibility());
		// The 1月龄 row at step 2 of 3 draws img_5, img_3 and img_4 for steps 1 to 3, hides a fourth
		// dot and shows the vaccine flag.
		View current = rows.getChildAt(1);
		assertEquals(R.drawable.timescale_list_img_5, dot(current, R.id.timescale_list_state_img_1));
		assertEquals(R.drawable.timescale_list_img_3, dot(current, R.id.timescale_list_state_img_2));
		assertEquals(R.drawable.timescale_list_img_4, dot(current, R.id.timescale_list_state_img_3));
		assertEquals(View.INVISIBLE, current.findViewById(R.id.timescale_list_state_img_4).getVisibility());
		assertEquals(View.VISIBLE, current.findViewById(R.id.timescale_content_state_flag).getVisibility());
	}

	@Test
	public void thePrenatalAxisUsesItsOwnTemplateAndHidesTheVaccineFlag() throws Exception {
		// The prenatal type asks for its own template name, yet gets the same TEMPLATE back, so
		// only its drawables and the hidden flag differ from the child axis.
		Activity a = axis(TimeScaleMainActivity.TIMESCALE_YUNQI);
		assertEquals("产检时间轴", request("timeShaft", "getTimeTemplate").params.get("name"));
		assertEquals("孕期检查管理", ((TextView) a.findViewById(R.id.prj_top_text)).getText().toString());
		View current = rows(a).getChildAt(1);
		assertEquals(R.drawable.yq_timescale_list_img_3, dot(current, R.id.timescale_list_state_img_2));
		assertEquals(View.GONE, current.findViewById(R.id.timescale_content_state_flag).getVisibility());
	}

	@Test
	public void anErrorReplyIsShownAndNothingDrawn() throws Exception {
		// A flag of 1 marks an error reply; its errorInfo is the text the toast must show.
		server.reply("timeShaft", "getTimeTemplate", "{\"flag\":1,\"errorInfo\":\"模板不存在\",\"mainData\":\"\"}");
		Activity a = axis(TimeScaleMainActivity.TIMESCALE_CHILD);
		request("timeShaft", "getTimeTemplate");
		until("the error", () -> "模板不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((LinearLayout) a.findViewById(R.id.main_timescale_Layout)).getChildCount());
	}

	@Test
	public void aFailedSaveUnticksTheStepAgain() throws Exception {
		// An HTML body in place of JSON makes the save fail.
		server.reply("timeShaft", "recordUserData", "<html>502</html>");
		TimeScaleMainActivity axis = axis(TimeScaleMainActivity.TIMESCALE_CHILD);
		Touch.tap(rows(axis).getChildAt(1).findViewById(R.id.list_item_Layout));
		final Activity page = Robolectric.buildActivity(TimeScaleDetailViewPageActivity.class,
				shadowOf(axis).getNextStartedActivity()).setup().get();
		until("the vaccine page", () -> page.findViewById(R.id.choose_complete) != null);
		final CheckBox done = (CheckBox) page.findViewById(R.id.choose_complete);
		Touch.tap(done);
		request("timeShaft", "recordUserData");
		until("the failure toast", () -> "保存不成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the 保存不成功 toast the box is unticked again and still clickable, so the step can be
		// tried again.
		assertFalse(done.isChecked());
		assertTrue(done.isClickable());
	}
}
