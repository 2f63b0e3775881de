/*
 * Drives the MyPage screen under Robolectric. The tests check what it shows for a logged-in and a
 * logged-out user, and that renaming rejects blank input and stores the new name. They also check
 * that logout finishes with RESULT_LOGOUT and clears the login, and that each row starts the page
 * it should. Each test builds its activities with setup(), taps views through Touch, then reads
 * started intents and result codes from the activity's shadow. The login state and the server
 * replies come from loggedIn and server, which are inherited from AppTest.
 */
package com.rendatia.pathfinder.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.activity.login.LoginService;

import cn.bh.test.activity.MainActivity;
import com.rendatia.pathfinder.activity.WebViewActivity;
import com.rendatia.pathfinder.activity.usercenter.UserCenter;
import com.rendatia.pathfinder.activity.usercenter.UserCenterTest;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.GlobalParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 5: the personal centre — profile, rename, logout and its rows. */
public class MyPageTest extends AppTest {

	/**
	 * Builds MyPage from an explicit Intent and runs setup(), so its create, start and resume
	 * steps have all run before a test touches its views.
	 */
	static MyPage open() {
		return Robolectric.buildActivity(MyPage.class, new Intent(RuntimeEnvironment.getApplication(), MyPage.class))
				.setup().get();
	}

	/**
	 * Casts the view to TextView, so an id that names any other kind of view fails with
	 * ClassCastException instead of returning text.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void logoutFromTheReminderCalendarLeadsToLogin() throws Exception {
		// The account must be stored before MainActivity is built, so that the user tab and MyPage
		// read this name and mobile number.
		loggedIn("13800000003", "secret", "王五");
		// Gives any Login/mobileLogin request sent while the screens start a successful answer
		// with empty mainData.
		server.reply("Login", "mobileLogin", UserCenterTest.ok(""));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Touch.tap(main.findViewById(R.id.main_user));
		assertEquals("setting", main.getTabHost().getCurrentTabTag());
		// Robolectric does not start tab content, so the tab's Intent is read from the shadow of
		// the current tab spec and UserCenter is built from it by hand.
		UserCenter uc = Robolectric.buildActivity(UserCenter.class,
				shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent()).setup().get();
		Touch.tap(uc.findViewById(R.id.prj_top_adv_search));
		// MyPage is started for a result, and that is how the logout result can later be handed
		// back to UserCenter.
		IntentForResult toMyPage = shadowOf(uc).getNextStartedActivityForResult();
		assertEquals(MyPage.class.getName(), toMyPage.intent.getComponent().getClassName());
		MyPage page = Robolectric.buildActivity(MyPage.class, toMyPage.intent).setup().get();
		assertEquals("王五", text(page, R.id.profile_name));
		assertEquals("13800000003", text(page, R.id.profile_descriptor));

		// Logout has two effects that are both checked: it finishes MyPage with RESULT_LOGOUT, and
		// it clears the logged-in flag in GlobalParams.
		Touch.tap(page.findViewById(R.id.logout));
		assertTrue(page.isFinishing());
		assertEquals(MyPage.RESULT_LOGOUT, shadowOf(page).getResultCode());
		assertFalse(GlobalParams.getInstance().isLoggedIn());
		// Separately built activities do not pass results between them, so the result is delivered
		// to UserCenter by hand. UserCenter must then start LoginActivity and finish itself.
		shadowOf(uc).receiveResult(toMyPage.intent, MyPage.RESULT_LOGOUT, null);
		assertEquals(LoginActivity.class.getName(), shadowOf(uc).getNextStartedActivity().getComponent().getClassName());
		assertTrue(uc.isFinishing());
	}

	@Test
	public void renamingKeepsTheNewNameAndRefusesAnEmptyOne() throws Exception {
		loggedIn("13800000003", "secret", "王五");
		MyPage page = open();
		Touch.tap(page.findViewById(R.id.chnage_name_linear));
		Dialog d = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) d.findViewById(R.id.mypage_change_name_edit);
		assertEquals("王五", edit.getText().toString());
		// the dialog is wide enough for its buttons' words
		assertEquals(1, ((TextView) d.findViewById(R.id.mypage_change_name_ok)).getLineCount());
		// Whitespace-only input counts as empty: a toast is shown and the dialog stays open.
		edit.setText("  ");
		Touch.tap(d.findViewById(R.id.mypage_change_name_ok));
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		// A valid name closes the dialog and replaces the header text. It is also stored through
		// LoginService, while the stored username stays the same.
		edit.setText("老王");
		Touch.tap(d.findViewById(R.id.mypage_change_name_ok));
		assertFalse(d.isShowing());
		assertEquals("老王", text(page, R.id.profile_name));
		assertEquals("老王", new LoginService().getName());
		assertEquals("13800000003", new LoginService().getUsername());
	}

	@Test
	public void loggedOutTheNameOpensLogin() throws Exception {
		// With no loggedIn call the page opens logged out: it shows a placeholder name and hides
		// logout. Tapping the name then starts LoginActivity for a result, with the for_result
		// extra set to true.
		MyPage page = open();
		assertEquals("还未登录", text(page, R.id.profile_name));
		assertEquals(View.GONE, page.findViewById(R.id.logout).getVisibility());
		Touch.tap(page.findViewById(R.id.profile_name));
		IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertTrue(login.intent.getBooleanExtra("for_result", false));
	}

	@Test
	public void aboutAndDisclaimerOpenTheirPages() throws Exception {
		// Both rows start WebViewActivity and differ only in their url_key and title_key extras,
		// which come from Config. Back then finishes the page with RESULT_BACK.
		MyPage page = open();
		Touch.tap(page.findViewById(R.id.about_our));
		Intent about = shadowOf(page).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
		assertEquals(Config.getAboutUsUrl(), about.getStringExtra("url_key"));
		Touch.tap(page.findViewById(R.id.disclaimer));
		Intent disclaimer = shadowOf(page).getNextStartedActivity();
		assertEquals("免责声明", disclaimer.getStringExtra("title_key"));
		assertEquals(Config.getDisclaimerUrl(), disclaimer.getStringExtra("url_key"));
		Touch.tap(page.findViewById(R.id.back));
		assertEquals(MyPage.RESULT_BACK, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());
	}
}
