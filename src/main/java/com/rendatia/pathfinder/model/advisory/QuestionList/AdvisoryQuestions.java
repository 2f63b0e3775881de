/*
 * Flat record of an advisory topic's descriptive fields, all kept as strings, with a sort-letters
 * value added. It carries none of the question, answer or advice lists that Advisory holds, and
 * every member is a plain getter or setter, so unset fields read as null.
 */
package com.rendatia.pathfinder.model.advisory.QuestionList;

/**
 * No constructor or validation is defined, so instances start empty and are filled field by field
 * through the setters.
 */
public class AdvisoryQuestions {
	private String id;
	private String name;
	private String gender;
	private String depart;
	private String age;
	private String keywords;
	private String imagepath;
	private String oneOrMany;
	/**
	 * The publish, delete and one-or-many flags stay raw strings; nothing here parses or checks
	 * their values.
	 */
	private String isPublish;
	private String isDel;
	private String createUid;
	/**
	 * A single string here, whereas Advisory keeps its creation date as a list.
	 */
	private String createDate;
	/**
	 * Only stored and returned; no ordering logic uses it within this class.
	 */
	private String sortLetters;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public String getDepart() {
		return depart;
	}

	public String getAge() {
		return age;
	}

	public String getImagepath() {
		return imagepath;
	}

	public String getOneOrMany() {
		return oneOrMany;
	}

	public String getIsPublish() {
		return isPublish;
	}

	public String getIsDel() {
		return isDel;
	}

	public String getCreateUid() {
		return createUid;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setDepart(String depart) {
		this.depart = depart;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public void setOneOrMany(String oneOrMany) {
		this.oneOrMany = oneOrMany;
	}

	public void setIsPublish(String isPublish) {
		this.isPublish = isPublish;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public void setCreateUid(String createUid) {
		this.createUid = createUid;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

}
