/*
 * Builds a bottom date popup from three WheelViews in a PickerLayout bar. The year wheel covers
 * 1900 to ten years after the current one. Wheel indexes map to values: year by adding 1900, month
 * and day by adding 1. Whenever the year or month wheel changes, updateDays rebuilds the day wheel
 * for that month's length. Done formats the three indexes into a date string for the listener;
 * both buttons dismiss the popup.
 */
package com.rendatia.pathfinder.component.wheel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup with year, month and day wheels, starting on today. Done passes the date as
 * "yyyy/MM/dd" to the listener and closes; cancel only closes.
 */
public class IPhoneDatePicker {

	public interface OnClickListener {
		public void onClick(String str);
	}

	private static final int START_YEAR = 1900;

	private OnClickListener listener;
	private final PopupWindow mPopupWindow;
	private final WheelView yearView;
	private final WheelView monthView;
	private final WheelView dayView;
	private final NumericWheelAdapter yearAdapter;

	public IPhoneDatePicker(Context context) {
		Calendar today = Calendar.getInstance();
		int thisYear = today.get(Calendar.YEAR);

		// Index i on this wheel stands for year 1900 + i.
		yearAdapter = new NumericWheelAdapter(START_YEAR, thisYear + 10);
		yearView = new WheelView(context);
		yearView.setAdapter(yearAdapter);
		yearView.setLabel("年");
		monthView = new WheelView(context);
		monthView.setAdapter(new NumericWheelAdapter(1, 12));
		monthView.setLabel("月");
		dayView = new WheelView(context);
		dayView.setLabel("日");

		// Today's year as an index from 1900.
		yearView.setCurrentItem(thisYear - START_YEAR);
		// Calendar.MONTH counts from 0, so it equals the index on a wheel of 1 to 12.
		monthView.setCurrentItem(today.get(Calendar.MONTH));
		// Must run before the day is set, since the day wheel has no adapter until then.
		updateDays();
		// Day of month counts from 1, so 1 is subtracted to get the index.
		dayView.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);

		// Only year and month change the number of days, so the day wheel has no listener.
		WheelView.OnWheelChangedListener dateChanged = new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		yearView.addChangingListener(dateChanged);
		monthView.addChangingListener(dateChanged);

		View content = PickerLayout.build(context, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(getDate());
				}
				// Dismisses whether or not a listener is set.
				mPopupWindow.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		}, yearView, monthView, dayView);

		mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.animation);
	}

	/** Days of the chosen month; the day is kept within them. */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// Clears every field so only year, month and day 1 are set.
		c.clear();
		c.set(yearAdapter.valueOf(yearView.getCurrentItem()), monthView.getCurrentItem(), 1);
		// The length of the chosen month, for example 29 for a leap-year February.
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Read before setAdapter, because setAdapter resets the current item to 0.
		int day = dayView.getCurrentItem();
		dayView.setAdapter(new NumericWheelAdapter(1, days));
		// Keeps the chosen day where the new month has it, else takes its last day. The 31st
		// (index 30) moving to a 30-day month becomes min(30, 29), the 30th.
		dayView.setCurrentItem(Math.min(day, days - 1));
	}

	private String getDate() {
		// Month and day indexes gain 1; for example, indexes 0 and 4 print as 01 and 05.
		return String.format(Locale.US, "%04d/%02d/%02d", yearAdapter.valueOf(yearView.getCurrentItem()),
				monthView.getCurrentItem() + 1, dayView.getCurrentItem() + 1);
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

	/**
	 * The popup's content: a bar with cancel and done over a row of wheels.
	 */
	static class PickerLayout {
		/**
		 * Used by both pickers. The bar holds cancel on the left and done on the right, over a row
		 * of the given wheels.
		 */
		static View build(Context context, View.OnClickListener done, View.OnClickListener cancel, WheelView... wheels) {
			float density = context.getResources().getDisplayMetrics().density;
			int pad = (int) (12 * density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(0xFFFFFFFF);

			LinearLayout bar = new LinearLayout(context);
			bar.setOrientation(LinearLayout.HORIZONTAL);
			bar.setBackgroundColor(0xFFF0F0F0);
			TextView cancelView = new TextView(context);
			cancelView.setText("取消");
			cancelView.setPadding(pad, pad, pad, pad);
			cancelView.setOnClickListener(cancel);
			bar.addView(cancelView);
			View space = new View(context);
			// Zero width with weight 1 takes the spare width, pushing done to the right edge.
			bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1.0f));
			TextView doneView = new TextView(context);
			doneView.setText("完成");
			doneView.setPadding(pad, pad, pad, pad);
			doneView.setOnClickListener(done);
			bar.addView(doneView);
			root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (WheelView wheel : wheels) {
				// Equal weights give each wheel the same share of the row.
				row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			}
			root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return root;
		}
	}
}
