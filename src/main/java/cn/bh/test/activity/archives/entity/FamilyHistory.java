/*
 * Holds one family-history record as a row of the family_hostory table on top of BaseEntity's
 * shared columns. It covers the relative's relationship, closeness and name, severity and
 * frequency, birth, death and end dates, manner of death, native place and a note. Server JSON
 * arrives as an array string. listFromJson walks it and lets objectFromJson build each record from
 * numbered displayValue keys plus precaution and historyId. Both parsers create new instances and
 * never read the receiver's own fields. Failures are printed and swallowed, so callers get partial
 * lists or partly filled records instead of exceptions.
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
@DatabaseTable(tableName = "family_hostory")
public class FamilyHistory extends BaseEntity {
	public final static String END_DATE = "end_date";
	public final static String RELATION_SHIP = "relation_ship";
	public final static String SEVERITY = "severity";
	public final static String FREQUENT = "frequent";
	public final static String RELATION_SHIP_NAME = "relation_ship_name";
	public final static String RELATION = "relation";
	public final static String BIRTH_DATE = "birth_date";
	public final static String DEATH_DATE = "death_date";
	public final static String SOURCE_PLACE = "source_place";
	// NOTICE and END_WAY are private, so only this class can name those two columns through a
	// constant.
	private final static String NOTICE = "notice";
	private static final String END_WAY = "end_way";
	
	// The four extra Date columns use OrmLite's default mapping for Date. This differs from the
	// DATE_STRING type that BaseEntity gives its date column, so the two kinds of date are stored
	// differently.
	@Expose
	@DatabaseField(columnName = END_DATE, useGetSet = true)
	private Date endDate;
	@Expose
	@DatabaseField(columnName = RELATION_SHIP, useGetSet = true)
	private String relationship;// 与本人关系
	@Expose
	@DatabaseField(columnName = SEVERITY, useGetSet = true)
	private String severity;
	@Expose
	@DatabaseField(columnName = FREQUENT, useGetSet = true)
	private String frequent;
	@Expose
	@DatabaseField(columnName = RELATION_SHIP_NAME, useGetSet = true)
	private String relationshipName;
	@Expose
	@DatabaseField(columnName = RELATION, useGetSet = true)
	private String relation;// 亲疏
	@Expose
	@DatabaseField(columnName = BIRTH_DATE, useGetSet = true)
	private Date birthDate;// 出生日期
	@Expose
	@DatabaseField(columnName = DEATH_DATE, useGetSet = true)
	private Date deathDate;// 死亡日期
	@Expose
	@DatabaseField(columnName = SOURCE_PLACE, useGetSet = true)
	private String sourcePlace;// 籍贯
	@Expose
	@DatabaseField(columnName = NOTICE, useGetSet = true)
	private String notice;// 注意
	@Expose
	@DatabaseField(columnName = END_WAY, useGetSet = true)
	private String endWay;// 死亡方式

	// OrmLite builds instances from rows through this no-argument constructor, and objectFromJson
	// uses it too.
	public FamilyHistory() {
		
	}
	
	// Takes fourteen arguments in field order, with username and pwd last. Three adjacent Date
	// parameters and several String runs mean a swapped argument still compiles. id and webId stay
	// 0.
	public FamilyHistory(Date date, Date endDate, String relationship, String severity, String frequent, 
			String relationshipName,
			String relation, Date birthDate, Date deathDate,
			String sourcePlace, String notice, String endWay, String username, String pwd) {
		super();
		this.date = date;
		this.endDate = endDate;
		this.relationship = relationship;
		this.severity = severity;
		this.frequent = frequent;
		this.relationshipName = relationshipName;
		this.relation = relation;
		this.birthDate = birthDate;
		this.deathDate = deathDate;
		this.sourcePlace = sourcePlace;
		this.notice = notice;
		this.endWay = endWay;
		this.username = username;
		this.pwd = pwd;
	}

	/**
	 * @return the birthDate
	 */
	public Date getBirthDate() {
		return birthDate;
	}

	/**
	 * @return the deathDate
	 */
	public Date getDeathDate() {
		return deathDate;
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @return the endWay
	 */
	public String getEndWay() {
		return endWay;
	}

	/**
	 * @return the frequent
	 */
	public String getFrequent() {
		return frequent;
	}

	/**
	 * @return the notice
	 */
	public String getNotice() {
		return notice;
	}

	/**
	 * @return the relation
	 */
	public String getRelation() {
		return relation;
	}

	/**
	 * @return the relationship
	 */
	public String getRelationship() {
		return relationship;
	}

	/**
	 * @return the relationshipName
	 */
	public String getRelationshipName() {
		return relationshipName;
	}

	/**
	 * @return the severity
	 */
	public String getSeverity() {
		return severity;
	}
	
	/**
	 * @return the sourcePlace
	 */
	public String getSourcePlace() {
		return sourcePlace;
	}
	
	public List<FamilyHistory> listFromJson(String json){
		List<FamilyHistory> list = new ArrayList<FamilyHistory>();
		// If the string is not a JSON array, or an element is not an object, the stack trace is
		// printed and the list holds only the records built before that element.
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
	
	public FamilyHistory objectFromJson(JSONObject json){
		FamilyHistory familyHistory = new FamilyHistory();
		// The display keys map by number, not by field order. 1 gives relationship, 2 the record
		// date, 3 endWay, 4 relation, 5 severity, 6 frequent, 7 relationshipName, 8 sourcePlace, 9
		// birthDate, 10 deathDate and 11 endDate.
		try {
			// The four dates are parsed first. If any of displayValue2, 9, 10 or 11 is missing,
			// getString throws and every string field below stays null.
			familyHistory.setDate(DateUtil.dateFromString(json.getString("displayValue2")));
			familyHistory.setBirthDate(DateUtil.dateFromString(json.getString("displayValue9")));
			familyHistory.setDeathDate(DateUtil.dateFromString(json.getString("displayValue10")));
			familyHistory.setEndDate(DateUtil.dateFromString(json.getString("displayValue11")));
			familyHistory.setEndWay(json.getString("displayValue3"));
			familyHistory.setFrequent(json.getString("displayValue6"));
			familyHistory.setRelation(json.getString("displayValue4"));
			familyHistory.setRelationship(json.getString("displayValue1"));
			familyHistory.setRelationshipName(json.getString("displayValue7"));
			familyHistory.setNotice(json.getString("precaution"));
			// historyId is read before severity and sourcePlace, so a non-numeric id leaves webId
			// at 0 and those two fields unset, while everything above keeps its value.
			familyHistory.setWebId(json.getInt("historyId"));
			familyHistory.setSeverity(json.getString("displayValue5"));
			familyHistory.setSourcePlace(json.getString("displayValue8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		// The record comes back even after a failure, so callers cannot tell a complete record
		// from a partial one except by checking for null fields.
		return familyHistory;
	}

	/**
	 * @param birthDate the birthDate to set
	 */
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	/**
	 * @param deathDate the deathDate to set
	 */
	public void setDeathDate(Date deathDate) {
		this.deathDate = deathDate;
	}

	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * @param endWay the endWay to set
	 */
	public void setEndWay(String endWay) {
		this.endWay = endWay;
	}

	/**
	 * @param frequent the frequent to set
	 */
	public void setFrequent(String frequent) {
		this.frequent = frequent;
	}

	/**
	 * @param notice the notice to set
	 */
	public void setNotice(String notice) {
		this.notice = notice;
	}

	/**
	 * @param relation the relation to set
	 */
	public void setRelation(String relation) {
		this.relation = relation;
	}

	/**
	 * @param relationship the relationship to set
	 */
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	/**
	 * @param relationshipName the relationshipName to set
	 */
	public void setRelationshipName(String relationshipName) {
		this.relationshipName = relationshipName;
	}

	/**
	 * @param severity the severity to set
	 */
	public void setSeverity(String severity) {
		this.severity = severity;
	}
	
	/**
	 * @param sourcePlace the sourcePlace to set
	 */
	public void setSourcePlace(String sourcePlace) {
		this.sourcePlace = sourcePlace;
	}
}
