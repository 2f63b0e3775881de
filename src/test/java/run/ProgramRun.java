package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.view.internal.PLA_AdapterView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.AppTest;
import testsupport.Touch;
import testsupport.WeChat;

/**
 * The program, run as a user would: starts the launcher under Robolectric against the stand-in server, plays the
 * script (the server's replies and what the user types and taps), and saves a picture of each screen it reaches in
 * target/screens/. Not a test: run it with
 * {@code mvn test -Dtest=ProgramRun -Drun.script=src/test/resources/run/example.json}.
 * The phone is set to Chinese (zh-CN), as its users' phones are.
 */
@org.robolectric.annotation.Config(qualifiers = "+zh-rCN",
		shadows = { PhoneInputMethodManager.class, PhoneInstrumentation.class })
public class ProgramRun extends AppTest {

	/** A screen: its controller, the Intent and request code it was started with, and whether it is resumed. */
	private static class Screen {
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		final int requestCode;
		boolean resumed = true;
		/** For a TabActivity: the content screen of each tab started so far, by tag. */
		final Map<String, Screen> tabs = new HashMap<String, Screen>();

		Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
			this.controller = controller;
			this.intent = intent;
			this.requestCode = requestCode;
		}

		Activity get() {
			return controller.get();
		}

		/** Covered, or its tab hidden: paused (with the tab screen shown, for a tab host); its keyboard goes away. */
		void pause() {
			if (resumed) {
				resumed = false;
				PhoneInputMethodManager.windowLeft();
				controller.pause();
			}
			Screen tab = currentTab();
			if (tab != null) {
				tab.pause();
			}
		}

		/** Uncovered, or its tab shown again: resumed (with the tab screen shown, for a tab host). */
		void resume() {
			if (!resumed) {
				resumed = true;
				controller.resume();
			}
			Screen tab = currentTab();
			if (tab != null) {
				tab.resume();
			}
		}

		Screen currentTab() {
			return get() instanceof TabActivity ? tabs.get(((TabActivity) get()).getTabHost().getCurrentTabTag()) : null;
		}

		void close() {
			for (Screen tab : tabs.values()) {
				tab.pause();
				tab.controller.stop().destroy();
			}
			pause();
			// as the window manager does on a phone, the windows put over the screen's window (its popups) go with it
			IBinder token = get().getWindow().getDecorView().getWindowToken();
			for (View root : Touch.popupWindows()) {
				if (token != null && ((WindowManager.LayoutParams) root.getLayoutParams()).token == token) {
					get().getWindowManager().removeViewImmediate(root);
				}
			}
			controller.stop().destroy();
		}
	}

	private final List<Screen> stack = new ArrayList<Screen>();
	/** The services started and not yet stopped. */
	private final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();
	private final Map<Integer, String> notifications = new HashMap<Integer, String>();
	private final File out = new File("target/screens");
	private int pictures;
	private int seenRequests;
	private int seenToasts;
	/** Set when a screen or a tab was reached during the current step (it already has its picture). */
	private boolean arrived;

	@Test
	public void run() throws Exception {
		String path = System.getProperty("run.script", "src/test/resources/run/example.json");
		say("script " + path);
		JsonObject script = JsonParser.parseString(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"))
				.getAsJsonObject();
		out.mkdirs();
		for (File old : out.listFiles()) {
			old.delete();
		}
		// the phone's clock reads this machine's time; its card is in
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// it has an accelerometer (a shake opens the feedback screen)
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Config.Hospital before = Config.hospital;
		if (script.has("hospital")) {
			Config.setHospital(Config.Hospital.valueOf(script.get("hospital").getAsString()));
		}
		try {
			play(script);
		} finally {
			Config.setHospital(before);
		}
	}

	/** Starts the launcher and plays the steps of the script. */
	private void play(JsonObject script) throws Exception {
		if (script.has("replies")) {
			// "${server}" in a reply stands for the stand-in server's address (e.g. a file's URL)
			server.replies(JsonParser.parseString(script.getAsJsonObject("replies").toString()
					.replace("${server}", server.url())).getAsJsonObject());
		}
		say("stand-in server at " + server.url() + ", hospital " + Config.hospital + ", "
				+ new java.util.Date(System.currentTimeMillis()));

		Application app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
		settle();
		if (script.has("steps")) {
			for (JsonElement e : script.getAsJsonArray("steps")) {
				JsonObject step = e.getAsJsonObject();
				say("step " + step);
				arrived = false;
				try {
					step(step);
				} catch (AssertionError fault) {
					// a tap that a finger could not make
					say("FAULT: " + fault.getMessage());
					picture();
					say("stopped at this step");
					break;
				} catch (RuntimeException crash) {
					say("the app CRASHED:");
					crash.printStackTrace(System.out);
					say("stopped at this step");
					break;
				}
				try {
					settle();
				} catch (RuntimeException crash) {
					say("the app CRASHED:");
					crash.printStackTrace(System.out);
					say("stopped at this step");
					break;
				}
				if (stack.isEmpty()) {
					say("the app has closed");
					break;
				}
				if (!arrived) {
					picture();
				}
			}
		}
		say("done: " + pictures + " pictures in " + out.getAbsolutePath());
	}

	private void step(JsonObject step) throws Exception {
		if (step.has("type")) {
			for (Map.Entry<String, JsonElement> field : step.getAsJsonObject("type").entrySet()) {
				((TextView) view(field.getKey())).setText(field.getValue().getAsString());
			}
		}
		if (step.has("click")) {
			View v = uncovered(view(step.get("click").getAsString()));
			if (Touch.popupOver(v) != null) {
				throw new AssertionError("the popup shown covers it: a finger there touches the popup"
						+ " (tap the popup's own controls, tap beside it, or go back)");
			}
			Touch.tap(v);
		}
		if (step.has("item")) {
			JsonObject item = step.getAsJsonObject("item");
			tapItem(uncovered(view(item.get("list").getAsString())), item.get("pos").getAsInt());
		}
		if (step.has("js")) {
			script(step.getAsJsonObject("js"));
		}
		if (step.has("link")) {
			link(step.getAsJsonObject("link"));
		}
		if (step.has("menu")) {
			if (dialog() != null) {
				throw new AssertionError("the dialog shown takes the menu key: the screen's menu can't be opened"
						+ " (tap the dialog's own controls, or go back)");
			}
			Activity screen = current();
			screen.openOptionsMenu();
			ShadowLooper.idleMainLooper();
			shadowOf(screen).clickMenuItem(id(step.get("menu").getAsString()));
			// a chosen item closes the menu, as on a phone
			screen.closeOptionsMenu();
		}
		if (step.has("dialog")) {
			// the button of the dialog shown: "positive", "negative" or "neutral"
			String which = step.get("dialog").getAsString();
			int button = "positive".equals(which) ? DialogInterface.BUTTON_POSITIVE
					: "negative".equals(which) ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
			Dialog d = dialog();
			if (!(d instanceof AlertDialog)) {
				throw new AssertionError("no dialog with buttons is shown");
			}
			Touch.tap(((AlertDialog) d).getButton(button));
		}
		if (step.has("wechat")) {
			// the WeChat app answers a login with the user's consent and this code
			say("WeChat answers with code " + step.get("wechat").getAsString());
			WeChat.authorize(step.get("wechat").getAsString());
		}
		if (step.has("back")) {
			// the soft keyboard shown takes it first and hides, as a phone's input method does; then a popup shown that
			// takes keys (a focusable one), then a dialog shown; a tab host takes the keys of its tabs' screens
			Activity top = top().get();
			View popup = keyPopup();
			if (PhoneInputMethodManager.keyboardTakesBack()) {
				say("the soft keyboard hides");
			} else if (popup != null) {
				popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (dialog() != null) {
				Dialog shown = dialog();
				shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (top instanceof TabActivity) {
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				// the key goes through the screen's window as a phone's does: its onKeyDown and onKeyUp see it
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		}
		if (step.has("swipe")) {
			// {"swipe": {"view": id, "to": "left"}}: a finger's stroke across the view (a pager's next page)
			JsonObject swipe = step.getAsJsonObject("swipe");
			Touch.swipe(uncovered(view(swipe.get("view").getAsString())),
					!swipe.has("to") || "left".equals(swipe.get("to").getAsString()));
		}
		if (step.has("start")) {
			// a screen started by its class name, as `am start` does: the screens that nothing in the app opens
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = new Intent().setClassName(app, step.get("start").getAsString());
			open(step.has("extras") ? extras(intent, step.getAsJsonObject("extras")) : intent, -1);
		}
		if (step.has("shake")) {
			shake();
		}
		if (step.has("wait")) {
			ShadowLooper.idleMainLooper(step.get("wait").getAsLong(), TimeUnit.MILLISECONDS);
		}
	}

	/** The view, unless a dialog shown over its screen takes the finger's touch instead. */
	private View uncovered(View v) {
		Dialog d = dialog();
		if (d != null && d.getWindow().getDecorView() != v.getRootView() && popups().isEmpty()) {
			throw new AssertionError("the dialog shown covers the screen: a finger can't reach the view beneath it"
					+ " (tap the dialog's own controls, or go back)");
		}
		return v;
	}

	/** The view of this type itself, or the first one inside a wrapper (a pull-to-refresh list or grid), or null. */
	private static <T> T inside(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T inner = inside(((ViewGroup) v).getChildAt(i), type);
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}

	/**
	 * Taps row (or cell) pos of the list or grid, counting the rows of its items as the user sees them: a list's
	 * header rows (a pull-to-refresh list's refresh row, a placeholder) and footer rows are not counted. A waterfall
	 * grid (PLA_AdapterView, no AdapterView) has its cells counted top to bottom, left to right.
	 */
	private static void tapItem(View v, int pos) {
		AdapterView<?> list = inside(v, AdapterView.class);
		if (list != null) {
			int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
			int rows = list.getCount() - headers - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0);
			if (pos < 0 || pos >= rows) {
				throw new AssertionError("the list has " + rows + " rows, no row " + pos);
			}
			Touch.tapItem(list, headers + pos);
			return;
		}
		PLA_AdapterView<?> grid = inside(v, PLA_AdapterView.class);
		if (grid == null) {
			throw new AssertionError(v.getClass().getSimpleName() + " is no list or grid");
		}
		// its cells: the views its adapter gave, each taking a tap (the grid's footer lies below them all)
		List<View> cells = new ArrayList<View>();
		clickable(grid, cells);
		java.util.Collections.sort(cells, new java.util.Comparator<View>() {
			@Override
			public int compare(View a, View b) {
				int[] p = new int[2];
				int[] q = new int[2];
				a.getLocationInWindow(p);
				b.getLocationInWindow(q);
				return p[1] != q[1] ? Integer.compare(p[1], q[1]) : Integer.compare(p[0], q[0]);
			}
		});
		int rows = grid.getAdapter() == null ? 0 : Math.min(grid.getAdapter().getCount(), cells.size());
		if (pos < 0 || pos >= rows) {
			throw new AssertionError("the grid has " + rows + " cells, no cell " + pos);
		}
		Touch.tap(cells.get(pos));
	}

	/** Adds the outermost views under v shown that take a tap. */
	private static void clickable(View v, List<View> found) {
		if (!v.isShown()) {
			return;
		}
		if (v.hasOnClickListeners()) {
			found.add(v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				clickable(((ViewGroup) v).getChildAt(i), found);
			}
		}
	}

	/**
	 * The page's script calls a method of the JavaScript object the WebView was given (addJavascriptInterface), as
	 * {"view": id, "call": "Android.bridgeCall", "args": ["page=7"]}: only a method marked @JavascriptInterface, with
	 * the args converted to its parameters, on a thread of its own as a phone's WebView does (its JavaBridge thread).
	 */
	private void script(JsonObject js) throws Exception {
		final WebView web = webView(js.get("view").getAsString());
		String call = js.get("call").getAsString();
		String name = call.substring(0, call.lastIndexOf('.'));
		String method = call.substring(call.lastIndexOf('.') + 1);
		final Object bridge = shadowOf(web).getJavascriptInterface(name);
		if (bridge == null) {
			throw new AssertionError("the page has no JavaScript object " + name);
		}
		JsonArray args = js.has("args") ? js.getAsJsonArray("args") : new JsonArray();
		Method m = null;
		for (Method candidate : bridge.getClass().getMethods()) {
			if (candidate.getName().equals(method) && candidate.getParameterTypes().length == args.size()
					&& candidate.isAnnotationPresent(JavascriptInterface.class)) {
				m = candidate;
			}
		}
		if (m == null) {
			throw new AssertionError(name + " offers the page no method " + method + " of " + args.size() + " args");
		}
		final Object[] values = new Object[args.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = jsValue(args.get(i), m.getParameterTypes()[i]);
		}
		say("the page's script calls " + call + "(" + args.toString().substring(1, args.toString().length() - 1) + ")");
		final Method target = m;
		final Object[] result = new Object[1];
		final Throwable[] thrown = new Throwable[1];
		Thread bridgeThread = new Thread("JavaBridge") {
			@Override
			public void run() {
				try {
					result[0] = target.invoke(bridge, values);
				} catch (java.lang.reflect.InvocationTargetException e) {
					thrown[0] = e.getCause();
				} catch (Throwable e) {
					thrown[0] = e;
				}
			}
		};
		bridgeThread.start();
		bridgeThread.join();
		if (thrown[0] != null) {
			throw new RuntimeException("thrown in " + call + " (the WebView's JavaBridge thread)", thrown[0]);
		}
		if (target.getReturnType() != void.class) {
			say("  the script gets " + result[0]);
		}
	}

	/** A script's value as a Java parameter of this type gets it (a JavaScript number to int, long, double...). */
	private static Object jsValue(JsonElement v, Class<?> type) {
		if (v.isJsonNull()) {
			return null;
		}
		if (type == int.class || type == Integer.class) {
			return v.getAsInt();
		}
		if (type == long.class || type == Long.class) {
			return v.getAsLong();
		}
		if (type == double.class || type == Double.class) {
			return v.getAsDouble();
		}
		if (type == float.class || type == Float.class) {
			return v.getAsFloat();
		}
		if (type == boolean.class || type == Boolean.class) {
			return v.getAsBoolean();
		}
		return v.isJsonPrimitive() ? v.getAsString() : v.toString();
	}

	/**
	 * A finger taps a link in the page shown, {"view": id, "url": "..."}: as a phone's WebView does, its URL goes to
	 * the WebViewClient's shouldOverrideUrlLoading (the WebResourceRequest form, which hands it on to the String
	 * form unless the app overrides it), and is loaded when that returns false, going into the WebView's back history;
	 * with no client the system is asked to open it.
	 */
	private void link(JsonObject link) {
		WebView web = (WebView) uncovered(webView(link.get("view").getAsString()));
		if (!web.isShown()) {
			throw new AssertionError("the page is not shown: a finger can't tap its link");
		}
		final String url = link.get("url").getAsString();
		String shown = web.getUrl();
		WebViewClient client = shadowOf(web).getWebViewClient();
		if (client == null) {
			say("the page's link " + url + ": no WebViewClient, the system is asked to open it");
			web.getContext().startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
			return;
		}
		WebResourceRequest request = new WebResourceRequest() {
			@Override
			public android.net.Uri getUrl() {
				return android.net.Uri.parse(url);
			}

			@Override
			public boolean isForMainFrame() {
				return true;
			}

			@Override
			public boolean isRedirect() {
				return false;
			}

			@Override
			public boolean hasGesture() {
				return true;
			}

			@Override
			public String getMethod() {
				return "GET";
			}

			@Override
			public Map<String, String> getRequestHeaders() {
				return new HashMap<String, String>();
			}
		};
		if (client.shouldOverrideUrlLoading(web, request)) {
			say("the page's link " + url + ": the app takes it");
		} else {
			say("the page's link " + url + ": the WebView loads it");
			web.loadUrl(url);
			// and keeps it in its history after the page it was followed from: Back goes back to that page
			if (web.copyBackForwardList().getSize() == 0) {
				shadowOf(web).pushEntryToHistory(shown);
			}
			shadowOf(web).pushEntryToHistory(url);
		}
	}

	/** The WebView of this id name the user sees. */
	private WebView webView(String name) {
		View v = view(name);
		if (!(v instanceof WebView)) {
			throw new AssertionError(name + " is no WebView but a " + v.getClass().getSimpleName());
		}
		return (WebView) v;
	}

	/**
	 * Puts the extras on the Intent as {@code am start --ei/--el/--ef/--es/--ez} does: a whole number is an int (a long
	 * past an int's range), another number a float, a string a String, true or false a boolean.
	 */
	private static Intent extras(Intent intent, JsonObject extras) {
		for (Map.Entry<String, JsonElement> e : extras.entrySet()) {
			JsonPrimitive v = e.getValue().getAsJsonPrimitive();
			if (v.isBoolean()) {
				intent.putExtra(e.getKey(), v.getAsBoolean());
			} else if (!v.isNumber()) {
				intent.putExtra(e.getKey(), v.getAsString());
			} else if (!v.getAsString().matches("-?\\d+")) {
				intent.putExtra(e.getKey(), v.getAsFloat());
			} else if (v.getAsLong() == v.getAsInt()) {
				intent.putExtra(e.getKey(), v.getAsInt());
			} else {
				intent.putExtra(e.getKey(), v.getAsLong());
			}
		}
		return intent;
	}

	/**
	 * A shaken phone: the accelerometer reads every 200 ms (SENSOR_DELAY_NORMAL) as a hand swings the phone ever
	 * harder for 2 s, up to 5 g, then stops in 1 s. Its listeners get the readings: the shown screen's (the screens
	 * covered are paused and listen no more).
	 */
	private void shake() throws InterruptedException {
		SensorManager sensors = (SensorManager) current().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (shadowOf(sensors).getListeners().isEmpty()) {
			say("  no screen listens to the accelerometer");
		}
		for (int i = 1; i <= 15; i++) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] {i <= 10 ? 5f * i : 10f * (15 - i), 0f, SensorManager.GRAVITY_EARTH})
					.setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), accelerometer);
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			Thread.sleep(200); // in this machine's time too: the app reads System.currentTimeMillis()
		}
	}

	/**
	 * Lets the program run (app time goes on, replies come in) until nothing more happens: no screen opens or closes,
	 * and no request is under way (for at most 10 s of waiting; meanwhile the app's time waits with it).
	 */
	private void settle() throws Exception {
		int quiet = 0;
		long cap = System.currentTimeMillis() + 10000;
		while (quiet < 20) {
			boolean waiting = underWay() && System.currentTimeMillis() < cap;
			ShadowLooper.idleMainLooper(waiting ? 0 : 100, TimeUnit.MILLISECONDS);
			Thread.sleep(15);
			report();
			if (follow() || waiting) {
				quiet = 0;
			} else {
				quiet++;
			}
		}
	}

	/**
	 * Whether a request is under way: the stand-in server is answering one, or a thread of the app is at work (sending
	 * a request, reading its reply, handing it to the main looper), not idle in its pool or asleep.
	 */
	private boolean underWay() {
		if (!server.quietFor(60)) {
			return true;
		}
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			boolean app = false;
			boolean http = false;
			for (StackTraceElement frame : t.getValue()) {
				String c = frame.getClassName();
				app |= c.startsWith("cn.bh.") || c.startsWith("com.rendatia.") || c.startsWith("com.loopj.")
						|| c.startsWith("android.os.AsyncTask");
				http |= c.startsWith("org.apache.http.") || c.startsWith("java.net.");
			}
			Thread.State state = t.getKey().getState();
			if (app && t.getKey() != Thread.currentThread()
					&& (http || state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
				return true;
			}
		}
		return false;
	}

	/** Takes in the screens and services started and finished since the last look; true if they changed. */
	private boolean follow() throws Exception {
		boolean changed = closeFinished();
		Application app = RuntimeEnvironment.getApplication();
		IntentForResult started;
		while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
			shadowOf(app).getNextStartedActivity();
			closeFinished();
			open(started.intent, started.requestCode);
			changed = true;
		}
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			if (service.getComponent() == null) {
				say("asks the system to start a service " + service + ": no app here for it");
				continue;
			}
			@SuppressWarnings("unchecked")
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
			say("starts service " + cls.getSimpleName());
			services.add(Robolectric.buildService(cls, service).create().startCommand(0, services.size() + 1));
			changed = true;
		}
		for (int i = services.size() - 1; i >= 0; i--) {
			if (shadowOf(services.get(i).get()).isStoppedBySelf()) {
				say("service " + services.get(i).get().getClass().getSimpleName() + " stops");
				services.remove(i).destroy();
			}
		}
		if (!stack.isEmpty() && top().get() instanceof TabActivity) {
			changed |= showTab(top());
		}
		return changed;
	}

	/** Closes the screens that finished (handing results back to their callers); true if one did. */
	private boolean closeFinished() {
		boolean changed = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			Screen tab = s.currentTab();
			if (tab != null && tab.get().isFinishing() && !s.get().isFinishing()) {
				// a tab's screen that finishes finishes its host, as Activity.finish() does for a child (finishFromChild)
				say("tab " + ((TabActivity) s.get()).getTabHost().getCurrentTabTag() + " finishes "
						+ s.get().getClass().getSimpleName() + " with " + tab.get().getClass().getSimpleName());
				s.get().finishFromChild(tab.get());
			}
			if (s.get().isFinishing()) {
				stack.remove(i);
				say("closed " + s.get().getClass().getSimpleName());
				if (s.requestCode >= 0 && i > 0) {
					// the result goes to the screen that asked: a tab's screen gets it through its host, as on a phone
					Screen belowTab = stack.get(i - 1).currentTab();
					Activity asked = belowTab != null && PhoneInstrumentation.caller(s.intent) == belowTab.get()
							? belowTab.get() : stack.get(i - 1).get();
					shadowOf(asked).receiveResult(s.intent, shadowOf(s.get()).getResultCode(),
							shadowOf(s.get()).getResultIntent());
				}
				s.close();
				if (i == stack.size() && i > 0) {
					top().resume();
				}
				changed = true;
			}
		}
		return changed;
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent, int requestCode) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
			if (found == null || !app.getPackageName().equals(found.activityInfo.packageName)) {
				say("asks the system to open " + intent + ": no app here for it");
				return;
			}
			component = new ComponentName(found.activityInfo.packageName, found.activityInfo.name);
		}
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
		if (launchMode(component) == ActivityInfo.LAUNCH_SINGLE_TASK) {
			// a singleTask screen already open: the screens above it close, and it gets the Intent
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().getClass() == cls) {
					while (stack.size() > i + 1) {
						Screen above = stack.remove(stack.size() - 1);
						say("closed " + above.get().getClass().getSimpleName());
						above.close();
					}
					say(cls.getSimpleName() + " gets the Intent (onNewIntent)");
					Screen s = stack.get(i);
					s.pause();
					s.controller.newIntent(intent);
					s.resume();
					if (!(s.get() instanceof TabActivity && showTab(s))) {
						arrive();
					}
					return;
				}
			}
		}
		say("opens " + cls.getSimpleName());
		if (!stack.isEmpty()) {
			top().pause();
		}
		Screen s = new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode);
		PhoneInputMethodManager.windowFocused(s.get());
		stack.add(s);
		if (!(s.get() instanceof TabActivity && showTab(s))) {
			arrive();
		}
	}

	/** The launch mode the manifest gives the screen (standard for one it does not list). */
	private static int launchMode(ComponentName component) {
		try {
			return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode;
		} catch (PackageManager.NameNotFoundException notListed) {
			return ActivityInfo.LAUNCH_MULTIPLE;
		}
	}

	/**
	 * Like the TabHost's activity manager: shows the current tab's screen inside the tab area (starting it the first
	 * time, or again when the tab's content was pointed at another screen), hides the other tabs' screens, pauses the
	 * one that was shown and resumes the one shown. True if a screen was started (or the host finishes with its tab's
	 * screen).
	 */
	private boolean showTab(Screen host) throws Exception {
		TabHost tabHost = ((TabActivity) host.get()).getTabHost();
		String tag = tabHost.getCurrentTabTag();
		ViewGroup frame = (ViewGroup) host.get().findViewById(android.R.id.tabcontent);
		if (tag == null || frame == null) {
			return false;
		}
		Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent();
		Screen tab = host.tabs.get(tag);
		boolean started = false;
		if (tab != null && !tab.intent.getComponent().equals(intent.getComponent())) {
			say("tab " + tag + " closes " + tab.get().getClass().getSimpleName());
			host.tabs.remove(tag);
			frame.removeView(tab.get().getWindow().getDecorView());
			tab.close();
			tab = null;
		}
		for (Screen other : host.tabs.values()) {
			if (other != tab && other.get().getWindow().getDecorView().getVisibility() == View.VISIBLE) {
				other.pause();
				other.get().getWindow().getDecorView().setVisibility(View.GONE);
			}
		}
		if (tab == null) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			say("tab " + tag + " shows " + cls.getSimpleName());
			// its window is the tab area of the host's window, as with the TabHost's activity manager
			tab = new Screen(Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume(), intent, -1);
			host.tabs.put(tag, tab);
			frame.addView(tab.get().getWindow().getDecorView(),
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			started = true;
		}
		View content = tab.get().getWindow().getDecorView();
		if (content.getVisibility() != View.VISIBLE) {
			content.setVisibility(View.VISIBLE);
			if (host.resumed) {
				tab.resume();
			}
		}
		if (started) {
			arrive();
		}
		return started;
	}

	/** A screen has just been reached: let it show for a moment (replies come in), then take its picture. */
	private void arrive() throws Exception {
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(15);
		}
		report();
		arrived = true;
		picture();
	}

	private Screen top() {
		return stack.get(stack.size() - 1);
	}

	/** The screen the user sees: the top screen, or for a tab host the current tab's screen. */
	private Activity current() {
		Screen tab = top().currentTab();
		return tab != null ? tab.get() : top().get();
	}

	/**
	 * The dialog shown over the screen the user sees, the newest, or null: a dialog of a screen beneath (its loading
	 * spinner) stays behind the screen on top, as on a phone.
	 */
	private Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && seen(shown.get(i).getContext())) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The popup window shown (a drop-down list) over the screen the user sees, or null. */
	private PopupWindow popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p != null && p.isShowing() && p.getContentView().isAttachedToWindow()
				&& seen(p.getContentView().getRootView()) ? p : null;
	}

	/** The newest popup shown that takes the keys (a focusable one), or null. */
	private View keyPopup() {
		for (View root : popups()) {
			if ((((android.view.WindowManager.LayoutParams) root.getLayoutParams()).flags
					& android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
				return root;
			}
		}
		return null;
	}

	/**
	 * Whether a window made with this context is seen: that of the top screen or of the tab's screen shown, or one of
	 * no screen; the windows of the screens beneath are behind the top one.
	 */
	private boolean seen(Context c) {
		while (!(c instanceof Activity) && c instanceof ContextWrapper) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return !(c instanceof Activity) || c == top().get() || c == current();
	}

	/**
	 * Whether a popup's window is seen: one put over the window of a screen beneath the top one is behind the top
	 * screen with it, whatever context made it; else as {@link #seen(Context)}.
	 */
	private boolean seen(View popup) {
		IBinder token = ((WindowManager.LayoutParams) popup.getLayoutParams()).token;
		for (Screen s : stack) {
			if (s != top() && token != null && token == s.get().getWindow().getDecorView().getWindowToken()) {
				return false;
			}
		}
		return seen(popup.getContext());
	}

	/** The id that R.id gives this name, or 0: a number ("17") names no id (Resources would take it for the id 17). */
	private static int idNamed(String name) {
		Application app = RuntimeEnvironment.getApplication();
		return name.matches("\\d+") ? 0 : app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private int id(String name) {
		int id = idNamed(name);
		if (id == 0) {
			throw new AssertionError("no view id named " + name);
		}
		return id;
	}

	/**
	 * The view of this id name the user sees: in the popup shown, in the dialog shown, on a tab's screen, then on its host. A name that
	 * is no id's is a word the user sees: the view shown with that text.
	 */
	private View view(String name) {
		if (idNamed(name) == 0) {
			List<View> roots = new ArrayList<View>(popups());
			roots.add(dialog() != null ? dialog().getWindow().getDecorView() : null); // the popup shown first
			roots.add(top().get().getWindow().getDecorView());
			for (View root : roots) {
				View found = root == null ? null : withText(root, name);
				if (found != null) {
					return found;
				}
			}
			throw new AssertionError("no view id named " + name + ", and no view shows that text");
		}
		int id = id(name);
		View v = popup() != null ? popup().getContentView().findViewById(id) : null;
		if (v == null && dialog() != null) {
			v = dialog().findViewById(id);
		}
		if (v == null) {
			v = current().findViewById(id);
		}
		if (v == null) {
			v = top().get().findViewById(id);
		}
		if (v == null) {
			v = inPopup(id);
		}
		if (v == null) {
			throw new AssertionError("no view " + name + " on " + current().getClass().getSimpleName());
		}
		// of views sharing the id (a pager's pages), the one on the screen
		View onScreen = onScreen(v.getRootView(), id);
		return onScreen != null ? onScreen : v;
	}

	/** The first view of this id under root that is shown inside the window (not 0 px), or null. */
	private static View onScreen(View root, int id) {
		if (!root.isShown()) {
			return null;
		}
		if (root.getId() == id) {
			int[] at = new int[2];
			root.getLocationInWindow(at);
			if (at[0] >= 0 && at[0] < root.getRootView().getWidth() && root.getWidth() > 0 && root.getHeight() > 0) {
				return root;
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = onScreen(((ViewGroup) root).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A view shown in a popup window over the screen, or null. */
	private View inPopup(int id) {
		for (View root : popups()) {
			View found = root.findViewById(id);
			if (found != null && found.isShown()) {
				return found;
			}
		}
		return null;
	}

	/** The popup windows shown over the screen the user sees, newest first. */
	private List<View> popups() {
		List<View> newestFirst = new ArrayList<View>();
		for (View root : Touch.popupWindows()) {
			if (seen(root)) {
				newestFirst.add(0, root);
			}
		}
		return newestFirst;
	}

	/** The first view shown under root whose text is this, or null. */
	private static View withText(View root, String text) {
		if (!root.isShown()) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Prints what the app sent to the server, the messages it showed and the notifications it posted. */
	private void report() {
		List<StandInServer.Request> all = server.requests();
		for (; seenRequests < all.size(); seenRequests++) {
			StandInServer.Request r = all.get(seenRequests);
			say("  sent " + r.method + " " + r.key() + " " + r.params);
		}
		int toasts = ShadowToast.shownToastCount();
		if (toasts > seenToasts) {
			seenToasts = toasts;
			say("  shows \"" + ShadowToast.getTextOfLatestToast() + "\"");
		}
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		for (int i = 0; i < posted.size(); i++) {
			Bundle extras = posted.get(i).extras;
			String text = extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
					+ extras.getCharSequence(Notification.EXTRA_TEXT);
			if (!text.equals(notifications.put(i, text))) {
				say("  notification \"" + text + "\"");
			}
		}
	}

	/** Saves the screen the user sees as a PNG: the top window (with the tab shown), a dialog over it. */
	private void picture() throws Exception {
		Screen top = top();
		Activity activity = top.get();
		View root = activity.getWindow().getDecorView();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (root.getWidth() == 0 || content == null || content.getChildCount() == 0) {
			say("  (" + activity.getClass().getSimpleName() + " shows nothing: no picture)");
			return;
		}
		ShadowLooper.idleMainLooper();
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		String name = activity.getClass().getSimpleName();
		if (activity instanceof TabActivity) {
			name += "-" + ((TabActivity) activity).getTabHost().getCurrentTabTag();
		}
		Dialog dialog = dialog();
		if (dialog != null && dialog.getWindow().getDecorView().getWidth() > 0) {
			View d = dialog.getWindow().getDecorView();
			canvas.drawColor(0x80000000);
			// where the window manager puts it: by its window's gravity (centred unless set, a bottom panel at the foot)
			Rect at = Touch.frame(d);
			canvas.save();
			canvas.translate(at.left, at.top);
			d.draw(canvas);
			canvas.restore();
			name += "-dialog";
		}
		PopupWindow popup = popup();
		if (popup != null) {
			View p = popup.getContentView().getRootView();
			// where the window manager puts it: by its gravity and offsets (a drop-down's are below its anchor)
			Rect at = Touch.frame(p);
			canvas.save();
			canvas.translate(at.left, at.top);
			p.draw(canvas);
			canvas.restore();
			name += "-popup";
		}
		File file = new File(out, String.format("%02d-%s.png", ++pictures, name));
		FileOutputStream os = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
		say("  picture " + file.getPath());
	}

	private static void say(String line) {
		System.out.println("[run] " + line);
	}
}
