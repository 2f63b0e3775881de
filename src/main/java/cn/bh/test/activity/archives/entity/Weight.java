/*
 * Holds one weight measurement for the ORMLite table "weight", keeping the number as text together
 * with a notice. listFromJson parses a JSON array and builds each instance through initWithJson.
 * initWithJson reads measureDate, measureId, precaution and the leading number of value1.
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

@DatabaseTable(tableName = "weight")
public class Weight extends BaseEntity {

	@Expose
	@DatabaseField(columnName = WEIGHT, useGetSet = true)
	private String weight;

	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;

	public Weight() {

	}

	public Weight(Date date, String weight, String notice, String username,
			String pwd) {
		super();
		this.date = date;
		this.weight = weight;
		this.notice = notice;
		this.username = username;
		this.pwd = pwd;
	}

	public static final String WEIGHT = "weight";
	public static final String NOTICE = "notice";

	public String getNotice() {
		return notice;
	}

	public String getWeight() {
		return weight;
	}

	/**
	 * The weight is read from value1, not from a key named weight. A missing key ends the parse
	 * early, and the fields set before it are kept.
	 */
	public Weight initWithJson(JSONObject object) {

		Weight mb = new Weight();

		try {
			try {
				mb.setDate(DateUtil.dateFromString(object
						.getString("measureDate")));

				mb.setWebId(object.getInt("measureId"));

				mb.setNotice(object.getString("precaution"));

				// keep only the number, dropping the unit after the space
				String str = object.getString("value1").split(" ")[0];

				// For "72.5 kg" this stores "72.5". A value with no space is kept whole, because
				// split then returns a single element.
				mb.setWeight(str);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}

		return mb;
	}

	/**
	 * Malformed JSON gives an empty list instead of an exception.
	 */
	public List<Weight> listFromJson(String json) {
		List<Weight> arr = new ArrayList<Weight>();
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

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
