package com.rendatia.pathfinder.model.advisory.questiondetail;

import java.io.Serializable;

/**
 * One advice of a question template: its text and the answer numbers it suits (separated by
 * spaces or commas).
 */
public class AdviceList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String suitable;
	private String content;

	public String getSuitable() {
		return suitable;
	}

	public String getContent() {
		return content;
	}
}
