/*
 * Maps a person's basic profile and measurements from the daily observation data to the
 * bh_daily_observation_info table through ORMLite, and supports Java serialization. Text facts
 * such as birthday, blood type or occupation are strings. Measurements use Float or Integer boxes,
 * so a missing value stays null rather than zero. Every annotation sets useGetSet, so ORMLite
 * moves each column through its getter and setter, and the name column is the row key.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @ClassName: DailyObserveInfoEntity
 * @Description: 基本信息实体
 */
@DatabaseTable(tableName = "bh_daily_observation_info")
public class DailyObserveInfoEntity implements Serializable {
	/**
	 * A constant version number keeps serialized profiles readable across builds as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a string, so no date format is enforced here; whatever text the caller sets is
	 * stored as is.
	 */
	@DatabaseField(columnName = "birthday", useGetSet = true)
	private String birthday;// 出生年月

	/**
	 * The four blood pressure readings are separate nullable columns per arm. For example, a
	 * left-arm reading of 120 over 80 sets bloodPressureLeftUp to 120 and bloodPressureLeftLow to
	 * 80.
	 */
	@DatabaseField(columnName = "bloodPressureLeftLow", useGetSet = true)
	private Float bloodPressureLeftLow;// 血压 左边 低压

	@DatabaseField(columnName = "bloodPressureLeftUp", useGetSet = true)
	private Float bloodPressureLeftUp;// 血压 左边 高压

	@DatabaseField(columnName = "bloodPressureRightLow", useGetSet = true)
	private Float bloodPressureRightLow;// 血压 右边 低压

	@DatabaseField(columnName = "bloodPressureRightUp", useGetSet = true)
	private Float bloodPressureRightUp;// 血压 右边 高压

	/**
	 * Float holds a decimal reading, and ORMLite stores a null value as NULL rather than 0.
	 */
	@DatabaseField(columnName = "bloodSugar", useGetSet = true)
	private Float bloodSugar;// 空腹血糖
	@DatabaseField(columnName = "bloodType", useGetSet = true)
	private String bloodType;// 血型

	/**
	 * For the field LDL_C, ORMLite's useGetSet derives getLDL_C and setLDL_C from the field name,
	 * which is why the accessors keep the underscore.
	 */
	@DatabaseField(columnName = "LDL_C", useGetSet = true)
	private Float LDL_C;// 低密度脂蛋白（LDL-C）

	@DatabaseField(columnName = "HDL_C", useGetSet = true)
	private Float HDL_C;// 高密度脂蛋白(HDL-C) 
	
	/**
	 * Nothing here derives this from the LDL_C and HDL_C fields, so it holds only what a caller
	 * sets.
	 */
	@DatabaseField(columnName = "cholesterolSum", useGetSet = true)
	private Float cholesterolSum;// 胆固醇总和

	@DatabaseField(columnName = "disability", useGetSet = true)
	private String disability;// 有无残疾、残疾的种类

	@DatabaseField(columnName = "educationStatus", useGetSet = true)
	private String educationStatus;// 文化程度

	@DatabaseField(columnName = "email", useGetSet = true)
	private String email;// 邮件

	@DatabaseField(columnName = "employer", useGetSet = true)
	private String employer;// 工作单位

	/**
	 * An Integer code with no mapping in this class; null means not given.
	 */
	@DatabaseField(columnName = "gender", useGetSet = true)
	private Integer gender;// 性别

	/**
	 * With useGetSet, ORMLite adds its own get prefix to the field name, giving getGetMarriedOrNot
	 * and setGetMarriedOrNot. Renaming either accessor alone would break that lookup.
	 */
	@DatabaseField(columnName = "getMarriedOrNot", useGetSet = true)
	private String getMarriedOrNot;// 是否已婚

	@DatabaseField(columnName = "height", useGetSet = true)
	private Float height;// 身高

	@DatabaseField(columnName = "householdType", useGetSet = true)
	private String householdType;// 户口类型

	@DatabaseField(columnName = "medicalCostType", useGetSet = true)
	private String medicalCostType;// 医疗费用支付方式

	/**
	 * The primary key, so two profiles with the same name share one row in ORMLite's id-based
	 * operations. Saving under an existing name with createOrUpdate overwrites that row.
	 */
	@DatabaseField(columnName = "name", useGetSet = true, id = true)
	private String name;// 名字

	@DatabaseField(columnName = "nationality", useGetSet = true)
	private String nationality;// 民族

	@DatabaseField(columnName = "occupation", useGetSet = true)
	private String occupation;// 职业

	@DatabaseField(columnName = "phoneNo", useGetSet = true)
	private String phoneNo;// 手机号

	/**
	 * Pulse and respiratory rate are whole counts, hence Integer, while the other measurements are
	 * Float.
	 */
	@DatabaseField(columnName = "pulse", useGetSet = true)
	private Integer pulse;// 脉搏

	@DatabaseField(columnName = "respiratoryRate", useGetSet = true)
	private Integer respiratoryRate;// : 呼吸频率

	@DatabaseField(columnName = "temperature", useGetSet = true)
	private Float temperature;// 体温

	@DatabaseField(columnName = "triglyceride", useGetSet = true)
	private Float triglyceride;// : 甘油三酯

	@DatabaseField(columnName = "waistline", useGetSet = true)
	private Float waistline;// : 腰围

	@DatabaseField(columnName = "weight", useGetSet = true)
	private Float weight;// 体重

	/**
	 * Static accessor for the serialization constant; it is not a persisted column.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getBirthday() {
		return birthday;
	}

	public Float getBloodPressureLeftLow() {
		return bloodPressureLeftLow;
	}

	public Float getBloodPressureLeftUp() {
		return bloodPressureLeftUp;
	}

	public Float getBloodPressureRightLow() {
		return bloodPressureRightLow;
	}

	public Float getBloodPressureRightUp() {
		return bloodPressureRightUp;
	}

	public Float getBloodSugar() {
		return bloodSugar;
	}

	public String getBloodType() {
		return bloodType;
	}

	public Float getCholesterolSum() {
		return cholesterolSum;
	}

	public String getDisability() {
		return disability;
	}

	public String getEducationStatus() {
		return educationStatus;
	}

	public String getEmail() {
		return email;
	}

	public String getEmployer() {
		return employer;
	}

	public Integer getGender() {
		return gender;
	}

	public String getGetMarriedOrNot() {
		return getMarriedOrNot;
	}

	public Float getHDL_C() {
		return HDL_C;
	}

	public Float getHeight() {
		return height;
	}

	public String getHouseholdType() {
		return householdType;
	}

	public Float getLDL_C() {
		return LDL_C;
	}

	public String getMedicalCostType() {
		return medicalCostType;
	}

	public String getName() {
		return name;
	}

	public String getNationality() {
		return nationality;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public Integer getPulse() {
		return pulse;
	}

	public Integer getRespiratoryRate() {
		return respiratoryRate;
	}

	public Float getTemperature() {
		return temperature;
	}

	public Float getTriglyceride() {
		return triglyceride;
	}

	public Float getWaistline() {
		return waistline;
	}

	public Float getWeight() {
		return weight;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBloodPressureLeftLow(Float bloodPressureLeftLow) {
		this.bloodPressureLeftLow = bloodPressureLeftLow;
	}

	public void setBloodPressureLeftUp(Float bloodPressureLeftUp) {
		this.bloodPressureLeftUp = bloodPressureLeftUp;
	}

	public void setBloodPressureRightLow(Float bloodPressureRightLow) {
		this.bloodPressureRightLow = bloodPressureRightLow;
	}

	public void setBloodPressureRightUp(Float bloodPressureRightUp) {
		this.bloodPressureRightUp = bloodPressureRightUp;
	}

	public void setBloodSugar(Float bloodSugar) {
		this.bloodSugar = bloodSugar;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public void setCholesterolSum(Float cholesterolSum) {
		this.cholesterolSum = cholesterolSum;
	}

	public void setDisability(String disability) {
		this.disability = disability;
	}

	public void setEducationStatus(String educationStatus) {
		this.educationStatus = educationStatus;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmployer(String employer) {
		this.employer = employer;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setGetMarriedOrNot(String getMarriedOrNot) {
		this.getMarriedOrNot = getMarriedOrNot;
	}

	/**
	 * Assigns the field without a this prefix because the parameter name hDL_C differs in case
	 * from HDL_C.
	 */
	public void setHDL_C(Float hDL_C) {
		HDL_C = hDL_C;
	}

	public void setHeight(Float height) {
		this.height = height;
	}

	public void setHouseholdType(String householdType) {
		this.householdType = householdType;
	}

	public void setLDL_C(Float lDL_C) {
		LDL_C = lDL_C;
	}

	public void setMedicalCostType(String medicalCostType) {
		this.medicalCostType = medicalCostType;
	}

	/**
	 * Changing the name changes the row key, so a later id-based update targets a different row.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPulse(Integer pulse) {
		this.pulse = pulse;
	}

	public void setRespiratoryRate(Integer respiratoryRate) {
		this.respiratoryRate = respiratoryRate;
	}

	public void setTemperature(Float temperature) {
		this.temperature = temperature;
	}

	public void setTriglyceride(Float triglyceride) {
		this.triglyceride = triglyceride;
	}

	public void setWaistline(Float waistline) {
		this.waistline = waistline;
	}

	/**
	 * Boxed, so passing null clears the weight and stores NULL.
	 */
	public void setWeight(Float weight) {
		this.weight = weight;
	}

}
