/*
 * Holds one entry of a comparison question list as a mutable serializable bean. It has scalar
 * details such as the name, level, use count, department and image paths, plus several lists of
 * related answers, templates and questions. Each field is reached through a plain getter and
 * setter pair. Setters store whatever reference they receive without checks, so null is allowed
 * and later changes a caller makes to a passed-in list show through the getters.
 */
package com.rendatia.pathfinder.activity.compare;

import java.io.Serializable;
import java.util.List;

/**
 * 对比的问题列表中的数据封装类.
 *
 */
public class QuestionData implements Serializable{
	/**
	 * A fixed serial version keeps Java serialization treating instances as compatible across
	 * field changes, unless this value is changed by hand.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String name;
	private String fullName;
	private String level;
	/**
	 * A boxed Integer, so it stays null until set; unboxing getUseCount() straight into an int
	 * throws NullPointerException in that case.
	 */
	private Integer useCount;//数字
	private String depart;
	private String organizationUnitName;//文字
	private String headImagePath;//头像
	private String similarTemplate;
	private String relTemplate;
	private String imagePath;//图片
	/**
	 * Serializing this object succeeds only if every list held here, and each element in it, is
	 * itself serializable.
	 */
	private List<Answer> answerList;
	private List<AskTemplateList> askTemplateList;
	private List<Question> questionList;
	/**
	 * A separate field from answerList even though both hold Answer lists; setAnswer and
	 * setAnswerList each write only their own field.
	 */
	private List<Answer> answer;
	private List<PreQuestion> preQuestionList;
	
	public List<Answer> getAnswer() {
		return answer;
	}
	public List<Answer> getAnswerList() {
		return answerList;
	}
	public List<AskTemplateList> getAskTemplateList() {
		return askTemplateList;
	}
	public String getDepart() {
		return depart;
	}
	public String getFullName() {
		return fullName;
	}
	public String getHeadImagePath() {
		return headImagePath;
	}
	public Integer getId() {
		return id;
	}
	public String getImagePath() {
		return imagePath;
	}
	public String getLevel() {
		return level;
	}
	public String getName() {
		return name;
	}
	public String getOrganizationUnitName() {
		return organizationUnitName;
	}
	public List<PreQuestion> getPreQuestionList() {
		return preQuestionList;
	}
	public List<Question> getQuestionList() {
		return questionList;
	}
	public String getRelTemplate() {
		return relTemplate;
	}
	public String getSimilarTemplate() {
		return similarTemplate;
	}
	public Integer getUseCount() {
		return useCount;
	}
	public void setAnswer(List<Answer> answer) {
		this.answer = answer;
	}
	public void setAnswerList(List<Answer> answerList) {
		this.answerList = answerList;
	}
	public void setAskTemplateList(List<AskTemplateList> askTemplateList) {
		this.askTemplateList = askTemplateList;
	}
	public void setDepart(String depart) {
		this.depart = depart;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public void setHeadImagePath(String headImagePath) {
		this.headImagePath = headImagePath;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrganizationUnitName(String organizationUnitName) {
		this.organizationUnitName = organizationUnitName;
	}
	public void setPreQuestionList(List<PreQuestion> preQuestionList) {
		this.preQuestionList = preQuestionList;
	}
	public void setQuestionList(List<Question> questionList) {
		this.questionList = questionList;
	}
	public void setRelTemplate(String relTemplate) {
		this.relTemplate = relTemplate;
	}
	public void setSimilarTemplate(String similarTemplate) {
		this.similarTemplate = similarTemplate;
	}
	public void setUseCount(Integer useCount) {
		this.useCount = useCount;
	}

}
