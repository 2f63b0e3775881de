/*
 * Walks WeChat login through three servers. Replies are queued for the WeChat token and user-info
 * endpoints and for the app's mobileLogin. After the login button is tapped, WeChat.authorize
 * returns the Intent WeChat would send with the code. WXEntryActivity, built from that Intent,
 * exchanges the code for a token, fetches the user and logs in. The checks follow the code into
 * the token request, the token into userinfo, and the openid and nickname into mobileLogin.
 */
package cn.bh.test.wxapi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;

import com.rendatia.pathfinder.utilities.GlobalParams;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;
import testsupport.WeChat;

/** Job 2, WeChat login: the WeChat button, then WeChat's answer through the WeChat server to the app's login. */
public class WXEntryTest extends AppTest {

	@Test
	public void weChatCodeLogsInWithTheWeChatUser() throws Exception {
		server.reply("/sns/oauth2/access_token", "{\"access_token\":\"T1\",\"openid\":\"wx-openid\"}");
		server.reply("/sns/userinfo", "{\"openid\":\"wx-openid\",\"nickname\":\"微信用户\",\"headimgurl\":\"\"}");
		server.reply("Login", "mobileLogin", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":{\"name\":\"微信用户\"}}");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Touch.tap(login.findViewById(R.id.login_wechat));
		Intent fromWeChat = WeChat.authorize("CODE1");
		assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());
		// setup runs the whole chain; the built activity itself is not needed.
		Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();

		StandInServer.Request sent = request("Login", "mobileLogin");
		assertEquals("CODE1", server.last("/sns/oauth2", "access_token").params.get("code"));
		assertEquals("T1", server.last("/sns", "userinfo").params.get("access_token"));
		assertEquals("wechat", sent.params.get("type"));
		assertEquals("wx-openid", sent.params.get("User"));
		assertEquals("微信用户", sent.params.get("name"));
		// Login finishes asynchronously, so it is polled before the user is read.
		until("logged in", () -> GlobalParams.getInstance().isLoggedIn());
		assertEquals("微信用户", GlobalParams.getInstance().getUser().getName());
	}
}
