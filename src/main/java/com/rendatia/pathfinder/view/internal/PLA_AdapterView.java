/*
 * Base for FrameLayout containers whose children come from an Adapter. Subclasses own the adapter
 * through getAdapter and setAdapter, and call performItemClick when a child is tapped; that call
 * forwards to the single registered OnItemClickListener.
 */
package com.rendatia.pathfinder.view.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 由Adapter填充子视图的容器（瀑布流的基类）；点击某项时回调OnItemClickListener。
 */
public abstract class PLA_AdapterView<T extends Adapter> extends FrameLayout {

	/**
	 * Only one listener is kept: a later set replaces it, and null turns callbacks off.
	 */
	private OnItemClickListener mOnItemClickListener;

	public PLA_AdapterView(Context context) {
		super(context);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * 回调点击监听，有监听时返回true。
	 */
	public boolean performItemClick(View view, int position, long id) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(this, view, position, id);
			return true;
		}
		return false;
	}

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}
}
