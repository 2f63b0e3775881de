/*
 * Holds one measurement for the ORMLite table "sugar", with value, type, env, unit id and notice
 * stored as text. listFromJson turns a JSON array into instances by passing each element to
 * initWithJson. initWithJson reads measureDate, measureId, precaution, value2 and value3. It also
 * splits value1 into a number and a unit name, and Common.getTypeIdByUnitName turns the unit name
 * into unitID.
 */
package cn.bh.test.activity.archives.entity;

import com.rendatia.pathfinder.utilities.Common;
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

@DatabaseTable(tableName = "sugar")
public class Sugar extends BaseEntity {

	@Expose
	@DatabaseField(columnName = VALUE, useGetSet = true)
	private String value;

	@Expose
	@DatabaseField(columnName = TYPE, useGetSet = true)
	private String type;

	@Expose
	@DatabaseField(columnName = ENV, useGetSet = true)
	private String env;

	@Expose
	@DatabaseField(columnName = UNIT_ID, useGetSet = true)
	private String unitID;

	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;

	public Sugar() {

	}

	public Sugar(Date date, String value, String type, String env,
			String unitID, String notice, String username, String pwd) {
		super();
		this.date = date;
		this.value = value;
		this.type = type;
		this.env = env;
		this.unitID = unitID;
		this.notice = notice;
		this.username = username;
		this.pwd = pwd;
	}

	public static final String VALUE = "value";
	public static final String TYPE = "type";
	public static final String NOTICE = "notice";
	public static final String ENV = "env";
	public static final String UNIT_ID = "unit_id";

	public String getEnv() {
		return env;
	}

	public String getNotice() {
		return notice;
	}

	public String getType() {
		return type;
	}

	public String getUnitID() {
		return unitID;
	}

	public String getValue() {
		return value;
	}

	/**
	 * If value1 has no space, taking index 1 throws ArrayIndexOutOfBoundsException rather than
	 * JSONException. Only the silent outer catch handles it, so unitID and value stay null with no
	 * trace printed.
	 */
	public Sugar initWithJson(JSONObject object) {
		Sugar mb = new Sugar();

		try {
			try {
				mb.setDate(DateUtil.dateFromString(object
						.getString("measureDate")));

				mb.setWebId(object.getInt("measureId"));

				mb.setNotice(object.getString("precaution"));

				mb.setEnv(object.getString("value2"));

				mb.setType(object.getString("value3"));

				// "value1" holds "<value> <unit name>"
				String str = object.getString("value1").split(" ")[1];

				// For "5.6 mmol/L" the unit name is "mmol/L", and the value below becomes "5.6".
				// With a second space, as in "5.6 mmol / L", only "mmol" reaches the lookup.
				mb.setUnitID(Common.getTypeIdByUnitName(str));

				// The value is read after the unit, so an exception from the unit step leaves it
				// unset as well.
				mb.setValue(object.getString("value1").split(" ")[0]);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return mb;
	}

	/**
	 * Bad JSON gives an empty list, and an element that is not an object ends the loop early.
	 */
	public List<Sugar> listFromJson(String json) {
		List<Sugar> arr = new ArrayList<Sugar>();
		try {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					arr.add(initWithJson(object));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return arr;
	}

	public void setEnv(String env) {
		this.env = env;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
