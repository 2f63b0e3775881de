package com.rendatia.pathfinder.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.healthrecord.HealthRecordDiet;
import com.rendatia.pathfinder.fragments.healthrecord.DietFragment1;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.server.StandInServer;
import testsupport.AppTest;

/** Job 26: daily records — the breakfast page of the diet record. */
public class UserCenterHealthRecordTest extends AppTest {

	@Before
	public void logIn() {
		loggedIn("13800000006", "secret", "周八");
		server.reply("dailyRecord", "food", UserCenterTest.ok(""));
	}

	/** Opens 每日记录 › 饮食 from the reminder calendar and returns the breakfast page. */
	private View breakfast() throws Exception {
		UserCenterHealthRecord menu = Robolectric.buildActivity(UserCenterHealthRecord.class, UserCenterTest.topBar(1))
				.setup().get();
		((ListView) menu.findViewById(R.id.hospital_listview)).performItemClick(null, 0, 0);
		final HealthRecordDiet diet = Robolectric.buildActivity(HealthRecordDiet.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		request("dailyRecord", "getDietList");
		for (Fragment f : diet.getFragmentManager().getFragments()) {
			if (f instanceof DietFragment1) {
				final View v = f.getView();
				until("the page", () -> v.findViewById(R.id.search_result_none) == null
						|| v.findViewById(R.id.search_result_none).getVisibility() == View.GONE);
				return v;
			}
		}
		throw new AssertionError("no breakfast page");
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void aBreakfastRecordIsOpenedAndSavedAgain() throws Exception {
		server.reply("dailyRecord", "getDietList", UserCenterTest.ok("[{'id':5,'date':'2015-03-01 08:00','type':'早餐'}]"));
		server.reply("dailyRecord", "getDietDetail", UserCenterTest.ok("{'startTime':'2015-03-01 08:00','waterIntake':300}"));
		final View page = breakfast();
		final ListView list = (ListView) page.findViewById(R.id.do_listview);
		until("the record list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		assertEquals("5", request("dailyRecord", "getDietDetail").params.get("dietId"));
		until("the record", () -> page.findViewById(R.id.do_detail).getVisibility() == View.VISIBLE);
		assertEquals("300", text(page, R.id.diet_info_water_edit));
		assertEquals("2015-03-01 08:00", text(page, R.id.diet_info_mealtime));

		UserCenterTest.click(page.findViewById(R.id.fragment_save));
		StandInServer.Request saved = request("dailyRecord", "food");
		assertEquals("update", saved.params.get("addOrUpdate"));
		assertEquals("5", saved.params.get("foodId"));
		assertEquals("300", saved.params.get("waterIntake"));
		assertEquals("早餐", saved.params.get("type"));
	}

	@Test
	public void withoutRecordsABlankOneIsAdded() throws Exception {
		server.reply("dailyRecord", "getDietList", UserCenterTest.ok("[]"));
		final View page = breakfast();
		until("a blank record", () -> page.findViewById(R.id.do_detail).getVisibility() == View.VISIBLE);
		assertEquals("0", text(page, R.id.diet_info_water_edit));
		UserCenterTest.click(page.findViewById(R.id.fragment_save));
		StandInServer.Request saved = request("dailyRecord", "food");
		assertEquals("add", saved.params.get("addOrUpdate"));
		assertFalse(saved.params.containsKey("foodId"));
	}
}
