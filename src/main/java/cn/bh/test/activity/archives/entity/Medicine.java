/*
 * Keeps one medication entry for the ORMLite table medicine, with dose and package size each split
 * into an amount and a unit id, and a start and end date beside the record date. listFromJson
 * parses a JSON array and sends each element to objectFromJson, which maps the server keys onto a
 * new Medicine and parses its three dates through DateUtil.dateFromString. Neither parser reads or
 * changes the instance it is called on, so any Medicine, even an empty one, can serve as the
 * caller. Credentials, date and web id are inherited from BaseEntity.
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

@DatabaseTable(tableName = "medicine")
public class Medicine extends BaseEntity {

	// 药品名称
	@Expose
	@DatabaseField(columnName = NAME, useGetSet = true)
	private String name;

	// 服药方式
	@Expose
	@DatabaseField(columnName = EATING_WAY, useGetSet = true)
	private String eatingWay;

	// 包装规格(数量)
	@Expose
	@DatabaseField(columnName = CONTAIN_COUNT, useGetSet = true)
	private String containCount;

	// 包装规格(单位)
	@Expose
	@DatabaseField(columnName = CONTAIN_UNIT_ID, useGetSet = true)
	private String containUnitID;

	// 服药剂量（数量）
	@Expose
	@DatabaseField(columnName = JL, useGetSet = true)
	private String jl;

	// 服药剂量（单位）
	@Expose
	@DatabaseField(columnName = JL_UNIT_ID, useGetSet = true)
	private String jlUnitID;

	// 服药说明
	@Expose
	@DatabaseField(columnName = EXPLAIN, useGetSet = true)
	private String explain;

	// 服药原因
	@Expose
	@DatabaseField(columnName = CAUSE, useGetSet = true)
	private String cause;

	// 开始时间
	@Expose
	@DatabaseField(columnName = START_DATE, useGetSet = true)
	private Date startDate;

	// 结束时间
	@Expose
	@DatabaseField(columnName = END_DATE, useGetSet = true)
	private Date endDate;

	// 处方人
	@Expose
	@DatabaseField(columnName = CHU_FANG, useGetSet = true)
	private String chufang;

	// 备注
	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;

	public Medicine() {
	}

	/**
	 * Takes the record date and notice after the prescriber, not first as the other entity
	 * constructors here do. All fifteen arguments are stored as given, with no checks.
	 */
	public Medicine(String name, String eatingWay, String containCount,
			String containUnitID, String jl, String jlUnitID, String explain,
			String cause, Date startDate, Date endDate, String chufang,
			Date date, String notice, String username, String pwd) {
		super();
		this.name = name;
		this.eatingWay = eatingWay;
		this.containCount = containCount;
		this.containUnitID = containUnitID;
		this.jl = jl;
		this.jlUnitID = jlUnitID;
		this.explain = explain;
		this.cause = cause;
		this.startDate = startDate;
		this.endDate = endDate;
		this.chufang = chufang;
		this.date = date;
		this.notice = notice;
		this.username = username;
		this.pwd = pwd;
	}

	public String getCause() {
		return cause;
	}

	public String getChufang() {
		return chufang;
	}

	public String getContainCount() {
		return containCount;
	}

	public String getContainUnitID() {
		return containUnitID;
	}

	public String getEatingWay() {
		return eatingWay;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getExplain() {
		return explain;
	}

	public String getJl() {
		return jl;
	}

	public String getJlUnitID() {
		return jlUnitID;
	}

	public String getName() {
		return name;
	}

	public String getNotice() {
		return notice;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Returns an empty list for text that is not a JSON array. For a mixed array it keeps only the
	 * records read before the first non-object element, since the catch ends the loop and just
	 * prints the error.
	 */
	public List<Medicine> listFromJson(String json) {
		List<Medicine> list = new ArrayList<Medicine>();
		try {
			JSONArray result = new JSONArray(json);
			for (int i = 0; i < result.length(); i++) {
				Medicine m = objectFromJson(result.getJSONObject(i));
				list.add(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return list;
	}

	/**
	 * Amounts stay strings exactly as sent: dose 2 with doseUnitId 5 yields jl "2" and jlUnitID
	 * "5", and no unit lookup happens here.
	 */
	public Medicine objectFromJson(JSONObject jsonObj) {
		Medicine m = new Medicine();
		try {
			try {
				// Steps run in order, and getString throws on the first missing key, so the
				// returned record keeps only what came before it. Without takeMethod, for example,
				// the date, cause, prescriber, count and package unit are set, while the eating
				// way, end date and every later field, the web id included, stay unset.
				m.setDate(DateUtil.dateFromString(jsonObj.getString("prescribeDate")));
				m.setCause(jsonObj.getString("takeReason"));
				m.setChufang(jsonObj.getString("prescribed"));
				m.setContainCount(jsonObj.getString("content"));
				m.setContainUnitID(jsonObj.getString("connentUnitId"));
				m.setEatingWay(jsonObj.getString("takeMethod"));
				m.setEndDate(DateUtil.dateFromString (jsonObj.getString("endDate")));
				m.setExplain(jsonObj.getString("takeExplain"));
				m.setJl(jsonObj.getString("dose"));
				m.setJlUnitID(jsonObj.getString("doseUnitId"));
				m.setName(jsonObj.getString("medicineName"));
				m.setNotice(jsonObj.getString("remark"));
				m.setStartDate(DateUtil.dateFromString(jsonObj.getString("startDate")));
				m.setWebId(jsonObj.getInt("medicineId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		// The record is returned even when something other than a JSONException was thrown, such
		// as a runtime error from DateUtil, because the outer catch drops it without printing.
		return m;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public void setChufang(String chufang) {
		this.chufang = chufang;
	}

	public void setContainCount(String containCount) {
		this.containCount = containCount;
	}

	public void setContainUnitID(String containUnitID) {
		this.containUnitID = containUnitID;
	}

	public void setEatingWay(String eatingWay) {
		this.eatingWay = eatingWay;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public void setJl(String jl) {
		this.jl = jl;
	}

	public void setJlUnitID(String jlUnitID) {
		this.jlUnitID = jlUnitID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * These are compile-time column names used by the DatabaseField annotations above. With
	 * useGetSet enabled, ORMLite calls the matching getters and setters, so renaming either side
	 * changes the mapping.
	 */
	public static final String START_DATE = "start_date";

	public static final String NAME = "name";

	public static final String CONTAIN_UNIT_ID = "contain_unit_id";

	public static final String CONTAIN_COUNT = "contain_count";

	public static final String EXPLAIN = "explain";

	public static final String EATING_WAY = "eating_way";

	public static final String END_DATE = "end_date";

	public static final String JL_UNIT_ID = "jl_unit_id";

	public static final String NOTICE = "notice";

	public static final String CHU_FANG = "chu_fang";

	public static final String CAUSE = "cause";

	public static final String JL = "jl";
}
