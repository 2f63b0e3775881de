/*
 * Builds a bottom time popup with hour and minute WheelViews laid out by
 * IPhoneDatePicker.PickerLayout. Both wheels start at 0, so each index is the value itself, and
 * both start on the current time. Done formats the two indexes for the listener; both buttons
 * dismiss the popup.
 */
package com.rendatia.pathfinder.component.wheel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.bh.test.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup with hour and minute wheels, starting on the current time. Done passes the time
 * as "HH:mm" to the listener and closes; cancel only closes.
 */
public class IPhoneTimePicker {

	public interface OnClickListener {
		public void onClick(String str);
	}

	private OnClickListener listener;
	private final PopupWindow mPopupWindow;
	private final WheelView hourView;
	private final WheelView minuteView;

	public IPhoneTimePicker(Context context) {
		Calendar now = Calendar.getInstance();
		hourView = new WheelView(context);
		hourView.setAdapter(new NumericWheelAdapter(0, 23));
		hourView.setLabel("时");
		// HOUR_OF_DAY runs 0 to 23, matching the index directly.
		hourView.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
		minuteView = new WheelView(context);
		minuteView.setAdapter(new NumericWheelAdapter(0, 59));
		minuteView.setLabel("分");
		minuteView.setCurrentItem(now.get(Calendar.MINUTE));

		View content = IPhoneDatePicker.PickerLayout.build(context, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The indexes are the values, so 9 and 5 become "09:05".
					listener.onClick(String.format(Locale.US, "%02d:%02d", hourView.getCurrentItem(),
							minuteView.getCurrentItem()));
				}
				// Dismisses whether or not a listener is set.
				mPopupWindow.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		}, hourView, minuteView);

		mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.animation);
	}

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The argument only anchors the window; the popup sits at the screen bottom.
	 */
	public void show(View parent) {
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
