/*
 * ORMLite entity and Serializable record for one floor of a post: the post title and creator, the
 * floor's order and content, and the reply it answers with that reply's floor, author, time and
 * text, plus id and count. Columns use useGetSet, so the database layer goes through the accessors
 * even though every field is also public. Integer and Long wrappers let numeric columns hold null.
 */
package com.rendatia.pathfinder.model.community;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 楼层详情
 * 
 * 
 * 
 */

@DatabaseTable(tableName = "post_details_mode")
public class PostDetailsMode implements Serializable {

	/**
	 * Primary key assigned by the caller, not generated; two objects saved with the same id refer
	 * to the same row.
	 */
	@DatabaseField(columnName = "id",id = true, useGetSet = true)
	public Long id;

	/**
	 * Stored as a nullable Long in the column count; nothing in this class sets or derives it.
	 */
	@DatabaseField(columnName = "count", useGetSet = true)
	public Long count;

	// 内容
	@DatabaseField(columnName = "content",  useGetSet = true)
	public String content;

	// 回复内容
	@DatabaseField(columnName = "reply_content",  useGetSet = true)
	public String replyContent;

	// 回复时间
	@DatabaseField(columnName = "reply_time",  useGetSet = true)
	public String replyTime;

	// 回复楼层
	@DatabaseField(columnName = "reply_floor",  useGetSet = true)
	public Integer replyFloor;

	// 回复人Uid
	@DatabaseField(columnName = "reply_uid", useGetSet = true)
	public String replyUid;

	// 回复人姓名
	@DatabaseField(columnName = "reply_fullName",  useGetSet = true)
	public String replyFullName;

	// 楼
	@DatabaseField(columnName = "floor_order",  useGetSet = true)
	public Integer floorOrder;

	// 发表人名称
	@DatabaseField(columnName = "creator_full_name",  useGetSet = true)
	public String creatorFullName;

	// 发表人用户id
	@DatabaseField(columnName = "creator_uid",  useGetSet = true)
	public String creatorUid;

	// 帖子标题
	@DatabaseField(columnName = "title",  useGetSet = true)
	public String title;

	public String getContent() {
		return content;
	}

	public Long getCount() {
		return count;
	}

	public String getCreatorFullName() {
		return creatorFullName;
	}

	public String getCreatorUid() {
		return creatorUid;
	}

	/**
	 * floorOrder and replyFloor are separate values: one places this entry and the other names the
	 * entry it replies to, and nothing here keeps them consistent.
	 */
	public Integer getFloorOrder() {
		return floorOrder;
	}

	public Long getId() {
		return id;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public Integer getReplyFloor() {
		return replyFloor;
	}

	public String getReplyFullName() {
		return replyFullName;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public String getReplyUid() {
		return replyUid;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public void setCreatorFullName(String creatorFullName) {
		this.creatorFullName = creatorFullName;
	}

	public void setCreatorUid(String creatorUid) {
		this.creatorUid = creatorUid;
	}

	public void setFloorOrder(Integer floorOrder) {
		this.floorOrder = floorOrder;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyFloor(Integer replyFloor) {
		this.replyFloor = replyFloor;
	}

	/**
	 * Maps to the column reply_fullName, whose mixed case differs from the snake_case names of the
	 * other columns, so raw queries must spell it exactly.
	 */
	public void setReplyFullName(String replyFullName) {
		this.replyFullName = replyFullName;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public void setReplyUid(String replyUid) {
		this.replyUid = replyUid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
