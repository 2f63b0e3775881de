package testsupport;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * A finger's tap: a touch (down, then up) at the centre of a view, sent to the window that shows it, as the system
 * sends it. What lies at that point takes the touch, as on a phone: a view of no size, off the screen or covered is
 * not reached.
 */
public final class Touch {

	/** What a user waits for before a tap (set by AppTest: the replies under way have come in), or null. */
	static volatile Runnable settle;

	private Touch() {
	}

	/** Taps the view at its centre, after scrolling it into sight if a scroll container holds it. */
	public static void tap(View view) {
		settle();
		if (!view.isShown()) {
			throw new AssertionError(name(view) + " is not shown: a finger can't tap it");
		}
		scrollIntoSight(view);
		View root = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			throw new AssertionError(name(view) + " is " + view.getWidth() + "x" + view.getHeight()
					+ " px: a finger can't tap it");
		}
		if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
			throw new AssertionError(name(view) + " is at " + (int) x + "," + (int) y + ", outside the "
					+ root.getWidth() + "x" + root.getHeight() + " window: a finger can't tap it");
		}
		touch(root, x, y);
	}

	/** Taps row (or cell) N of a list or grid, after scrolling it into sight. */
	public static void tapItem(AdapterView<?> list, int position) {
		settle();
		if (position < 0 || position >= list.getCount()) {
			throw new AssertionError("the list has " + list.getCount() + " rows, no row " + position);
		}
		if (list.getFirstVisiblePosition() > position || list.getLastVisiblePosition() < position) {
			list.setSelection(position);
			ShadowLooper.idleMainLooper();
		}
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			throw new AssertionError("row " + position + " of the list is not shown (the list is " + list.getWidth()
					+ "x" + list.getHeight() + " px)");
		}
		tap(row);
	}

	/** A finger's quick stroke across the middle of the view, to the left (the next page) or to the right. */
	public static void swipe(View v, boolean toLeft) {
		settle();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float y = at[1] + v.getHeight() / 2f;
		float[] xs = {at[0] + v.getWidth() * 0.8f, at[0] + v.getWidth() * 0.5f, at[0] + v.getWidth() * 0.2f};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 3; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + 20 * i, actions[i], toLeft ? xs[i] : xs[2 - i], y, 0);
			root.dispatchTouchEvent(e);
			e.recycle();
		}
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		// a frame drawn lets a pager settle on the page it scrolls to
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Sends a touch down and up at (x, y) of the window whose root view is given, then lets the app handle it. As the
	 * system does, a popup shown over that window takes the touch first: one that lies at that point gets it there; a
	 * focusable one elsewhere (touch-modal) gets it outside itself, which closes it, and the touch goes no further; one
	 * that watches for touches outside it (setOutsideTouchable) is told of it (ACTION_OUTSIDE), and closes.
	 */
	public static void touch(View root, float x, float y) {
		long down = SystemClock.uptimeMillis();
		Rect in = frame(root);
		float sx = in.left + x;
		float sy = in.top + y;
		List<View> popups = popupWindows();
		for (int i = popups.size() - 1; i >= 0; i--) {
			View popup = popups.get(i);
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getLayoutParams();
			if (!over(root, popups, i)) {
				continue;
			}
			Rect at = frame(popup);
			if (at.contains((int) sx, (int) sy)) {
				root = popup;
				x = sx - at.left;
				y = sy - at.top;
				break;
			}
			if (touchModal(lp)) {
				MotionEvent away = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, sx - at.left, sy - at.top, 0);
				popup.dispatchTouchEvent(away);
				away.recycle();
				ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
				return;
			}
			if ((lp.flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
				MotionEvent outside = MotionEvent.obtain(down, down, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
				popup.dispatchTouchEvent(outside);
				outside.recycle();
			}
		}
		MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
		root.dispatchTouchEvent(e);
		e.recycle();
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
		root.dispatchTouchEvent(e);
		e.recycle();
		// the screen's focus is what its window holds focused, as Activity.getCurrentFocus() tells on a phone: the
		// screen whose window holds the focused view (the window's content was made with the screen as its context),
		// and a tab host whose window holds that screen's
		View focus = root.findFocus();
		for (View v = focus; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
			Context c = v.getContext();
			while (c instanceof ContextWrapper && !(c instanceof Activity)) {
				c = ((ContextWrapper) c).getBaseContext();
			}
			if (c instanceof Activity && ((Activity) c).getWindow().getDecorView() == v.getParent()) {
				Shadows.shadowOf((Activity) c).setCurrentFocus(focus);
			}
		}
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	/** Whether popup i of those shown lies over the window whose root is given, and takes touches. */
	private static boolean over(View root, List<View> popups, int i) {
		View popup = popups.get(i);
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getLayoutParams();
		boolean above = root.getLayoutParams() instanceof WindowManager.LayoutParams
				&& isPopup((WindowManager.LayoutParams) root.getLayoutParams())
				? popups.indexOf(root) < i : lp.token != null && lp.token == root.getWindowToken();
		return above && popup != root && (lp.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
	}

	/**
	 * The popup shown over the view's window that lies at the view's centre, so that a finger there touches the popup
	 * and not the view, or null.
	 */
	public static View popupOver(View view) {
		View root = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		Rect in = frame(root);
		int x = in.left + at[0] + view.getWidth() / 2;
		int y = in.top + at[1] + view.getHeight() / 2;
		List<View> popups = popupWindows();
		for (int i = popups.size() - 1; i >= 0; i--) {
			if (over(root, popups, i)) {
				if (frame(popups.get(i)).contains(x, y)) {
					return popups.get(i);
				}
				if (touchModal((WindowManager.LayoutParams) popups.get(i).getLayoutParams())) {
					return null; // it takes the touch outside itself, and closes
				}
			}
		}
		return null;
	}

	/**
	 * Where the window manager puts a window on the screen: a screen's at the top left; a dialog's and a popup's by
	 * their gravity and offsets (a dialog centred unless set, a drop-down below its anchor), a popup that clips to the
	 * screen kept on it.
	 */
	public static Rect frame(View window) {
		android.util.DisplayMetrics screen = window.getResources().getDisplayMetrics();
		Rect all = new Rect(0, 0, screen.widthPixels, screen.heightPixels);
		ViewGroup.LayoutParams p = window.getLayoutParams();
		if (!(p instanceof WindowManager.LayoutParams)
				|| ((WindowManager.LayoutParams) p).type < WindowManager.LayoutParams.LAST_APPLICATION_WINDOW
				&& ((WindowManager.LayoutParams) p).width == WindowManager.LayoutParams.MATCH_PARENT
				&& ((WindowManager.LayoutParams) p).height == WindowManager.LayoutParams.MATCH_PARENT) {
			return new Rect(0, 0, window.getWidth(), window.getHeight());
		}
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) p;
		int gravity = lp.gravity != Gravity.NO_GRAVITY ? lp.gravity
				: isPopup(lp) ? Gravity.TOP | Gravity.START : Gravity.CENTER;
		Rect at = new Rect();
		Gravity.apply(gravity, window.getWidth(), window.getHeight(), all, lp.x, lp.y, at);
		if (isPopup(lp) && (lp.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0) {
			// a popup that clips to the screen is kept on it (one put at the screen's far corner lies over it)
			Gravity.applyDisplay(lp.gravity, all, at);
		}
		return at;
	}

	/** Whether a window takes the touches outside itself too (a focusable one that is not set otherwise). */
	private static boolean touchModal(WindowManager.LayoutParams lp) {
		return (lp.flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
	}

	private static boolean isPopup(WindowManager.LayoutParams lp) {
		return lp.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
				&& lp.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
	}

	/** The popup windows shown (not a screen's or a dialog's window), oldest first. */
	@SuppressWarnings("unchecked")
	public static List<View> popupWindows() {
		List<View> popups = new ArrayList<View>();
		try {
			Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
			java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
			views.setAccessible(true);
			for (View root : (List<View>) views.get(global)) {
				if (root.getLayoutParams() instanceof WindowManager.LayoutParams
						&& isPopup((WindowManager.LayoutParams) root.getLayoutParams())) {
					popups.add(root);
				}
			}
		} catch (ReflectiveOperationException e) {
			// no window manager to ask
		}
		return popups;
	}

	private static void settle() {
		Runnable r = settle;
		if (r != null) {
			r.run();
		}
		// and the screen has drawn what came in (a frame or two), as a finger comes down only on what it sees
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Has each scroll container that holds the view bring it into sight, as when it takes the focus. */
	private static void scrollIntoSight(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		ShadowLooper.idleMainLooper();
	}

	private static String name(View view) {
		String id = "";
		try {
			id = " " + view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException noName) {
			// a view without an id of the app's
		}
		return view.getClass().getSimpleName() + id;
	}
}
