/*
 * ORMLite entity caching one news list row, keyed by id. The type column groups the cache and is
 * kept apart from the article's own category.
 */
package com.rendatia.pathfinder.model.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 新闻列表项，按分类（type）缓存
 */
@DatabaseTable(tableName = "bh_news_table")
public class News implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes id the primary key, so createOrUpdate replaces a row with the same id rather
	 * than adding a second copy.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;
	/** 发布日期 */
	@DatabaseField(columnName = "date", useGetSet = true)
	private String date;
	/** 标题 */
	@DatabaseField(columnName = "title", useGetSet = true)
	private String title;
	/** 类别 */
	@DatabaseField(columnName = "category", useGetSet = true)
	private String category;
	/** 缓存分类 */
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;
	/** 图片地址 */
	@DatabaseField(columnName = "icon_url", useGetSet = true)
	private String iconUrl;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * Text, so sorting on it is lexical, not chronological, unless the format is fixed-width and
	 * year-first.
	 */
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getType() {
		return type;
	}
	/**
	 * Cache grouping used for queries; it is separate from category and need not match it.
	 */
	public void setType(String type) {
		this.type = type;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
