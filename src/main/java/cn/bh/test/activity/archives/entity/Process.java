/*
 * Holds one treatment-plan row for the ORMLite table "process": four text columns next to the
 * date, web id, username and pwd that come from BaseEntity. Rows come from the full constructor or
 * from listFromJson. listFromJson walks a JSON array and passes each element to objectFromJson,
 * which copies historyDate, historyId, precaution and displayValue1 to displayValue3 into a new
 * instance. Neither parsing method reads its receiver, so an empty instance can serve as the
 * parser.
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

/**
 * 诊疗方案
 */

@DatabaseTable(tableName = "process")
public class Process extends BaseEntity {

	/**
	 * Expose lets Gson write this field when it skips unannotated ones; useGetSet makes ORMLite go
	 * through getName and setName, so those accessors must keep their names.
	 */
	@Expose
	@DatabaseField(columnName = NAME, useGetSet = true)
	private String name;// 名称

	@Expose
	@DatabaseField(columnName = BODY_NAME, useGetSet = true)
	private String bodyName;// 体征名称

	@Expose
	@DatabaseField(columnName = PROVIDER_ID, useGetSet = true)
	private String providerID;// 提供者

	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;// 注意

	public Process() {

	}

	/**
	 * The web id is not set here; only objectFromJson fills it.
	 */
	public Process(Date date, String name, String bodyName, String providerID,
			String notice, String username, String pwd) {
		super();
		this.date = date;
		this.name = name;
		this.bodyName = bodyName;
		this.providerID = providerID;
		this.notice = notice;
		this.username = username;
		this.pwd = pwd;
	}

	public static final String NAME = "name";
	public static final String BODY_NAME = "body_name";
	public static final String PROVIDER_ID = "provider_id";
	public static final String NOTICE = "notice";

	public String getBodyName() {
		return bodyName;
	}

	public String getName() {
		return name;
	}

	public String getNotice() {
		return notice;
	}

	public String getProviderID() {
		return providerID;
	}

	/**
	 * Malformed JSON gives an empty list, and an element that is not an object ends the loop while
	 * keeping those before it.
	 */
	public List<Process> listFromJson(String json) {
		List<Process> arr = new ArrayList<Process>();
		try {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					arr.add(objectFromJson(object));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return arr;
	}

	/**
	 * Fields are copied in key order, so a missing key stops the copying there. For example,
	 * without precaution the model keeps its date and web id, but notice and the three display
	 * values stay null.
	 */
	public Process objectFromJson(JSONObject object) {
		Process model = new Process();
		try {
			try {
				model.setDate(DateUtil.dateFromString(object
						.getString("historyDate")));

				model.setWebId(object.getInt("historyId"));

				model.setNotice(object.getString("precaution"));

				model.setBodyName(object.getString("displayValue2"));

				model.setName(object.getString("displayValue1"));

				model.setProviderID(object.getString("displayValue3"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return model;
	}

	public void setBodyName(String bodyName) {
		this.bodyName = bodyName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}
}
