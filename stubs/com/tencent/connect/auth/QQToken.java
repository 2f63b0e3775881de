// Stand-in for the QQ open SDK's com.tencent.connect.auth.QQToken: the app id and the access token a QQ login would give (none here, as no login can complete).
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;
	private String accessToken;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	/** Whether a login has given a token. */
	public boolean isSessionValid() {
		return accessToken != null;
	}

	/** Forgets the login. */
	public void clear() {
		accessToken = null;
	}
}
