/*
 * Plain bean of three strings for one template row; priority has a setter but no getter.
 */
package com.rendatia.pathfinder.model.clinicalthingking;

/**
 * 临床思维模板的一行：编号、描述、优先级
 */
public class TemplateModel {

	private String id;
	private String description;
	/**
	 * Text, so any numeric comparison of priorities needs parsing first.
	 */
	private String priority;

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}
