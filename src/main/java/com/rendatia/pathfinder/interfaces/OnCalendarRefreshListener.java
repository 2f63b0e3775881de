package com.rendatia.pathfinder.interfaces;

/**
 * 日历页重新载入（所在的 Target_Tab 切换日期或保存记录后调用）
 */
public interface OnCalendarRefreshListener {

	void refreshCalendar();
}
