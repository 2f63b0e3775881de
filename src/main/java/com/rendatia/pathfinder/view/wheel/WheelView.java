/*
 * A vertical ScrollView holding one TextView per item, padded with offset blank rows at each end
 * so the first and last real items can reach the middle row. Its height is forced to
 * displayItemCount rows of the first row's measured height. Scroll changes recolour the row
 * nearest the centre. After a finger lift, scrollerTask polls every 50 ms until the position stops
 * changing, then snaps to a whole row, sets selectedIndex and calls the listener. setOffset must
 * come before setItems, because both the blank rows and the displayed row count are built from it.
 */
package com.rendatia.pathfinder.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：显示offset*2+1行，中间一行是选中项；滚动停下后对齐到最近的一项并回调OnWheelViewListener。
 * 选中位置（selectedIndex）把上方的offset个空行也算在内。
 */
public class WheelView extends ScrollView {

	private static final int SELECTED_COLOR = 0xFF0288CE;
	private static final int ITEM_COLOR = 0xFFBBBBBB;

	private final LinearLayout views;
	private List<String> items = new ArrayList<String>();
	private int offset = 1;
	private int displayItemCount;
	/**
	 * Index into items including the leading blanks; a scroll of k rows selects k + offset.
	 */
	private int selectedIndex = 1;
	/**
	 * Height of one row, taken from the first TextView built. It is 0 until then, which makes
	 * drawing, recolouring and snapping do nothing.
	 */
	private int itemHeight = 0;
	/**
	 * Scroll position at the last poll; when it equals the current one, the fling has ended.
	 */
	private int initialY;
	private final Paint linePaint;

	private OnWheelViewListener onWheelViewListener;

	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			if (itemHeight == 0) {
				return;
			}
			int newY = getScrollY();
			if (initialY - newY == 0) {
				// 停下了：对齐到最近的一项
				final int remainder = initialY % itemHeight;
				final int divided = initialY / itemHeight;
				// Example with itemHeight 100 and offset 1: stopping at 250 gives divided 2 and
				// remainder 50, which is not over half, so the wheel scrolls back to 200 and
				// selects index 3. Stopping at 260 scrolls on to 300 and selects index 4.
				if (remainder == 0) {
					selectedIndex = divided + offset;
					onSelectedCallBack();
				} else if (remainder > itemHeight / 2) {
					// The callback runs as soon as the smooth scroll starts, not when it ends.
					post(new Runnable() {
						@Override
						public void run() {
							smoothScrollTo(0, initialY - remainder + itemHeight);
							selectedIndex = divided + offset + 1;
							onSelectedCallBack();
						}
					});
				} else {
					post(new Runnable() {
						@Override
						public void run() {
							smoothScrollTo(0, initialY - remainder);
							selectedIndex = divided + offset;
							onSelectedCallBack();
						}
					});
				}
			} else {
				// Still moving: record this position and check again in 50 ms.
				initialY = getScrollY();
				postDelayed(this, 50);
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
		linePaint = new Paint();
		linePaint.setColor(0xFF83CDE6);
		linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	/**
	 * 选中项上下各显示几行。须在setItems之前调用。
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		// A new list is built on each call, so the caller's list is never modified.
		items = new ArrayList<String>();
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		items.addAll(list);
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		displayItemCount = offset * 2 + 1;
		// Selection resets to the first real item.
		selectedIndex = offset;
		views.removeAllViews();
		for (String item : items) {
			views.addView(createView(item));
		}
		// Colours the rows for scroll position 0, which highlights row offset, the first real
		// item.
		refreshItemView(0);
		requestLayout();
	}

	private TextView createView(String item) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setText(item);
		tv.setGravity(Gravity.CENTER);
		int padding = (int) (15 * getContext().getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		// Only the first view is measured; every row is taken to share its height, as all rows use
		// the same text size, padding and single line.
		if (itemHeight == 0) {
			tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = tv.getMeasuredHeight();
		}
		return tv;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemHeight > 0 && displayItemCount > 0) {
			// Exact height of offset * 2 + 1 rows: offset 1 with 100 px rows gives a 300 px wheel.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * displayItemCount, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		refreshItemView(t);
	}

	private void refreshItemView(int y) {
		if (itemHeight == 0) {
			return;
		}
		// Uses the same nearest-row rule as the snap. A scroll of 150 with 100 px rows and offset
		// 1 leaves remainder 50, which is not over half, so row 2 is coloured.
		int position = y / itemHeight + offset;
		int remainder = y % itemHeight;
		if (remainder > itemHeight / 2) {
			position++;
		}
		for (int i = 0; i < views.getChildCount(); i++) {
			TextView itemView = (TextView) views.getChildAt(i);
			itemView.setTextColor(position == i ? SELECTED_COLOR : ITEM_COLOR);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemHeight == 0) {
			return;
		}
		// 选中行上下的两条线
		int top = getScrollY() + itemHeight * offset;
		// Lines are drawn in content coordinates, so adding getScrollY keeps them around the
		// middle row on screen.
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Only a finger lift starts polling; any fling that follows is waited out by the
			// polling.
			startScrollerTask();
		}
		return super.onTouchEvent(ev);
	}

	private void startScrollerTask() {
		initialY = getScrollY();
		postDelayed(scrollerTask, 50);
	}

	private void onSelectedCallBack() {
		refreshItemView(getScrollY());
		if (onWheelViewListener != null) {
			// items includes the blank rows, so selectedIndex maps directly to the text shown.
			onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
		}
	}

	/**
	 * 选中第position项（不算空行）。
	 */
	public void setSeletion(final int position) {
		// selectedIndex changes immediately, while the scroll to position rows down is posted for
		// later. Neither step calls the listener.
		selectedIndex = position + offset;
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, position * itemHeight);
			}
		});
	}

	public String getSeletedItem() {
		// Reads the same padded list, so index k + offset gives the kth real item.
		return items.get(selectedIndex);
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	/**
	 * 选中项变化时回调；selectedIndex把上方的空行也算在内。
	 */
	public static class OnWheelViewListener {
		/**
		 * Empty by default, so users subclass this and override only this method.
		 */
		public void onSelected(int selectedIndex, String item) {
		}
	}
}
