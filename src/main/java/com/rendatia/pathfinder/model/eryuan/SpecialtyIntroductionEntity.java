/*
 * ORMLite entity holding one introduction text per row, keyed by id.
 */
package com.rendatia.pathfinder.model.eryuan;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 科室简介类，按科室id缓存
 */
@DatabaseTable(tableName = "specialty_introduction_entity")
public class SpecialtyIntroductionEntity implements Serializable{

	/**
	 * id = true makes id the primary key, so createOrUpdate with a known id replaces the stored
	 * text.
	 */
	@DatabaseField(columnName = "id", useGetSet = true, id = true)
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
