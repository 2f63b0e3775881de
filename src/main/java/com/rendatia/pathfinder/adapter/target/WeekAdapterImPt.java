package com.rendatia.pathfinder.adapter.target;

import android.content.Context;

/**
 * 电话咨询选时间日历上方的星期栏，与WeekAdapter相同。
 */
public class WeekAdapterImPt extends WeekAdapter {

	public WeekAdapterImPt(Context context) {
		super(context);
	}
}
