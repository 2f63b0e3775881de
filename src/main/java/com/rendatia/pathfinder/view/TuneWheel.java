/*
 * Draws a horizontal ruler of ticks around a fixed red centre mark and turns horizontal drags into
 * an integer value in tenths, clamped to 0..333. onTouchEvent collects finger movement in dragRest
 * and converts whole tick widths into value steps through setValue. onDraw shifts the ticks by the
 * leftover offset so the ruler follows the finger between steps. setValue is the only place that
 * changes value and notifies the listener.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * 刻度尺：每格0.1，左右拖动刻度改变中间红线所指的值（0.0到33.3），值变化时回调OnValueChangeListener。
 */
public class TuneWheel extends View {

	private static final int MIN = 0;
	private static final int MAX = 333;

	// 当前值，单位0.1
	private int value = 50;
	private float lastX;
	/**
	 * Pixel offset not yet turned into whole ticks; after each move its magnitude is below one
	 * tickSpace.
	 */
	private float dragRest;
	private final float tickSpace;
	private final float density;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private OnValueChangeListener listener;

	public TuneWheel(Context context) {
		this(context, null);
	}

	public TuneWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		tickSpace = 8 * density;
		linePaint.setColor(0xFF999999);
		linePaint.setStrokeWidth(1 * density);
		markPaint.setColor(0xFFFF3333);
		markPaint.setStrokeWidth(2 * density);
		textPaint.setColor(0xFF666666);
		textPaint.setTextSize(12 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) (300 * density), widthMeasureSpec),
				resolveSize((int) (60 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float center = getWidth() / 2f;
		int height = getHeight();
		// Number of ticks that fit in half the width, plus one so that a tick shifted partly off
		// the edge by dragRest is still drawn.
		int visible = (int) (center / tickSpace) + 1;
		for (int i = -visible; i <= visible; i++) {
			int tick = value + i;
			if (tick < MIN || tick > MAX) {
				continue;
			}
			float x = center + i * tickSpace - dragRest;
			// Whole units get half the height, half units a third and other tenths a quarter. With
			// value 50, for example, the label 5 sits under the centre mark.
			float len = tick % 10 == 0 ? height / 2f : (tick % 5 == 0 ? height / 3f : height / 4f);
			canvas.drawLine(x, 0, x, len, linePaint);
			if (tick % 10 == 0) {
				canvas.drawText(String.valueOf(tick / 10), x, height - 4 * density, textPaint);
			}
		}
		canvas.drawLine(center, 0, center, height * 2f / 3f, markPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			dragRest = 0;
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the horizontal drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// 刻度向左拖时值变大
			dragRest += lastX - event.getX();
			lastX = event.getX();
			// The cast truncates toward zero. With tickSpace 16 px, a 40 px drag gives 2 steps and
			// leaves 8 px; a -40 px drag gives -2 steps and leaves -8 px.
			int steps = (int) (dragRest / tickSpace);
			if (steps != 0) {
				dragRest -= steps * tickSpace;
				setValue(value + steps);
			}
			// At either end, movement past the limit is not shown, so the leftover is dropped.
			if ((value == MIN && dragRest < 0) || (value == MAX && dragRest > 0)) {
				dragRest = 0;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release, a leftover larger than half a tick rounds on to the next value; a
			// smaller one snaps back.
			if (Math.abs(dragRest) > tickSpace / 2) {
				setValue(value + (dragRest > 0 ? 1 : -1));
			}
			dragRest = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void setValue(int newValue) {
		newValue = Math.max(MIN, Math.min(newValue, MAX));
		if (newValue != value) {
			value = newValue;
			if (listener != null) {
				// The value is formatted to one decimal with Locale.US and parsed back. Tick 57 is
				// therefore reported as 5.7 with a dot, whatever the device locale.
				listener.onValueChange(Double.parseDouble(String.format(Locale.US, "%.1f", value / 10.0)));
			}
		}
	}

	public interface OnValueChangeListener {
		void onValueChange(double num);
	}
}
