// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboShareAPI: the Weibo share API of an app.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

	/** Passes a share result carried by intent to handler; false if intent carries none. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
