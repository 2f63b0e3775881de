package run;

import android.app.Activity;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * The run program's host: the input method service as a phone's answers. Hiding the soft keyboard answers true only
 * when it was shown (and hides it), so a screen that closes on Back once no keyboard is up
 * ({@code hideSoftInputFromWindow(...)} false) closes, as on a phone; Robolectric's own shadow answers true every time.
 * The keyboard belongs to the screen's window it was shown in: it goes away when that screen is covered or closed.
 */
@Implements(InputMethodManager.class)
public class PhoneInputMethodManager extends ShadowInputMethodManager {

	@Implementation
	@Override
	protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
		boolean shown = isSoftInputVisible();
		super.hideSoftInputFromWindow(windowToken, flags, resultReceiver);
		return shown;
	}

	/** Hides the soft keyboard; true if it was shown. */
	private static boolean hide() {
		PhoneInputMethodManager phone = Shadow.extract(
				RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class));
		return phone.hideSoftInputFromWindow(null, 0, null);
	}

	/** The screen shown leaves the top (covered, its tab hidden, or closed): its soft keyboard is hidden. */
	static void windowLeft() {
		hide();
	}

	/**
	 * An opened screen's window gains the focus: one that asks for the keyboard hidden (BaseActivity's
	 * SOFT_INPUT_STATE_ALWAYS_HIDDEN) has it hidden then, as a phone's window manager does, even if its onCreate showed it.
	 */
	static void windowFocused(Activity screen) {
		int state = screen.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
		if (state == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				|| state == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			hide();
		}
	}

	/** Back pressed: the soft keyboard, when shown, takes the key and hides, as a phone's input method does. */
	static boolean keyboardTakesBack() {
		return hide();
	}
}
