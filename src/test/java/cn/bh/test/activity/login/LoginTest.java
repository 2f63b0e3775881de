/*
 * Drives the login, registration and reset-password screens under Robolectric and checks toasts,
 * the server's recorded requests and which activity is started next. The private helper builds
 * LoginActivity, types the account and password, taps login and runs the main looper. Each
 * server.reply is queued before the tap that sends that call. In the registration test the login
 * screen starts registration for a result, and that result is fed back by hand with receiveResult,
 * which makes the login screen log in with the new phone number.
 */
package cn.bh.test.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;

import cn.bh.test.R;

import com.rendatia.pathfinder.utilities.GlobalParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Touch;

/** Job 2: a refused login, input refused before sending, registration, and the reset-password screen. */
public class LoginTest extends AppTest {

	/**
	 * Returns the login screen after one attempt. Idling the main looper runs the work posted by
	 * the click handler, so callers can check toasts and requests as soon as this returns.
	 */
	private Activity login(String account, String pwd) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account_input)).setText(account);
		((EditText) login.findViewById(R.id.pwd_input)).setText(pwd);
		Touch.tap(login.findViewById(R.id.login_login));
		ShadowLooper.idleMainLooper();
		return login;
	}

	@Test
	public void refusedLoginShowsErrorAndStays() throws Exception {
		// flag 1 with an errorInfo is the refused answer, and its errorInfo text is what the toast
		// must show. It is queued first because login() taps at once.
		server.reply("Login", "mobileLogin", "{\"flag\":1,\"errorInfo\":\"用户名或密码错误\"}");
		final Activity login = login("13800000000", "wrong");
		// The refusal toast can only follow a sent request, so the mobileLogin call is looked up
		// before waiting for the toast.
		request("Login", "mobileLogin");
		until("the error is shown", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After a refusal the screen stays open and the global login flag stays false.
		assertFalse(login.isFinishing());
		assertFalse(GlobalParams.getInstance().isLoggedIn());
	}

	@Test
	public void emptyAccountOrPasswordIsNotSent() throws Exception {
		// An empty password and an empty account both end in the same local check and toast. Each
		// login() call builds a fresh LoginActivity.
		Activity login = login("13800000000", "");
		assertEquals("登录信息不得为空", ShadowToast.getTextOfLatestToast());
		login("", "secret");
		assertEquals("登录信息不得为空", ShadowToast.getTextOfLatestToast());
		// Sleeping and then idling gives any background send time to reach the server. A count of
		// zero then means nothing was sent, not that it was still on its way.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(0, server.requests().size());
		assertFalse(login.isFinishing());
	}

	@Test
	public void resetPasswordChecksThePhoneNumber() throws Exception {
		// A stored account lets the reset screen fill the phone field with it.
		loggedIn("13800000000", "secret", "张三");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Touch.tap(login.findViewById(R.id.reset_password));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ResetPsdActivity.class.getName(), next.getComponent().getClassName());
		Activity reset = Robolectric.buildActivity(ResetPsdActivity.class, next).setup().get();
		EditText phone = (EditText) reset.findViewById(R.id.reset_psd_uid);
		// the stored account is offered
		assertEquals("13800000000", phone.getText().toString());
		// no code asked for yet: the new password is not sent
		((EditText) reset.findViewById(R.id.reset_psd_old_psd)).setText("1234");
		EditText newPsd = (EditText) reset.findViewById(R.id.reset_psd_new_psd1);
		newPsd.setText("newsecret");
		// the new password is hidden as typed, in both fields, until 显示 is ticked
		assertTrue(newPsd.getTransformationMethod() instanceof PasswordTransformationMethod);
		assertTrue(((EditText) reset.findViewById(R.id.reset_psd_new_psd2)).getTransformationMethod() instanceof PasswordTransformationMethod);
		// Ticking the checkbox removes the mask. Only the first new-password field is checked
		// after the tick.
		Touch.tap(reset.findViewById(R.id.reset_psd_show_checkb));
		assertFalse(newPsd.getTransformationMethod() instanceof PasswordTransformationMethod);
		// A code and a new password are typed but the code button was never used, so OK is refused
		// with a toast.
		Touch.tap(reset.findViewById(R.id.reset_psd_ok));
		assertEquals("请输点击按钮发送验证码。。", ShadowToast.getTextOfLatestToast());
		// a code is asked for only for a mobile number
		phone.setText("12345");
		// captcha_image is the button that asks for a code. Its label is checked before it is
		// tapped.
		Button send = (Button) reset.findViewById(R.id.captcha_image);
		assertEquals("获取验证码", send.getText().toString());
		// 12345 is not taken as a mobile number, so no code is asked for and a toast says so.
		Touch.tap(send);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// last() returning null shows that no resetPassword call was recorded at any point in the
		// test.
		assertNull(server.last("Login", "resetPassword"));
	}

	@Test
	public void registrationSendsTheCodeAndLogsIn() throws Exception {
		// Both replies are queued up front because later taps send both calls. flag 0 is the
		// success answer.
		server.reply("Login", "getVerifyCode", "{\"flag\":0,\"errorInfo\":\"\"}");
		server.reply("Login", "registerByVerifyCode", "{\"flag\":0,\"errorInfo\":\"\"}");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Touch.tap(login.findViewById(R.id.login_regist));
		// Registration is started for a result, so its intent is read from the for-result queue.
		// That intent is kept so the result can be routed back later.
		Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(RegistActivityTemp.class.getName(), next.getComponent().getClassName());
		Activity reg = Robolectric.buildActivity(RegistActivityTemp.class, next).setup().get();
		((EditText) reg.findViewById(R.id.register_temp_phone)).setText("13900000000");
		Touch.tap(reg.findViewById(R.id.register_temp_get_code));
		// The code request carries the typed number as phone.
		assertEquals("13900000000", request("Login", "getVerifyCode").params.get("phone"));
		((EditText) reg.findViewById(R.id.register_temp_code)).setText("1234");
		((EditText) reg.findViewById(R.id.register_temp_name)).setText("李四");
		((EditText) reg.findViewById(R.id.register_temp_pwd)).setText("secret");
		Touch.tap(reg.findViewById(R.id.register_temp_ok));
		request("Login", "registerByVerifyCode");
		// The registration screen finishing ends its flow. Its result code and intent are then
		// read from its shadow.
		until("registration ends", reg::isFinishing);
		// The login reply is queued before the result is delivered, because receiving the result
		// makes the login screen send mobileLogin.
		server.reply("Login", "mobileLogin", "{\"flag\":1,\"errorInfo\":\"x\"}");
		shadowOf(login).receiveResult(next, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		// The User param carrying the registered number shows that the result handed the new
		// account to the login.
		assertEquals("13900000000", request("Login", "mobileLogin").params.get("User"));
	}
}
