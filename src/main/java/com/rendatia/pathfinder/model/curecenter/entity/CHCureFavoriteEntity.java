/*
 * ORMLite entity for one favorite, linking a username to a template id and type.
 */
package com.rendatia.pathfinder.model.curecenter.entity;

import cn.bh.test.basedboperator.entity.BaseEntity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 收藏实体类
 */
@DatabaseTable(tableName = "cure_health_favorite")
public class CHCureFavoriteEntity extends BaseEntity {

	/**
	 * These must match the columnName strings below, or lookups by these names miss the column.
	 */
	public static final String USERNAME = "username";
	public static final String TEMPLATE_ID = "template_id";
	public static final String TEMPLATE_TYPE = "template_type";

	/**
	 * 模板ID</br>
	 * 数据库字段：template_id
	 */
	@DatabaseField(columnName = "template_id", useGetSet = true)
	protected int templateId;

	/**
	 * 用户名</br>
	 * 数据库字段：username
	 */
	@DatabaseField(columnName = "username", useGetSet = true)
	protected String username;

	/**
	 * 模板类别</br>
	 * 数据库字段：template_type
	 */
	@DatabaseField(columnName = "template_type", useGetSet = true)
	protected String templateType;

	/**
	 * 数据判断
	 */
	@Override
	public boolean equals(CHCureFavoriteEntity entity) {
		// True only if the other entity is non-null, shares the template id and has an equal
		// username; templateType is ignored, and a null username here gives false. Example: id 5
		// with "u1" against id 5 with "u1" matches; id 5 against id 6 does not.
		return entity != null && getTemplateId() == entity.getTemplateId()
				&& this.getUsername() != null
				&& this.getUsername().equals(entity.getUsername());
	}

	public int getTemplateId() {
		return templateId;
	}

	public String getTemplateType() {
		return templateType;
	}

	public String getUsername() {
		return username;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
