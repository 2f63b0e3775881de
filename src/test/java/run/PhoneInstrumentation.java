package run;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The run program's host: it notes which screen started each screen, so that a result goes back to the screen that
 * asked for it, as on a phone: a tab's screen, whose host hands the result on to it (ActivityGroup), and not the host.
 */
@Implements(Instrumentation.class)
public class PhoneInstrumentation extends ShadowInstrumentation {

	private static final Map<Intent, Context> callers = new WeakHashMap<Intent, Context>();

	/** The screen (or other context) that started this Intent, or null. */
	static Context caller(Intent intent) {
		return callers.get(intent);
	}

	@Implementation
	@Override
	protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
			Activity target, Intent intent, int requestCode, Bundle options) {
		callers.put(intent, who);
		return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
	}

	@Implementation
	@Override
	protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
			String target, Intent intent, int requestCode, Bundle options) {
		callers.put(intent, who);
		return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
	}
}
