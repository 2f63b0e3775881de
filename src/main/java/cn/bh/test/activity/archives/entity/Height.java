/*
 * Maps one height measurement to the ORMLite table height and builds such records from a server
 * JSON array. listFromJson parses the array and hands each element to objectFromJson, which copies
 * the measure date, value1, precaution and measure id onto a fresh Height. Neither method reads or
 * changes the instance it is called on. Date, credentials and web id live in the inherited
 * BaseEntity.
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

@DatabaseTable(tableName = "height")
public class Height extends BaseEntity {

	// 身高
	@Expose
	@DatabaseField(columnName = HEIGHT, useGetSet = true)
	private String height;

	// 备注
	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;
	
	public Height() {};

	public Height(Date date, String height, String notice, String username, String pwd) {
		this.date = date;
		this.height = height;
		this.notice = notice;
		this.username = username;
		this.pwd = pwd;
	}

	public static final String NOTICE = "notice";

	public static final String HEIGHT = "height";

	public String getHeight() {
		return height;
	}

	public String getNotice() {
		return notice;
	}
	
	/**
	 * Returns an empty list when the text is not a JSON array. If an element is not an object, the
	 * loop stops and only the records before it are kept, since any failure ends the loop and is
	 * only printed.
	 */
	public List<Height> listFromJson(String json) {
		List<Height> list = new ArrayList<Height>();
		try {
			JSONArray result = new JSONArray(json);
			for (int i = 0; i < result.length(); i++) {
				Height m = objectFromJson(result.getJSONObject(i));
				list.add(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return list;
	}
	public Height objectFromJson(JSONObject jsonObj) {
		Height m = new Height();
		try {
			try {
				m.setDate(DateUtil.dateFromString(jsonObj.getString("measureDate")));
				m.setHeight(jsonObj.getString("value1"));
				m.setNotice(jsonObj.getString("precaution"));
				m.setWebId(jsonObj.getInt("measureId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		
		return m;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

}
