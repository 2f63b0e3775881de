/*
 * ORMLite entity for one topic in table bh_healthrecord_topic_info. Each topic is keyed by
 * lifeHabitId and carries an image path, a flag string and a description.
 */
package com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bh_healthrecord_topic_info")
public class TopicInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The primary key is assigned by the caller, since it is marked id rather than generatedId. It
	 * must be set before the row is stored, and because it is a Long it is null on a new instance.
	 */
	@DatabaseField(columnName = "lifeHabitId", useGetSet = true, id = true)
	private Long lifeHabitId;
	@DatabaseField(columnName = "imagePath", useGetSet = true)
	private String imagePath;
	/**
	 * Stored as free text, so any check on it is a string comparison by the caller.
	 */
	@DatabaseField(columnName = "flag", useGetSet = true)
	private String flag;
	@DatabaseField(columnName = "description", useGetSet = true)
	private String description;
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Long getLifeHabitId() {
		return lifeHabitId;
	}

	public void setLifeHabitId(Long lifeHabitId) {
		this.lifeHabitId = lifeHabitId;
	}
}
