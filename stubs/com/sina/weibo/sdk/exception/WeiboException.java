// Stand-in for the Weibo SDK's com.sina.weibo.sdk.exception.WeiboException: a Weibo authorisation or API failure.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
