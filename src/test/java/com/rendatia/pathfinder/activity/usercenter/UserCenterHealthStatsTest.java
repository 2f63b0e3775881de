/*
 * Tests the health-statistics screen by opening it from the reminder calendar's top bar, tapping a
 * row and building the chart activity from the Intent that the tap starts. The diet test checks
 * the date range that each foodStatistic request carries as the user pages back one week and then
 * forward again. It also checks that paging past the current week only shows a toast. The sport
 * test gets no usable reply and checks that no chart is drawn while the activity stays open.
 */
package com.rendatia.pathfinder.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 25: health statistics — a week of diet or sport calories as a chart. */
public class UserCenterHealthStatsTest extends AppTest {

	@Before
	public void logIn() {
		loggedIn("13800000005", "secret", "孙七");
	}

	/**
	 * Gives the local date `days` before now as yyyy-MM-dd, which is the format of the startDate
	 * and endDate params checked below.
	 */
	static String daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Opens 健康统计 from the reminder calendar, picks a row and starts the chart it opens. */
	static UserHealthStatsWeightActivity chart(int row) throws Exception {
		// Button 0 of the top bar leads to this list. The tests show that row 0 opens the diet
		// chart and row 1 opens the sport chart.
		UserCenterHealthStatsActivity stats = Robolectric.buildActivity(UserCenterHealthStatsActivity.class,
				UserCenterTest.topBar(0)).setup().get();
		Touch.tapItem((ListView) stats.findViewById(R.id.hospital_listview), row);
		Intent next = shadowOf(stats).getNextStartedActivity();
		return Robolectric.buildActivity(UserHealthStatsWeightActivity.class, next).setup().get();
	}

	/** Waits for the n-th request of this kind (1 = the first). */
	private StandInServer.Request nth(final String type, final String code, final int n) throws Exception {
		// Polls until at least n requests with the key type/code have arrived, then takes the n-th
		// in arrival order. With n = 3 it skips two matches, and requests with other keys don't
		// shift the count.
		until(code + " #" + n, () -> server.requests().stream().filter(r -> (type + "/" + code).equals(r.key())).count() >= n);
		return server.requests().stream().filter(r -> (type + "/" + code).equals(r.key())).skip(n - 1).findFirst().get();
	}

	@Test
	public void dietCaloriesOfAWeekAndTheWeekBefore() throws Exception {
		server.reply("dailyRecord", "foodStatistic",
				UserCenterTest.ok("[{'date':'2015-03-01','value1':1800},{'date':'2015-03-02','value1':3200}]"));
		final UserHealthStatsWeightActivity a = chart(0);
		assertEquals("饮食统计", ((TextView) a.findViewById(R.id.prj_top_text)).getText().toString());
		StandInServer.Request first = nth("dailyRecord", "foodStatistic", 1);
		assertEquals(daysAgo(7), first.params.get("startDate"));
		assertEquals(daysAgo(0), first.params.get("endDate"));
		until("the chart", () -> ((ViewGroup) a.findViewById(R.id.chart)).getChildCount() == 1);

		Touch.tap(a.findViewById(R.id.linechart_date_tv_left));
		StandInServer.Request before = nth("dailyRecord", "foodStatistic", 2);
		assertEquals(daysAgo(14), before.params.get("startDate"));
		assertEquals(daysAgo(7), before.params.get("endDate"));
		Touch.tap(a.findViewById(R.id.linechart_date_tv_right));
		StandInServer.Request back = nth("dailyRecord", "foodStatistic", 3);
		assertEquals(daysAgo(7), back.params.get("startDate"));
		assertEquals(daysAgo(0), back.params.get("endDate"));
		// 已是最近一周：不再往后翻
		Touch.tap(a.findViewById(R.id.linechart_date_tv_right));
		assertEquals("你要穿越吗？O(∩_∩)O哈哈~", ShadowToast.getTextOfLatestToast());
		// The pause gives a wrongly sent fourth request time to reach the server before the count
		// is checked.
		Thread.sleep(200);
		assertEquals(3, server.requests().stream().filter(r -> "dailyRecord/foodStatistic".equals(r.key())).count());
	}

	@Test
	public void aFailedSportRequestDrawsNoChart() throws Exception {
		final UserHealthStatsWeightActivity a = chart(1);
		assertEquals("运动统计", ((TextView) a.findViewById(R.id.prj_top_text)).getText().toString());
		nth("dailyRecord", "sportStatistic", 1);
		// This test registers no sportStatistic reply. Waiting for the progress dialog to close
		// makes sure the failure has been handled before the chart container is inspected.
		until("the dialog closes", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.chart)).getChildCount());
		assertFalse(a.isFinishing());
	}
}
