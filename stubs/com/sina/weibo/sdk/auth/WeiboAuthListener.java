// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.WeiboAuthListener: the outcome of a Weibo authorisation.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	/** Authorised; values holds the token fields (uid, access_token, expires_in, ...). */
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
