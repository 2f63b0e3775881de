/*
 * Serializable bean for one comment. Every field, including the count and the time, is a String.
 */
package com.rendatia.pathfinder.model.news.entity;

import java.io.Serializable;

/**
 * 评论（NewsReview/getNewsReviewList 返回的一项）
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 评论id */
	private String id;
	/** 评论人账号 */
	private String uid;
	/** 评论人姓名 */
	private String fullName;
	/** 评论内容 */
	private String content;
	/** 评论时间 */
	private String createTime;
	/** 点赞数 */
	private String upCount;

	/**
	 * Has a getter but no setter, so id is never assigned through this class's methods.
	 */
	public String getId() {
		return id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Text, for example 12; Integer.parseInt on a null or non-digit value throws
	 * NumberFormatException.
	 */
	public String getUpCount() {
		return upCount;
	}
	public void setUpCount(String upCount) {
		this.upCount = upCount;
	}
}
