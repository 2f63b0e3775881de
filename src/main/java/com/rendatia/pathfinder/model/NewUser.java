/*
 * Plain holder for an account id and password pair, with no validation or persistence logic.
 */
package com.rendatia.pathfinder.model;

/**
 * 本机保存的账号和密码（SharedPreferencesUtils 的 "user" 文件）。
 */
public class NewUser {

	private String id;

	private String pwd;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
