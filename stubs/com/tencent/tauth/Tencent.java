// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent: QQ login. There is no QQ app to sign in with here, so a login fails and no session becomes valid.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

	/** error code reported when no QQ client can carry out the login */
	static final int ERROR_NO_QQ_CLIENT = -6;

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** Starts a QQ login; without a QQ client it reports an error to listener (on the main thread). */
	public void login(Activity activity, String scope, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(ERROR_NO_QQ_CLIENT, "QQ client not installed", null));
			}
		});
	}

	public void logout(Context context) {
		token.clear();
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}
}
