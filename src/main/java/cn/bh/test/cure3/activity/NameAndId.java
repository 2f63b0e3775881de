/*
 * Holds one entry of the hospital list, an int id and a name, exposed read-only through getters.
 */
package cn.bh.test.cure3.activity;

import java.io.Serializable;

/**
 * 医院列表中的一项，服务器返回 {id, name}
 */
public class NameAndId implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
