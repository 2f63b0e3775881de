// Stand-in for the SMS SDK's cn.smssdk.SMSSDK: SMS verification codes. No SMS service exists here, so every request ends with RESULT_ERROR.
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;

public class SMSSDK {

	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();

	public static void registerEventHandler(EventHandler handler) {
		synchronized (handlers) {
			handlers.add(handler);
		}
	}

	public static void unregisterAllEventHandler() {
		synchronized (handlers) {
			handlers.clear();
		}
	}

	/** Asks for a code to be sent by SMS to phone (country: its calling code). */
	public static void getVerificationCode(String country, String phone) {
		fail(EVENT_GET_VERIFICATION_CODE);
	}

	/** Checks the code the user typed in for phone. */
	public static void submitVerificationCode(String country, String phone, String code) {
		fail(EVENT_SUBMIT_VERIFICATION_CODE);
	}

	/** The country {name, calling code} of a mobile country code; none known here. */
	public static String[] getCountryByMCC(String mcc) {
		return null;
	}

	/** The country {name, calling code} of a country id; none known here. */
	public static String[] getCountry(String id) {
		return null;
	}

	/** Tells every registered handler, on the main thread, that event failed for want of an SMS service. */
	private static void fail(final int event) {
		JSONObject description = new JSONObject();
		try {
			description.put("description", "短信验证服务不可用");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		final Throwable error = new Throwable(description.toString());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<EventHandler> copy;
				synchronized (handlers) {
					copy = new ArrayList<EventHandler>(handlers);
				}
				for (EventHandler h : copy) {
					h.afterEvent(event, RESULT_ERROR, error);
				}
			}
		});
	}
}
