// Stand-in for the app's modified loopj android-async-http AsyncHttpClient: HTTP requests through Apache httpclient on a background thread, results delivered on the main Looper.
package com.loopj.android.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AsyncHttpClient {

	private static final int TIMEOUT = 10 * 1000;
	private static final String ENCODING = "UTF-8";

	private final DefaultHttpClient httpClient;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** requests still running, by the Context that made them, for cancelRequests */
	private final Map<Context, List<Request>> requestMap = new WeakHashMap<Context, List<Request>>();

	public AsyncHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// Unlike loopj's client, which adds a retry handler, gzip handling and a User-Agent
		// header, this stub sends each request once, with no retry, no gzip and no extra headers.
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}

	/** GET url. */
	public void get(String url, AsyncHttpResponseHandler responseHandler) {
		send(null, new HttpGet(url), responseHandler);
	}

	/** POST params to url, as the params' type says (a form, or a JSON body). */
	public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		post(context, url, null, params, null, responseHandler);
	}

	/**
	 * POST params to url with the given extra headers; contentType is the body's content type
	 * (null: the one the params' type implies).
	 */
	public void post(Context context, String url, Header[] headers, RequestParams params, String contentType,
			AsyncHttpResponseHandler responseHandler) {
		HttpPost post = new HttpPost(url);
		if (headers != null) {
			post.setHeaders(headers);
		}
		if (params != null) {
			try {
				post.setEntity(params.getEntity(contentType));
			} catch (final Exception e) {
				deliverFailure(null, responseHandler, e);
				return;
			}
		}
		send(context, post, responseHandler);
	}

	/** The same request as post(...) with these arguments. */
	public void request(Context context, String url, Header[] headers, RequestParams params, String contentType,
			AsyncHttpResponseHandler responseHandler) {
		post(context, url, headers, params, contentType, responseHandler);
	}

	/**
	 * Cancels the requests made with this context that have not finished; their handlers are not
	 * called. mayInterruptIfRunning also aborts a request already on the wire.
	 */
	public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		List<Request> list;
		synchronized (requestMap) {
			list = requestMap.remove(context);
		}
		if (list == null) {
			return;
		}
		synchronized (list) {
			for (Request r : list) {
				r.cancel(mayInterruptIfRunning);
			}
		}
	}

	private void send(Context context, HttpUriRequest request, AsyncHttpResponseHandler responseHandler) {
		Request r = new Request(context, request, responseHandler);
		if (context != null) {
			synchronized (requestMap) {
				List<Request> list = requestMap.get(context);
				if (list == null) {
					list = new ArrayList<Request>();
					requestMap.put(context, list);
				}
				synchronized (list) {
					list.add(r);
				}
			}
		}
		threadPool.submit(r);
	}

	private void finished(Request r) {
		if (r.context == null) {
			return;
		}
		synchronized (requestMap) {
			List<Request> list = requestMap.get(r.context);
			if (list != null) {
				synchronized (list) {
					for (Iterator<Request> it = list.iterator(); it.hasNext();) {
						if (it.next() == r) {
							it.remove();
						}
					}
				}
			}
		}
	}

	private void deliverSuccess(final Request r, final AsyncHttpResponseHandler handler, final int statusCode,
			final String content) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if ((r == null || !r.cancelled) && handler != null) {
					handler.onSuccess(statusCode, content);
				}
			}
		});
	}

	private void deliverFailure(final Request r, final AsyncHttpResponseHandler handler, final Throwable error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if ((r == null || !r.cancelled) && handler != null) {
					handler.onFailure(error);
				}
			}
		});
	}

	/** One request, run on the thread pool. */
	private class Request implements Runnable {
		final Context context;
		final HttpUriRequest request;
		final AsyncHttpResponseHandler handler;
		volatile boolean cancelled;

		Request(Context context, HttpUriRequest request, AsyncHttpResponseHandler handler) {
			this.context = context;
			this.request = request;
			this.handler = handler;
		}

		void cancel(boolean abort) {
			cancelled = true;
			if (abort) {
				request.abort();
			}
		}

		@Override
		public void run() {
			try {
				if (cancelled) {
					return;
				}
				HttpResponse response = httpClient.execute(request);
				HttpEntity entity = response.getEntity();
				String content = entity == null ? null : EntityUtils.toString(entity, ENCODING);
				int status = response.getStatusLine().getStatusCode();
				if (status >= 200 && status < 300) {
					deliverSuccess(this, handler, status, content);
				} else {
					deliverFailure(this, handler, new HttpResponseException(status, content));
				}
			} catch (Exception e) {
				if (!cancelled) {
					deliverFailure(this, handler, e);
				}
			} finally {
				finished(this);
			}
		}
	}
}
