/*
 * Serializable set of image attributes. Every attribute, including width and height, is kept as a
 * String, so any numeric use needs the caller to parse it.
 */
package com.rendatia.pathfinder.activity.observation;

import java.io.Serializable;

public class ItemValueImgInfor implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String alert;
	private String height;
	private String ref;
	private String src;
	private String width;
	public String getAlert() {
		return alert;
	}
	public String getHeight() {
		return height;
	}
	public String getRef() {
		return ref;
	}
	public String getSrc() {
		return src;
	}
	public String getWidth() {
		return width;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setRef(String ref) {
		this.ref = ref;
	}
	public void setSrc(String src) {
		this.src = src;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	
}
