// Stand-in for the SMS SDK's cn.smssdk.EventHandler: receives the outcome of SMSSDK requests.
package cn.smssdk;

public class EventHandler {

	/**
	 * A request finished. event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or RESULT_ERROR;
	 * data: on an error, a Throwable whose message is a JSON object with a "description".
	 */
	public void afterEvent(int event, int result, Object data) {
	}
}
