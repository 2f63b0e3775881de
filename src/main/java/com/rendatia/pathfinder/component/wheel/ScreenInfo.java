/*
 * Reads the activity's display height in pixels once, when constructed.
 */
package com.rendatia.pathfinder.component.wheel;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Height of the activity's screen in pixels.
 */
public class ScreenInfo {

	private final int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Measured once; later rotation or resizing is not reflected.
		height = metrics.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
