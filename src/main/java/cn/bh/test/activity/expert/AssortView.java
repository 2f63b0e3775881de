/*
 * Draws a vertical strip of index letters, one equal-height slot each, and turns touches into
 * letter events. onTouchEvent maps the touch's y to a slot, stores it in selectIndex, and calls
 * the listener only when the slot changes. Lifting the finger, or any event outside the strip,
 * calls onTouchAssortUP and clears the selection. Every touch ends with invalidate(), so onDraw
 * repaints with the selected letter in blue.
 */
package cn.bh.test.activity.expert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条：按住或滑过某个字母时通知监听者该字母，抬起时通知抬起
 */
public class AssortView extends View {

	public interface OnTouchAssortListener {
		public void onTouchAssortListener(String value);

		public void onTouchAssortUP();
	}

	// 索引字母，与 AssortPinyinList 的分组键一致
	private String[] assort = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	private Paint paint = new Paint();
	// 当前选中的字母位置
	private int selectIndex = -1;
	private OnTouchAssortListener onTouch;

	public AssortView(Context context) {
		super(context);
	}

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AssortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchAssortListener(OnTouchAssortListener onTouch) {
		this.onTouch = onTouch;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: a 540 px view gives 540 / 27 = 20 px per slot, a text size of 14 px
		// and letter i's baseline at 20 * (i + 1), so "#" sits at 20 and "Z" at 540.
		int interval = height / assort.length;

		for (int i = 0, length = assort.length; i < length; i++) {
			paint.setAntiAlias(true);
			paint.setTextSize(interval * 0.7f);
			paint.setColor(i == selectIndex ? Color.parseColor("#3399ff") : Color.DKGRAY);
			// 字母水平居中
			float xPos = width / 2 - paint.measureText(assort[i]) / 2;
			float yPos = interval * i + interval;
			canvas.drawText(assort[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getY() is a float, so this scales a fraction of the height to the slot count: y = 100 in
		// a 540 px view gives 100 / 540 * 27 = 5.0, index 5, "E"; y = 540 gives 27 and takes the
		// else branch.
		int index = (int) (event.getY() / getHeight() * assort.length);
		if (index >= 0 && index < assort.length) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (selectIndex != index) {
					selectIndex = index;
					if (onTouch != null) {
						onTouch.onTouchAssortListener(assort[selectIndex]);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (onTouch != null) {
					onTouch.onTouchAssortUP();
				}
				selectIndex = -1;
				break;
			}
		} else {
			selectIndex = -1;
			if (onTouch != null) {
				onTouch.onTouchAssortUP();
			}
		}
		invalidate();
		// Returning true claims the gesture, so the MOVE and UP events that follow DOWN keep
		// arriving here.
		return true;
	}
}
