/*
 * Holds one login's account, password and name in public fields that the getters also return; the
 * constructor sets all three.
 */
package cn.bh.test.bean;

/**
 * 登录用户：账号、密码和姓名（昵称）。
 */
public class User {

	/** 账号 */
	public String account;

	/** 密码 */
	public String pwd;

	/** 姓名 */
	public String name;

	public User(String account, String pwd, String name) {
		this.account = account;
		this.pwd = pwd;
		this.name = name;
	}

	public String getAccount() {
		return account;
	}

	public String getPwd() {
		return pwd;
	}

	public String getName() {
		return name;
	}
}
