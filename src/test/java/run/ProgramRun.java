package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendatia.pathfinder.utilities.Config;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.AppTest;

/**
 * The program, run as a user would: starts the launcher under Robolectric against the stand-in server, plays the
 * script (the server's replies and what the user types and taps), and saves a picture of each screen it reaches in
 * target/screens/. Not a test: run it with
 * {@code mvn test -Dtest=ProgramRun -Drun.script=src/test/resources/run/example.json}.
 */
public class ProgramRun extends AppTest {

	/** One screen on the back stack, with the Intent and request code it was started with. */
	private static final class Screen {
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		final int requestCode;
		/** For a TabActivity: the content screen of each tab shown so far, by tag. */
		final Map<String, Activity> tabs = new HashMap<String, Activity>();

		Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
			this.controller = controller;
			this.intent = intent;
			this.requestCode = requestCode;
		}

		Activity get() {
			return controller.get();
		}
	}

	private final List<Screen> stack = new ArrayList<Screen>();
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
			server.replies(script.getAsJsonObject("replies"));
		}
		say("stand-in server at " + server.url() + ", hospital " + Config.hospital);

		Application app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
		settle();
		if (script.has("steps")) {
			for (JsonElement e : script.getAsJsonArray("steps")) {
				JsonObject step = e.getAsJsonObject();
				say("step " + step);
				arrived = false;
				step(step);
				settle();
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
			view(step.get("click").getAsString()).performClick();
		}
		if (step.has("menu")) {
			Activity screen = current();
			screen.openOptionsMenu();
			ShadowLooper.idleMainLooper();
			shadowOf(screen).clickMenuItem(id(step.get("menu").getAsString()));
		}
		if (step.has("dialog")) {
			// the button of the dialog shown: "positive", "negative" or "neutral"
			Dialog d = ShadowDialog.getLatestDialog();
			String which = step.get("dialog").getAsString();
			int button = "positive".equals(which) ? android.content.DialogInterface.BUTTON_POSITIVE
					: "negative".equals(which) ? android.content.DialogInterface.BUTTON_NEGATIVE
							: android.content.DialogInterface.BUTTON_NEUTRAL;
			((android.app.AlertDialog) d).getButton(button).performClick();
		}
		if (step.has("back")) {
			// a tab host takes the keys of its tabs' screens
			Activity top = top().get();
			if (top instanceof TabActivity) {
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				top.onBackPressed();
			}
		}
		if (step.has("wait")) {
			ShadowLooper.idleMainLooper(step.get("wait").getAsLong(), TimeUnit.MILLISECONDS);
		}
	}

	/** Lets the program run (app time goes on, replies come in) until nothing more happens. */
	private void settle() throws Exception {
		int quiet = 0;
		while (quiet < 20) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(15);
			report();
			if (follow()) {
				quiet = 0;
			} else {
				quiet++;
			}
		}
	}

	/** Takes in the screens started and finished since the last look; true if the screens changed. */
	private boolean follow() throws Exception {
		boolean changed = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.get().isFinishing()) {
				stack.remove(i);
				say("closed " + s.get().getClass().getSimpleName());
				if (s.requestCode >= 0 && i > 0) {
					shadowOf(stack.get(i - 1).get()).receiveResult(s.intent, shadowOf(s.get()).getResultCode(),
							shadowOf(s.get()).getResultIntent());
				}
				s.controller.pause().stop().destroy();
				changed = true;
			}
		}
		Application app = RuntimeEnvironment.getApplication();
		IntentForResult started;
		while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
			shadowOf(app).getNextStartedActivity();
			open(started.intent, started.requestCode);
			changed = true;
		}
		if (!stack.isEmpty() && top().get() instanceof TabActivity) {
			changed |= showTab(top());
		}
		return changed;
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent, int requestCode) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		say("opens " + cls.getSimpleName());
		Screen s = new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode);
		stack.add(s);
		if (!(s.get() instanceof TabActivity && showTab(s))) {
			arrive();
		}
	}

	/** Like the TabHost's activity manager: starts the current tab's screen the first time the tab is shown. */
	private boolean showTab(Screen host) throws Exception {
		String tag = ((TabActivity) host.get()).getTabHost().getCurrentTabTag();
		if (tag == null || host.tabs.containsKey(tag)) {
			return false;
		}
		Intent intent = shadowOf(shadowOf(((TabActivity) host.get()).getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		say("tab " + tag + " shows " + cls.getSimpleName());
		host.tabs.put(tag, Robolectric.buildActivity(cls, intent).setup().get());
		arrive();
		return true;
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
		Activity top = top().get();
		if (top instanceof TabActivity) {
			Activity tab = top().tabs.get(((TabActivity) top).getTabHost().getCurrentTabTag());
			if (tab != null) {
				return tab;
			}
		}
		return top;
	}

	private int id(String name) {
		Application app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		if (id == 0) {
			throw new IllegalArgumentException("no view id named " + name);
		}
		return id;
	}

	/** The view of this id name on the screen the user sees (a tab's screen first, then its host). */
	private View view(String name) {
		int id = id(name);
		View v = current().findViewById(id);
		if (v == null) {
			v = top().get().findViewById(id);
		}
		if (v == null) {
			throw new IllegalArgumentException("no view " + name + " on " + current().getClass().getSimpleName());
		}
		return v;
	}

	/** Prints what the app sent to the server and the messages it showed. */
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
	}

	/** Saves the screen the user sees as a PNG: the top window, a tab's screen in its place, a dialog over it. */
	private void picture() throws Exception {
		Screen top = top();
		Activity activity = top.get();
		View root = activity.getWindow().getDecorView();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (root.getWidth() == 0 || content == null || content.getChildCount() == 0) {
			say("  (" + activity.getClass().getSimpleName() + " shows nothing: no picture)");
			return;
		}
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		String name = activity.getClass().getSimpleName();
		if (activity instanceof TabActivity) {
			String tag = ((TabActivity) activity).getTabHost().getCurrentTabTag();
			Activity tab = top.tabs.get(tag);
			View frame = activity.findViewById(android.R.id.tabcontent);
			if (tab != null && frame != null) {
				int[] at = new int[2];
				frame.getLocationInWindow(at);
				View tabRoot = tab.getWindow().getDecorView();
				tabRoot.measure(View.MeasureSpec.makeMeasureSpec(frame.getWidth(), View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(frame.getHeight(), View.MeasureSpec.EXACTLY));
				tabRoot.layout(0, 0, frame.getWidth(), frame.getHeight());
				canvas.save();
				canvas.translate(at[0], at[1]);
				canvas.clipRect(0, 0, frame.getWidth(), frame.getHeight());
				tabRoot.draw(canvas);
				canvas.restore();
			}
			name += "-" + tag;
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().getWidth() > 0) {
			View d = dialog.getWindow().getDecorView();
			canvas.drawColor(0x80000000);
			canvas.save();
			canvas.translate((bmp.getWidth() - d.getWidth()) / 2f, (bmp.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
			canvas.restore();
			name += "-dialog";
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
