/*
 * Describes a tree node that keeps its children as a list of the same type, so a whole tree
 * serializes from its root. Java serialization writes the non-transient fields recursively down
 * the child lists. nodeInfo, puuid, text and type are transient and come back null after
 * deserialization.
 */
package com.rendatia.pathfinder.model.target;

import java.io.Serializable;
import java.util.List;

public class TreatChildNodes implements Serializable {

	/**
	 * A fixed version id keeps serialized streams readable after recompiling, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private List<TreatChildNodes> childNodes;
	private String context;
	private String context_json;
	private Integer hasRule;
	private Integer modelType;

	private transient String nodeInfo;
	private transient String puuid;
	private Integer sortindex;
	private transient String text;
	private transient Integer type;
	private String uuid;
	
	
	public List<TreatChildNodes> getChildNodes() {
		return childNodes;
	}
	
	public String getContext() {
		return context;
	}

	public String getContext_json() {
		return context_json;
	}

	/**
	 * Turns the stored Integer into a flag: null or 0 gives false, and any other value gives true,
	 * so 1, 2 or -1 all read as true.
	 */
	public Boolean getHasRule() {
		return hasRule == null || hasRule == 0 ? false : true;
	}

	public Integer getModelType() {
		return modelType;
	}

	public String getNodeInfo() {
		return nodeInfo;
	}

	public String getPuuid() {
		return puuid;
	}

	public Integer getSortIndex() {
		return sortindex;
	}

	public String getText() {
		return text;
	}

	public Integer getType() {
		return type;
	}

	public String getUuid() {
		return uuid;
	}

	public void setChildNodes(List<TreatChildNodes> childNodes) {
		this.childNodes = childNodes;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setContext_json(String context_json) {
		this.context_json = context_json;
	}

	public void setHasRule(Integer hasRule) {
		this.hasRule = hasRule;
	}

	public void setModelType(Integer modelType) {
		this.modelType = modelType;
	}

	public void setNodeInfo(String nodeInfo) {
		this.nodeInfo = nodeInfo;
	}

	public void setPuuid(String puuid) {
		this.puuid = puuid;
	}

	public void setSortIndex(Integer sortindex) {
		this.sortindex = sortindex;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	
}
