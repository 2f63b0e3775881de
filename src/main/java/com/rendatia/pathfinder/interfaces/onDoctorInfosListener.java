/*
 * Row callbacks for doctor and collected-template lists; every method receives the tapped row
 * position.
 */
package com.rendatia.pathfinder.interfaces;

/**
 * 关注的医生、收藏的模板列表一行上的操作
 */
public interface onDoctorInfosListener {

	void onDoctorDetail(int position);

	void onCollectListener(int position, String templateId, Integer catalogType, Integer evaluateType);

	void onItemListerner(int position);

	void onShareListener(int position);
}
