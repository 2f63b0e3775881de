package com.rendatia.pathfinder.model.compare;

import java.io.Serializable;

/**
 * One recommended knowledge article of an assessment result, as the server JSON gives it. The id
 * is numeric text.
 */
public class KnowledgeTemplateList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
