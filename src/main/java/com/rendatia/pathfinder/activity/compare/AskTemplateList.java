package com.rendatia.pathfinder.activity.compare;

import java.io.Serializable;

/**
 * One recommended ask template (question template) of an assessment result, as the server JSON
 * gives it.
 */
public class AskTemplateList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
