/*
 * Saves and loads a Weibo OAuth token in private SharedPreferences as two entries: the token
 * string and its absolute expiry time in milliseconds. readAccessToken turns the stored expiry
 * back into a remaining-seconds value before rebuilding the token.
 */
package com.rendatia.pathfinder.utilities.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 新浪微博的授权 token 保存在本机（"com_weibo_sdk_android" 文件）：token 和到期时间。
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_TIME = "expires_time";

	/** 保存 token */
	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// A null context or token writes nothing.
		if (context == null || token == null) {
			return;
		}
		Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		editor.putLong(KEY_EXPIRES_TIME, token.getExpiresTime());
		editor.commit();
	}

	/** 读出保存的 token；没有时得到一个无效的 token */
	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Bundle values = new Bundle();
		// A missing token is read as "".
		values.putString(KEY_ACCESS_TOKEN, prefs.getString(KEY_ACCESS_TOKEN, ""));
		// Remaining seconds from the stored absolute time: an expiry 120000 ms ahead gives "120".
		// A past or missing expiry (0) is clamped to "0".
		long expiresIn = (prefs.getLong(KEY_EXPIRES_TIME, 0) - System.currentTimeMillis()) / 1000;
		values.putString("expires_in", String.valueOf(Math.max(0, expiresIn)));
		return Oauth2AccessToken.parseAccessToken(values);
	}
}
