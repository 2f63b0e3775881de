/*
 * Presents a string-array resource as a single wheel in a full-width popup anchored to the bottom
 * of a window. The constructor inflates the layout first because init, initPopupWindow and initBtn
 * all look up or wrap views inside it. Confirming reads the wheel's current item through the same
 * adapter that fills it, passes that string to the listener if one is set, then closes the popup.
 * Cancelling only closes it. setOnClickListener takes an IPhoneDatePicker.OnClickListener, not the
 * nested interface declared here.
 */
package com.rendatia.pathfinder.component.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bh.test.R;

public class GeneralWheelPicker {

	public interface OnClickListener {
		public void onClick(String str);
	}

	IPhoneDatePicker.OnClickListener listener;
	private View parent;
	private Context mContext;
	GeneralWheelAdapter adapter;
	WheelView yearView;
	PopupWindow mPopupWindow;
	private int resArray;

	@SuppressLint("InflateParams")
	public GeneralWheelPicker(Context context, int resArray) {
		this.mContext = context;
		this.resArray = resArray;
		this.parent = LayoutInflater.from(context).inflate(R.layout.general_picker, null);
		init();
		initPopupWindow();
		initBtn();
	}

	private void initBtn() {
		TextView time_complete = (TextView) parent.findViewById(R.id.time_complete);
		TextView time_cancel = (TextView) parent.findViewById(R.id.time_cancel);

		time_complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				String result = adapter.getItem(yearView.getCurrentItem());
				if (listener != null) {
					listener.onClick(result);
				}
				mPopupWindow.dismiss();
			}
		});

		time_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				mPopupWindow.dismiss();
			}
		});
	}

	private void initPopupWindow() {
		// Full width, height fitted to content.
		this.mPopupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.animation);
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	/**
	 * This method is public, so calling it again replaces the adapter with a fresh one read from
	 * the same resource.
	 */
	public void init() {
		yearView = (WheelView) parent.findViewById(R.id.general_wheel);
		adapter = new GeneralWheelAdapter(mContext, resArray);
		yearView.setAdapter(adapter);
		yearView.setLabel(null);
		yearView.TEXT_SIZE = 12;
	}

	public void setOnClickListener(IPhoneDatePicker.OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The argument only supplies the window to show in; it shadows the inflated parent field.
	 */
	public void show(View parent) {
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
