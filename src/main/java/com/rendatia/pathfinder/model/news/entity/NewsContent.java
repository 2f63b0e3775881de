/*
 * ORMLite entity holding one news body per row, keyed by news id.
 */
package com.rendatia.pathfinder.model.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 新闻正文，按新闻id缓存
 */
@DatabaseTable(tableName = "bh_news_content_table")
public class NewsContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes id the primary key, so createOrUpdate overwrites an earlier copy and
	 * queryForId fetches a body directly.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;
	@DatabaseField(columnName = "content", useGetSet = true)
	private String content;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
