/*
 * Serializable id and name pair for one guide condition option, read only through getters.
 */
package cn.bh.test.cure3.activity;

import java.io.Serializable;

/**
 * 导诊条件选项（年龄段、性别），服务器返回 {id, name}
 */
public class CommonInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
