/*
 * Stores one adverse-reaction record in the ORMLite table irr and turns a server JSON array into
 * such records. listFromJson parses the text and calls objectFromJson for each element. That
 * method fills a new Irr from the conditionDate, isOver, name, precaution, producer, response and
 * conditionType keys and the condition id, leaving the receiver untouched. Date, credentials and
 * web id belong to the inherited BaseEntity.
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

@DatabaseTable(tableName = "irr")
public class Irr extends BaseEntity {
	
	// 不良反应名称
	@Expose
	@DatabaseField(columnName = IRR, useGetSet = true)
	private String irr;
	
	// 不良反应类型
	@Expose
	@DatabaseField(columnName = TYPE, useGetSet = true)
	private String type;
	
	// 发现部位
	@Expose
	@DatabaseField(columnName = REFLECT, useGetSet = true)
	private String reflect;
	
	// 填写单位
	@Expose
	@DatabaseField(columnName = PROVIDER_ID, useGetSet = true)
	private String providerID;
	
	// 有无结论
	@Expose
	@DatabaseField(columnName = ANSWER, useGetSet = true)
	private String answer;
	
	// 备注
	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;
	
	public Irr() {
	}

	/**
	 * The reaction name comes seventh in the parameter list, after notice, and only the
	 * credentials follow it.
	 */
	public Irr(Date date, String type, String reflect, String providerID,
			String answer, String notice , String irr, String username, String pwd) {
		this.irr = irr;
		this.date = date;
		this.type = type;
		this.reflect = reflect;
		this.providerID = providerID;
		this.answer = answer;
		this.notice = notice;
		this.username = username;
		this.pwd = pwd;
	}


	

	public String getAnswer() {
		return answer;
	}

	public String getIrr() {
		return irr;
	}

	public String getNotice() {
		return notice;
	}

	public String getProviderID() {
		return providerID;
	}

	public String getReflect() {
		return reflect;
	}

	public String getType() {
		return type;
	}

	/**
	 * A malformed string gives an empty list. A non-object element ends the loop with the earlier
	 * records kept, and the error is only printed.
	 */
	public List<Irr> listFromJson(String json) {
		List<Irr> list = new ArrayList<Irr>();
		try {
			JSONArray result = new JSONArray(json);
			for (int i = 0; i < result.length(); i++) {
				Irr m = objectFromJson(result.getJSONObject(i));
				list.add(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return list;
	}

	/**
	 * The server's producer key feeds providerID, and response feeds reflect. A missing key throws
	 * at that getString: without precaution, for example, the record keeps date, answer and name,
	 * but notice, providerID, reflect, type and web id stay unset.
	 */
	public Irr objectFromJson(JSONObject jsonObj) {
		Irr record = new Irr();
		try {
			try {
				record.setDate(DateUtil.dateFromString(jsonObj.getString("conditionDate")));
				record.setAnswer(jsonObj.getString("isOver"));
				record.setIrr(jsonObj.getString("name"));
				record.setNotice(jsonObj.getString("precaution"));
				record.setProviderID(jsonObj.getString("producer"));
				record.setReflect(jsonObj.getString("response"));
				record.setType(jsonObj.getString("conditionType"));
				record.setWebId(jsonObj.getInt("conditionId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return record;
	}
	
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setIrr(String irr) {
		this.irr = irr;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}

	public void setReflect(String reflect) {
		this.reflect = reflect;
	}

	public void setType(String type) {
		this.type = type;
	}


	/**
	 * These are the column names for the DatabaseField annotations. With useGetSet on, ORMLite
	 * reaches each column through its getter and setter, so both these constants and those method
	 * names fix the table mapping.
	 */
	public static final String PROVIDER_ID = "provider_id";

	public static final String ANSWER = "answer";

	public static final String NOTICE = "notice";

	public static final String IRR = "irr";

	public static final String REFLECT = "reflect";

	public static final String TYPE = "type";
}
