/*
 * Shares tree-model parameters across callers through one static instance. getInstance creates it
 * lazily on the first call, and releaseInstance drops it so the next call starts empty. The public
 * constructor also replaces the shared instance, so the most recently created object is the one
 * getInstance returns.
 */
package com.rendatia.pathfinder.model.treemodel;

import com.rendatia.pathfinder.model.target.TreatChildNodes;

public class TreeModelParamHelper {
	private static TreeModelParamHelper mInstance;
	private Integer subModelType;
	private Integer type;
	private TreatChildNodes data;
	private String uuid;

	public static TreeModelParamHelper getInstance() {
		if (mInstance == null) {
			mInstance = new TreeModelParamHelper();
		}
		return mInstance;
	}

	/**
	 * After this call the next getInstance builds a new helper with type, data and uuid null and
	 * getSubModelType reading 1.
	 */
	public static void releaseInstance() {
		mInstance = null;
	}

	public TreatChildNodes getData() {
		return this.data;
	}

	// Defaults to 1 when no sub model type has been set
	public Integer getSubModelType() {
		if (this.subModelType == null) {
			return 1;
		} else {
			return this.subModelType;
		}
	}

	public Integer getType() {
		return this.type;
	}

	public String getUuid() {
		return this.uuid;
	}

	public void setData(TreatChildNodes data) {
		this.data = data;
	}

	public void setSubModelType(Integer subModelType) {
		this.subModelType = subModelType;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Any direct new TreeModelParamHelper() becomes the shared instance, and the values held by
	 * the previous one are no longer reachable through getInstance.
	 */
	public TreeModelParamHelper() {
		mInstance = this;
	}
}
