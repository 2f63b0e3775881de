/*
 * Serializable top-level channel entry holding a name, a type string and the list of
 * HealthChannelSubEntity items beneath it.
 */
package com.rendatia.pathfinder.model.healthchannel;

import java.io.Serializable;
import java.util.List;

/**
 * 分级标题实体类
 */
public class HealthChannelEntity implements Serializable {

	private String name;
	private String type;
	/**
	 * Kept by reference; Java serialization only succeeds if the list implementation is
	 * serializable.
	 */
	private List<HealthChannelSubEntity> subTypes;

	private static final long serialVersionUID = 1L;

	public String getName() {
		return name;
	}

	public List<HealthChannelSubEntity> getSubTypes() {
		return subTypes;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubTypes(List<HealthChannelSubEntity> subTypes) {
		this.subTypes = subTypes;
	}

	public void setType(String type) {
		this.type = type;
	}

}
