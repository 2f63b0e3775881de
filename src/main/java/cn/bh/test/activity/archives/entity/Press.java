/*
 * Holds one blood-pressure reading for the ORMLite table press (systolic, diastolic and pulse with
 * a remark) and parses server JSON into such readings. listFromJson builds a list by calling
 * objectFromJson for each array element. objectFromJson reads the measure date, measure id and
 * precaution, then value1, value2 and value3 as the three readings. Neither method touches its
 * receiver.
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

@DatabaseTable(tableName = "press")
public class Press extends BaseEntity {

	// 收缩压
	@Expose
	@DatabaseField(columnName = SHRINK, useGetSet = true)
	private String shrink;

	// 舒张压
	@Expose
	@DatabaseField(columnName = RELAXATION, useGetSet = true)
	private String relaxation;

	// 脉搏
	@Expose
	@DatabaseField(columnName = PULSE, useGetSet = true)
	private String pulse;

	// 备注
	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;

	public Press() {
	};

	/**
	 * Arguments run date, systolic, diastolic, pulse, notice, then credentials, matching the field
	 * order.
	 */
	public Press(Date date, String shrink, String relaxation, String pulse,
			String notice, String username, String pwd) {
		this.date = date;
		this.shrink = shrink;
		this.relaxation = relaxation;
		this.pulse = pulse;
		this.notice = notice;
		this.username = username;
		this.pwd = pwd;
	}

	public String getNotice() {
		return notice;
	}

	public String getPulse() {
		return pulse;
	}

	public String getRelaxation() {
		return relaxation;
	}

	public String getShrink() {
		return shrink;
	}

	
	/**
	 * Malformed text gives an empty list. A non-object element ends the loop with the earlier
	 * readings kept, and the error is only printed.
	 */
	public List<Press> listFromJson(String json) {
		List<Press> list = new ArrayList<Press>();
		try {
			JSONArray result = new JSONArray(json);
			for (int i = 0; i < result.length(); i++) {
				Press m = objectFromJson(result.getJSONObject(i));
				list.add(m);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return list;
	}

	public Press objectFromJson(JSONObject jsonObj) {
		Press m = new Press();
		try {

			try {
				m.setDate(DateUtil.dateFromString(jsonObj.getString("measureDate")));
				m.setWebId(jsonObj.getInt("measureId"));
				m.setNotice(jsonObj.getString("precaution"));
				// Each value is cut at its first space, so "72 bpm" becomes "72". The readings are
				// set in reverse key order, so a missing value2 leaves relaxation and shrink unset
				// but pulse filled.
				m.setPulse(jsonObj.getString("value3").split(" ")[0]);
				m.setRelaxation(jsonObj.getString("value2").split(" ")[0]);
				m.setShrink(jsonObj.getString("value1").split(" ")[0]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return m;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setPulse(String pulse) {
		this.pulse = pulse;
	}

	public void setRelaxation(String relaxation) {
		this.relaxation = relaxation;
	}

	public void setShrink(String shrink) {
		this.shrink = shrink;
	}

	public static final String PULSE = "pulse";

	public static final String RELAXATION = "relaxation";

	public static final String SHRINK = "shrink";

	public static final String NOTICE = "notice";
}
