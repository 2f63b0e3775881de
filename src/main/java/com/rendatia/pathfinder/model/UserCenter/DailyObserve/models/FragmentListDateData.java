/*
 * Plain bean for one row of a dated record list. Date and title are kept as display text, and id
 * is a boxed Long that stays null until set.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.models;

/**
 * 记录列表的一行：服务器记录id、日期及标题
 */
public class FragmentListDateData {

	private Long id;
	private String date;
	private String title;

	public String getDate() {
		return date;
	}

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
