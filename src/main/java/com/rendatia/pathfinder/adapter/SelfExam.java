package com.rendatia.pathfinder.adapter;

/**
 * 自查的一个首字母分组：key是首字母，value是该字母下的条数。
 */
public class SelfExam {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
