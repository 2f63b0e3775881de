/*
 * Holds one exercise record for the ORMLite table "sport". Activity, explanation, duration, step
 * length, step count and notice are kept as text beside the date and identifiers from BaseEntity.
 * listFromJson prints the raw payload, then converts each array element with objectFromJson.
 * objectFromJson copies fitnessDate, fitnessId, precaution and five descriptive keys into a new
 * instance. Duration and steps stay strings exactly as received, so any arithmetic has to parse
 * them first.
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
 * 运动
 */

@DatabaseTable(tableName = "sport")
public class Sport extends BaseEntity {

	@Expose
	@DatabaseField(columnName = ACTIVITY, useGetSet = true)
	private String activity;

	/**
	 * The stored column name is the value of EXPAIN, "expain", while the JSON key read for this
	 * field is explain.
	 */
	@Expose
	@DatabaseField(columnName = EXPAIN, useGetSet = true)
	private String explain;

	@Expose
	@DatabaseField(columnName = DURATION, useGetSet = true)
	private String duration;

	@Expose
	@DatabaseField(columnName = STEP_LEN, useGetSet = true)
	private String stepLen;

	@Expose
	@DatabaseField(columnName = STEP_NO, useGetSet = true)
	private String stepNo;

	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;

	public Sport() {

	}

	/**
	 * Eight of these parameters are Strings, so a swapped argument still compiles; the order must
	 * match exactly.
	 */
	public Sport(Date date, String activity, String explain, String duration,
			String stepLen, String stepNo, String notice, String username,
			String pwd) {
		super();
		this.date = date;
		this.activity = activity;
		this.explain = explain;
		this.duration = duration;
		this.stepLen = stepLen;
		this.stepNo = stepNo;
		this.notice = notice;
		this.username = username;
		this.pwd = pwd;
	}

	public static final String ACTIVITY = "activity";
	public static final String EXPAIN = "expain";
	public static final String DURATION = "duration";
	public static final String STEP_LEN = "step_len";
	public static final String STEP_NO = "step_no";
	public static final String NOTICE = "notice";

	public String getActivity() {
		return activity;
	}

	public String getDuration() {
		return duration;
	}

	public String getExplain() {
		return explain;
	}

	public String getNotice() {
		return notice;
	}

	public String getStepLen() {
		return stepLen;
	}

	public String getStepNo() {
		return stepNo;
	}

	/**
	 * Malformed input returns an empty list, and an element that is not an object stops the loop
	 * while keeping those before it.
	 */
	public List<Sport> listFromJson(String json) {
		System.out.println("Sport --> " + json);
		List<Sport> arr = new ArrayList<Sport>();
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
	 * A missing key stops the copying at that point. For example, a record without duration keeps
	 * its date, id, notice and activity, but explain, stepLen and stepNo stay null.
	 */
	public Sport objectFromJson(JSONObject object) {
		Sport model = new Sport();
		try {
			try {
				model.setDate(DateUtil.dateFromString(object
						.getString("fitnessDate")));

				model.setWebId(object.getInt("fitnessId"));

				model.setNotice(object.getString("precaution"));

				model.setActivity(object.getString("activity"));

				model.setDuration(object.getString("duration"));

				model.setExplain(object.getString("explain"));

				// stepLen comes from the key distance, and stepNo from steps.
				model.setStepLen(object.getString("distance"));

				model.setStepNo(object.getString("steps"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return model;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setStepLen(String stepLen) {
		this.stepLen = stepLen;
	}

	public void setStepNo(String stepNo) {
		this.stepNo = stepNo;
	}
}
