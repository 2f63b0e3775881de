package com.rendatia.pathfinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import cn.bh.test.R;
import cn.bh.test.activity.HomeActivity;
import cn.bh.test.activity.MainActivity;
import cn.bh.test.activity.login.LoginActivity;

import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;
import testsupport.AppTest;

/** Job 1: the launcher, the splash, login when nobody is logged in, and MainActivity's tabs. */
public class StartTest extends AppTest {

	/** Starts the launcher and lets the splash run out; returns the screen the splash opened. */
	static Intent afterSplash() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity choose = Robolectric.buildActivity(ChooseHospital.class, launch).setup().get();
		Intent home = shadowOf(choose).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void startThroughLoginToTabs() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		Intent next = afterSplash();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		server.reply("Login", "mobileLogin", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"{\\\"name\\\":\\\"张三\\\"}\"}");
		Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		((EditText) login.findViewById(R.id.account_input)).setText("13800000000");
		((EditText) login.findViewById(R.id.pwd_input)).setText("secret");
		login.findViewById(R.id.login_login).performClick();
		ShadowLooper.idleMainLooper();

		StandInServer.Request sent = request("Login", "mobileLogin");
		assertEquals("13800000000", sent.params.get("User"));
		assertEquals("secret", sent.params.get("Pwd"));
		until("login finishes", () -> login.isFinishing());
		assertTrue(GlobalParams.getInstance().isLoggedIn());
		assertEquals("13800000000", GlobalParams.getInstance().getUser().account);
		assertEquals("张三", GlobalParams.getInstance().getUser().name);

		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		MainActivity tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		TabHost host = tabs.getTabHost();
		System.out.println("DBG " + host + " tw=" + host.getTabWidget() + " n=" + host.getTabWidget().getChildCount() + " tag=" + host.getCurrentTabTag() + " cur=" + tabs.getLocalActivityManager().getCurrentActivity() + " view=" + host.getCurrentView());
		assertEquals(9, host.getTabWidget().getTabCount());
		assertEquals("wise", host.getCurrentTabTag());
		assertEquals(WiseActivity.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
	}

	@Test
	public void loggedInStartGoesStraightToTabs() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		Intent next = afterSplash();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
