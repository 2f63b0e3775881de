/*
 * Serializable child entry of a HealthChannelEntity, carrying a name plus subType and selected
 * values.
 */
package com.rendatia.pathfinder.model.healthchannel;

import java.io.Serializable;

/**
 * 分级标题实体类
 */
public class HealthChannelSubEntity implements Serializable {

	private String name;
	/**
	 * Both are boxed Longs, so they stay null until set and callers unboxing them must check
	 * first.
	 */
	private Long subType;
	private Long selected;

	private static final long serialVersionUID = 1L;

	public String getName() {
		return name;
	}

	public Long getSelected() {
		return selected;
	}

	public Long getSubType() {
		return subType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected(Long selected) {
		this.selected = selected;
	}

	public void setSubType(Long subType) {
		this.subType = subType;
	}

}
