package testsupport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The WeChat app's side of a login: it hands the app's WXEntryActivity the user's consent. */
public final class WeChat {

	private WeChat() {
	}

	/**
	 * Starts the app's WXEntryActivity as WeChat does after the user agreed to log in: its Intent carries a successful
	 * SendAuth.Resp with this code (as {@code resp.toBundle(...)} writes it), sent through the SDK's own channel.
	 * Returns the Intent started.
	 */
	public static Intent authorize(String code) {
		Context app = RuntimeEnvironment.getApplication();
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = 0;
		resp.code = code;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.bundle = bundle;
		args.content = "weixin://sendresp?appid=" + app.getPackageName();
		if (!MMessageActV2.send(app, args)) {
			throw new AssertionError("WeChat could not reach the app");
		}
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}
}
