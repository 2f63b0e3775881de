// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler: single sign-on through the Weibo client, which does not exist here, so it fails.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	/** Asks the Weibo client to authorise; with no client installed, listener hears a WeiboException (on the main thread). */
	public void authorizeClientSso(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onWeiboException(new WeiboException("Weibo client not installed (app key " + authInfo.getAppKey() + ")"));
			}
		});
	}

	/**
	 * Hands the result of the Weibo client's activity to the waiting listener. authorizeClientSso
	 * never starts that activity here, so no result is ever one of ours and nothing is done.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
