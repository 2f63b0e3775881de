/*
 * Text field that shows a delete icon in the right compound-drawable slot while it holds text. A
 * TextWatcher updates the icon on every change, and onTouchEvent clears the text when a touch ends
 * over the icon.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 有内容时右侧显示清除图标的输入框，点图标清空内容。
 */
public class ClearableEditText extends EditText {

	private Drawable clearDrawable;

	public ClearableEditText(Context context) {
		super(context);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Bounds are set here because setCompoundDrawables uses a drawable's existing bounds.
		clearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateClearIcon();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Also run once after construction, so text set from XML shows the icon.
		updateClearIcon();
	}

	private void updateClearIcon() {
		Drawable[] drawables = getCompoundDrawables();
		// Only the right slot changes; the left, top and bottom drawables are kept.
		setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit area is the icon's width just inside the right padding: with width 600, padding
		// 10 and a 48px icon, x must exceed 542. It applies only while the icon is shown.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
			// Clearing the text fires the watcher, which removes the icon. The touch is consumed
			// so it does not reach the default handling.
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
