/*
 * Serializable region record with code, level and name, exposed only through getters; the fields
 * have no setters here.
 */
package cn.bh.test.cure3.activity;

import java.io.Serializable;

/**
 * 区域（省、市），level 为 "1" 时是省份
 */
public class DistrictInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String level;
	private String name;

	public String getCode() {
		return code;
	}

	public String getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}
}
