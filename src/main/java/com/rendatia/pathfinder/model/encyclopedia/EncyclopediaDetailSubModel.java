/*
 * Serializable pair of a subtitle and its content text, used as one item in a detail section; both
 * default to empty strings rather than null.
 */
package com.rendatia.pathfinder.model.encyclopedia;

import java.io.Serializable;

public class EncyclopediaDetailSubModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String mSubtitle = "";
	private String mContent = "";
	
	public String getContent() {
		return mContent;
	}
	public String getSubtitle() {
		return mSubtitle;
	}
	public void setContent(String mContent) {
		this.mContent = mContent;
	}
	public void setSubtitle(String mSubtitle) {
		this.mSubtitle = mSubtitle;
	}

}
