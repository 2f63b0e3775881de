/*
 * Ring progress view whose value is in degrees, from 0 to 360. setProgress sets a clamped target,
 * and each incrementProgress call moves the drawn progress one degree toward it, so the caller
 * sets the animation pace. Both values are volatile and redraws go through postInvalidate, so
 * these calls can come from a non-UI thread. onDraw paints a faint full rim, the progress arc, a
 * title and, optionally, the value formatted by TYPE.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：进度0-360（度）。setProgress给目标值，incrementProgress()每次走一度直到目标（可在后台线程调用）。
 * 环中间是标题和数值：COMPLETION显示完成百分比，DAY_COUNT显示天数（每3度一天）。
 */
public class ProgressWheel extends View {

	/** 数值显示为完成百分比 */
	public static final int COMPLETION = 0;
	/** 数值显示为天数 */
	public static final int DAY_COUNT = 1;

	/** 数值的显示方式：COMPLETION或DAY_COUNT */
	public int TYPE = COMPLETION;

	private static final int BAR_COLOR = 0xFF0288CE;
	private static final int RIM_COLOR = 0x33000000;

	private volatile int progress = 0;
	private volatile int targetProgress = 0;
	private boolean showValue = true;
	private String textTitle = "";

	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF circleBounds = new RectF();
	private final float density;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		barPaint.setColor(BAR_COLOR);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(6 * density);
		rimPaint.setColor(RIM_COLOR);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(6 * density);
		textPaint.setColor(0xFF333333);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * density);
	}

	public void setTextTitle(String title) {
		this.textTitle = title == null ? "" : title;
		postInvalidate();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		postInvalidate();
	}

	/**
	 * 目标进度（0-360）；showValue为false时只显示标题不显示数值。进度从当前值经incrementProgress()走到目标。
	 */
	public void setProgress(int target, boolean showValue) {
		// Out-of-range targets are clamped: 500 becomes 360 and -5 becomes 0.
		this.targetProgress = Math.max(0, Math.min(target, 360));
		this.showValue = showValue;
		// Lowering the target drops progress to it at once. Raising the target leaves the climb to
		// incrementProgress.
		if (progress > targetProgress) {
			progress = targetProgress;
		}
		postInvalidate();
	}

	/**
	 * 向目标进度走一度。
	 */
	public void incrementProgress() {
		if (progress < targetProgress) {
			progress++;
			postInvalidate();
		}
	}

	private String valueText() {
		if (TYPE == DAY_COUNT) {
			// Three degrees make one day, truncated: 100 gives "33天".
			return progress / 3 + "天";
		}
		// Example: 100 degrees gives 27.8, which rounds to "28%".
		return Math.round(progress * 100f / 360f) + "%";
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = barPaint.getStrokeWidth();
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		// Centers a square on the smaller content side and insets it by the stroke width so the
		// stroke stays inside the view. Example: a 200×300 view with no padding and stroke 12
		// gives bounds 12 to 188 across and 62 to 238 down.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke;
		circleBounds.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
		// Starts at 12 o'clock (-90°) and sweeps clockwise by progress degrees.
		canvas.drawArc(circleBounds, -90, progress, false, barPaint);

		float cx = circleBounds.centerX();
		float cy = circleBounds.centerY();
		float lineHeight = textPaint.getTextSize() * 1.2f;
		if (showValue) {
			// The title sits just above the center and the value one line below. Without a value,
			// the title's baseline is lowered by a third of a line so the title lands near the
			// middle.
			canvas.drawText(textTitle, cx, cy - lineHeight / 4, textPaint);
			canvas.drawText(valueText(), cx, cy + lineHeight, textPaint);
		} else {
			canvas.drawText(textTitle, cx, cy + lineHeight / 3, textPaint);
		}
	}
}
