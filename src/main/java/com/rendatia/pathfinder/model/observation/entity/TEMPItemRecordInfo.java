/*
 * Maps a row of bh_item_record and also builds such rows from JSON text. listFromJson turns a JSON
 * array string into a list by handing each element to initWithJson, which copies the values into a
 * fresh object under differently named keys. Every field carries Gson's @Expose, so a Gson
 * instance built to keep only exposed fields still writes them all. The key is generated by the
 * database, so parsed objects have a null id until they are created.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "bh_item_record")
public class TEMPItemRecordInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	//记录的id
	@Expose
	@DatabaseField(columnName = "id", generatedId = true, useGetSet = true)
	private Long id;
	//具体的项目
	@Expose
	@DatabaseField(columnName = "item_id", useGetSet = true)
	private Long itemId;
	//模板id
	@Expose
	@DatabaseField(columnName = "observation_id", useGetSet = true)
	private Long observationId;
	//执行状态
	@Expose
	@DatabaseField(columnName = "is_executed", useGetSet = true)
	private String isExecuted;
	//执行时间
	@Expose
	@DatabaseField(columnName = "execute_time", useGetSet = true)
	private Date executeTime;
	//uid
	@Expose
	@DatabaseField(columnName = "uid", useGetSet = true)
	private String uid;
	//上传状态
	@Expose
	@DatabaseField(columnName = "is_upload", useGetSet = true)
	private String isUpload;
	//更新时间
	@Expose
	@DatabaseField(columnName = "update_time", useGetSet = true)
	private String updateTime;
	/**
	 * Neither unit nor observationId is read by initWithJson, so both stay null on parsed records
	 * until a caller sets them.
	 */
	@Expose
	@DatabaseField(columnName = "unit", useGetSet = true)
	private String unit;
	//记录的值
	@Expose
	@DatabaseField(columnName = "value", useGetSet = true)
	private String value;
	//服务器id
	@Expose
	@DatabaseField(columnName = "server_id", useGetSet = true)
	private String serverID;
	/**
	 * DATE_STRING makes ORMLite store this date as formatted text rather than in the default date
	 * form used for executeTime.
	 */
	@Expose
	@DatabaseField(columnName = "record_date", dataType=DataType.DATE_STRING, useGetSet = true)
	private Date recordDate;
	@Expose
	@DatabaseField(columnName = "record_time", useGetSet = true)
	private String recordTime;

	public Date getExecuteTime() {
		return executeTime;
	}

	public Long getId() {
		return id;
	}

	public String getIsExecuted() {
		return isExecuted;
	}

	public String getIsUpload() {
		return isUpload;
	}

	public Long getItemId() {
		return itemId;
	}

	public Long getObservationId() {
		return observationId;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getServerID() {
		return serverID;
	}

	public String getUid() {
		return uid;
	}

	public String getUnit() {
		return unit;
	}


	public String getUpdateTime() {
		return updateTime;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Reads nothing from this and always returns a new object. Each getString or getLong throws
	 * JSONException when its key is absent, so one missing key aborts the whole record. JSON keys
	 * differ from the columns: "isExecuted", "recordvalue" and "id" fill isExecuted, value and
	 * serverID.
	 */
	public TEMPItemRecordInfo initWithJson(JSONObject jsonObject) throws JSONException{

		TEMPItemRecordInfo recordInfo = new TEMPItemRecordInfo();

		recordInfo.setExecuteTime(DateUtil.str2Date(jsonObject.getString("execute_time"), "yyyy-MM-dd HH:mm:ss"));
		recordInfo.setIsExecuted(jsonObject.getString("isExecuted"));

		// Every parsed record is marked "1" whatever the JSON holds, and its id stays null so the
		// database assigns one on create.
		recordInfo.setIsUpload("1");

		recordInfo.setItemId(jsonObject.getLong("item_id"));

		recordInfo.setServerID(jsonObject.getString("id"));
		recordInfo.setUid(jsonObject.getString("uid"));
		recordInfo.setUpdateTime(jsonObject.getString("update_time"));

		recordInfo.setValue(jsonObject.getString("recordvalue"));
		recordInfo.setRecordDate(DateUtil.str2Date(jsonObject.getString("record_date"), "yyyy-MM-dd"));
		recordInfo.setRecordTime(jsonObject.getString("record_time"));

		return recordInfo;
	}

	/**
	 * On a JSONException, from a malformed string or a missing key in any element, the trace is
	 * printed and the records parsed so far are returned: for three elements where the second
	 * lacks "uid", the list holds only the first. The input "[]" gives an empty list.
	 */
	public List<TEMPItemRecordInfo> listFromJson(String json){

		List<TEMPItemRecordInfo> recordList = new ArrayList<TEMPItemRecordInfo>();

		JSONArray array;
		try {
			array = new JSONArray(json);

			for (int i=0; i<array.length(); i++) {
				recordList.add(this.initWithJson(array.getJSONObject(i)));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return recordList;
	}

	public void setExecuteTime(Date executeTime) {
		this.executeTime = executeTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsExecuted(String isExecuted) {
		this.isExecuted = isExecuted;
	}

	public void setIsUpload(String isUpload) {
		this.isUpload = isUpload;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public void setObservationId(Long observationId) {
		this.observationId = observationId;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
