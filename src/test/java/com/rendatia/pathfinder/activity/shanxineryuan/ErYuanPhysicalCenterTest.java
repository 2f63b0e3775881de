/*
 * Drives the exam-centre flow under Robolectric. With the stored hospital name set to the SYDEY
 * value, a tap on the Wise screen's tile must start ErYuanPhysicalCenterActivity, whose one web
 * view first loads the gender=1 page. Taps on the other two tabs reload that same web view and
 * move the visible underline. A link handed to the web view's client must start the detail
 * activity instead of navigating in place. Each started intent is rebuilt into a real activity, so
 * every step depends on the intent recorded by the step before it.
 */
package com.rendatia.pathfinder.activity.shanxineryuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.WiseActivity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 12: the physical-exam centre (Wise tab, SYDEY build): men's, women's and published pages, a link opens the detail page. */
public class ErYuanPhysicalCenterTest extends AppTest {

	/**
	 * All three tabs are checked through this one web view id, so a tab switch shows up only as a
	 * new last-loaded URL, not as a different view.
	 */
	static WebView page(ErYuanPhysicalCenterActivity centre) {
		return (WebView) centre.findViewById(R.id.eryuan_physical_nan_webview);
	}

	@Test
	public void tabsSwitchThePageAndALinkOpensTheDetailPage() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The hospital name is stored before WiseActivity is built, because the tile is expected
		// to lead to the exam-centre screen for this build.
		SharedPreferencesUtils.setHospitalName(app, app.getString(R.string.sydey_hospitalNames));
		WiseActivity wise = Robolectric.buildActivity(WiseActivity.class).setup().get();
		Touch.tap(wise.findViewById(R.id.tijianzhongxin));
		// getNextStartedActivity takes the recorded intent off the queue, so it is read once and
		// then reused to build the centre screen.
		Intent intent = shadowOf(wise).getNextStartedActivity();
		assertEquals(ErYuanPhysicalCenterActivity.class.getName(), intent.getComponent().getClassName());

		ErYuanPhysicalCenterActivity centre = Robolectric.buildActivity(ErYuanPhysicalCenterActivity.class, intent)
				.setup().get();
		// endsWith keeps the check independent of the server address that comes before the page
		// path.
		assertTrue(shadowOf(page(centre)).getLastLoadedUrl().endsWith("medical_center/index.jsf?gender=1"));
		// the three tabs stand side by side; only the selected one is underlined, and the line is seen
		int[] men = new int[2], release = new int[2];
		centre.findViewById(R.id.eryuan_physicalcenter_nan).getLocationInWindow(men);
		centre.findViewById(R.id.eryuan_physicalcenter_keshi_fabu).getLocationInWindow(release);
		// An equal y and a smaller x mean the nan tab sits to the left of the release tab on the
		// same row.
		assertTrue(men[1] == release[1] && men[0] < release[0]);
		assertEquals(View.GONE, centre.findViewById(R.id.eryuan_physicalcenter_keshi_fabu_underline).getVisibility());
		assertTrue(centre.findViewById(R.id.eryuan_physicalcenter_nan_underline).getBackground() != null);

		Touch.tap(centre.findViewById(R.id.eryuan_physicalcenter_nv));
		// Tab handlers may post work to the main looper; idling it lets the reload finish before
		// the URL is read.
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(page(centre)).getLastLoadedUrl().endsWith("medical_center/index.jsf?gender=2"));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.eryuan_physicalcenter_nv_underline).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.eryuan_physicalcenter_nan_underline).getVisibility());

		Touch.tap(centre.findViewById(R.id.eryuan_physicalcenter_keshi_fabu));
		ShadowLooper.idleMainLooper();
		WebView published = page(centre);
		assertTrue(shadowOf(published).getLastLoadedUrl().endsWith("medical_center/fb.jsf"));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.eryuan_physicalcenter_keshi_fabu_underline).getVisibility());

		// a link in the page opens the detail screen with that address; the list page stays
		String link = "https://health-portal.example/smart/public/hospital/sdey/medical_center/detail.jsf?id=3";
		// Calling the client directly acts like a click inside the page; the next assertion shows
		// the list page was not replaced.
		shadowOf(published).getWebViewClient().shouldOverrideUrlLoading(published, link);
		assertTrue(shadowOf(published).getLastLoadedUrl().endsWith("medical_center/fb.jsf"));
		Intent detail = shadowOf(centre).getNextStartedActivity();
		assertEquals(ErYuanPhysicalCenterDetailWebView.class.getName(), detail.getComponent().getClassName());
		ErYuanPhysicalCenterDetailWebView detailPage = Robolectric.buildActivity(ErYuanPhysicalCenterDetailWebView.class,
				detail).setup().get();
		WebView detailWeb = (WebView) detailPage.findViewById(R.id.eryuan_physical_detail_webview);
		// The detail page must load exactly the address it was given, unchanged.
		assertEquals(link, shadowOf(detailWeb).getLastLoadedUrl());
	}
}
