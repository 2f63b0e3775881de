package com.rendatia.pathfinder.adapter;

import java.io.Serializable;

/**
 * 一条饮食或运动记录：名称（mText）和数量/时长（duration）。
 * 名称和数量都相同的两条记录相等。
 */
public class CustomData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mText;
	private int duration;

	public String getmText() {
		return mText;
	}

	public void setmText(String mText) {
		this.mText = mText;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CustomData)) {
			return false;
		}
		CustomData other = (CustomData) o;
		return duration == other.duration && (mText == null ? other.mText == null : mText.equals(other.mText));
	}

	@Override
	public int hashCode() {
		return 31 * (mText == null ? 0 : mText.hashCode()) + duration;
	}
}
