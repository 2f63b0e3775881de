/*
 * Plain bean holding a disease name and the single index letter used to group it in an
 * alphabetical list.
 */
package com.rendatia.pathfinder.model.UserCenter;

/**
 * 选择疾病列表中的一项：疾病名称及其拼音首字母
 */
public class ChooseIllModel {

	/**
	 * May contain Chinese characters; the letter in sortLetters is derived from it elsewhere.
	 */
	private String name;
	private String sortLetters;// 拼音首字母, 非A-Z为"#"

	public String getName() {
		return name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
