/*
 * Draws a vertical picker wheel over a WheelAdapter's items. currentItem is the row in the middle
 * and scrollOffset is the drag distance from it. onTouchEvent adds finger movement to the offset
 * and moves currentItem by whole rows as they pass. On release it settles on the nearest row.
 * setCurrentItem clamps the index, notifies listeners only on a real change and clears the offset.
 * onDraw paints rows around the middle using the offset, so drags look continuous.
 */
package com.rendatia.pathfinder.component.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel over the items of a WheelAdapter: the current item sits in the middle row between two
 * lines, with a label after it; dragging turns the wheel and it stops on the nearest item.
 */
public class WheelView extends View {

	/** Text size of the items, in dp. */
	public int TEXT_SIZE = 18;

	/**
	 * Five rows tall; the current one is in the middle.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final int ITEM_COLOR = 0xFF999999;
	private static final int CURRENT_COLOR = 0xFF333333;
	private static final int LINE_COLOR = 0xFFCCCCCC;

	private WheelAdapter adapter;
	private String label;
	private int currentItem = 0;
	// scroll offset from the current item, in px, while dragging
	private float scrollOffset = 0;
	private float lastY;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final float density;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(LINE_COLOR);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Resets to the first item without notifying listeners.
		currentItem = 0;
		scrollOffset = 0;
		invalidate();
	}

	/** Text drawn after the current item, e.g. a unit; null for none. */
	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no items, the request is ignored and the index stays as it was.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Out-of-range requests clamp to the first or last item.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
		}
		// The offset clears even without a change, so the wheel redraws at rest.
		scrollOffset = 0;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private float textSizePx() {
		return TEXT_SIZE * density;
	}

	private int itemHeight() {
		// Each row is twice the text height; 18 dp at density 2 gives 36 px text and 72 px rows.
		return (int) (textSizePx() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 80 dp wide and five rows high unless the parent sets the size.
		int width = resolveSize((int) (80 * density), widthMeasureSpec);
		int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = itemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (adapter == null) {
			return;
		}
		textPaint.setTextSize(textSizePx());
		// Half of ascent plus descent, subtracted below to centre text on each row's middle.
		float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
		// Draws three rows each side of the current one, one more than fit, so rows sliding in
		// during a drag already appear.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// Only the middle row at rest gets the dark colour.
			textPaint.setColor(i == 0 && scrollOffset == 0 ? CURRENT_COLOR : ITEM_COLOR);
			canvas.drawText(text, centerX, centerY + i * itemHeight + scrollOffset - baseline, textPaint);
			if (i == 0 && label != null) {
				textPaint.setTextAlign(Paint.Align.LEFT);
				// Puts the label just right of the centred item text, with a 4 dp gap.
				canvas.drawText(label, centerX + textPaint.measureText(text) / 2 + 4 * density,
						centerY + scrollOffset - baseline, textPaint);
				textPaint.setTextAlign(Paint.Align.CENTER);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		int itemHeight = itemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops parents such as scrolling containers from taking the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// whole items scrolled past move the current item
			int steps = (int) (scrollOffset / itemHeight);
			if (steps != 0) {
				int target = Math.max(0, Math.min(currentItem - steps, adapter.getItemsCount() - 1));
				// Keeps the part of the drag left after whole rows. With 72 px rows, an offset of
				// 80 moves up one item and leaves 8. At the first item the target stays, the rest
				// stays 80 and the clamp below cuts it to 72.
				float rest = scrollOffset - (currentItem - target) * itemHeight;
				setCurrentItem(target);
				scrollOffset = rest;
			}
			// at the first or last item the wheel turns no further
			scrollOffset = Math.max(-itemHeight, Math.min(scrollOffset, itemHeight));
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// stop on the nearest item
			int target = currentItem;
			// Rounds to the nearest row: beyond half a row down goes to the previous item, beyond
			// half a row up to the next.
			if (scrollOffset > itemHeight / 2f) {
				target--;
			} else if (scrollOffset < -itemHeight / 2f) {
				target++;
			}
			// Clamps at either end and notifies listeners if the item changed.
			setCurrentItem(target);
			scrollOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Called when the current item changes.
	 */
	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}
}
