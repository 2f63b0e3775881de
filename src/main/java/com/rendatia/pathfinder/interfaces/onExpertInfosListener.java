/*
 * Row callbacks for the expert works list; every method receives the tapped row position.
 */
package com.rendatia.pathfinder.interfaces;

/**
 * 专家作品列表一行上的操作
 */
public interface onExpertInfosListener {

	void onCollectListener(int position, String templateId, Integer collectCount, Integer evaluateType);

	void onItemListerner(int position);

	void onShareListener(int position);
}
