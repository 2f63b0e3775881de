package cn.bh.test.activity.archives.entity;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * Columns shared by every archive table. The constants hold the column names.
 */
public class BaseEntity {
	public static final String ID = "id";
	public static final String USERNAME = "username";
	public static final String UPDATE_TIME = "update_time";
	public static final String IS_UPDATE = "is_update";
	public static final String WEB_ID = "web_id";
	public static final String DATE = "date";
	public static final String PWD = "pwd";
	
	@Expose
	@DatabaseField(columnName = ID, generatedId = true, useGetSet = true)
	protected int id;
	/**
	 * useGetSet makes ORMLite read and write through the getters and setters, so they must keep
	 * these names.
	 */
	@DatabaseField(columnName = USERNAME, useGetSet = true)
	protected String username;
	@DatabaseField(columnName = PWD, useGetSet = true)
	protected String pwd;
	@DatabaseField(columnName = IS_UPDATE, useGetSet = true)
	protected int isUpdate = 0;//默认为不需要更新
	@Expose
	@DatabaseField(columnName = UPDATE_TIME, useGetSet = true)
	private Date updateTime = new Date();
	@Expose
	@DatabaseField(columnName = WEB_ID, useGetSet = true)
	protected int webId = 0;
	/**
	 * Stored as formatted text via DATE_STRING, not as a number.
	 */
	@Expose
	@DatabaseField(columnName = DATE, dataType = DataType.DATE_STRING, useGetSet = true)
	protected Date date;

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the isUpdate
	 */
	public int getIsUpdate() {
		return isUpdate;
	}

	/**
	 * @return the pwd
	 */
	public String getPwd() {
		return pwd;
	}

	/**
	 * @return the updateTime
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @return the webId
	 */
	public int getWebId() {
		return webId;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param isUpdate the isUpdate to set
	 */
	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	/**
	 * @param pwd the pwd to set
	 */
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @param webId the webId to set
	 */
	public void setWebId(int webId) {
		this.webId = webId;
	}
}
