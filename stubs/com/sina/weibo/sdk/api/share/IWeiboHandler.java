// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboHandler: the handler types of Weibo share results.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	/** Implemented by a screen that receives the result of a Weibo share. */
	interface Response {
	}
}
