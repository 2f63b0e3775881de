// Stand-in for the QQ open SDK's com.tencent.connect.UserInfo: fetches the signed-in QQ user's profile; there is no QQ service here, so the call fails.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

	/** error code reported when the call needs a QQ login that has not happened */
	static final int ERROR_NOT_LOGGED_IN = -7;

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/** Reports an error to listener (on the main thread): no QQ session and no QQ service to ask. */
	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(ERROR_NOT_LOGGED_IN, "no QQ session for app " + token.getAppId(), null));
			}
		});
	}
}
