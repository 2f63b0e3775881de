/*
 * A Serializable holder for one symptom, storing its name, description, isNeed flag and relevance,
 * all as Strings, with no logic beyond plain accessors.
 */
package cn.bh.test.diagnose.entity;

import java.io.Serializable;

public class SymptomInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String description;
	/**
	 * Kept as text rather than a boolean, so callers compare string values and must handle null.
	 */
	private String isNeed;
	private String name;
	private String relevance;
	
	
	public String getDescription() {
		return description;
	}
	public String getIsNeed() {
		return isNeed;
	}
	public String getName() {
		return name;
	}
	public String getRelevance() {
		return relevance;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setIsNeed(String isNeed) {
		this.isNeed = isNeed;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRelevance(String relevance) {
		this.relevance = relevance;
	}

}
