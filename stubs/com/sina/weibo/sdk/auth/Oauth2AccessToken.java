// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.Oauth2AccessToken: a Weibo user's OAuth 2 token and when it runs out.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

	private String token = "";
	/** when the token runs out, in ms since the epoch; 0 if unknown */
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	/**
	 * The token of an authorisation's result: "access_token" and "expires_in" (seconds from
	 * now, as a number or text). Null when bundle is null.
	 */
	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setToken(asString(bundle.get("access_token")));
		String expiresIn = asString(bundle.get("expires_in"));
		if (!TextUtils.isEmpty(expiresIn)) {
			try {
				accessToken.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L);
			} catch (NumberFormatException e) {
				accessToken.setExpiresTime(0);
			}
		}
		return accessToken;
	}

	private static String asString(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	/** A token is present and has not run out. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? "" : token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
