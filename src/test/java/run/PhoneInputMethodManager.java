package run;

import android.os.IBinder;
import android.os.ResultReceiver;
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

	/** The screen shown leaves the top (covered, its tab hidden, or closed): its soft keyboard is hidden. */
	static void windowLeft() {
		PhoneInputMethodManager phone = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class));
		phone.hideSoftInputFromWindow(null, 0, null);
	}

	/** Back pressed: the soft keyboard, when shown, takes the key and hides, as a phone's input method does. */
	static boolean keyboardTakesBack() {
		PhoneInputMethodManager phone = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class));
		return phone.hideSoftInputFromWindow(null, 0, null);
	}
}
