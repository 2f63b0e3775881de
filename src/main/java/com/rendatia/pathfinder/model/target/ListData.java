/*
 * A plain ORMLite entity with no logic. Every field is mapped with useGetSet, so ORMLite reads and
 * writes each column through the accessors below rather than the fields, and those accessors must
 * keep their JavaBean names.
 */
package com.rendatia.pathfinder.model.target;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One article of a care category list (ebookHistory/getArticleListByTypeOrSubType). ORMLite caches
 * it in list_data_table; typeName is the category the page was loaded for.
 */
@DatabaseTable(tableName = "list_data_table")
public class ListData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The article id is the primary key, so the table holds at most one row per id. Because the
	 * field is a primitive long, an id that was never set is 0.
	 */
	@DatabaseField(id = true, columnName = "id", useGetSet = true)
	private long id;
	@DatabaseField(columnName = "title", useGetSet = true)
	private String title;
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;
	@DatabaseField(columnName = "image_path", useGetSet = true)
	private String imagePath;
	/**
	 * 浏览次数; null when the server sends none.
	 */
	@DatabaseField(columnName = "point_value", useGetSet = true)
	private Long pointValue;
	/**
	 * The column is spelled typ_name, not type_name, so raw queries and where-clauses must use
	 * that spelling.
	 */
	@DatabaseField(columnName = "typ_name", useGetSet = true)
	private String typeName;

	public long getId() {
		return id;
	}
	public String getImagePath() {
		return imagePath;
	}
	public Long getPointValue() {
		return pointValue;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setPointValue(Long pointValue) {
		this.pointValue = pointValue;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
