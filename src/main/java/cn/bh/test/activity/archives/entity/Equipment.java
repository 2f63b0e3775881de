/*
 * Holds one device or condition record, made of serial, body location, type, producer, model,
 * explanation and a note, as a row of the equipment table on top of BaseEntity's shared columns.
 * listFromJson turns a JSON array string into a list by calling objectFromJson for each element.
 * objectFromJson maps the server's condition keys onto these fields and returns whatever it
 * managed to fill. Neither parser touches the instance it is called on, so an empty instance can
 * serve as the parser.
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

@SuppressWarnings({ "serial", "static-access" })
@DatabaseTable(tableName = "equipment")
public class Equipment extends BaseEntity {
	// This is the only private column-name constant here, so code outside this class cannot name
	// the serial column through a constant.
	private final static String SERIAL = "serial";
	public final static String LOCATION = "location";
	public final static String TYPE = "type";
	public final static String PRODUCER = "producer";
	public final static String NOTICE = "notice";
	public final static String MODEL = "model";
	// The explain field below is stored under this column name, so queries by column must use this
	// constant's value, not the field name.
	public final static String EXPAIN = "expain";
	
	@Expose
	@DatabaseField(columnName = SERIAL, useGetSet = true)
	private String serial;
	@Expose
	@DatabaseField(columnName = LOCATION, useGetSet = true)
	private String location;
	@Expose
	@DatabaseField(columnName = TYPE, useGetSet = true)
	private String type;
	@Expose
	@DatabaseField(columnName = PRODUCER, useGetSet = true)
	private String producer;
	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;
	@Expose
	@DatabaseField(columnName = MODEL, useGetSet = true)
	private String model;
	@Expose
	@DatabaseField(columnName = EXPAIN, useGetSet = true)
	private String explain;
	
	// OrmLite needs this no-argument constructor to build instances from rows. Java still inserts
	// the implicit super() call.
	public Equipment() {}

	// The parameter order differs from the field order: serial comes after explain, and username
	// and pwd come last. id and webId stay 0.
	public Equipment(Date date, String location, String type, String producer,
			String notice, String model, String explain,
			String serial, String username, String pwd) {
		super();
		this.serial = serial;
		this.date = date;
		this.location = location;
		this.type = type;
		this.producer = producer;
		this.notice = notice;
		this.model = model;
		this.explain = explain;
		this.username = username;
		this.pwd = pwd;
	}

	/**
	 * @return the explain
	 */
	public String getExplain() {
		return explain;
	}

	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @return the model
	 */
	public String getModel() {
		return model;
	}

	/**
	 * @return the notice
	 */
	public String getNotice() {
		return notice;
	}

	/**
	 * @return the producer
	 */
	public String getProducer() {
		return producer;
	}

	/**
	 * @return the serial
	 */
	public String getSerial() {
		return serial;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	
	public List<Equipment> listFromJson(String json){
		List<Equipment> list = new ArrayList<Equipment>();
		// Parse errors in the array string are printed and swallowed. The caller gets the elements
		// converted before the error, or an empty list.
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(objectFromJson(jsonArray.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return list;
	}
	
	public Equipment objectFromJson(JSONObject json){
		Equipment equipment = new Equipment();
		// The server keys differ from the fields. conditionDate gives the date, anatomicSite gives
		// location, conditionType gives type and precaution gives notice. Reads go in this order,
		// so if, say, model is missing, notice, producer, serial, type and webId all stay unset.
		try {
			equipment.setDate(DateUtil.dateFromString(json.getString("conditionDate")));
			equipment.setExplain(json.getString("explain"));
			equipment.setLocation(json.getString("anatomicSite"));
			equipment.setModel(json.getString("model"));
			equipment.setNotice(json.getString("precaution"));
			equipment.setProducer(json.getString("producer"));
			equipment.setSerial(json.getString("serial"));
			equipment.setType(json.getString("conditionType"));
			// The id is read last and as an int. Any earlier failure, or a non-numeric
			// conditionId, leaves webId at 0 while the other fields keep what was already set.
			equipment.setWebId(json.getInt("conditionId"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return equipment;
	}

	/**
	 * @param explain the explain to set
	 */
	public void setExplain(String explain) {
		this.explain = explain;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * @param notice the notice to set
	 */
	public void setNotice(String notice) {
		this.notice = notice;
	}

	/**
	 * @param producer the producer to set
	 */
	public void setProducer(String producer) {
		this.producer = producer;
	}

	/**
	 * @param serial the serial to set
	 */
	public void setSerial(String serial) {
		this.serial = serial;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
}
