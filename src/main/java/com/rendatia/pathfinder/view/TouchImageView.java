/*
 * Shows an image through a Matrix that the view owns. fitImage resets that matrix to a centred,
 * aspect-preserving fit whenever the size or the drawable changes. onTouchEvent then adds
 * translations for one-finger drags and pivoted scales for two-finger pinches, and pushes the
 * result with setImageMatrix. currentScale is measured relative to the fit, so the 0.5 to 4 limits
 * are multiples of the fitted size.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可手势缩放、拖动的图片：单指拖动，双指缩放（0.5到4倍）；图片开始时按比例放进视图并居中。
 */
public class TouchImageView extends ImageView {

	private static final float MIN_SCALE = 0.5f;
	private static final float MAX_SCALE = 4f;

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private final Matrix matrix = new Matrix();
	private final PointF last = new PointF();
	/**
	 * One of NONE, DRAG or ZOOM. It is set on each down and cleared on any up or cancel, so
	 * lifting one finger of a pinch stops all movement until the next ACTION_DOWN.
	 */
	private int mode = NONE;
	private float startDistance;
	private float fitScale = 1f;
	private float currentScale = 1f;

	public TouchImageView(Context context) {
		super(context);
		init();
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The MATRIX scale type makes ImageView draw through setImageMatrix, which every transform
		// here relies on.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	/**
	 * 图片按比例放进视图并居中。
	 */
	protected void fitImage() {
		Drawable d = getDrawable();
		// Without a drawable, a laid-out size or a positive intrinsic size the fit cannot be
		// computed, so the current matrix is left untouched.
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		// The smaller ratio keeps both sides inside the view. A 400x200 image in a 200x300 view
		// gives min(0.5, 1.5) = 0.5, so it is drawn 200x100 and shifted down by (300 - 100) / 2 =
		// 100.
		fitScale = Math.min(getWidth() / dw, getHeight() / dh);
		currentScale = 1f;
		matrix.reset();
		matrix.postScale(fitScale, fitScale);
		matrix.postTranslate((getWidth() - dw * fitScale) / 2f, (getHeight() - dh * fitScale) / 2f);
		setImageMatrix(matrix);
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			// Only pinches that start at least 10 px apart enter ZOOM; closer ones leave the mode
			// as DRAG from the first finger's down.
			if (startDistance > 10f) {
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				last.set(event.getX(), event.getY());
			} else if (mode == ZOOM && event.getPointerCount() >= 2) {
				float newDistance = distance(event);
				if (newDistance > 10f) {
					// Example: with currentScale 3.5 and fingers spreading from 100 to 150 px, the
					// request is 5.25. That is clamped to 4, so the matrix is scaled by only 4 /
					// 3.5 about the finger midpoint.
					float factor = newDistance / startDistance;
					float target = Math.max(MIN_SCALE, Math.min(currentScale * factor, MAX_SCALE));
					factor = target / currentScale;
					currentScale = target;
					float midX = (event.getX(0) + event.getX(1)) / 2f;
					float midY = (event.getY(0) + event.getY(1)) / 2f;
					matrix.postScale(factor, factor, midX, midY);
					// The reference distance moves with each step, so every factor is relative to
					// the previous move and not to the first touch.
					startDistance = newDistance;
				}
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		}
		return true;
	}
}
