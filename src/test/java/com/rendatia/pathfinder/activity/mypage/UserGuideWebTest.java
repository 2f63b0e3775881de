/*
 * Follows the user guide from MyPage into UserGuideWeb and the native guide screens, and checks
 * which feature screen each one starts. The web guide registers a JavaScript interface named
 * Android. Its bridgeCall takes a page=N string and starts the matching activity, and the test
 * calls it directly. The native guides open BaseUserGuideActivity, whose target button starts the
 * feature. The started Intent is then built into that feature's screen to show the screen can
 * start from it.
 */
package com.rendatia.pathfinder.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveCenter;
import com.rendatia.pathfinder.activity.usercenter.UserCenterHealthRecord;
import com.rendatia.pathfinder.activity.healthforecast.HealthForecastActivity;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanJkjyActivity;
import com.rendatia.pathfinder.activity.usercenter.UserCenterTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 7: the user guide page and its bridge into the app's features. */
public class UserGuideWebTest extends AppTest {

	@Test
	public void theGuidePageOpensFeaturesByNumber() throws Exception {
		MyPage page = Robolectric.buildActivity(MyPage.class, new Intent(RuntimeEnvironment.getApplication(), MyPage.class))
				.setup().get();
		Touch.tap(page.findViewById(R.id.direction_for_use));
		UserGuideWeb guide = Robolectric.buildActivity(UserGuideWeb.class, shadowOf(page).getNextStartedActivity())
				.setup().get();
		ShadowWebView web = shadowOf((WebView) guide.findViewById(R.id.webview));
		// The guide must load its fixed help page, read back as the last loaded URL.
		assertEquals("https://guide.example/smart/public/hospital/sxfy/help/index.html", web.getLastLoadedUrl());

		// The bridge is looked up under the name Android, so renaming the JavaScript interface
		// would make this lookup return something else.
		UserGuideWeb.WebAppInterface bridge = (UserGuideWeb.WebAppInterface) web.getJavascriptInterface("Android");
		bridge.bridgeCall("page=15");
		assertEquals(DailyObserveCenter.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// 治疗中心 and 保健中心 each open their own centre
		bridge.bridgeCall("page=9");
		assertEquals(com.rendatia.pathfinder.activity.curecenter.CureCareHomeActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		bridge.bridgeCall("page=10");
		assertEquals(com.rendatia.pathfinder.activity.curecenter.HealthCareHomeActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		bridge.bridgeCall("page=14");
		assertEquals(UserCenterHealthRecord.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// the news list and the health forecast open with what they need to show
		server.reply("HealthAdvisory", "getNewsType", UserCenterTest.ok("[\"医院新闻\"]"));
		// The news list sends HealthAdvisory/getNewsType as it starts, so a one-type reply is
		// registered before it is built. The news list and the forecast are built from the Intents
		// the bridge started, and the test passes only if both set up from those Intents.
		bridge.bridgeCall("page=7");
		Robolectric.buildActivity(ErYuanJkjyActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
		bridge.bridgeCall("page=13");
		Robolectric.buildActivity(HealthForecastActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
		// 1-15 以外的编号什么也不打开
		bridge.bridgeCall("page=16");
		assertNull(shadowOf(guide).getNextStartedActivity());

		guide.onBackPressed();
		assertTrue(guide.isFinishing());
	}

	/** The native guide's 健康预测 page opens the forecast, whose intent names no caller. */
	@Test
	public void theNativeGuideOpensTheForecast() throws Exception {
		com.rendatia.pathfinder.activity.UserGuideActivity guides = Robolectric.buildActivity(
				com.rendatia.pathfinder.activity.UserGuideActivity.class).setup().get();
		// jibingyuce leads to BaseUserGuideActivity, whose target_btn starts
		// HealthForecastActivity. The forecast's title shows that it set itself up from an Intent
		// that names no caller.
		Touch.tap(guides.findViewById(R.id.jibingyuce));
		BaseUserGuideActivity page = Robolectric.buildActivity(BaseUserGuideActivity.class,
				shadowOf(guides).getNextStartedActivity()).setup().get();
		Touch.tap(page.findViewById(R.id.target_btn));
		HealthForecastActivity forecast = Robolectric.buildActivity(HealthForecastActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		assertEquals("健康风险评估", ((android.widget.TextView) forecast.findViewById(R.id.prj_top_text)).getText().toString());
	}

	/** The native guide's 新闻 page opens the news list with the type it needs. */
	@Test
	public void theNativeGuideOpensTheNews() throws Exception {
		HealthGuide guides = Robolectric.buildActivity(HealthGuide.class).setup().get();
		// Item 1 of the guide list is the news page. The getNewsType reply is registered after the
		// tap but before the news list is built, because the list requests it during setup.
		Touch.tapItem((android.widget.ListView) guides.findViewById(R.id.listview_rcd_guide), 1);
		BaseUserGuideActivity page = Robolectric.buildActivity(BaseUserGuideActivity.class,
				shadowOf(guides).getNextStartedActivity()).setup().get();
		Touch.tap(page.findViewById(R.id.target_btn));
		server.reply("HealthAdvisory", "getNewsType", UserCenterTest.ok("[\"医院新闻\"]"));
		Robolectric.buildActivity(ErYuanJkjyActivity.class, shadowOf(page).getNextStartedActivity()).setup();
	}
}
