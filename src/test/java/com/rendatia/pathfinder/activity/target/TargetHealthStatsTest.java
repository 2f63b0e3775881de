/*
 * Tests the health-statistics page of Target_Tab: the tab is opened with KEY_TYPE 0, its second
 * title is tapped, and one of its rows opens a weight chart, a menstruation table or a symptom
 * list. Each detail screen asks getStatisticList for the rows of a date window, and the tests
 * check both the window that was sent and how the returned rows are drawn. Expected window dates
 * come from daysAgo, which reads the device clock, so they follow whichever day the tests run on.
 */
package com.rendatia.pathfinder.activity.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.db.BHOpenHelper;

import com.rendatia.pathfinder.activity.target.womancalendar.WomanMenstruationParticularsActivity;
import com.rendatia.pathfinder.activity.target.womancalendar.WomanSymptomActivity;
import com.rendatia.pathfinder.activity.target.womancalendar.WomanWeightActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 32: the health-statistics page of Target_Tab and its charts. */
public class TargetHealthStatsTest extends AppTest {

	@Before
	public void logIn() {
		// the app's database helper is a static singleton: start each test on this test's own (empty) database
		ReflectionHelpers.setStaticField(BHOpenHelper.class, "instance", null);
		// The statistics screens send their requests as the signed-in user set up here.
		loggedIn("13800000001", "secret", "小芳");
	}

	private static String daysAgo(int days) {
		// Today minus the given days, formatted as yyyy-MM-dd like the dates the screens send. The
		// default window runs from daysAgo(7) to daysAgo(0).
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static String statistics(String rows) {
		// The rows are placed inside the mainData string, so their quotes are escaped once:
		// [{"weight":"1"}] becomes [{\"weight\":\"1\"}].
		return "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"" + rows.replace("\"", "\\\"") + "\"}";
	}

	private WomanWeightActivity weightChart() throws Exception {
		Target_Tab tab = Robolectric.buildActivity(Target_Tab.class, new Intent().putExtra(Target_Tab.KEY_TYPE, 0))
				.setup().get();
		// The title at index 1 is the statistics page. Idling the looper lets the page switch
		// finish before its rows are tapped.
		LinearLayout titles = (LinearLayout) tab.findViewById(R.id.target_tab_title_layout);
		Touch.tap(titles.getChildAt(1));
		ShadowLooper.idleMainLooper();
		// jktj_ll_02 is the row that opens the weight screen; that screen is then built from the
		// Intent the tab started.
		Touch.tap(tab.findViewById(R.id.jktj_ll_02));
		Intent i = shadowOf(tab).getNextStartedActivity();
		assertEquals(WomanWeightActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(WomanWeightActivity.class, i).setup().get();
	}

	@Test
	public void theWeightChartPlotsTheWeeksRecords() throws Exception {
		server.reply("menstruation", "getStatisticList", statistics(
				"[{\"record_date\":\"2024-05-01\",\"weight\":\"52.5\"},{\"record_date\":\"2024-05-03\",\"weight\":\"\"}]"));
		final WomanWeightActivity a = weightChart();
		StandInServer.Request asked = request("menstruation", "getStatisticList");
		assertEquals("weight", asked.params.get("params"));
		assertEquals(daysAgo(7), asked.params.get("startDate"));
		assertEquals(daysAgo(0), asked.params.get("endDate"));

		final LinearLayout chart = (LinearLayout) a.findViewById(R.id.chart);
		until("the chart", () -> chart.getChildCount() == 1);
		GraphicalView view = (GraphicalView) chart.getChildAt(0);
		// GraphicalView keeps its dataset and renderer in private fields, which are read here
		// through reflection.
		XYSeries series = ((XYMultipleSeriesDataset) ReflectionHelpers.getField(view, "dataset")).getSeriesAt(0);
		assertEquals(2, series.getItemCount());
		assertEquals(52.5, series.getY(0), 0.001);
		// a day without a reading is kept as a gap, not as a zero
		assertEquals(Double.MAX_VALUE, series.getY(1), 0);
		XYMultipleSeriesRenderer renderer = ReflectionHelpers.getField(view, "renderer");
		// X labels are keyed by row index (0.0, 1.0) and show only the day-of-month of each
		// record's date.
		assertEquals("01", renderer.getXTextLabels().get(0.0));
		assertEquals("03", renderer.getXTextLabels().get(1.0));
	}

	@Test
	public void aDayWithoutAWeightIsAGapInTheChart() throws Exception {
		server.reply("menstruation", "getStatisticList", statistics(
				"[{\"record_date\":\"2024-05-01\",\"weight\":\"52.5\"},{\"record_date\":\"2024-05-03\"}]"));
		WomanWeightActivity a = weightChart();
		final LinearLayout chart = (LinearLayout) a.findViewById(R.id.chart);
		until("the chart", () -> chart.getChildCount() == 1);
		GraphicalView view = (GraphicalView) chart.getChildAt(0);
		XYSeries series = ((XYMultipleSeriesDataset) ReflectionHelpers.getField(view, "dataset")).getSeriesAt(0);
		assertEquals(2, series.getItemCount());
		assertEquals(Double.MAX_VALUE, series.getY(1), 0);
	}

	@Test
	public void theArrowsStepTheWindowByAWeekButNotPastToday() throws Exception {
		server.reply("menstruation", "getStatisticList", statistics("[]"));
		WomanWeightActivity a = weightChart();
		request("menstruation", "getStatisticList");
		// The left arrow moves the window back by seven days, so the second request covers
		// daysAgo(14) to daysAgo(7).
		Touch.tap(a.findViewById(R.id.linechart_date_tv_left));
		StandInServer.Request earlier = nth(2);
		assertEquals(daysAgo(14), earlier.params.get("startDate"));
		assertEquals(daysAgo(7), earlier.params.get("endDate"));

		// The right arrow moves the window forward by a week, restoring the window that ends
		// today.
		Touch.tap(a.findViewById(R.id.linechart_date_tv_right));
		StandInServer.Request back = nth(3);
		assertEquals(daysAgo(7), back.params.get("startDate"));
		assertEquals(daysAgo(0), back.params.get("endDate"));

		// A further right tap would go past today, so no request is sent. The pause gives any
		// request time to arrive before the count is checked, and the label keeps the current
		// week.
		Touch.tap(a.findViewById(R.id.linechart_date_tv_right));
		Thread.sleep(200);
		assertEquals(3, statistics().size());
		assertEquals(daysAgo(7) + "\t\t至\t" + daysAgo(0),
				((TextView) a.findViewById(R.id.linechart_date_tv)).getText().toString());
	}

	/**
	 * Keeps only the getStatisticList requests, in the order the server recorded them; the other
	 * statistics method builds reply text and is told apart by its argument.
	 */
	private List<StandInServer.Request> statistics() {
		List<StandInServer.Request> found = new ArrayList<StandInServer.Request>();
		for (StandInServer.Request r : server.requests()) {
			if (r.key().equals("menstruation/getStatisticList")) {
				found.add(r);
			}
		}
		return found;
	}

	/** Waits for the n-th statistics request (counting from 1) and returns it. */
	private StandInServer.Request nth(final int n) throws Exception {
		// Waits until at least n such requests exist, then returns the one at index n - 1.
		until("statistics request " + n, () -> statistics().size() >= n);
		return statistics().get(n - 1);
	}

	@Test
	public void theMenstruationTableShowsSevenDaysARowBesideItsLabels() throws Exception {
		StringBuilder days = new StringBuilder();
		// Seven records run from six days ago up to today, with a comma before each record except
		// the first.
		for (int d = 6; d >= 0; d--) {
			days.append(d < 6 ? "," : "").append("{\"record_date\":\"").append(daysAgo(d))
					.append("\",\"mensesstatus\":\"正常\",\"color\":\"1\",\"dysmenorrhealevel\":\"2\",\"flow\":\"3\"}");
		}
		server.reply("menstruation", "getStatisticList", statistics("[" + days + "]"));
		Target_Tab tab = Robolectric.buildActivity(Target_Tab.class, new Intent().putExtra(Target_Tab.KEY_TYPE, 0))
				.setup().get();
		Touch.tap(((LinearLayout) tab.findViewById(R.id.target_tab_title_layout)).getChildAt(1));
		ShadowLooper.idleMainLooper();
		// the fifth row opens nothing, so it is not offered
		assertEquals(View.GONE, tab.findViewById(R.id.jktj_ll_05).getVisibility());
		Touch.tap(tab.findViewById(R.id.jktj_ll_01));
		Intent i = shadowOf(tab).getNextStartedActivity();
		assertEquals(WomanMenstruationParticularsActivity.class.getName(), i.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(WomanMenstruationParticularsActivity.class, i).setup().get();
		request("menstruation", "getStatisticList");
		final GridView table = (GridView) a.findViewById(R.id.GridView2);
		until("the table", () -> table.getChildCount() > 0);
		ShadowLooper.idleMainLooper();
		// five rows (status, colour, pain, flow, date) of seven days, all in sight
		assertEquals(35, table.getChildCount());
		// The grid fills row by row, seven cells per row. Cells 28 to 34 are therefore the fifth
		// row, the dates, and cell 21 starts the fourth row, the flow.
		View firstDay = table.getChildAt(28);
		View lastDay = table.getChildAt(34);
		assertEquals(firstDay.getTop(), lastDay.getTop());
		assertTrue(lastDay.getLeft() > firstDay.getLeft());
		// A date cell shows only the month and day, which is the part of yyyy-MM-dd after the
		// year.
		assertEquals(daysAgo(6).substring(5),
				((TextView) firstDay.findViewById(R.id.jktj_menstruation_adapter_tv)).getText().toString());
		// the flow row stands beside its label
		View label = ((GridView) a.findViewById(R.id.GridView1)).getChildAt(3);
		assertEquals("流量", ((TextView) label.findViewById(R.id.jktj_menstruation_adapter_tv)).getText().toString());
		int[] labelAt = new int[2];
		int[] flowAt = new int[2];
		label.getLocationInWindow(labelAt);
		table.getChildAt(21).getLocationInWindow(flowAt);
		// Equal window y positions mean the flow cells line up with the label at index 3 of the
		// label grid.
		assertEquals(labelAt[1], flowAt[1]);
	}

	@Test
	public void symptomsAreCountedOnePerRecordedDay() throws Exception {
		// The first symptom name appears in two records and the second in one; the empty third
		// record adds no bar, so two bars are expected.
		server.reply("menstruation", "getStatisticList", statistics(
				"[{\"symptom\":\"头痛,腹痛\"},{\"symptom\":\"头痛\"},{\"symptom\":\"\"}]"));
		Target_Tab tab = Robolectric.buildActivity(Target_Tab.class, new Intent().putExtra(Target_Tab.KEY_TYPE, 0))
				.setup().get();
		Touch.tap(((LinearLayout) tab.findViewById(R.id.target_tab_title_layout)).getChildAt(1));
		ShadowLooper.idleMainLooper();
		Touch.tap(tab.findViewById(R.id.jktj_ll_04));
		Intent i = shadowOf(tab).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(WomanSymptomActivity.class, i).setup().get();
		StandInServer.Request asked = request("menstruation", "getStatisticList");
		assertEquals("symptom", asked.params.get("params"));
		assertEquals(daysAgo(7), asked.params.get("startDate"));

		final LinearLayout bars = (LinearLayout) a.findViewById(R.id.symptomp_seekbar_container);
		until("the bars", () -> bars.getChildCount() == 2);
		List<String> shown = new ArrayList<String>();
		for (int k = 0; k < bars.getChildCount(); k++) {
			shown.add(((TextView) bars.getChildAt(k).findViewById(R.id.symptomp_title)).getText() + ":"
					+ ((TextView) bars.getChildAt(k).findViewById(R.id.symptomp_count)).getText());
		}
		assertTrue(shown.toString(), shown.contains("头痛:记录了2次"));
		assertTrue(shown.toString(), shown.contains("腹痛:记录了1次"));
	}
}
