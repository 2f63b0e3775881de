// Stand-in for the app's modified loopj android-async-http AsyncHttpResponseHandler: receives the outcome of a request on the main thread.
package com.loopj.android.http;

public class AsyncHttpResponseHandler {

	public AsyncHttpResponseHandler() {
	}

	/**
	 * The request got a 2xx reply.
	 *
	 * @param statusCode HTTP status of the reply
	 * @param content    body of the reply, decoded as UTF-8
	 */
	public void onSuccess(int statusCode, String content) {
	}

	/**
	 * The request failed: no connection, an I/O error, or a reply whose status is not 2xx, which
	 * comes as an org.apache.http.client.HttpResponseException holding the status code and, as
	 * its message, the body of the reply.
	 */
	public void onFailure(Throwable error) {
	}
}
