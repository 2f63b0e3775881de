/*
 * Maps one row of the ORMLite table specialty_news_entity to a bean; ORMLite reads and writes each
 * column through the getters and setters because every field sets useGetSet.
 */
package com.rendatia.pathfinder.model.eryuan;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 专科专题类
 */
@DatabaseTable(tableName = "specialty_news_entity")
public class SpecialtyNewsEntity implements Serializable{
	
	/**
	 * id = true makes this boxed Long the primary key that ORMLite uses for id-based lookups and
	 * updates.
	 */
	@DatabaseField(columnName = "id", useGetSet = true, id = true)
	private Long id;
	@DatabaseField(columnName = "name", useGetSet = true)
	private String name;
	@DatabaseField(columnName = "title", useGetSet = true)
	private String title;
	/**
	 * Creation time is kept as a String, so ORMLite stores and returns it as text with no date
	 * parsing.
	 */
	@DatabaseField(columnName = "create_time", useGetSet = true)
	private String createTime;
	@DatabaseField(columnName = "imagepath", useGetSet = true)
	private String imagepath;
	
	
	public String getCreateTime() {
		return createTime;
	}
	public Long getId() {
		return id;
	}
	public String getImagepath() {
		return imagepath;
	}
	public String getName() {
		return name;
	}
	public String getTitle() {
		return title;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
	
}
