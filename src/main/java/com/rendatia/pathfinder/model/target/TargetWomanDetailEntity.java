/*
 * Maps one row of the ORMLite table target_woman_detail_entity to a Serializable Java object, with
 * one annotated field per column and a plain getter and setter for each. Every column sets
 * useGetSet, so ORMLite reads and writes values through these accessors rather than the fields,
 * and renaming an accessor breaks the mapping.
 */
package com.rendatia.pathfinder.model.target;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "target_woman_detail_entity")
public class TargetWomanDetailEntity implements Serializable{
	/**
	 * The primary key is not generated, so callers must set it before create, and creating a
	 * second row with the same id fails in the database.
	 */
	@DatabaseField(id = true, columnName = "id", useGetSet = true)
	private long id;
	@DatabaseField(columnName = "content", useGetSet = true)
	private String content;
	@DatabaseField(columnName = "ebook_type", useGetSet = true)
	private String ebookType;
	/**
	 * The column is named imagep_ath exactly as written here, not image_path, so raw SQL or
	 * column-name queries must use this spelling.
	 */
	@DatabaseField(columnName = "imagep_ath", useGetSet = true)
	private String imagePath;
	@DatabaseField(columnName = "key_words", useGetSet = true)
	private String keywords;
	@DatabaseField(columnName = "point_value", useGetSet = true)
	private long pointValue;
	@DatabaseField(columnName = "prove_nance", useGetSet = true)
	private String provenance;
	@DatabaseField(columnName = "sub_type", useGetSet = true)
	private String subType;
	@DatabaseField(columnName = "title", useGetSet = true)
	private String title;
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;
	
	
	
	public String getContent() {
		return content;
	}
	public String getEbookType() {
		return ebookType;
	}
	public long getId() {
		return id;
	}
	public String getImagePath() {
		return imagePath;
	}
	public String getKeywords() {
		return keywords;
	}
	public long getPointValue() {
		return pointValue;
	}
	public String getProvenance() {
		return provenance;
	}
	public String getSubType() {
		return subType;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setEbookType(String ebookType) {
		this.ebookType = ebookType;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setPointValue(long pointValue) {
		this.pointValue = pointValue;
	}
	public void setProvenance(String provenance) {
		this.provenance = provenance;
	}
	public void setSubType(String subType) {
		this.subType = subType;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
