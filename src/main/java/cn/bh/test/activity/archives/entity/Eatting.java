/*
 * Holds one diet entry, made of food name, diet type, portion fields, calories and a note, stored
 * as a row of the eatting table on top of BaseEntity's shared columns. Server JSON enters through
 * listFromJson, which splits an array string into objects and builds each record with
 * objectFromJson. These parsers create new instances and ignore the fields of the one they are
 * called on. With a Gson built to honour @Expose, these fields are serialized together with id,
 * updateTime, webId and date, while username, pwd and isUpdate are left out.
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
@DatabaseTable(tableName = "eatting")
public class Eatting extends BaseEntity {
	public final static String FOOD_NAME = "food_name";
	public final static String DIET = "diet";
	public final static String FL = "fl";
	public final static String COUNT = "count";
	public final static String CALORI = "calori";
	public final static String NOTICE = "notice";
	
	@Expose
	@DatabaseField(columnName = FOOD_NAME, useGetSet = true)
	private String foodName;
	@Expose
	@DatabaseField(columnName = DIET, useGetSet = true)
	private String diet;
	@Expose
	@DatabaseField(columnName = FL, useGetSet = true)
	private String fl;
	@Expose
	@DatabaseField(columnName = COUNT, useGetSet = true)
	private String count;
	@Expose
	@DatabaseField(columnName = CALORI, useGetSet = true)
	private String calori;
	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;
	
	// OrmLite builds instances from rows through this no-argument constructor, and both parsers
	// use it too.
	public Eatting() {
		super();
	}

	// Takes username and pwd first, whereas Cholesterol takes them last, so arguments cannot be
	// passed in the same order across entities. id and webId stay 0, and updateTime is the
	// construction time.
	public Eatting(String username, String pwd, Date date, String foodName, String diet, String fl, String count, String calori, String notice) {
		super();
		this.username =  username;
		this.pwd = pwd;
		this.date = date;
		this.foodName = foodName;
		this.diet = diet;
		this.fl = fl;
		this.count = count;
		this.calori = calori;
		this.notice = notice;
	}

	/**
	 * @return the calori
	 */
	public String getCalori() {
		return calori;
	}

	/**
	 * @return the count
	 */
	public String getCount() {
		return count;
	}

	/**
	 * @return the diet
	 */
	public String getDiet() {
		return diet;
	}

	/**
	 * @return the fl
	 */
	public String getFl() {
		return fl;
	}

	/**
	 * @return the foodName
	 */
	public String getFoodName() {
		return foodName;
	}

	/**
	 * @return the notice
	 */
	public String getNotice() {
		return notice;
	}
	
	public List<Eatting> listFromJson(String json){
		List<Eatting> list = new ArrayList<Eatting>();
		// A malformed array string, or an element that is not an object, ends the loop. The error
		// is printed and the entries parsed so far are returned, so bad input yields an empty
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
	
	public Eatting objectFromJson(JSONObject json){
		Eatting eatting = new Eatting();
		// The JSON keys do not follow the field names. fitnessDate gives the date, kaluli gives
		// calori, shuliang gives count, fenliang gives fl, dietType gives diet and name gives
		// foodName. updateTime is never read from the JSON, so it keeps the creation time of the
		// new instance.
		try {
			eatting.setDate(DateUtil.dateFromString(json.getString("fitnessDate")));
			eatting.setCalori(json.getString("kaluli"));
			eatting.setCount(json.getString("shuliang"));
			eatting.setDiet(json.getString("dietType"));
			eatting.setFl(json.getString("fenliang"));
			eatting.setFoodName(json.getString("name"));
			eatting.setNotice(json.getString("precaution"));
			// fitnessId is read with getInt, so a non-numeric value throws JSONException here and
			// leaves webId at 0. Every field above is already set by then.
			eatting.setWebId(json.getInt("fitnessId"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return eatting;
	}

	/**
	 * @param calori the calori to set
	 */
	public void setCalori(String calori) {
		this.calori = calori;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * @param diet the diet to set
	 */
	public void setDiet(String diet) {
		this.diet = diet;
	}

	/**
	 * @param fl the fl to set
	 */
	public void setFl(String fl) {
		this.fl = fl;
	}

	/**
	 * @param foodName the foodName to set
	 */
	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	/**
	 * @param notice the notice to set
	 */
	public void setNotice(String notice) {
		this.notice = notice;
	}
}
