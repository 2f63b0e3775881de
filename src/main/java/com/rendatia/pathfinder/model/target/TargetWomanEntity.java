/*
 * Maps a row of the ORMLite table target_woman_entity, a narrower record than the detail entity:
 * it has ids, type fields, a title, an image path and a point value, but no content, keywords or
 * provenance. Every column goes through the getters and setters because of useGetSet.
 */
package com.rendatia.pathfinder.model.target;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "target_woman_entity")
public class TargetWomanEntity implements Serializable {

	/**
	 * The primary key is supplied by the caller, not generated by the database.
	 */
	@DatabaseField(id = true, columnName = "id", useGetSet = true)
	private long id;
	@DatabaseField(columnName = "ebook_type", useGetSet = true)
	private String ebookType;
	@DatabaseField(columnName = "image_path", useGetSet = true)
	private String imagePath;
	@DatabaseField(columnName = "point_value", useGetSet = true)
	private long  pointValue;
	@DatabaseField(columnName = "sub_type", useGetSet = true)
	private String subType;
	@DatabaseField(columnName = "title", useGetSet = true)
	private String title;
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;
	/**
	 * Holds an int in a column named typeString in camel case, unlike the snake_case names of the
	 * other columns, so queries must use that exact spelling.
	 */
	@DatabaseField(columnName = "typeString", useGetSet = true)
	private int typeString;
	
	
	public String getEbookType() {
		return ebookType;
	}
	public long getId() {
		return id;
	}
	public String getImagePath() {
		return imagePath;
	}
	public long getPointValue() {
		return pointValue;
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
	public int getTypeString() {
		return typeString;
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
	public void setPointValue(long pointValue) {
		this.pointValue = pointValue;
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
	public void setTypeString(int typeString) {
		this.typeString = typeString;
	}
	
}
