/*
 * Callback that asks a health channel list to reload its current page.
 */
package com.rendatia.pathfinder.interfaces;

/**
 * 健康频道列表的刷新（重新载入当前页）
 */
public interface HealthChannelRefreshInterface {

	void refresh();
}
