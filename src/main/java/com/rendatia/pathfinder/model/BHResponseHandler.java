/*
 * Turns one HTTP reply body into a typed ReturnInfo and sends the outcome to one of three
 * overridable hooks. A body that parses goes to the typed onSuccess, whatever its flag. A body
 * that fails to parse goes to onErrorCodeError with the HTTP status and the exception message. A
 * transport failure or HTTP error status goes to onHttpError with that status, or 0 when none is
 * known. Every hook only logs by default, so subclasses override the ones they need, and
 * resultClass decides which class parseResponse instantiates.
 */
package com.rendatia.pathfinder.model;

import android.content.Context;
import android.util.Log;

import cn.bh.test.data.net.ReturnInfo;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 服务器应答的处理：应答体 {flag, errorInfo, mainData, attachData1..3} 解析成期望的结果类型
 * （ReturnInfo 或其子类）后交给 onSuccess，flag 由 onSuccess 自己判断；应答不是这种 JSON 时调用
 * onErrorCodeError；连接失败或 HTTP 状态不是 2xx 时调用 onHttpError。
 */
public class BHResponseHandler<T extends ReturnInfo> extends AsyncHttpResponseHandler {

	private static final String TAG = "BHResponseHandler";

	/** 期望的结果类型 */
	private final Class<?> resultClass;

	/** 发起请求的界面，可为 null */
	private Context mContext;

	public BHResponseHandler(Class<?> resultClass) {
		this(null, resultClass);
	}

	public BHResponseHandler(Context context, Class<?> resultClass) {
		this.mContext = context;
		this.resultClass = resultClass;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		T info;
		// Any exception from parseResponse ends up here. A reply without an integer flag therefore
		// reaches onErrorCodeError with the HTTP status, for example 200, as its code, and the
		// typed onSuccess is skipped.
		try {
			info = parseResponse(content);
		} catch (Exception e) {
			Log.w(TAG, "bad reply: " + content, e);
			onErrorCodeError(statusCode, e.getMessage());
			return;
		}
		onSuccess(statusCode, info);
	}

	@Override
	public void onFailure(Throwable error) {
		// A null error fails instanceof and is reported with status 0 and an empty message.
		if (error instanceof HttpResponseException) {
			onHttpError(((HttpResponseException) error).getStatusCode(), error.getMessage());
		} else {
			onHttpError(0, error == null ? "" : String.valueOf(error.getMessage()));
		}
	}

	/**
	 * 服务器给出了应答，flag 为 0 表示成功，否则 errorInfo 说明原因。
	 */
	protected void onSuccess(int statusCode, T info) {
		Log.d(TAG, "flag=" + info.flag + " errorInfo=" + info.errorInfo);
	}

	/**
	 * 应答不是期望的格式。
	 */
	public void onErrorCodeError(int errorCode, String errorMsg) {
		Log.w(TAG, "reply error " + errorCode + ": " + errorMsg);
	}

	/**
	 * 连接失败（statusCode 为 0）或 HTTP 状态不是 2xx。
	 */
	public void onHttpError(int statusCode, String errorMsg) {
		Log.w(TAG, "http error " + statusCode + ": " + errorMsg);
	}

	/** 把应答体解析成期望的类型；不是 {flag, ...} 的 JSON 时抛出异常 */
	@SuppressWarnings("unchecked")
	protected T parseResponse(String content) {
		try {
			Object value = new JSONTokener(content == null ? "" : content).nextValue();
			if (!(value instanceof JSONObject)) {
				throw new IllegalArgumentException("reply is not a JSON object");
			}
			JSONObject json = (JSONObject) value;
			T info = (T) (resultClass != null && ReturnInfo.class.isAssignableFrom(resultClass)
					? resultClass.newInstance() : new ReturnInfo());
			info.setFlag(json.getInt("flag"));
			info.setErrorInfo(text(json, "errorInfo"));
			info.setMainData(text(json, "mainData"));
			info.setAttachData1(text(json, "attachData1"));
			info.setAttachData2(text(json, "attachData2"));
			info.setAttachData3(text(json, "attachData3"));
			return info;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** 字段的文字；对象或数组给出其 JSON 文字，没有或为 null 时给出 "" */
	private static String text(JSONObject json, String key) {
		if (!json.has(key) || json.isNull(key)) {
			return "";
		}
		// Nested objects and arrays come back as compact JSON text, for example mainData {"a":1}
		// becomes the string {"a":1}.
		return json.opt(key).toString();
	}
}
