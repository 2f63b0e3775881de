/*
 * Checks the specialty departments flow. openFromWise sets the SYDEY hospital name, taps the Wise
 * tile, queues a getDepartList reply, builds the departments screen from the started intent and
 * reads the recorded request. A grid tap then opens SpecialtyMainActivity for a department without
 * groups, or SpecialtySubDepartmentActivity for one with a subDepartment list. Each main screen
 * sends three requests whose parameters are asserted. The @Before step empties three cached
 * tables, so the queued replies, not rows left by an earlier test, decide what is shown.
 */
package com.rendatia.pathfinder.activity.specialty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.bh.test.R;

import com.google.gson.JsonObject;
import com.j256.ormlite.table.TableUtils;
import com.rendatia.pathfinder.activity.WiseActivity;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshGridView;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.model.eryuan.SpecialtyIntroductionEntity;
import com.rendatia.pathfinder.model.eryuan.SpecialtyNewsEntity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 10: specialty departments, from the Wise tab's 特色科室 tile (SYDEY build). */
public class SpecialtyDepartmentTest extends AppTest {

	/**
	 * Two departments: id 7 with departNo 2 and no groups, and id 3 with departNo 1 and two groups
	 * whose departNo order is the reverse of their listed order. The tests therefore also check
	 * sorting at both levels.
	 */
	static final String DEPARTMENTS = "[{\"id\":7,\"departName\":\"心内科\",\"departNo\":2},"
			+ "{\"id\":3,\"departName\":\"外科\",\"departNo\":1,\"introduction\":\"外科简介\","
			+ "\"subDepartment\":[{\"id\":32,\"departName\":\"泌尿外科\",\"departNo\":2},{\"id\":31,\"departName\":\"骨科\",\"departNo\":1}]}]";

	/**
	 * Wraps mainData in a reply envelope with flag 0 and the other fields present but empty.
	 * mainData is stored as a JSON string, not as a nested object.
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

	/** The app's database outlives a test: start each test with the department caches empty. */
	@Before
	public void emptyDepartmentCaches() throws Exception {
		for (Class<?> table : new Class<?>[] { SpecialtyIntroductionEntity.class, SpecialtyNewsEntity.class,
				ExpertEntity.class }) {
			// Clearing goes through the app's own helper singleton, so the tables the screens read
			// from are the ones emptied.
			TableUtils.clearTable(BHOpenHelper.getInstance().getConnectionSource(), table);
		}
	}

	/** Clicks the Wise tile of the SYDEY build and starts the departments screen with the given reply. */
	SpecialtyDepartmentActivity openFromWise(String reply) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtils.setHospitalName(app, app.getString(R.string.sydey_hospitalNames));
		WiseActivity wise = Robolectric.buildActivity(WiseActivity.class).setup().get();
		Touch.tap(wise.findViewById(R.id.tesekeshi));
		Intent next = shadowOf(wise).getNextStartedActivity();
		assertEquals(SpecialtyDepartmentActivity.class.getName(), next.getComponent().getClassName());
		// The reply is queued before the activity is built, because setup() runs the creation that
		// sends getDepartList.
		server.reply("DepartmentDoctor", "getDepartList", reply);
		SpecialtyDepartmentActivity screen = Robolectric.buildActivity(SpecialtyDepartmentActivity.class, next).setup().get();
		request("DepartmentDoctor", "getDepartList");
		return screen;
	}

	static GridView grid(SpecialtyDepartmentActivity screen) {
		// The pull-to-refresh wrapper holds the real GridView, so adapter counts and item taps go
		// to the inner view.
		return ((PullToRefreshGridView) screen.findViewById(R.id.departView)).getRefreshableView();
	}

	static <T extends Fragment> T fragment(android.app.Activity activity, Class<T> type) {
		// Returns the first attached fragment of the requested type. If none is attached, the test
		// fails with an AssertionError that names the type.
		for (Fragment f : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void departmentShowsItsIntroductionDoctorsAndNews() throws Exception {
		final SpecialtyDepartmentActivity screen = openFromWise(ok(DEPARTMENTS));
		until("departments shown", () -> grid(screen).getAdapter().getCount() > 0);
		GridView grid = grid(screen);
		// sorted by departNo (外科 first) and padded to a full row of three
		assertEquals(3, grid.getAdapter().getCount());
		// Index 1 is 心内科, which has no groups, so the tap leads to SpecialtyMainActivity rather
		// than to the groups screen.
		Touch.tapItem(grid, 1);
		// the filler cell shows no placeholder picture
		assertNull(((android.widget.ImageView) grid.getChildAt(2).findViewById(R.id.gridview_item_img)).getDrawable());
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(SpecialtyMainActivity.class.getName(), main.getComponent().getClassName());

		// All three replies are queued before SpecialtyMainActivity is built, since its creation
		// sends getDepartDetail, getDoctor and getTitle.
		server.reply("DepartmentDoctor", "getDepartDetail", ok("{\"introduction\":\"<p>心内科简介</p>\"}"));
		server.reply("DoctorInfo", "getDoctor", ok("[{\"id\":11,\"fullname\":\"王医生\",\"title\":\"主任医师\","
				+ "\"department\":\"心内科\",\"imagepath\":\"\",\"orderNO\":\"2\",\"isAttion\":\"0\",\"total\":\"5\"},"
				+ "{\"id\":12,\"fullname\":\"李医生\",\"title\":\"副主任医师\",\"department\":\"心内科\",\"imagepath\":\"\","
				+ "\"orderNO\":\"1\",\"isAttion\":\"0\",\"total\":\"3\"}]"));
		server.reply("HealthEducation", "getTitle", ok("[{\"id\":21,\"title\":\"心内科义诊\",\"createTime\":\"2015-03-01\","
				+ "\"imagepath\":\"\"}]"));
		final SpecialtyMainActivity depart = Robolectric.buildActivity(SpecialtyMainActivity.class, main).setup().get();
		// The id "7" comes from the tapped department's id field, and the doctor request is
		// filtered by that department's name.
		assertEquals("7", request("DepartmentDoctor", "getDepartDetail").params.get("id"));
		assertEquals("心内科", request("DoctorInfo", "getDoctor").params.get("departmentName"));
		StandInServer.Request news = request("HealthEducation", "getTitle");
		assertEquals("科室发布", news.params.get("type"));
		assertEquals("心内科", news.params.get("departName"));

		final SpecialtyMainActivity.SpecialtyIntroductionFragment intro = fragment(depart,
				SpecialtyMainActivity.SpecialtyIntroductionFragment.class);
		until("introduction shown", () -> shadowOf(intro.intro).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(intro.intro).getLastLoadDataWithBaseURL().data.contains("心内科简介"));
		until("doctors listed", () -> depart.mExpertAdapter.getCount() == 2);
		// 李医生 has orderNO "1" and 王医生 has "2", so the expected order follows orderNO, not the
		// order the server sent.
		assertEquals("李医生", depart.LocalExpert.get(0).getFullname()); // ordered by order number
		final SpecialtyMainActivity.SpecialtyNewsFragment newsTab = fragment(depart,
				SpecialtyMainActivity.SpecialtyNewsFragment.class);
		until("news listed", () -> newsTab.mListView.getAdapter() != null && newsTab.mData.size() == 1);
		assertEquals("心内科义诊", newsTab.mData.get(0).getTitle());
		Touch.tap(depart.findViewById(R.id.prj_top_back)); // the top bar's 返回 goes back
		assertTrue(depart.isFinishing());
	}

	@Test
	public void departmentWithGroupsOpensItsGroupsThenTheGroupsPage() throws Exception {
		final SpecialtyDepartmentActivity screen = openFromWise(ok(DEPARTMENTS));
		until("departments shown", () -> grid(screen).getAdapter().getCount() > 0);
		// Index 0 is 外科, the department with subDepartment entries, so it opens the groups screen.
		Touch.tapItem(grid(screen), 0);
		Intent sub = shadowOf(screen).getNextStartedActivity();
		assertEquals(SpecialtySubDepartmentActivity.class.getName(), sub.getComponent().getClassName());

		SpecialtySubDepartmentActivity groups = Robolectric.buildActivity(SpecialtySubDepartmentActivity.class, sub)
				.setup().get();
		// the groups are on the 分组 tab
		android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) groups.findViewById(R.id.tabs)).getChildAt(0);
		// Child 1 of the tab strip is the 分组 tab.
		Touch.tap(tabs.getChildAt(1));
		// the pager slides to the page as the screen is drawn
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		View root = groups.getWindow().getDecorView();
		root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888)));
		ListView list = (ListView) groups.findViewById(R.id.specialty_subdepartment_listview);
		assertEquals(2, list.getAdapter().getCount());
		// the groups page has no empty second top bar of its own
		assertTrue(!((View) list.getParent()).findViewById(R.id.top_bar_bg).isShown());
		Touch.tapItem(list, 0); // 骨科, first by departNo
		Intent main = shadowOf(groups).getNextStartedActivity();
		assertEquals("骨科", main.getStringExtra(SpecialtyMainActivity.DEPART_NAME_KEY));

		Robolectric.buildActivity(SpecialtyMainActivity.class, main).setup();
		// Group 骨科 has id 31. For a group, doctors are filtered by subDepartment, and news by both
		// the parent name 外科 and the group name.
		assertEquals("31", request("DepartmentDoctor", "getDepartDetail").params.get("id"));
		assertEquals("骨科", request("DoctorInfo", "getDoctor").params.get("subDepartment"));
		StandInServer.Request news = request("HealthEducation", "getTitle");
		assertEquals("外科", news.params.get("departName"));
		assertEquals("骨科", news.params.get("subDepartment"));
	}

	@Test
	public void errorReplyLeavesTheGridEmptyAndClosesTheLoadingDialog() throws Exception {
		// A flag of 1 with empty mainData takes the error path of the department request.
		final SpecialtyDepartmentActivity screen = openFromWise("{\"flag\":1,\"errorInfo\":\"无数据\",\"mainData\":\"\"}");
		until("loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, grid(screen).getAdapter().getCount());
		// On an error reply the departments field stays null rather than becoming an empty list.
		assertNull(screen.departments);
	}
}
