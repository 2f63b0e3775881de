/*
 * Carries one list entry for a tree template: counts, creator, department, image path and the uuid
 * of its root node. Unlike the time-scale models, it does not implement Serializable and gives no
 * defaults, so every field stays null until its setter runs.
 */
package com.rendatia.pathfinder.model.treemodel;

public class TemplateListModel {
	/**
	 * The counts are boxed Integers that start null, so unboxing an unset one, as in int c =
	 * getUseCount(), throws NullPointerException.
	 */
	private Integer collectCount;
	private String createDate;
	private String createUserId;
	private String department;
	private Integer downCount;
	private String fullName;
	/**
	 * The id is a boxed Long while createUserId is a String; the two are not interchangeable.
	 */
	private Long id;
	private String imagepath;
	private String name;
	/**
	 * This string is stored but not checked here, so it may hold any text or null.
	 */
	private String rootNodeUuid;
	private String title;
	private Integer upCount;
	private Integer useCount;

	/**
	 * Like every getter here, this returns the raw field and can return null.
	 */
	public Integer getCollectCount() {
		return this.collectCount;
	}

	public String getCreateDate() {
		return this.createDate;
	}

	public String getCreateUserId() {
		return this.createUserId;
	}

	public String getDepartment() {
		return this.department;
	}

	public Integer getDownCount() {
		return this.downCount;
	}

	public String getFullName() {
		return this.fullName;
	}

	public Long getId() {
		return this.id;
	}

	public String getImagepath() {
		return this.imagepath;
	}

	public String getName() {
		return this.name;
	}

	public String getRootNodeUuid() {
		return this.rootNodeUuid;
	}

	public String getTitle() {
		return this.title;
	}

	public Integer getUpCount() {
		return this.upCount;
	}

	public Integer getUseCount() {
		return this.useCount;
	}

	public void setCollectCount(Integer collectCount) {
		this.collectCount = collectCount;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDownCount(Integer downCount) {
		this.downCount = downCount;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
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

	public void setRootNodeUuid(String rootNodeUuid) {
		this.rootNodeUuid = rootNodeUuid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpCount(Integer upCount) {
		this.upCount = upCount;
	}

	public void setUseCount(Integer useCount) {
		this.useCount = useCount;
	}
}
