/*
 * Draws a bar of evenly spaced tick positions with one or two circular thumbs and maps touches to
 * tick indices. xOfIndex and indexOfX convert between index and pixel along a bar inset by the
 * thumb radius on each side, so thumbs at the ends stay fully inside. A touch-down picks the
 * nearer thumb, and each move snaps it to the nearest tick without letting it pass the other. Each
 * drag that changes an index redraws and notifies the listener. leftIndex stays at or below
 * rightIndex after every setter and drag.
 */
package com.rendatia.pathfinder.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刻度条：tickCount个刻度（0到tickCount-1），右滑块选一个刻度；setmLeft_Thumb_On(true)时另有左滑块，
 * 两者选一个区间。拖动或setThumbIndices改变刻度时回调OnRangeBarChangeListener。
 */
public class RangeBar extends View {

	private static final int BAR_COLOR = 0xFFCCCCCC;
	private static final int CONNECTING_COLOR = 0xFF33B5E5;
	private static final int THUMB_COLOR = 0xFF33B5E5;

	/**
	 * Starts with 3 ticks and both thumbs spanning the whole range.
	 */
	private int tickCount = 3;
	private int leftIndex = 0;
	private int rightIndex = tickCount - 1;
	/**
	 * When false, leftIndex is held at 0 and the connecting line starts at the bar's left edge.
	 */
	private boolean leftThumbOn = true;

	private final Paint barPaint;
	private final Paint connectingPaint;
	private final Paint thumbPaint;
	private final float thumbRadius;
	private final float density;

	// 拖动中的滑块：0无，1左，2右
	private int dragging = 0;

	private OnRangeBarChangeListener listener;

	public RangeBar(Context context) {
		this(context, null);
	}

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		thumbRadius = 10 * density;
		barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		barPaint.setColor(BAR_COLOR);
		barPaint.setStrokeWidth(2 * density);
		connectingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		connectingPaint.setColor(CONNECTING_COLOR);
		connectingPaint.setStrokeWidth(4 * density);
		thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		thumbPaint.setColor(THUMB_COLOR);
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 是否有左滑块；没有时只用右滑块选一个刻度。
	 */
	public void setmLeft_Thumb_On(boolean on) {
		leftThumbOn = on;
		if (!on) {
			leftIndex = 0;
		}
		invalidate();
	}

	/**
	 * 刻度个数（至少2）。两个滑块时选中整个范围，一个滑块时回到0。
	 */
	public void setTickCount(int tickCount) {
		if (tickCount < 2) {
			return;
		}
		this.tickCount = tickCount;
		leftIndex = 0;
		// With one thumb, the single selection starts at tick 0 rather than at the end.
		rightIndex = leftThumbOn ? tickCount - 1 : 0;
		invalidate();
	}

	/**
	 * 设置两个滑块的刻度（超出范围的取最近的刻度），并回调监听。
	 */
	public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
		// Out-of-range indices are clamped: with 5 ticks, (-1, 7) becomes left 0, right 4. A left
		// index above the right one is pulled down to it, so (3, 1) becomes (1, 1).
		leftIndex = leftThumbOn ? clamp(leftThumbIndex) : 0;
		rightIndex = clamp(rightThumbIndex);
		if (leftIndex > rightIndex) {
			leftIndex = rightIndex;
		}
		invalidate();
		// Unlike a drag, this call notifies even when neither index changed.
		if (listener != null) {
			listener.onIndexChangeListener(this, leftIndex, rightIndex);
		}
	}

	public int getRightIndex() {
		return rightIndex;
	}

	private int clamp(int index) {
		return Math.max(0, Math.min(index, tickCount - 1));
	}

	private float barLeft() {
		return getPaddingLeft() + thumbRadius;
	}

	private float barWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
	}

	private float xOfIndex(int index) {
		// Example: width 300 px, no padding and radius 20 px give a bar from 20 to 280; with 3
		// ticks, index 1 sits at 20 + 260 * 1 / 2 = 150.
		return barLeft() + barWidth() * index / (tickCount - 1);
	}

	private int indexOfX(float x) {
		float width = barWidth();
		// A view narrower than two thumbs has no bar to map onto, so every touch reads as tick 0.
		if (width <= 0) {
			return 0;
		}
		// Rounding picks the nearest tick. In the example above, x = 100 gives 80 / 260 * 2 ≈
		// 0.62, which rounds to 1.
		return clamp(Math.round((x - barLeft()) / width * (tickCount - 1)));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize((int) (250 * density), widthMeasureSpec);
		// The default height fits a thumb diameter plus 16 dp and the vertical padding.
		int height = resolveSize((int) (2 * thumbRadius + 16 * density) + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f;
		canvas.drawLine(barLeft(), y, barLeft() + barWidth(), y, barPaint);
		float rightX = xOfIndex(rightIndex);
		float leftX = leftThumbOn ? xOfIndex(leftIndex) : barLeft();
		canvas.drawLine(leftX, y, rightX, y, connectingPaint);
		if (leftThumbOn) {
			canvas.drawCircle(leftX, y, thumbRadius, thumbPaint);
		}
		canvas.drawCircle(rightX, y, thumbRadius, thumbPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 拿起离按下处最近的滑块
			if (leftThumbOn && (leftIndex == rightIndex ? x < xOfIndex(leftIndex)
					: Math.abs(x - xOfIndex(leftIndex)) < Math.abs(x - xOfIndex(rightIndex)))) {
				// Reached when the press is nearer the left thumb, or is left of both thumbs when
				// they share a tick. Otherwise the right thumb moves, so stacked thumbs can be
				// pulled apart in either direction.
				dragging = 1;
			} else {
				dragging = 2;
			}
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// The chosen thumb jumps to the pressed tick at once, before any move.
			moveThumb(x);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveThumb(x);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveThumb(x);
			dragging = 0;
			if (getParent() != null) {
				// Lets the parent intercept again once the gesture ends.
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveThumb(float x) {
		int index = indexOfX(x);
		int newLeft = leftIndex;
		int newRight = rightIndex;
		if (dragging == 1) {
			// Each thumb stops at the other's tick, so the two can meet but not cross.
			newLeft = Math.min(index, rightIndex);
		} else if (dragging == 2) {
			newRight = Math.max(index, leftIndex);
		}
		// The listener fires only on a real change, so moves within one tick send nothing.
		if (newLeft != leftIndex || newRight != rightIndex) {
			leftIndex = newLeft;
			rightIndex = newRight;
			invalidate();
			if (listener != null) {
				listener.onIndexChangeListener(this, leftIndex, rightIndex);
			}
		}
	}

	public interface OnRangeBarChangeListener {
		void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
	}
}
