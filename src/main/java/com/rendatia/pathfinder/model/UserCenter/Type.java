/*
 * Serializable bean for one inquiry mode and its list of Question objects. No field has a setter,
 * so nothing in this class assigns them.
 */
package com.rendatia.pathfinder.model.UserCenter;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷模板的一种问诊模式及其问题集合
 */
public class Type implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String imagepath;
	private List<Question> questionList;

	public String getName() {
		return name;
	}

	public List<Question> getQuestionList() {
		return questionList;
	}
}
