/*
 * Follows the hospital navigation menu. openFromWise stores a hospital name and follows 医院导航 on
 * WiseActivity to HospitalInfoActivity, and pick taps one radio entry of that page and returns the
 * intent it starts. Each destination is then built from its intent and checked: the building map's
 * script bridge and floor list, the nearby-place grid and list, and map routes. With
 * sydey_hospitalNames the menu is hidden and only the introduction page is loaded.
 */
package cn.bh.test.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.hospital.BuildingActivity;
import cn.bh.test.activity.hospital.HospitalActivity;
import cn.bh.test.activity.hospital.HospitalMap;

import com.rendatia.pathfinder.activity.WiseActivity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 8: hospital navigation (医院导航) from the Wise tab: building map, floors, nearby places, map routes. */
public class HospitalInfoTest extends AppTest {

	/** Clicks 医院导航 on the Wise tab of the given hospital's build and opens the page it starts. */
	static HospitalInfoActivity openFromWise(int hospitalName) {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtils.setHospitalName(app, app.getString(hospitalName));
		WiseActivity wise = Robolectric.buildActivity(WiseActivity.class).setup().get();
		Touch.tap(wise.findViewById(R.id.yiyuandaohang));
		Intent next = shadowOf(wise).getNextStartedActivity();
		assertEquals(HospitalInfoActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(HospitalInfoActivity.class, next).setup().get();
	}

	/** Taps one entry of the page's menu, checks its word, and returns the Intent it starts. */
	static Intent pick(HospitalInfoActivity info, int id, String word) {
		// The entry's label is checked before the tap, so a reordered menu fails here rather than
		// later.
		assertEquals(word, ((RadioButton) info.findViewById(id)).getText().toString());
		Touch.tap(info.findViewById(id));
		// the entry is unchecked again, so it can be picked twice
		assertEquals(false, ((RadioButton) info.findViewById(id)).isChecked());
		return shadowOf(info).getNextStartedActivity();
	}

	@Test
	public void buildingMapToFloorsAndNearbyPlaces() {
		HospitalInfoActivity info = openFromWise(R.string.app_hospitalNames);
		assertEquals(View.VISIBLE, info.findViewById(R.id.menu).getVisibility());

		Intent map = pick(info, R.id.buildingnav, "医院导航");
		assertEquals(HospitalMap.class.getName(), map.getComponent().getClassName());
		HospitalMap mapPage = Robolectric.buildActivity(HospitalMap.class, map).setup().get();
		WebView web = (WebView) mapPage.findViewById(R.id.webview);
		assertEquals("file:///android_asset/hospitalMapPage.html", shadowOf(web).getLastLoadedUrl());
		// the page's script taps the technology building
		((HospitalMap.WebAppInterface) shadowOf(web).getJavascriptInterface("Android")).getBuildingInfo("technology");
		// getBuildingInfo on the registered bridge object starts BuildingActivity, so it is read
		// as the next started activity.
		Intent building = shadowOf(mapPage).getNextStartedActivity();
		assertEquals(BuildingActivity.class.getName(), building.getComponent().getClassName());
		BuildingActivity floors = Robolectric.buildActivity(BuildingActivity.class, building).setup().get();
		// The building id "technology" is shown as the title 科技楼.
		assertEquals("科技楼", ((TextView) floors.findViewById(R.id.prj_top_text)).getText().toString());
		ListView list = (ListView) floors.findViewById(R.id.hospital_floor_listview);
		String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.hospital_floor_outpatient_cureskill);
		// The floor list has one row for each entry of the outpatient_cureskill array.
		assertEquals(names.length, list.getAdapter().getCount());
		// top floor first, its number shown once
		ShadowLooper.idleMainLooper();
		// After idling lays out the list, child 0 is the top floor: 3F, with 超声科.
		View top = list.getChildAt(0);
		assertEquals("3F", ((TextView) top.findViewById(R.id.hospital_building_floor_listview_item_floor)).getText().toString());
		assertEquals("超声科", ((TextView) top.findViewById(R.id.hospital_building_floor_listview_item_department)).getText().toString());

		Intent shops = pick(info, R.id.nearbyshop, "周边导航");
		assertEquals(NearByShopActivity.class.getName(), shops.getComponent().getClassName());
		NearByShopActivity grid = Robolectric.buildActivity(NearByShopActivity.class, shops).setup().get();
		GridView cells = (GridView) grid.findViewById(R.id.shopping_gridview);
		// The grid offers six places. Idling afterwards lays out the cells so children can be
		// read.
		assertEquals(6, cells.getAdapter().getCount());
		ShadowLooper.idleMainLooper();
		// each place shows its picture and its name, no number
		View parking = cells.getChildAt(3);
		assertEquals("停车场", ((TextView) parking.findViewById(R.id.gridview_item_title)).getText().toString());
		assertNotNull(((ImageView) parking.findViewById(R.id.gridview_item_profile)).getDrawable());
		Touch.tapItem(cells, 3);
		Intent nearby = shadowOf(grid).getNextStartedActivity();
		assertEquals(NearByListActivity.class.getName(), nearby.getComponent().getClassName());
		// The nearby extra carries the tapped place's name, which the list screen shows in its
		// title as 附近停车场.
		assertEquals("停车场", nearby.getStringExtra("nearby"));
		NearByListActivity places = Robolectric.buildActivity(NearByListActivity.class, nearby).setup().get();
		assertEquals("附近停车场", ((TextView) places.findViewById(R.id.prj_top_text)).getText().toString());
		// the map search (a stand-in without a map service) answers with an error: a message, and no list
		ShadowLooper.idleMainLooper();
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		// A null adapter means no results list was ever set.
		assertNull(((ListView) places.findViewById(R.id.cure_homelist)).getAdapter());
	}

	@Test
	public void mapRouteNeedsAStartAndReportsNoRoute() {
		HospitalInfoActivity info = openFromWise(R.string.app_hospitalNames);
		Intent nav = pick(info, R.id.mapnav, "地图导航");
		assertEquals(MapNavActivity.class.getName(), nav.getComponent().getClassName());
		MapNavActivity route = Robolectric.buildActivity(MapNavActivity.class, nav).setup().get();
		// Driving with no start point is refused with a toast before any search.
		Touch.tap(route.findViewById(R.id.map_nav_driving));
		assertEquals("请输入出发地", ShadowToast.getTextOfLatestToast());
		((TextView) route.findViewById(R.id.map_nav_start)).setText("火车站");
		Touch.tap(route.findViewById(R.id.map_nav_walking));
		// With a start point set, walking searches. Idling lets the error answer be handled before
		// the toast and the empty step list are checked.
		ShadowLooper.idleMainLooper();
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) route.findViewById(R.id.map_nav_steps)).getAdapter().getCount());
	}

	@Test
	public void buildingPictureScreenOpens() {
		// HospitalActivity is built directly with no intent, and its title still reads 医院导航.
		HospitalActivity screen = Robolectric.buildActivity(HospitalActivity.class).setup().get();
		assertEquals("医院导航", ((TextView) screen.findViewById(R.id.prj_top_text)).getText().toString());
	}

	@Test
	public void sydeyShowsTheIntroductionOnly() {
		HospitalInfoActivity info = openFromWise(R.string.sydey_hospitalNames);
		// For this hospital the menu is GONE and the web view loads Config.getIntroUrl().
		assertEquals(View.GONE, info.findViewById(R.id.menu).getVisibility());
		WebView web = (WebView) info.findViewById(R.id.hospital_webview);
		assertEquals(com.rendatia.pathfinder.utilities.Config.getIntroUrl(), shadowOf(web).getLastLoadedUrl());
	}
}
