/*
 * ORMLite entity holding one article body per row, keyed by article id, with the type column
 * allowing lookups by category.
 */
package com.rendatia.pathfinder.model.education.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 健康教育文章内容，按文章id缓存
 */
@DatabaseTable(tableName = "bh_health_education_content_table")
public class HealthEducationContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes this the primary key, so createOrUpdate replaces an earlier copy and
	 * queryForId fetches one body directly.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;
	/** 分类 */
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;
	/** 正文 */
	@DatabaseField(columnName = "content", useGetSet = true)
	private String content;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	/**
	 * The body can be long HTML or text; it is stored unchanged in one column.
	 */
	public void setContent(String content) {
		this.content = content;
	}
}
