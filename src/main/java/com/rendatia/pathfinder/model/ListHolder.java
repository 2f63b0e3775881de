/*
 * Serializable wrapper around one List reference; the list is stored as given, not copied, so
 * later changes to it show through getData.
 */
package com.rendatia.pathfinder.model;

import java.io.Serializable;
import java.util.List;

/**
 * 把一个列表包起来，放进 Intent 或 Bundle 中传递（列表的元素须可序列化）。
 */
public class ListHolder<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> data;

	public ListHolder(List<T> data) {
		this.data = data;
	}

	public List<T> getData() {
		return data;
	}
}
