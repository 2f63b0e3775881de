/*
 * Wires a TextView to a popup picker, with static helpers for a date, a time or a string-array
 * choice. Each helper builds its picker once, and the two listeners it installs capture it. The
 * picker's callback writes the chosen string into the TextView. Tapping the TextView hides the
 * soft keyboard and shows the picker at the bottom of parent. Calling a helper again on the same
 * TextView replaces its click listener, so the earlier picker is no longer shown from it.
 */
package com.rendatia.pathfinder.component.wheel;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class IPhoneDataPickerUtil {
	
	public static int screenheight = 20;
	
	public static void setupDatePicker(final Context context, final View parent, final TextView textView, final View focusView) {
		final IPhoneDatePicker picker = new IPhoneDatePicker(context);
		picker.setOnClickListener(new IPhoneDatePicker.OnClickListener() {
			@Override
			public void onClick(String str) {
				textView.setText(str);
			}
		});
		
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println("focusView => " + focusView);
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// With no focusView the token passed is null, whereas setupGeneralPicker uses the
				// tapped view's token.
				imm.hideSoftInputFromWindow(focusView == null ? null : focusView.getWindowToken(), 0);
				picker.show(parent);
			}
		});
	}

	public static void setupTimePicker(final Context context, final View parent, final TextView textView, final View focusView) {
		final IPhoneTimePicker picker = new IPhoneTimePicker(context);
		picker.setOnClickListener(new IPhoneTimePicker.OnClickListener() {
			@Override
			public void onClick(String str) {
				textView.setText(str);
			}
		});
		
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(focusView == null ? null : focusView.getWindowToken(), 0);
				picker.show(parent);
			}
		});
	}
	
	/**
	 * resArray reaches GeneralWheelAdapter unchanged, so it must name a string-array resource or
	 * construction throws.
	 */
	public static void setupGeneralPicker(final Context context, final View parent, final TextView textView, final int resArray, final View focusView) {
		final GeneralWheelPicker picker = new GeneralWheelPicker(context, resArray);
		picker.setOnClickListener(new IPhoneDatePicker.OnClickListener() {
			@Override
			public void onClick(String str) {
				textView.setText(str);
			}
		});
		
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// This picker hides the keyboard by window token, falling back to the tapped view's token.
				imm.hideSoftInputFromWindow(focusView == null ? v.getWindowToken() : focusView.getWindowToken(), 0);
				picker.show(parent);
			}
		});
	}

}
