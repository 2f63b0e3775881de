/*
 * Holds one blood-lipid test record, made of four string values and a note, on top of the shared
 * id, user and date columns of BaseEntity. The same fields serve as OrmLite columns of the
 * cholesterol table and as Gson-exposed properties. listFromJson parses a JSON array string and
 * hands each element to objectFromJson, which fills a fresh instance. Both are instance methods
 * that never read the receiver's own fields, so any instance, even an empty one, can act as the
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

@SuppressWarnings({ "serial", "static-access" })
@DatabaseTable(tableName = "cholesterol")
public class Cholesterol extends BaseEntity {
	public final static String ALL_C = "allC";
	public final static String GYSZ = "gysz";
	public final static String HDL = "hdl";
	public final static String LDL = "ldl";
	public final static String NOTICE = "notice";
	
	// useGetSet makes OrmLite read and write each of these columns through its getter and setter
	// rather than through the field itself.
	@Expose
	@DatabaseField(columnName = LDL, useGetSet = true)
	private String ldl;
	@Expose
	@DatabaseField(columnName = HDL, useGetSet = true)
	private String hdl;
	@Expose
	@DatabaseField(columnName = GYSZ, useGetSet = true)
	private String gysz;
	@Expose
	@DatabaseField(columnName = ALL_C, useGetSet = true)
	private String allC;
	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;//注意

	public Cholesterol() {
		super();
	}

	// Sets username and pwd directly on the inherited protected fields. id and webId stay 0, and
	// updateTime keeps the moment of construction.
	public Cholesterol(Date date, String ldl, String hdl, String gysz, String allC, String notice, String username, String pwd) {
		super();
		this.date = date;
		this.ldl = ldl;
		this.hdl = hdl;
		this.gysz = gysz;
		this.allC = allC;
		this.notice = notice;
		this.username = username;
		this.pwd = pwd;
	}

	/**
	 * @return the allC
	 */
	public String getAllC() {
		return allC;
	}

	/**
	 * @return the gysz
	 */
	public String getGysz() {
		return gysz;
	}

	/**
	 * @return the hdl
	 */
	public String getHdl() {
		return hdl;
	}

	/**
	 * @return the ldl
	 */
	public String getLdl() {
		return ldl;
	}

	/**
	 * @return the notice
	 */
	public String getNotice() {
		return notice;
	}
	
	public List<Cholesterol> listFromJson(String json){
		System.out.println("cholesterol --> "+json);
		List<Cholesterol> list = new ArrayList<Cholesterol>();
		// If the string is not a JSON array, or an element is not an object, the error is printed
		// and the list holds only the elements parsed before it. Unparsable input gives an empty
		// list.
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
	
	/**
	 * 血脂化验:value1~value4 取空格前的数值
	 */
	public Cholesterol objectFromJson(JSONObject jsonObject){
		Cholesterol cholesterol = new Cholesterol();
		// The setters run in order, so a missing key or a wrong type stops the rest. Fields after
		// that point stay unset, and the partly filled object is still returned.
		try {
			cholesterol.setDate(DateUtil.dateFromString(jsonObject.getString("measureDate")));
			// Only the text before the first space is kept, so "5.2 mmol/L" stores "5.2". A value
			// with no space is stored whole.
			cholesterol.setLdl(jsonObject.getString("value1").split(" ")[0]);
			cholesterol.setHdl(jsonObject.getString("value2").split(" ")[0]);
			cholesterol.setGysz(jsonObject.getString("value3").split(" ")[0]);
			cholesterol.setAllC(jsonObject.getString("value4").split(" ")[0]);
			cholesterol.setWebId(jsonObject.getInt("measureId"));
			cholesterol.setNotice(jsonObject.getString("precaution"));
			// Unlike measureDate, updateDate is parsed with the fixed "yyyy/MM/dd" pattern. If
			// this line fails, updateTime keeps the time the instance was created.
			cholesterol.setUpdateTime(DateUtil.str2Date(jsonObject.getString("updateDate"), "yyyy/MM/dd"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return cholesterol;
	}

	/**
	 * @param allC the allC to set
	 */
	public void setAllC(String allC) {
		this.allC = allC;
	}

	/**
	 * @param gysz the gysz to set
	 */
	public void setGysz(String gysz) {
		this.gysz = gysz;
	}

	/**
	 * @param hdl the hdl to set
	 */
	public void setHdl(String hdl) {
		this.hdl = hdl;
	}

	/**
	 * @param ldl the ldl to set
	 */
	public void setLdl(String ldl) {
		this.ldl = ldl;
	}

	/**
	 * @param notice the notice to set
	 */
	public void setNotice(String notice) {
		this.notice = notice;
	}
}
