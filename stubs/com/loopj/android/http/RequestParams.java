// Stand-in for the app's modified loopj android-async-http RequestParams: key/value request parameters, sent as a form or, for ParamsType.JSON, as a JSON body.
package com.loopj.android.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

	/** How the parameters go into the request body. */
	public enum ParamsType {
		/** the JSON text put into the params is the body itself; the key only names it */
		JSON
	}

	private static final String ENCODING = "UTF-8";

	private final ParamsType type;
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public RequestParams(ParamsType type) {
		this.type = type;
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			values.put(key, value);
		}
	}

	/** Content type of the body when the caller gives none. */
	String getDefaultContentType() {
		return type == ParamsType.JSON ? "application/json" : "application/x-www-form-urlencoded";
	}

	/**
	 * The request body: for JSON params a single value is sent as it is (the JSON text the callers
	 * put), several values as one JSON object of key to value; otherwise an url-encoded form.
	 */
	HttpEntity getEntity(String contentType) throws UnsupportedEncodingException {
		if (type == ParamsType.JSON) {
			String body;
			if (values.size() == 1) {
				body = values.values().iterator().next();
			} else {
				JSONObject object = new JSONObject();
				try {
					for (Map.Entry<String, String> e : values.entrySet()) {
						object.put(e.getKey(), e.getValue());
					}
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				body = object.toString();
			}
			StringEntity entity = new StringEntity(body, ENCODING);
			entity.setContentType((contentType != null ? contentType : getDefaultContentType()) + "; charset=" + ENCODING);
			return entity;
		}
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(getParamsList(), ENCODING);
		if (contentType != null) {
			entity.setContentType(contentType);
		}
		return entity;
	}

	List<NameValuePair> getParamsList() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : values.entrySet()) {
			list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		return list;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : values.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
