/*
 * Stores one person's saved values as a row of an ORMLite table and as Gson-serializable fields: a
 * username, six pairs of fields named as ids and as text (age, sex, province, city, hospital,
 * department), an expert name and a search text. Every field starts as an empty string. ORMLite
 * reaches each field only through its getter and setter, so the accessor names must keep matching
 * the field names. GuidePatientService looks rows up by the username column.
 */
package cn.bh.test.cure3.entity;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite maps instances to this table. Each annotated field below becomes a column whose name is
 * fixed by columnName, so renaming a Java field does not rename its column.
 */
@DatabaseTable(tableName = "bh_guid_patient_table")
public class GuidePatient implements Serializable {

	/**
	 * Fixed version id for Java serialization. Fields missing from an older stream come back null,
	 * not "", because field initializers do not run during deserialization.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@DatabaseField(useGetSet = true, columnName = "username")
	private String username = "";

	@Expose
	@DatabaseField(useGetSet = true, columnName = "ageIds")
	private String ageIds = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "agestring")
	private String agestring = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "sexIds")
	private String sexIds = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "sexstring")
	private String sexstring = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "provinces")
	private String provinces = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "provincestring")
	private String provincestring = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "cities")
	private String cities = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "citystring")
	private String citystring = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "hospitalNames")
	private String hospitalNames = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "hospitalstring")
	private String hospitalstring = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "departments")
	private String departments = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "departmentstring")
	private String departmentstring = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "expertName")
	private String expertName = "";
	@Expose
	@DatabaseField(useGetSet = true, columnName = "searchText")
	private String searchText = "";
	/**
	 * Each constant holds the same text as the columnName of the field it is named after; for
	 * example, EXPERTNAME equals the expertName column. Being static, they are neither columns nor
	 * serialized.
	 */
	private static final String EXPERTNAME = "expertName";
	private static final String HOSPITALNAMES = "hospitalNames";
	private static final String SEXIDS = "sexIds";
	private static final String PROVINCES = "provinces";
	private static final String CITIES = "cities";
	private static final String DEPARTMENTS = "departments";
	private static final String AGEIDS = "ageIds";
	private static final String PROVINCESTRING = "provincestring";
	private static final String SEXSTRING = "sexstring";
	private static final String HOSPITALSTRING = "hospitalstring";
	private static final String DEPARTMENTSTRING = "departmentstring";
	private static final String AGESTRING = "agestring";
	private static final String SEARCHTEXT = "searchText";
	private static final String CITYSTRING = "citystring";

	/**
	 * ORMLite needs this no-argument constructor to build instances when it reads rows; fields
	 * keep their "" defaults until a setter runs.
	 */
	public GuidePatient() {
	}

	public String getAgeIds() {
		return ageIds;
	}

	public String getAgestring() {
		return agestring;
	}

	public String getCities() {
		return cities;
	}

	public String getCitystring() {
		return citystring;
	}

	public String getDepartments() {
		return departments;
	}

	public String getDepartmentstring() {
		return departmentstring;
	}

	public String getExpertName() {
		return expertName;
	}

	public String getHospitalNames() {
		return hospitalNames;
	}

	public String getHospitalstring() {
		return hospitalstring;
	}

	public String getProvinces() {
		return provinces;
	}

	public String getProvincestring() {
		return provincestring;
	}

	public String getSearchText() {
		return searchText;
	}

	public String getSexIds() {
		return sexIds;
	}

	public String getSexstring() {
		return sexstring;
	}

	public String getUsername() {
		return username;
	}

	public void setAgeIds(String ageIds) {
		this.ageIds = ageIds;
	}

	public void setAgestring(String agestring) {
		this.agestring = agestring;
	}

	public void setCities(String cities) {
		this.cities = cities;
	}

	public void setCitystring(String citystring) {
		this.citystring = citystring;
	}

	public void setDepartments(String departments) {
		this.departments = departments;
	}

	public void setDepartmentstring(String departmentstring) {
		this.departmentstring = departmentstring;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public void setHospitalNames(String hospitalNames) {
		this.hospitalNames = hospitalNames;
	}

	public void setHospitalstring(String hospitalstring) {
		this.hospitalstring = hospitalstring;
	}

	public void setProvinces(String provinces) {
		this.provinces = provinces;
	}

	public void setProvincestring(String provincestring) {
		this.provincestring = provincestring;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public void setSexIds(String sexIds) {
		this.sexIds = sexIds;
	}

	public void setSexstring(String sexstring) {
		this.sexstring = sexstring;
	}

	/**
	 * Setters store whatever they are given, so passing null replaces the "" default. That null is
	 * then persisted as null and left out of Gson's default output.
	 */
	public void setUsername(String username) {
		this.username = username;
	}
}
