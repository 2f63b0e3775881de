// Stand-in for the app's modified caldroid (com.roomorama.caldroid) NestedGridview: a GridView that takes the full height of all its rows, for use inside scrolling layouts.
package com.roomorama.caldroid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NestedGridview extends GridView {

	public NestedGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// as tall as all rows need, so that no row is left to scroll to
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
