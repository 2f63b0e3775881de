/*
 * Maps an essay title row of the ORMLite table health_channel_essay_list_essay; ORMLite goes
 * through the getters and setters for every annotated field, and each columnName is a lowercase
 * form of its field name. The class is also Serializable, so instances can be passed whole between
 * components.
 */
package com.rendatia.pathfinder.model.healthchannel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 健康文章的标题实体类
 */
@DatabaseTable(tableName = "health_channel_essay_list_essay")
public class EssayList implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * id = true makes this int the primary key; being primitive, it is 0 on a new instance rather
	 * than null.
	 */
	@DatabaseField(columnName = "id", useGetSet = true, id = true)
	private int id;
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;
	@DatabaseField(columnName = "subtype", useGetSet = true)
	private String subType;
	@DatabaseField(columnName = "title", useGetSet = true)
	private String title;
	@DatabaseField(columnName = "imagepath", useGetSet = true)
	private String imagePath;
	@DatabaseField(columnName = "ebooktype", useGetSet = true)
	private String ebookType;
	@DatabaseField(columnName = "nametype", useGetSet = true)
	private String nameType;
	/**
	 * readcount, reviewcount and upcount are stored as String, so any arithmetic or numeric
	 * sorting needs parsing first.
	 */
	@DatabaseField(columnName = "readcount", useGetSet = true)
	private String readCount;
	@DatabaseField(columnName = "reviewcount", useGetSet = true)
	private String reviewCount;
	@DatabaseField(columnName = "upcount", useGetSet = true)
	private String upCount;
	@DatabaseField(columnName = "provenance", useGetSet = true)
	private String provenance;
	/**
	 * Has no DatabaseField, so it is never written to the table and is false on each newly
	 * constructed instance, including rows ORMLite loads through the no-argument constructor; Java
	 * serialization still carries it.
	 */
	private Boolean hasSubTopic = false;
	
	public String getEbookType() {
		return ebookType;
	}
	public Boolean getHasSubtopic() {
		return hasSubTopic;
	}
	public int getId() {
		return id;
	}
	public String getImagePath() {
		return imagePath;
	}
	public String getNameType() {
		return nameType;
	}
	public String getProvenance() {
		return provenance;
	}
	public String getReadCount() {
		return readCount;
	}
	public String getReviewCount() {
		return reviewCount;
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
	public String getUpCount() {
		return upCount;
	}
	public void setEbookType(String ebookType) {
		this.ebookType = ebookType;
	}
	public void setHasSubtopic(Boolean hasSubTopic) {
		this.hasSubTopic = hasSubTopic;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setNameType(String nameType) {
		this.nameType = nameType;
	}
	public void setProvenance(String provenance) {
		this.provenance = provenance;
	}
	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}
	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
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
	public void setUpCount(String upCount) {
		this.upCount = upCount;
	}
	

}
