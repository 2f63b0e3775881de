/*
 * Drives the feedback screen from start to finish. Each test reaches FeedbackActivity through a
 * screen's options menu or a simulated shake, fills the form, and checks what the server receives
 * and whether the screen closes. feedbackFromMenu is the shared entry path: it clicks the menu
 * item on the update screen, checks that the started Intent names FeedbackActivity and carries the
 * page title as feedbackPage, and builds the screen from that Intent. Each reply is registered
 * before the screen is built or the send button tapped, so it is in place when the post goes out.
 */
package com.rendatia.pathfinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.widget.EditText;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.mypage.UpdateActivity;
import com.rendatia.pathfinder.activity.target.Target_Enter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;

/** Job 3: feedback from any screen's menu, posted as Common/Feedback. */
public class FeedbackTest extends AppTest {

	/** Opens the feedback screen from the menu of a screen (here: 版本升级). */
	private Activity feedbackFromMenu() {
		// UpdateActivity serves as the source screen; its title, passed as feedbackPage, later
		// comes back as the questionWay parameter.
		Activity screen = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		screen.openOptionsMenu();
		// Running the main looper lets work queued by openOptionsMenu finish before the menu item
		// is clicked.
		ShadowLooper.idleMainLooper();
		shadowOf(screen).clickMenuItem(R.id.action_feedback);
		// getNextStartedActivity removes the Intent it returns, so a second call would give the
		// following started screen or null.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("版本升级", next.getStringExtra("feedbackPage"));
		return Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
	}

	/**
	 * Sets the whole text in one step rather than typing it key by key.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void feedbackIsSentWithPageAndUser() throws Exception {
		// A stored login is needed so that the post carries the account as patientId.
		loggedIn("13800000000", "secret", "张三");
		server.reply("Common", "Feedback", "{\"flag\":0,\"errorInfo\":\"\",\"mainData\":\"\"}");
		final Activity feedback = feedbackFromMenu();
		type(feedback, R.id.feedback_qq, "12345");
		type(feedback, R.id.feedback_title, "闪退");
		type(feedback, R.id.feedback_input, "打开后闪退");
		// Ticking the screenshot box makes the post include questionImage, which is checked below
		// to be longer than 100 characters.
		Touch.tap(feedback.findViewById(R.id.checkbox_send_scrn));
		// Tapping prj_top_favorite is what sends the form.
		Touch.tap(feedback.findViewById(R.id.prj_top_favorite));

		// Each form field is matched to its parameter name: feedback_title to adviceTheme,
		// feedback_input to adviceContent, feedback_qq to contactWay.
		StandInServer.Request sent = request("Common", "Feedback");
		assertEquals("13800000000", sent.params.get("patientId"));
		assertEquals("闪退", sent.params.get("adviceTheme"));
		assertEquals("打开后闪退", sent.params.get("adviceContent"));
		assertEquals("12345", sent.params.get("contactWay"));
		assertEquals("版本升级", sent.params.get("questionWay"));
		assertTrue(sent.params.get("questionImage").length() > 100);
		// A flag 0 reply closes the screen; the test polls because the reply is handled after the
		// tap returns.
		until("the screen closes", () -> feedback.isFinishing());
	}

	@Test
	public void emptyFieldsAreNotSentAndAnErrorReplyKeepsTheScreen() throws Exception {
		// A flag 1 reply means the one send that does go through must fail and leave the screen
		// open.
		server.reply("Common", "Feedback", "{\"flag\":1,\"errorInfo\":\"busy\"}");
		Activity feedback = feedbackFromMenu();
		type(feedback, R.id.feedback_input, "打开后闪退");
		// Only the content is filled, so title and contact are empty and no post may go out.
		Touch.tap(feedback.findViewById(R.id.prj_top_favorite));
		// The pause and the idle give a send time to happen before the null check, so a late post
		// would still be caught.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(server.last("Common", "Feedback"));

		type(feedback, R.id.feedback_qq, "12345");
		type(feedback, R.id.feedback_title, "闪退");
		// Once all three fields are filled, the send reaches the server and gets the error reply.
		Touch.tap(feedback.findViewById(R.id.prj_top_favorite));
		request("Common", "Feedback");
		// 添加失败 is the toast the screen shows for the error reply.
		until("the failure is shown", () -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void shakeOnAScreenThatSetsItsOwnContentOpensFeedbackWithItsPicture() throws Exception {
		loggedIn("13800000000", "secret", "张三");
		// The accelerometer is added to the shadow SensorManager before the screen is built, so
		// the screen finds a sensor when it registers its listener during setup.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Activity screen = Robolectric.buildActivity(Target_Enter.class).setup().get(); // setContentView, not setContainer
		// The shake has to open feedback with a bitmap extra holding the screen's picture.
		shake(sensors);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(next.getByteArrayExtra("bitmap"));
	}

	/** A hand swinging the phone ever harder: the accelerometer's listeners get ten readings. */
	public static void shake(SensorManager sensors) {
		// The ten readings rise along x by 5 per step, from 5 to 50, while z stays at Earth's
		// gravity, so each reading pushes harder than the last.
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 1; i <= 10; i++) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] {5f * i, 0f, SensorManager.GRAVITY_EARTH})
					.setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), accelerometer);
		}
	}
}
