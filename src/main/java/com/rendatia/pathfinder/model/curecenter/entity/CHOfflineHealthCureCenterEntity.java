/*
 * ORMLite entity for the bh_cure_offline_health_cure_center_table table, holding just a template
 * id as primary key and a type string, both reached through getters and setters.
 */
package com.rendatia.pathfinder.model.curecenter.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 离线方案健康中心的实体表
 */
@DatabaseTable(tableName = "bh_cure_offline_health_cure_center_table")
public class CHOfflineHealthCureCenterEntity implements Serializable {
	/**
	 * Fixed stream id, so serialized instances stay readable across compatible class changes.
	 */
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "template_id", useGetSet = true, id = true)
	private Long templateId; // 方案id
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type; // 方案类型

	public Long getTemplateId() {
		return templateId;
	}

	public String getType() {
		return type;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
