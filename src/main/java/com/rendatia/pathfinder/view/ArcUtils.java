/*
 * Converts dp and sp to pixels using display metrics.
 */
package com.rendatia.pathfinder.view;

import android.content.res.Resources;

public class ArcUtils {
	public static float dp2px(Resources resources, float dp) {
	    final float scale = resources.getDisplayMetrics().density;
	    // Adds 0.5 so truncating the result to int rounds to nearest.
	    return dp * scale + 0.5f;
	}
	public static float sp2px(Resources resources, float sp){
	    final float scale = resources.getDisplayMetrics().scaledDensity;
	    return sp * scale;
	}

}
