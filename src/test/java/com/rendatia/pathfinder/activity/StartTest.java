/*
 * Follows the app from its launcher Intent through the splash to either login or MainActivity. It
 * then checks the tab host, a stored login that the server refuses, the community hint driven by
 * hasUpgrade replies, and the Cloud tiles of each hospital variant. afterSplash is the shared
 * path: ChooseHospital starts HomeActivity, and the splash finishes once three seconds of delayed
 * work have run, naming the next screen. Robolectric starts no screen by itself, so every step
 * reads the next Intent from the shadow and builds that activity. Tests that need a user call
 * loggedIn before the path, because the splash chooses login or tabs from the stored state.
 */
package com.rendatia.pathfinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;

import cn.bh.test.R;
import cn.bh.test.activity.HomeActivity;
import cn.bh.test.activity.MainActivity;
import cn.bh.test.activity.login.LoginActivity;

import com.rendatia.pathfinder.activity.community.CommunityActivity;
import com.rendatia.pathfinder.activity.target.Target_Enter;
import com.rendatia.pathfinder.activity.usercenter.UserCenter;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 1: the launcher, the splash, login when nobody is logged in, and MainActivity's tabs. */
public class StartTest extends AppTest {

	/** Starts the launcher and lets the splash run out; returns the screen the splash opened. */
	static Intent afterSplash() {
		Context app = RuntimeEnvironment.getApplication();
		// The package's launch Intent is passed to ChooseHospital, so it sees the same Intent the
		// home screen would send.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity choose = Robolectric.buildActivity(ChooseHospital.class, launch).setup().get();
		// ChooseHospital starts HomeActivity during its setup, which the assertion below pins.
		Intent home = shadowOf(choose).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		// Advancing the paused main looper three seconds runs the splash's delayed step; after it
		// the splash must be finishing.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void startThroughLoginToTabs() throws Exception {
		Intent next = afterSplash();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// mainData is itself a JSON string, hence the doubly escaped quotes; its name is stored as
		// the user's name.
		server.reply("Login", "mobileLogin", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"name\\\":\\\"张三\\\"}\"}");
		Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		((EditText) login.findViewById(R.id.account_input)).setText("13800000000");
		((EditText) login.findViewById(R.id.pwd_input)).setText("secret");
		Touch.tap(login.findViewById(R.id.login_login));
		ShadowLooper.idleMainLooper();

		// The account and password go out as User and Pwd.
		StandInServer.Request sent = request("Login", "mobileLogin");
		assertEquals("13800000000", sent.params.get("User"));
		assertEquals("secret", sent.params.get("Pwd"));
		// Login closes only after the reply is handled, so the test polls for it.
		until("login finishes", () -> login.isFinishing());
		assertTrue(GlobalParams.getInstance().isLoggedIn());
		assertEquals("13800000000", GlobalParams.getInstance().getUser().account);
		assertEquals("张三", GlobalParams.getInstance().getUser().name);

		// The login screen's next Intent must open the tabs.
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		MainActivity tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		// Robolectric's TabHost keeps the tab specs (it starts no tab content): each tab holds its screen's Intent
		ShadowTabHost host = shadowOf(tabs.getTabHost());
		// Each pair gives a tab tag and the activity its Intent must name, five tabs in all.
		String[][] expected = { { "wise", WiseActivity.class.getName() }, { "cloud", CloudActivity.class.getName() },
				{ "setting", UserCenter.class.getName() }, { "community", CommunityActivity.class.getName() },
				{ "targetEnter", Target_Enter.class.getName() } };
		for (String[] tab : expected) {
			assertEquals(tab[1], shadowOf(host.getSpecByTag(tab[0])).getContentAsIntent().getComponent().getClassName());
		}
		// the SXFY build opens on the hospital tab and hides the community button
		assertEquals("wise", tabs.getTabHost().getCurrentTabTag());
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.main_health).getVisibility());
		assertEquals(View.GONE, tabs.findViewById(R.id.main_community).getVisibility());
	}

	@Test
	public void loggedInStartGoesStraightToTabs() throws Exception {
		// With a stored login the splash skips LoginActivity and opens the tabs.
		loggedIn("13800000000", "secret", "张三");
		Intent next = afterSplash();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void refusedStoredLoginGoesBackToLogin() throws Exception {
		// A stored but outdated password: MainActivity sends it on creation, and the flag 1 reply
		// refuses it.
		loggedIn("13800000000", "old", "张三");
		server.reply("Login", "mobileLogin", "{\"flag\":1,\"errorInfo\":\"密码错误\"}");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The stored password is what goes out as Pwd.
		assertEquals("old", request("Login", "mobileLogin").params.get("Pwd"));
		until("main closes", () -> main.isFinishing());
		// The refusal clears the logged-in state and sends the user back to LoginActivity.
		assertFalse(GlobalParams.getInstance().isLoggedIn());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newForumActivityShowsTheCommunityHint() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		Context app = RuntimeEnvironment.getApplication();
		// Each module keeps its own stored end time. The forum request must carry the forum's
		// value as endTime, not the attention one.
		SharedPreferencesUtils.setHasUpgradeEndTime(app, "attention", "2026-01-01 00:00:00");
		SharedPreferencesUtils.setHasUpgradeEndTime(app, "forum", "2026-01-02 00:00:00");
		server.reply("attention", "hasUpgrade", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"hasUpgrade\\\":\\\"0\\\"}\"}");
		// Only forum answers hasUpgrade 1 and attention answers 0, so the hint showing comes from
		// the forum reply.
		server.reply("forum", "hasUpgrade", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"hasUpgrade\\\":\\\"1\\\"}\"}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("2026-01-02 00:00:00", request("forum", "hasUpgrade").params.get("endTime"));
		assertEquals("13800000000", request("attention", "hasUpgrade").params.get("userId"));
		final View hint = main.findViewById(R.id.main_community_hint_img);
		// The hint appears once the replies are handled, so its visibility is polled.
		until("the hint shows", () -> hint.getVisibility() == View.VISIBLE);
	}

	@Test
	public void eachVariantShowsOnlyTheCloudTilesItConnects() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		// Every Cloud tile id a variant may lay out; in each variant, tiles that are absent or
		// hidden are skipped.
		int[] tiles = { R.id.daozhenzhognxin, R.id.zhenhouzhidao, R.id.zhiliaozhongxin, R.id.baojianzhongxin,
				R.id.baojianzhongxinall, R.id.jiankangyuce, R.id.wenyisheng, R.id.yuyueguahao, R.id.zicha,
				R.id.jiankangdangan, R.id.zhuanjiajieshao, R.id.jkjy, R.id.bbsjk };
		// The finally puts Config back on SXFY, so later tests see that variant and not the last
		// one looped through here.
		try {
			for (Config.Hospital variant : new Config.Hospital[] { Config.Hospital.SYDEY, Config.Hospital.ALL,
					Config.Hospital.SXFY }) {
				// CloudTab.open applies the variant the way ChooseHospital does and builds the
				// Cloud tab's own activity.
				CloudActivity cloud = CloudTab.open(variant);
				for (int id : tiles) {
					View tile = cloud.findViewById(id);
					if (tile != null && tile.isShown()) {
						// Drains Intents left by earlier taps, so the check after the tap sees
						// only this tile's screen.
						while (shadowOf(cloud).getNextStartedActivity() != null) {
						}
						Touch.tap(tile);
						assertNotNull(variant + ": " + tile.getResources().getResourceEntryName(id) + " opens nothing",
								shadowOf(cloud).getNextStartedActivity());
					}
				}
			}
		} finally {
			Config.setHospital(Config.Hospital.SXFY);
		}
	}
}
