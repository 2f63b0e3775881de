/*
 * Serializable holder for a numeric id and a name string.
 */
package com.rendatia.pathfinder.model.advisory;

import java.io.Serializable;

/**
 * 搜索结果实体
 */
public class SearchBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private Long id;
	/**
	 * Capitalized field; its setter assigns it without this because the parameter differs only in
	 * case.
	 */
	private String DiseaseName;
	public String getDiseaseName() {
		return DiseaseName;
	}
	public Long getId() {
		return id;
	}
	public void setDiseaseName(String diseaseName) {
		DiseaseName = diseaseName;
	}
	public void setId(Long id) {
		this.id = id;
	}
}
