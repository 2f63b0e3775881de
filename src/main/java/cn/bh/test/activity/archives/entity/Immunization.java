/*
 * Holds one vaccination record for the ORMLite table immunization and converts server JSON into
 * such records. Each column name is one of the constants at the end of the class. Because
 * useGetSet is on, ORMLite reads and writes every column through the matching getter and setter,
 * so those methods must keep their names. listFromJson walks a JSON array and passes each element
 * to objectFromJson, which maps the fitness date, the displayValue keys, precaution and the
 * history id onto a new Immunization.
 */
package cn.bh.test.activity.archives.entity;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "immunization")
public class Immunization extends BaseEntity {


	// 疫苗批号(编号)
	@Expose
	@DatabaseField(columnName = SERIAL_NO, useGetSet = true)
	private String serialNo;

	// 接种反应
	@Expose
	@DatabaseField(columnName = SIDEFFECT, useGetSet = true)
	private String sideffect;

	// 接种单位
	@Expose
	@DatabaseField(columnName = PROVIDER_ID, useGetSet = true)
	private String providerID;

	// 接种途径
	@Expose
	@DatabaseField(columnName = WAY, useGetSet = true)
	private String way;

	// 生产商,厂家
	@Expose
	@DatabaseField(columnName = PRODUCER, useGetSet = true)
	private String producer;

	// 备注
	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;

	// 接种部位
	@Expose
	@DatabaseField(columnName = LOCATION, useGetSet = true)
	private String location;

	// 疫苗名（类型）
	@Expose
	@DatabaseField(columnName = TYPE, useGetSet = true)
	private String type;


	public Immunization() {
	};

	/**
	 * Arguments run date, serial number, side effect, provider, way, producer, notice, type,
	 * location, then credentials, so type comes before location here.
	 */
	public Immunization(Date date, String serialNo, String sideffect,
			String providerID, String way, String producer, String notice , String type , String location,
			String username, String pwd) {
		this.date = date;
		this.serialNo = serialNo;
		this.sideffect = sideffect;
		this.providerID = providerID;
		this.way = way;
		this.producer = producer;
		this.notice = notice;
		this.username = username;
		this.pwd = pwd;
		this.location = location;
		this.type = type;
	}

	public String getLocation() {
		return location;
	}

	public String getNotice() {
		return notice;
	}

	public String getProducer() {
		return producer;
	}

	public String getProviderID() {
		return providerID;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getSideffect() {
		return sideffect;
	}

	public String getType() {
		return type;
	}

	public String getWay() {
		return way;
	}

	
	/**
	 * Any parse failure is printed and stops the loop. A malformed string yields an empty list,
	 * and a non-object element keeps only the records parsed before it.
	 */
	public List<Immunization> listFromJson(String json) {
		List<Immunization> list = new ArrayList<Immunization>();
		try {
			JSONArray result = new JSONArray(json);
			for (int i = 0; i < result.length(); i++) {
				Immunization m = objectFromJson(result.getJSONObject(i));
				list.add(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return list;
	}

	/**
	 * Keys are read in order with getString, which throws when a key is missing, and the inner
	 * catch then returns the record with only the fields set so far. For example, a missing
	 * displayValue7 leaves producer and every later field, including type and the web id, unset.
	 */
	public Immunization objectFromJson(JSONObject jsonObj) {
		Immunization immunization = new Immunization();
		try {
			try {
				immunization.setDate(DateUtil.dateFromString(jsonObj.getString("fitnessDate")));
				immunization.setLocation(jsonObj.getString("displayValue1"));
				immunization.setNotice(jsonObj.getString("precaution"));
				immunization.setProducer(jsonObj.getString("displayValue7"));
				immunization.setProviderID(jsonObj.getString("displayValue8"));
				immunization.setSerialNo(jsonObj.getString("displayValue3"));
				immunization.setSideffect(jsonObj.getString("displayValue4"));
				immunization.setType(jsonObj.getString("displayValue1"));
				immunization.setWay(jsonObj.getString("displayValue5"));
				immunization.setWebId(jsonObj.getInt("historyId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		} catch (Throwable e) {
		}
		// The record is returned after any failure as well, because the outer catch drops every
		// other Throwable, such as a runtime exception from DateUtil.dateFromString, without
		// printing it.
		return immunization;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setProducer(String producer) {
		this.producer = producer;
	}

	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setSideffect(String sideffect) {
		this.sideffect = sideffect;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWay(String way) {
		this.way = way;
	}

	/**
	 * These are compile-time constants, so the annotations above can use them even though they are
	 * declared later. Changing a value renames the database column.
	 */
	public static final String WAY = "way";

	public static final String PROVIDER_ID = "provider_id";

	public static final String SERIAL_NO = "serial_no";

	public static final String SIDEFFECT = "sideffect";

	public static final String PRODUCER = "producer";

	public static final String NOTICE = "notice";

	public static final String LOCATION = "location";

	public static final String TYPE = "type";
}
