/*
 * Carries one works entry, with counters, creator, template image and type, as a Serializable bean
 * whose getters and setters only read and write fields. Every text field, templateType included,
 * starts as "", while collectCount, downCount, upCount and useCount start as null.
 */
package com.rendatia.pathfinder.model.Expert;

import java.io.Serializable;

public class ExpertWorksModel implements Serializable {

	/**
	 * The version id stays at 1 across field changes, so older serialized objects still load;
	 * fields missing from such a stream come back null, since field initializers do not run during
	 * deserialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This and the other Integer counters are null until set, so unboxing them to int without a
	 * null check throws.
	 */
	private Integer collectCount;
	private String createTime = "";
	private String creatorUid = "";
	private String description = "";
	private Integer downCount;
	private String hasCollect = "";
	private String id = "";
	private String name = "";
	private String templateImagepath = "";
	private String templateType = "";
	private Integer upCount;
	private Integer useCount;
	private String uuid = "";

	public Integer getCollectCount() {
		return collectCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreatorUid() {
		return creatorUid;
	}

	public String getDescription() {
		return description;
	}

	public Integer getDownCount() {
		return downCount;
	}

	public String getHasCollect() {
		return hasCollect;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTemplateImagepath() {
		return templateImagepath;
	}

	public String getTemplateType() {
		return templateType;
	}

	public Integer getUpCount() {
		return upCount;
	}

	public Integer getUseCount() {
		return useCount;
	}

	public String getUuid() {
		return uuid;
	}

	public void setCollectCount(Integer collectCount) {
		this.collectCount = collectCount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreatorUid(String creatorUid) {
		this.creatorUid = creatorUid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownCount(Integer downCount) {
		this.downCount = downCount;
	}

	public void setHasCollect(String hasCollect) {
		this.hasCollect = hasCollect;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTemplateImagepath(String templateImagepath) {
		this.templateImagepath = templateImagepath;
	}

	/**
	 * Here templateType defaults to "", whereas ExpertConcernModel and MyCollectModel start it as
	 * null, so code copying between them may see either.
	 */
	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public void setUpCount(Integer upCount) {
		this.upCount = upCount;
	}

	public void setUseCount(Integer useCount) {
		this.useCount = useCount;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
