/*
 * Maps one observation record to the ORMLite table bh_observation_table and carries the child
 * collections that belong to it. Every persisted field is read and written through its getter and
 * setter, because each column annotation sets useGetSet. The six List fields have no annotation,
 * so ORMLite neither stores nor loads them, and they stay null until a caller sets them. The class
 * implements Serializable, so an instance can be serialized together with its lists, which only
 * succeeds if every element in those lists is serializable too.
 */
package cn.bh.test.observation.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 观察项
 */
@DatabaseTable(tableName = "bh_observation_table")
public class OBObservationInfo implements Serializable {


    /**
     * Column names shared by the annotations below; changing a string here renames the mapped
     * column, so tables created with the old name no longer match.
     */
    public static final String ID ="id";
    public static final String UID = "uid";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    
    public static final String DOCTOR_ID = "doctor_id";
    public static final String DOCTOR_NAME = "doctor_name";
    public static final String DOCTOR_DEPARTMENT = "doctor_department";
    public static final String DOCTOR_LEVEL = "doctor_level";
    public static final String DOCTOR_HOSPITAL = "doctor_hospital";
    public static final String UPDATE_TIME = "update_time";
    public static final String IS_VALID = "is_valid";
    public static final String INVALID_TIME = "invalid_time";

    // 主键
    @DatabaseField(id = true, columnName=ID, useGetSet = true)
    private Long id;

    @DatabaseField(columnName=UID, useGetSet = true)
    private String uid;

    // 名称
    @DatabaseField(columnName=NAME, useGetSet = true)
    private String name;

    // 描述
    @DatabaseField(columnName=DESCRIPTION, useGetSet = true)
    private String description;

    // 开始时间
    @DatabaseField(columnName=START_DATE, dataType = DataType.DATE_STRING, useGetSet = true)
    private Date startDate;

    // 结束时间
    @DatabaseField(columnName=END_DATE, dataType = DataType.DATE_STRING, useGetSet = true)
    private Date endDate;
    

    // 医生ID
    @DatabaseField(columnName=DOCTOR_ID, useGetSet = true)
    private String doctorId;

    //医生名称
    @DatabaseField(columnName=DOCTOR_NAME, useGetSet = true)
    private String doctorName;

    //医生科室
    @DatabaseField(columnName=DOCTOR_DEPARTMENT, useGetSet = true)
    private String doctorDepartment;

    //医生级别
    @DatabaseField(columnName=DOCTOR_LEVEL, useGetSet = true)
    private String doctorLevel;
    
    //医生医院
    @DatabaseField(columnName=DOCTOR_HOSPITAL, useGetSet = true)
    private String doctorHospital;


    /**
     * Unlike startDate and endDate, whose Date values DATE_STRING turns into text and back, this
     * time is kept as a String, so whatever text callers supply is stored and returned unparsed.
     */
    @DatabaseField(columnName=INVALID_TIME, useGetSet = true)
    private String invalidTime;

    /**
     * Validity flag held as a String rather than a boolean; the class gives its values no meaning,
     * so checks must compare against the exact text that writers use.
     */
    @DatabaseField(columnName=IS_VALID, useGetSet = true)
    private String isValid;
    
    /**
     * Also a raw String, so sorting or comparing by this column is textual, and only matches time
     * order if every writer uses a sortable format.
     */
    @DatabaseField(columnName=UPDATE_TIME, useGetSet = true)
    private String updateTime;

    private List<OBItemInfo> itemList;
    private List<OBQuestionInfo> questionList;
    private List<OBItemRecordInfo> itemRecordList;
    private List<OBRestrictionInfo> restrictionList;
    private List<OBRuleRelationshipInfo> ruleRelationshipList;
    private List<OBRuleInfo> ruleList;

    /**
     * With useGetSet set, ORMLite goes through these accessors instead of the fields, so each
     * persisted field needs a getter and setter whose names follow the bean pattern.
     */
    public String getDescription() {
        return description;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorLevel() {
        return doctorLevel;
    }

    public String getDoctorName() {
        return doctorName;
    }

    /**
     * The date passes through DATE_STRING, so it comes back parsed from stored text, and any
     * precision the text format does not keep is lost.
     */
    public Date getEndDate() {
        return endDate;
    }

    public Long getId() {
        return id;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public String getIsValid() {
        return isValid;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it are seen by this object
     * and by anyone else holding the same list.
     */
    public List<OBItemInfo> getItemList() {
        return itemList;
    }

    public List<OBItemRecordInfo> getItemRecordList() {
        return itemRecordList;
    }

    public String getName() {
        return name;
    }

    public List<OBQuestionInfo> getQuestionList() {
        return questionList;
    }

    public List<OBRestrictionInfo> getRestrictionList() {
        return restrictionList;
    }

    public List<OBRuleRelationshipInfo> getRuleRelationshipList() {
        return ruleRelationshipList;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<OBRuleInfo> getRuleList() {
        return ruleList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public void setDoctorHospital(String doctorHospital) {
        this.doctorHospital = doctorHospital;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorLevel(String doctorLevel) {
        this.doctorLevel = doctorLevel;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * The key is declared with id = true, not generatedId, so ORMLite assigns nothing; a caller
     * must set it before the row is created, and updates and deletes find the row by this value.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setItemList(List<OBItemInfo> itemList) {
        this.itemList = itemList;
    }

    public void setItemRecordList(List<OBItemRecordInfo> itemRecordList) {
        this.itemRecordList = itemRecordList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionList(List<OBQuestionInfo> questionList) {
        this.questionList = questionList;
    }

    public void setRestrictionList(List<OBRestrictionInfo> restrictionList) {
        this.restrictionList = restrictionList;
    }

    public void setRuleRelationshipList(List<OBRuleRelationshipInfo> ruleRelationshipList) {
        this.ruleRelationshipList = ruleRelationshipList;
    }

    public void setRuleList(List<OBRuleInfo> ruleList) {
        this.ruleList = ruleList;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
