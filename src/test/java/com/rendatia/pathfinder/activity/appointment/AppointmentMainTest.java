/*
 * Walks the appointment screens: the department grid reached from the Wise tab, a department's
 * duty table of experts, an expert's detail, the ward list of a department with sub-departments,
 * the call dialog and the older expandable expert list. openFromWise is the shared entry. It sets
 * the hospital name, taps the tile, registers the getDepart reply, builds AppointmentMainActivity
 * and waits until both departments fill the grid. Each reply is registered before the screen that
 * asks is built, because these screens send their request during setup. Duty tables and expert
 * details are kept in the app's database, which is cleared before every test so rows from one test
 * cannot replace a request in the next.
 */
package com.rendatia.pathfinder.activity.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.google.gson.JsonObject;
import com.j256.ormlite.table.TableUtils;
import com.rendatia.pathfinder.activity.WiseActivity;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.Expert.entity.ExpertDetailEntity;
import com.rendatia.pathfinder.model.appointment.TableDuty;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 15: appointment registration from the Wise tab's 预约挂号 tile: department, its experts' duty table, an expert. */
public class AppointmentMainTest extends AppTest {

	/**
	 * Builds a flag 0 reply with the three attachData fields empty. mainData is passed through
	 * unchanged as a JSON string; unlike CloudTab.ok it does not turn ' into ".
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
	 * Two departments: 儿科 has no wards, and 妇科 has two. Grid item 0 therefore leads straight to
	 * the experts, while item 1 leads to the ward list.
	 */
	static final String DEPARTMENTS = "[{\"departName\":\"儿科\",\"imagepath\":\"\"},{\"departName\":\"妇科\",\"imagepath\":\"\","
			+ "\"subDepartment\":[{\"departName\":\"妇科一病区\"},{\"departName\":\"妇科二病区\"}]}]";

	/** Duty rows by position: 0 name, 1 photo, 3 department, 4 title, 5 introduction, 8 mornings then afternoons. */
	static final String DUTIES = "[[\"陈医生\",\"\",\"\",\"儿科\",\"主任医师\",\"儿童哮喘\",\"\",\"\",\"10000001000000\"],"
			+ "[\"林医生\",\"\",\"\",\"儿科\",\"副主任医师\",\"\",\"\",\"\",\"01000000000000\"]]";

	/** The app's database outlives a test: start with the duty tables empty. */
	@Before
	public void emptyDutyCaches() throws Exception {
		// clearTable deletes the rows but keeps the tables that the screens read.
		TableUtils.clearTable(BHOpenHelper.getInstance().getConnectionSource(), TableDuty.class);
		TableUtils.clearTable(BHOpenHelper.getInstance().getConnectionSource(), ExpertDetailEntity.class);
	}

	AppointmentMainActivity openFromWise() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Stores the app's hospital name resource before the Wise screen and the appointment
		// screen read it.
		SharedPreferencesUtils.setHospitalName(app, app.getString(R.string.app_hospitalNames));
		WiseActivity wise = Robolectric.buildActivity(WiseActivity.class).setup().get();
		Touch.tap(wise.findViewById(R.id.yuyueguahao));
		Intent intent = shadowOf(wise).getNextStartedActivity();
		assertEquals(AppointmentMainActivity.class.getName(), intent.getComponent().getClassName());
		// The getDepart reply is registered after the tap but before AppointmentMainActivity is
		// built, since that screen asks during setup.
		server.reply("appointment", "getDepart", ok(DEPARTMENTS));
		final AppointmentMainActivity main = Robolectric.buildActivity(AppointmentMainActivity.class, intent).setup().get();
		request("appointment", "getDepart");
		// Two is the number of departments in DEPARTMENTS; the grid fills after the reply is
		// handled, so it is polled.
		until("departments shown", () -> grid(main).getAdapter().getCount() == 2);
		return main;
	}

	static GridView grid(AppointmentMainActivity main) {
		return (GridView) main.findViewById(R.id.appointment_main_gridview);
	}

	@Test
	public void departmentToItsDutyTableToAnExpert() throws Exception {
		AppointmentMainActivity main = openFromWise();
		// Item 0 is 儿科, which has no wards, so the experts screen opens directly.
		Touch.tapItem(grid(main), 0);
		Intent experts = shadowOf(main).getNextStartedActivity();
		assertEquals(AppointmentExpertsActivity.class.getName(), experts.getComponent().getClassName());

		server.reply("appointment", "getDoctorInfo2", ok(DUTIES));
		AppointmentExpertsActivity list = Robolectric.buildActivity(AppointmentExpertsActivity.class, experts).setup().get();
		StandInServer.Request sent = request("appointment", "getDoctorInfo2");
		// The tapped department's name goes out as departmentName.
		assertEquals("儿科", sent.params.get("departmentName"));
		final ListView rows = (ListView) list.findViewById(R.id.appointment_expert_listview);
		until("duty table shown", () -> rows.getAdapter().getCount() == 2);
		// 陈医生's duty grid: 8 columns (label, 7 days), a mark on Monday morning only among the mornings
		ShadowLooper.idleMainLooper();
		GridView duty = (GridView) rows.getChildAt(0).findViewById(R.id.gridView1);
		// Eight columns: a label column followed by the seven days.
		assertEquals(8, duty.getNumColumns());
		// Cell 9 is row 1, column 1, the Monday morning that 陈医生's first flag marks. Cell 10,
		// Tuesday morning, has flag 0 and must be invisible.
		View mondayAm = duty.getChildAt(9).findViewById(R.id.imageView1);
		// The height check makes sure the mark was laid out, not merely set visible.
		assertTrue(mondayAm.isShown() && mondayAm.getHeight() > 0);
		assertEquals(View.INVISIBLE, duty.getChildAt(10).findViewById(R.id.imageView1).getVisibility());
		Touch.tap(duty); // the row opens wherever it is touched, its grid too
		Intent expert = shadowOf(list).getNextStartedActivity();
		assertEquals(AppointmentExpertDetailActivity.class.getName(), expert.getComponent().getClassName());
		// The detail screen asks getDoctorInfo2 again, this time by doctorName, so a one-row reply
		// for 陈医生 is registered before it is built.
		server.reply("appointment", "getDoctorInfo2", ok("[[\"陈医生\",\"\",\"\",\"儿科\",\"主任医师\",\"儿童哮喘\",\"\",\"\","
				+ "\"10000001000000\"]]"));

		final AppointmentExpertDetailActivity detail = Robolectric.buildActivity(AppointmentExpertDetailActivity.class,
				expert).setup().get();
		until("expert shown", () -> "儿科".equals(text(detail, R.id.tv_expert_department)));
		// The detail request names the expert that was tapped.
		assertEquals("陈医生", server.last("appointment", "getDoctorInfo2").params.get("doctorName"));
		assertEquals("主任医师", text(detail, R.id.tv_expert_level));
		assertEquals("儿童哮喘", text(detail, R.id.tv_expert_detail));
		// The week view shows both Monday halves, from flags 0 and 7, while Tuesday's morning, a 0
		// flag for 陈医生, is not visible.
		LinearLayout monday = (LinearLayout) detail.findViewById(R.id.monday);
		LinearLayout tuesday = (LinearLayout) detail.findViewById(R.id.tuesday);
		assertEquals("周一", ((TextView) monday.findViewById(R.id.day)).getText().toString());
		assertEquals(View.VISIBLE, monday.findViewById(R.id.am).getVisibility());
		assertEquals(View.VISIBLE, monday.findViewById(R.id.pm).getVisibility());
		assertTrue(tuesday.findViewById(R.id.am).getVisibility() != View.VISIBLE);
	}

	@Test
	public void theCallDialogDialsTheNumberOfTheRowAndCancels() throws Exception {
		AppointmentMainActivity main = openFromWise();
		Touch.tap(main.findViewById(R.id.appointment_call));
		// ShadowDialog keeps the last dialog shown, which is the one the call button opens.
		android.app.Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("12580", ((TextView) call.findViewById(R.id.tv_call_second)).getText().toString());
		Touch.tap(call.findViewById(R.id.ll_call_second));
		Intent dial = shadowOf(main).getNextStartedActivity();
		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:12580", dial.getDataString());
		TextView cancel = (TextView) call.findViewById(R.id.tv_call_end);
		assertEquals("取消", cancel.getText().toString());
		// Cancel dismisses the dialog without starting anything.
		Touch.tap(cancel);
		assertTrue(!call.isShowing());
	}

	/** The older expert list: an expert opens to his week's duties. */
	@Test
	public void anExpertOfTheOlderListOpensToHisDuties() throws Exception {
		// The older list is built with no Intent and with no reply registered.
		CAppointmentExpertsActivity older = Robolectric.buildActivity(CAppointmentExpertsActivity.class).setup().get();
		android.widget.ExpandableListView experts = (android.widget.ExpandableListView) older.findViewById(R.id.exlistview);
		// Expanding group 0 puts its child at list position 1, which holds the duty grid.
		Touch.tapItem(experts, 0);
		ShadowLooper.idleMainLooper();
		GridView duty = (GridView) experts.getChildAt(1).findViewById(R.id.gridView1);
		// Twenty-four cells; with eight to a row, cell 9 is the first morning and cell 10 the
		// second.
		assertEquals(24, duty.getAdapter().getCount());
		// the mornings start "false", "true"
		assertEquals(View.INVISIBLE, duty.getChildAt(9).findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.VISIBLE, duty.getChildAt(10).findViewById(R.id.imageView1).getVisibility());
	}

	@Test
	public void departmentWithWardsAsksForTheChosenWard() throws Exception {
		AppointmentMainActivity main = openFromWise();
		// Item 1 is 妇科, whose wards open AppointmentTwoActivity instead of the experts.
		Touch.tapItem(grid(main), 1);
		Intent wards = shadowOf(main).getNextStartedActivity();
		assertEquals(AppointmentTwoActivity.class.getName(), wards.getComponent().getClassName());
		AppointmentTwoActivity two = Robolectric.buildActivity(AppointmentTwoActivity.class, wards).setup().get();
		// The ward screen's title bar shows the parent department.
		assertEquals("妇科", ((TextView) two.findViewById(R.id.prj_top_text)).getText().toString());
		ListView list = (ListView) two.findViewById(R.id.specialty_subdepartment_listview);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is 妇科二病区, so that ward must go out as subDepartment.
		Touch.tapItem(list, 1);

		// An empty list is enough here; only the request's parameters are checked.
		server.reply("appointment", "getDoctorInfo2", ok("[]"));
		Robolectric.buildActivity(AppointmentExpertsActivity.class, shadowOf(two).getNextStartedActivity()).setup();
		StandInServer.Request sent = request("appointment", "getDoctorInfo2");
		assertEquals("妇科二病区", sent.params.get("subDepartment"));
	}

	@Test
	public void aKeptDutyTableIsShownWithoutAskingAgain() throws Exception {
		AppointmentMainActivity main = openFromWise();
		Touch.tapItem(grid(main), 0);
		Intent experts = shadowOf(main).getNextStartedActivity();
		server.reply("appointment", "getDoctorInfo2", ok(DUTIES));
		AppointmentExpertsActivity first = Robolectric.buildActivity(AppointmentExpertsActivity.class, experts).setup().get();
		final ListView rows = (ListView) first.findViewById(R.id.appointment_expert_listview);
		until("duty table shown", () -> rows.getAdapter().getCount() == 2);

		// Counts the requests so far. The second screen, built from the same Intent, must show the
		// kept table and add no request.
		int asked = server.requests().size();
		AppointmentExpertsActivity again = Robolectric.buildActivity(AppointmentExpertsActivity.class, experts).setup().get();
		assertEquals(2, ((ListView) again.findViewById(R.id.appointment_expert_listview)).getAdapter().getCount());
		assertEquals(asked, server.requests().size());
	}

	@Test
	public void anErrorReplyLeavesNoDepartmentsAndClosesTheLoadingDialog() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtils.setHospitalName(app, app.getString(R.string.app_hospitalNames));
		AppointmentMainActivity main = Robolectric.buildActivity(AppointmentMainActivity.class).setup().get();
		request("appointment", "getDepart"); // no reply given: the server answers flag 1
		// The latest dialog is the loading dialog; it must be dismissed after the error reply.
		until("loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());
		// With flag 1 the grid stays empty.
		assertEquals(0, grid(main).getAdapter().getCount());
	}

	@Test
	public void anErrorReplyForTheExpertClosesTheLoadingDialog() throws Exception {
		AppointmentMainActivity main = openFromWise();
		Touch.tapItem(grid(main), 0);
		server.reply("appointment", "getDoctorInfo2", ok(DUTIES));
		AppointmentExpertsActivity list = Robolectric.buildActivity(AppointmentExpertsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.appointment_expert_listview);
		until("duty table shown", () -> rows.getAdapter().getCount() == 2);
		// Row 1 is 林医生.
		Touch.tapItem(rows, 1);
		server.reply("appointment", "getDoctorInfo2", "{\"flag\":1,\"errorInfo\":\"无此专家\",\"mainData\":\"\","
				+ "\"attachData1\":\"\",\"attachData2\":\"\",\"attachData3\":\"\"}");
		final AppointmentExpertDetailActivity detail = Robolectric.buildActivity(AppointmentExpertDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// The list's request carries no doctorName, so its presence shows the detail screen's own
		// request went out.
		until("asked for the expert", () -> server.last("appointment", "getDoctorInfo2").params.get("doctorName") != null);
		// The test waits for the screen to set mProgressDialog to null after the error, then
		// checks that the dialog is no longer showing.
		until("loading closed", () -> detail.mProgressDialog == null);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
