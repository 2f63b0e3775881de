/*
 * Draws a 270° arc gauge in the largest centered square that fits the view: first a full grey
 * track, then a progress arc over it. Centered text goes inside the arc, and smaller bottom text
 * goes in the gap at the bottom. Each setter stores its value and calls invalidate, so onDraw
 * repaints from the fields.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 弧形进度（270度的弧，进度0-100，超出的按100画），弧中间是文字，弧下方缺口处是底部文字。
 */
public class ArcProgress extends View {

	private static final float ARC_ANGLE = 270f;

	private int progress = 0;
	private String text = "";
	private String bottomText = "";
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final float density;

	public ArcProgress(Context context) {
		this(context, null);
	}

	public ArcProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(8 * density);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int progress) {
		// Negative values become 0. Values above 100 are kept, drawn as a full arc in the second
		// color.
		this.progress = Math.max(0, progress);
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setBottomText(String bottomText) {
		this.bottomText = bottomText;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 160dp in both directions; resolveSize lets the parent's limits override this.
		int size = (int) (160 * density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = arcPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		// Inset by half the stroke so the stroke stays inside the square. Example: a 200×300 view
		// with a 16px stroke gives size 200 and rect (8, 58, 192, 242).
		float left = (getWidth() - size) / 2f + stroke / 2f;
		float top = (getHeight() - size) / 2f + stroke / 2f;
		rect.set(left, top, left + size - stroke, top + size - stroke);
		// 135° points to the lower left (0° is three o'clock, angles run clockwise). A 270° sweep
		// ends at 45°, leaving the 90° gap at the bottom.
		float startAngle = 270 - ARC_ANGLE / 2f;
		arcPaint.setColor(0xFFE0E0E0);
		canvas.drawArc(rect, startAngle, ARC_ANGLE, false, arcPaint);
		arcPaint.setColor(progress > 100 ? 0xFFFF5722 : 0xFF4CAF50);
		// Sweep is 270 × progress / 100: progress 40 gives 108°.
		canvas.drawArc(rect, startAngle, ARC_ANGLE * Math.min(progress, 100) / 100f, false, arcPaint);

		textPaint.setColor(0xFF333333);
		textPaint.setTextSize(size / 7f);
		// Subtracting half of descent plus ascent puts the text's vertical middle on the center
		// line.
		canvas.drawText(text == null ? "" : text, rect.centerX(),
				rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		textPaint.setColor(0xFF999999);
		textPaint.setTextSize(size / 12f);
		// The bottom text's baseline is size/20 above the arc's bottom edge, inside the gap.
		canvas.drawText(bottomText == null ? "" : bottomText, rect.centerX(), rect.bottom - size / 20f, textPaint);
	}
}
