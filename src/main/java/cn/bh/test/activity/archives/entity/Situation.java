/*
 * Holds one health-condition row for the ORMLite table "situation", with the inherited date
 * serving as the begin date. The row also keeps an end date, an outcome, a status, a name and a
 * notice. listFromJson prints the raw payload, parses it as an array and builds one instance per
 * element through objectFromJson. objectFromJson reads conditionDate, conditionId, precaution,
 * endTime, endWay, name and conditionType. Both parsing methods ignore their receiver and return
 * new objects.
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
 * 健康状况
 */
@DatabaseTable(tableName = "situation")
public class Situation extends BaseEntity {

	@Expose
	@DatabaseField(columnName = NAME, useGetSet = true)
	private String name;// 名称

	@Expose
	@DatabaseField(columnName = STATUS, useGetSet = true)
	private String status;// 状态

	@Expose
	@DatabaseField(columnName = END_DATE, useGetSet = true)
	private Date endDate;// 结束日期

	@Expose
	@DatabaseField(columnName = END_WAY, useGetSet = true)
	private String endWay;// 转归

	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;// 医嘱

	public Situation() {

	}

	/**
	 * beginDate goes into the inherited date field, the same field that objectFromJson fills from
	 * conditionDate.
	 */
	public Situation(String name, String status, Date beginDate, Date endDate,
			String endWay, String notice, String username, String pwd) {
		super();
		this.name = name;
		this.status = status;
		this.date = beginDate;
		this.endDate = endDate;
		this.endWay = endWay;
		this.notice = notice;
		this.username = username;
		this.pwd = pwd;
	}

	/**
	 * These column names are shared with the DatabaseField annotations above, so renaming one
	 * changes the stored schema.
	 */
	public static final String NAME = "name";
	public static final String STATUS = "status";
	public static final String END_DATE = "end_date";
	public static final String END_WAY = "end_way";
	public static final String NOTICE = "notice";

	public Date getEndDate() {
		return endDate;
	}

	public String getEndWay() {
		return endWay;
	}

	public String getName() {
		return name;
	}

	public String getNotice() {
		return notice;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Writes the whole payload to standard output before parsing. Malformed input gives an empty
	 * list, and an element that is not an object ends the loop while keeping the earlier ones.
	 */
	public List<Situation> listFromJson(String json) {
		System.out.println("Situation = > " + json);
		List<Situation> arr = new ArrayList<Situation>();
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
	 * conditionId must be numeric, because getInt throws otherwise; the exception is printed and
	 * every field after date stays null.
	 */
	public Situation objectFromJson(JSONObject object) {
		Situation model = new Situation();
		try {
			try {
				model.setDate(DateUtil.dateFromString(object
						.getString("conditionDate")));

				model.setWebId(object.getInt("conditionId"));

				model.setNotice(object.getString("precaution"));

				// endTime uses the same format as conditionDate. The outer catch swallows any
				// exception silently, so endWay, name and status would stay null.
				model.setEndDate(DateUtil.dateFromString(object
						.getString("endTime")));

				model.setEndWay(object.getString("endWay"));

				model.setName(object.getString("name"));

				// The status column is filled from the key conditionType, not from a key named
				// status.
				model.setStatus(object.getString("conditionType"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return model;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setEndWay(String endWay) {
		this.endWay = endWay;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
