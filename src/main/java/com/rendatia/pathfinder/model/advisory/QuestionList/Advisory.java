/*
 * Holds one advisory topic: descriptive string fields plus lists of creation dates, questions,
 * answers and advice entries. Every member is a plain getter or setter over its field, so values
 * stay null until set and lists are returned as stored. The advice list uses the questiondetail
 * AdviceList type, the same type AdvisoryUtil.getAdvice searches.
 */
package com.rendatia.pathfinder.model.advisory.QuestionList;

import com.rendatia.pathfinder.model.advisory.questiondetail.AdviceList;

import java.util.List;

public class Advisory {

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
	private String createUid;
	/**
	 * Unlike the other descriptive fields, the creation date is kept as a list rather than a
	 * single string.
	 */
	private List<CreateDate> createDate;
	/**
	 * Inside this class the simple name AnswerList resolves to the nested Advisory.AnswerList
	 * declared below, not to the top-level AnswerList in this package, so these elements carry no
	 * fields.
	 */
	private List<AnswerList> answerList;
	private List<QuestionList> questionList;
	/**
	 * Can be handed directly to AdvisoryUtil.getAdvice to find the advice for an answer.
	 */
	private List<AdviceList> adviceList;


	public List<AdviceList>  getAdviceList() {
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

	public List<CreateDate> getCreateDate() {
		return createDate;
	}

	public List<AnswerList> getAnswerList() {
		return answerList;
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

	public void setCreateDate(List<CreateDate> createDate) {
		this.createDate = createDate;
	}

	public void setAnswerList(List<AnswerList> answerList) {
		this.answerList = answerList;
	}

	public void setQuestionList(List<QuestionList> questionList) {
		this.questionList = questionList;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	};
	
	/**
	 * Empty, non-static nested class that shadows the package-level AnswerList within Advisory;
	 * creating one needs an enclosing Advisory instance.
	 */
	public class AnswerList {
	}
	
}
