/*
 * Draws one dashed gray line through the middle of the view along its longer side. The paint is
 * set up once in the constructor, and the path is rebuilt on every draw from the current size.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线，沿视图较长的一边画在中间。
 */
public class DashedLine extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public DashedLine(Context context) {
		this(context, null);
	}

	public DashedLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFCCCCCC);
		paint.setStrokeWidth(1 * density);
		// The dash pattern is scaled by density: 4dp drawn, then a 3dp gap, starting at phase 0.
		paint.setPathEffect(new DashPathEffect(new float[] { 4 * density, 3 * density }, 0));
		// Uses a software layer so the path effect is drawn by the software renderer.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		path.reset();
		// A square view takes the horizontal branch.
		if (getHeight() > getWidth()) {
			path.moveTo(getWidth() / 2f, 0);
			path.lineTo(getWidth() / 2f, getHeight());
		} else {
			path.moveTo(0, getHeight() / 2f);
			path.lineTo(getWidth(), getHeight() / 2f);
		}
		canvas.drawPath(path, paint);
	}
}
