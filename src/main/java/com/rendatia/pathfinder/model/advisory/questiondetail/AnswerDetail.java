/*
 * Serializable detail view of an advisory topic: descriptive string fields, its questions with
 * their answer options, and its advice entries. Unlike Advisory, there is no top-level answer
 * list; answers live inside each question, and the creation date is a single string. Every member
 * is a plain getter or setter, so fields read as null until set.
 */
package com.rendatia.pathfinder.model.advisory.questiondetail;

import java.io.Serializable;
import java.util.List;

public class AnswerDetail implements Serializable {

	/**
	 * Fixed at 1; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String gender;
	private String depart;
	private String age;
	private String keywords;
	private String imagepath;
	private String oneOrMany;
	private String isPublish;
	private String isDel;
	private String createUid;// 创建人ID
	private String createDate;// 创建时间

	/**
	 * Resolves to questiondetail.QuestionList in this package, whose answers carry a selection
	 * flag.
	 */
	private List<QuestionList> questionList;
	/**
	 * Same element type that AdvisoryUtil.getAdvice searches, so this list can be passed to it as
	 * is.
	 */
	private List<AdviceList> adviceList;

	public List<AdviceList> getAdviceList() {
		return adviceList;
	}

	public void setAdviceList(List<AdviceList> adviceList) {
		this.adviceList = adviceList;
	}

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

	public List<QuestionList> getQuestionList() {
		return questionList;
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

	public void setQuestionList(List<QuestionList> questionList) {
		this.questionList = questionList;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

}
