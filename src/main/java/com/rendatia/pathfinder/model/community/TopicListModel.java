/*
 * ORMLite entity and Serializable record for one topic in a community group: its group id and
 * name, title, content, hot-or-new tag, reply count, creator, last reply and creation time.
 * Because of useGetSet, each column is accessed through the getters and setters, so their names
 * must keep matching the fields. Times are kept as strings, so sorting or comparing them depends
 * on the text format the caller supplies.
 */
package com.rendatia.pathfinder.model.community;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Changing this name or any columnName makes ORMLite look for a table or column other than the one
 * earlier databases hold.
 */
@DatabaseTable(tableName = "bh_community_topiclist_table")
public class TopicListModel implements Serializable{
	/**
	 * The explicit UID keeps serialized copies readable across edits to the class until someone
	 * changes this value.
	 */
	private static final long serialVersionUID = 1L;

	// 话题ID
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	public Long id;

	// 所属小组
	@DatabaseField(columnName = "groupid", useGetSet = true)
	public Long groupId;

	// 所属小组名称
	@DatabaseField(columnName = "groupname", useGetSet = true)
	public String groupName;

	// 话题
	@DatabaseField(columnName = "title", useGetSet = true)
	public String title;

	/**
	 * 最新or热门
	 */
	@DatabaseField(columnName = "hotornew", useGetSet = true)
	public String hotOrNew;

	// 内容
	@DatabaseField(columnName = "content", useGetSet = true)
	public String content;

	// 回复次数
	@DatabaseField(columnName = "replytimes", useGetSet = true)
	public Integer replyTimes;

	// 创建话题的Uid
	@DatabaseField(columnName = "type", useGetSet = true)
	public String createUid;

	// 创建人
	@DatabaseField(columnName = "createuserfullname", useGetSet = true)
	public String createUserFullName;

	// 最后回复的用户id
	@DatabaseField(columnName = "lastreplyuid", useGetSet = true)
	public String lastReplyUid;

	// 最后回复的用户姓名
	@DatabaseField(columnName = "lastreplyfullname", useGetSet = true)
	public String lastReplyFullName;

	// 最后回复时间
	@DatabaseField(columnName = "lastreply", useGetSet = true)
	public String lastReply;

	// 创建时间
	@DatabaseField(columnName = "createtime", useGetSet = true)
	public String createTime;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * createUid is stored in the column named type, not in a column named after the field, so
	 * queries that filter by creator must use type.
	 */
	public String getCreateUid() {
		return createUid;
	}

	public String getCreateUserFullName() {
		return createUserFullName;
	}

	public Long getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getHotOrNew() {
		return hotOrNew;
	}

	/**
	 * Primary key set by the caller before saving; ORMLite does not generate it.
	 */
	public Long getId() {
		return id;
	}

	public String getLastReply() {
		return lastReply;
	}

	public String getLastReplyFullName() {
		return lastReplyFullName;
	}

	public String getLastReplyUid() {
		return lastReplyUid;
	}

	/**
	 * Reply count as a nullable Integer; nothing here updates it when replies are added.
	 */
	public Integer getReplyTimes() {
		return replyTimes;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreateUid(String createUid) {
		this.createUid = createUid;
	}

	public void setCreateUserFullName(String createUserFullName) {
		this.createUserFullName = createUserFullName;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHotOrNew(String hotOrNew) {
		this.hotOrNew = hotOrNew;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLastReply(String lastReply) {
		this.lastReply = lastReply;
	}

	public void setLastReplyFullName(String lastReplyFullName) {
		this.lastReplyFullName = lastReplyFullName;
	}

	public void setLastReplyUid(String lastReplyUid) {
		this.lastReplyUid = lastReplyUid;
	}

	public void setReplyTimes(Integer replyTimes) {
		this.replyTimes = replyTimes;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
