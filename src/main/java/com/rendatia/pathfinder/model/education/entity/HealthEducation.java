/*
 * ORMLite entity that stores one list item per row, keyed by id. The type column lets a whole
 * category be queried or replaced, and the date is kept as text.
 */
package com.rendatia.pathfinder.model.education.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 健康教育列表项，按分类（type）缓存
 */
@DatabaseTable(tableName = "bh_health_education_table")
public class HealthEducation implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes id the primary key, so Dao.createOrUpdate with an existing id overwrites
	 * that row instead of adding a duplicate.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;
	/** 分类 */
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;
	/** 标题 */
	@DatabaseField(columnName = "title", useGetSet = true)
	private String title;
	/** 发布时间 */
	@DatabaseField(columnName = "date", useGetSet = true)
	private String date;
	/** 图片地址 */
	@DatabaseField(columnName = "icon_url", useGetSet = true)
	private String iconUrl;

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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Stored as text, so ordering by this column is lexical and only chronological if the text is
	 * fixed-width and year-first.
	 */
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	/**
	 * Stores only the address; loading the image is up to the caller.
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
