/*
 * Serializable content holder: a text body plus lists of image, music and video entries, exposed
 * through plain getters and setters.
 */
package com.rendatia.pathfinder.activity.observation;

import java.io.Serializable;
import java.util.List;

public class ItemValue implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The lists may be null if they were never set; no defaults are assigned.
	 */
	private String body;
	private List<ItemValueImgInfor> img;
	private List<ItemValueMusicInfor> muisc;
	private List<ItemValueVideoInfor> video;
	public String getBody() {
		return body;
	}
	public List<ItemValueImgInfor> getImg() {
		return img;
	}
	public List<ItemValueMusicInfor> getMuisc() {
		return muisc;
	}
	public List<ItemValueVideoInfor> getVideo() {
		return video;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setImg(List<ItemValueImgInfor> img) {
		this.img = img;
	}
	public void setMuisc(List<ItemValueMusicInfor> muisc) {
		this.muisc = muisc;
	}
	public void setVideo(List<ItemValueVideoInfor> video) {
		this.video = video;
	}
	
	
}
