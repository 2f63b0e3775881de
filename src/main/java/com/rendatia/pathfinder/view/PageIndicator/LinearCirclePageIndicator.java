/*
 * A CirclePageIndicator whose only change is the pair of opaque dot colours its constructors set.
 */
package com.rendatia.pathfinder.view.PageIndicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横排圆点页码指示（浅色背景用）：每页一个灰色圆点，当前页蓝色实心。
 */
public class LinearCirclePageIndicator extends CirclePageIndicator {

	public LinearCirclePageIndicator(Context context) {
		// Delegating keeps the colour setup in one constructor.
		this(context, null);
	}

	public LinearCirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColors(0xFF0288CE, 0xFFBBBBBB);
	}
}
