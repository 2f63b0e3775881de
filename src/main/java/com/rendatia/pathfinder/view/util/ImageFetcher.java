/*
 * Stores a context, a requested image edge length and an exit-early flag that setExitTasksEarly
 * sets.
 */
package com.rendatia.pathfinder.view.util;

import android.content.Context;

/**
 * 按给定边长取图的取图器；setExitTasksEarly(true)时未完成的取图任务提前结束。
 */
public class ImageFetcher {

	private final Context mContext;
	private final int mImageSize;
	/**
	 * Stays false until setExitTasksEarly changes it.
	 */
	private boolean mExitTasksEarly = false;

	public ImageFetcher(Context context, int imageSize) {
		mContext = context;
		mImageSize = imageSize;
	}

	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}
}
