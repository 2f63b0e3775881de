/*
 * Stores one health log entry in bh_health_log through ORMLite and builds entries from server
 * JSON. listFromJson parses a JSON array and hands each object to initWithJson, which creates a
 * fresh TEMPHealthLog, sets is_upload to "0" and copies the server fields across. The public
 * column-name constants feed the annotations and can be reused in queries. Every field carries
 * @Expose, so a Gson instance that excludes unexposed fields still serializes all of them.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "bh_health_log")
public class TEMPHealthLog implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	/**
	 * These constants are the column names used by the annotations below, so changing one renames
	 * the column and any query built with it.
	 */
	public static final String	ID					= "id";
	public static final String	UID					= "uid";
	public static final String	TYPE				= "type";
	public static final String	NAME				= "name";
	public static final String	RECORD_DATE			= "record_date";
	public static final String	RECORD_TIME			= "record_time";
	public static final String	VALUE				= "value";
	public static final String	UNIT				= "unit";
	public static final String	UPDATE_TIME			= "update_time";
	public static final String	NOTE				= "note";
	public static final String	IS_UPLOAD			= "is_upload";
	public static final String	Observation_ID		= "observation_id";
	@Expose
	@DatabaseField(columnName = ID, generatedId = true, useGetSet = true)
	private Long				id;
	@Expose
	@DatabaseField(columnName = UID, useGetSet = true)
	private String				uid;
	@Expose
	@DatabaseField(columnName = TYPE, useGetSet = true)
	private String				type;
	@Expose
	@DatabaseField(columnName = NAME, useGetSet = true)
	private String				name;
	@Expose
	@DatabaseField(columnName = RECORD_DATE, useGetSet = true)
	private Date				recordDate;
	@Expose
	@DatabaseField(columnName = RECORD_TIME, useGetSet = true)
	private Date				recordTime;
	@Expose
	@DatabaseField(columnName = VALUE, useGetSet = true)
	private String				value;
	@Expose
	@DatabaseField(columnName = UNIT, useGetSet = true)
	private String				unit;
	@Expose
	@DatabaseField(columnName = NOTE, useGetSet = true)
	private String				note;
	@Expose
	@DatabaseField(columnName = UPDATE_TIME, useGetSet = true)
	private String				updateTime;
	@Expose
	@DatabaseField(columnName = IS_UPLOAD, useGetSet = true)
	private String				isUpload;
	@Expose
	@DatabaseField(columnName = Observation_ID, useGetSet = true)
	private String				observationID;

	public TEMPHealthLog()
	{}

	/**
	 * This constructor leaves id, updateTime and isUpload null; the database fills id on create.
	 */
	public TEMPHealthLog(String uid, String type, String name, Date recordDate,
			Date recordTime, String value, String unit, String note, String observationID)
	{
		super();
		this.uid = uid;
		this.type = type;
		this.name = name;
		this.recordDate = recordDate;
		this.recordTime = recordTime;
		this.value = value;
		this.unit = unit;
		this.note = note;
		this.observationID = observationID;
	}

	public Long getId()
	{
		return id;
	}

	public String getIsUpload()
	{
		return isUpload;
	}

	public String getName()
	{
		return name;
	}

	public String getNote()
	{
		return note;
	}

	public String getObservationID()
	{
		return observationID;
	}

	public Date getRecordDate()
	{
		return recordDate;
	}

	public Date getRecordTime()
	{
		return recordTime;
	}

	public String getType()
	{
		return type;
	}

	public String getUid()
	{
		return uid;
	}

	public String getUnit()
	{
		return unit;
	}

	public String getUpdateTime()
	{
		return updateTime;
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * This works as a factory even though it is an instance method: it ignores this object's state
	 * and returns a new entry. getString throws JSONException when any of the ten keys read here
	 * is missing, so one absent key aborts the whole entry.
	 */
	public TEMPHealthLog initWithJson(JSONObject obj) throws JSONException
	{
		TEMPHealthLog healthLog = new TEMPHealthLog();
		// The server's id becomes observationID, not the local key. The local key stays null so
		// that the database assigns it on insert.
		healthLog.setObservationID(obj.getString("id"));
		// Every parsed entry starts with is_upload set to the string "0".
		healthLog.setIsUpload("0");
		healthLog.setName(obj.getString("item_name"));
		healthLog.setNote(obj.getString("memo"));
		// DateUtil parses the date and the time separately, the date with pattern yyyy-MM-dd and
		// the time with HH:mm, and they are stored in two Date columns.
		healthLog.setRecordDate(DateUtil
				.str2Date(obj.getString("observation_date"), "yyyy-MM-dd"));
		healthLog.setRecordTime(DateUtil
				.str2Date(obj.getString("observation_time"), "HH:mm"));
		healthLog.setType(obj.getString("item_type"));
		healthLog.setUid(obj.getString("uid"));
		healthLog.setUnit(obj.getString("unit"));
		// update_time is copied as raw text with no parsing.
		healthLog.setUpdateTime(obj.getString("update_time"));
		healthLog.setValue(obj.getString("item_value"));
		return healthLog;
	}

	/**
	 * Builds one entry per array element, in order. A JSONException, whether from a response that
	 * is not a JSON array or from an element missing a key, is printed, and the list built so far
	 * is returned. For example, if the third element lacks memo, the result holds only the first
	 * two entries.
	 */
	public List<TEMPHealthLog> listFromJson(String response)
	{
		List<TEMPHealthLog> list = new ArrayList<TEMPHealthLog>();
		try
		{
			JSONArray array = new JSONArray(response);
			int len = array.length();
			for (int i = 0; i < len; i++)
				list.add(initWithJson(array.getJSONObject(i)));
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public void setIsUpload(String isUpload)
	{
		this.isUpload = isUpload;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public void setObservationID(String observationID)
	{
		this.observationID = observationID;
	}

	public void setRecordDate(Date recordDate)
	{
		this.recordDate = recordDate;
	}

	public void setRecordTime(Date recordTime)
	{
		this.recordTime = recordTime;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public void setUnit(String unit)
	{
		this.unit = unit;
	}

	public void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

}
