/*
 * Row callbacks for a template list: selecting passes id, name and picture URI, while like,
 * dislike and favorite pass the row position and template id.
 */
package com.rendatia.pathfinder.interfaces;

/**
 * 模板列表一行上的操作
 */
public interface OnTemplateListActionListener {

	void OnTemplateSelected(String id, String name, String pictureUri);

	void onLike(int position, String templateId);

	void onDislike(int position, String templateId);

	void onFavorite(int position, String templateId);

	void onDoctorDetail(String doctorUid);
}
