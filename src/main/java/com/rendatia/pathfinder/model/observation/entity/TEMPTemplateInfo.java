/*
 * Maps one row of the bh_observation_template table to an object through ORMLite, and also carries
 * in memory the lists of related questionnaire, stage, advice, result, suggestion and data-item
 * records for that template. Only fields marked with DatabaseField are columns. Because each of
 * them sets useGetSet, ORMLite reads and writes those columns through the getters and setters
 * below rather than directly through the fields. The eleven list fields are never persisted with
 * this row and stay null until a caller sets them.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "bh_observation_template")
public class TEMPTemplateInfo implements Serializable {
    /**
     * Kept fixed so serialized instances still read back after fields are added; changing it makes
     * older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id = true makes this the primary key without generating it, so the caller must set it before
     * the row is created, and it is also the key used for lookups and updates by id.
     */
    @DatabaseField(columnName = "id", id = true, useGetSet = true)
    private Long id;//主键
    @DatabaseField(columnName = "uid", useGetSet = true)
    private String uid;//模板对应用户
    @DatabaseField(columnName = "ill_name", useGetSet = true)
    private String illName;
    @DatabaseField(columnName = "doctor_name", useGetSet = true)
    private String doctorName;//发布人姓名
    @DatabaseField(columnName = "big_template_id", useGetSet = true)
    private Long bigTemplateId;
    /**
     * DATE_STRING stores the date as formatted text in the column instead of a number, so existing
     * column values must be in ORMLite's date-string format to load back into a Date.
     */
    @DatabaseField(columnName = "start_date", useGetSet = true, dataType = DataType.DATE_STRING)
    private Date startDate;
    @DatabaseField(columnName = "end_date", useGetSet = true, dataType = DataType.DATE_STRING)
    private Date endDate;
    @DatabaseField(columnName = "doctor_id", useGetSet = true)
    private String doctorId;
    @DatabaseField(columnName = "doctor_department", useGetSet = true)
    private String doctorDepartment;
    @DatabaseField(columnName = "doctor_level", useGetSet = true)
    private String doctorLevel;
    @DatabaseField(columnName = "doctor_hospital", useGetSet = true)
    private String doctorHospital;
    /**
     * A plain String, unlike startDate and endDate, so ORMLite stores and returns it as given with
     * no date parsing or formatting.
     */
    @DatabaseField(columnName = "update_time", useGetSet = true)
    private String updateTime;
    /**
     * The up, down and collect counts are Strings, so a caller doing arithmetic must parse them
     * and handle null or non-numeric text itself.
     */
    @DatabaseField(columnName = "up_count", useGetSet = true)
    private String upCount;
    @DatabaseField(columnName = "down_count", useGetSet = true)
    private String downCount;
    @DatabaseField(columnName = "collect_ount", useGetSet = true)
    private String collectCount;
    /**
     * Unlike the other counts this is an Integer; a NULL column loads as null rather than 0, so
     * unboxing it without a check throws.
     */
    @DatabaseField(columnName = "useCount", useGetSet = true)
    private Integer useCount;
    @DatabaseField(columnName = "classification", useGetSet = true)
    private String classification;
    /**
     * With useGetSet, ORMLite finds the accessors from the field name, so getImagepath and
     * setImagepath must keep this exact spelling.
     */
    @DatabaseField(columnName = "image_path", useGetSet = true)
    private String imagepath;
    /**
     * No DatabaseField annotation, so this and the lists below are skipped by ORMLite; Java
     * serialization still writes them, which needs the list and element types to be serializable.
     */
    private List<TEMPQuestionInfo> questionList;//问卷信息
    private List<TEMPQuestionAnswerInfo> questionAnswerList;//用户填写的问卷答案信息
    private List<TEMPEffectInfo> effectList;//阶段信息
    private List<TEMPQuestionAdviceInfo> questionAdviceList;//定性建议
    private List<TEMPCureResult> cureResultList;//诊断结论
    private List<TEMPSuggestionInfo> suggestionList;//医生建议事项
    private List<TEMPItemInfo> itemList;//数据项信息
    private List<TEMPItemRecordInfo> itemRecordList;//用户填写的数据项信息
    private List<TEMPItemGuideInfo> itemGuideList;//指导信息
    private List<TEMPDirectionInfo> directionList;//指导信息去向
    private List<TEMPItemAnswerInfo> itemAnswerList;//指导信息问卷

    /**
     * ORMLite calls these getters to read column values when it writes a row, so a getter that
     * changes or computes its value changes what is stored.
     */
    public Long getBigTemplateId() {
        return bigTemplateId;
    }

    public String getClassification() {
        return classification;
    }

    public String getCollectCount() {
        return collectCount;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by the caller are seen by this
     * object.
     */
    public List<TEMPCureResult> getCureResultList() {
        return cureResultList;
    }

    public List<TEMPDirectionInfo> getDirectionList() {
        return directionList;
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

    public String getDownCount() {
        return downCount;
    }

    public List<TEMPEffectInfo> getEffectList() {
        return effectList;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Long getId() {
        return id;
    }

    public String getIllName() {
        return illName;
    }

    public String getImagepath() {
        return imagepath;
    }

    public List<TEMPItemAnswerInfo> getItemAnswerList() {
        return itemAnswerList;
    }

    public List<TEMPItemGuideInfo> getItemGuideList() {
        return itemGuideList;
    }

    public List<TEMPItemInfo> getItemList() {
        return itemList;
    }

    public List<TEMPItemRecordInfo> getItemRecordList() {
        return itemRecordList;
    }

    public List<TEMPQuestionAdviceInfo> getQuestionAdviceList() {
        return questionAdviceList;
    }

    public List<TEMPQuestionAnswerInfo> getQuestionAnswerList() {
        return questionAnswerList;
    }

    public List<TEMPQuestionInfo> getQuestionList() {
        return questionList;
    }

    public Date getStartDate() {
        return startDate;
    }

    public List<TEMPSuggestionInfo> getSuggestionList() {
        return suggestionList;
    }

    public String getUid() {
        return uid;
    }

    public String getUpCount() {
        return upCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getUseCount() {
        return useCount;
    }

    /**
     * ORMLite calls these setters to fill the object when it loads a row, so any logic added here
     * also runs on every query result.
     */
    public void setBigTemplateId(Long bigTemplateId) {
        this.bigTemplateId = bigTemplateId;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * Keeps the reference passed in; later changes to the caller's list show up here, and passing
     * null clears it.
     */
    public void setCureResultList(List<TEMPCureResult> cureResultList) {
        this.cureResultList = cureResultList;
    }

    public void setDirectionList(List<TEMPDirectionInfo> directionList) {
        this.directionList = directionList;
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

    public void setDownCount(String downCount) {
        this.downCount = downCount;
    }

    public void setEffectList(List<TEMPEffectInfo> effectList) {
        this.effectList = effectList;
    }

    /**
     * The whole Date, time part included, goes into the end_date text column on save.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Set this before creating the row, since the key is not generated; creating two rows with the
     * same id clashes on the primary key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIllName(String illName) {
        this.illName = illName;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setItemAnswerList(List<TEMPItemAnswerInfo> itemAnswerList) {
        this.itemAnswerList = itemAnswerList;
    }

    public void setItemGuideList(List<TEMPItemGuideInfo> itemGuideList) {
        this.itemGuideList = itemGuideList;
    }

    public void setItemList(List<TEMPItemInfo> itemList) {
        this.itemList = itemList;
    }

    public void setItemRecordList(List<TEMPItemRecordInfo> itemRecordList) {
        this.itemRecordList = itemRecordList;
    }

    public void setQuestionAdviceList(List<TEMPQuestionAdviceInfo> questionAdviceList) {
        this.questionAdviceList = questionAdviceList;
    }

    public void setQuestionAnswerList(List<TEMPQuestionAnswerInfo> questionAnswerList) {
        this.questionAnswerList = questionAnswerList;
    }

    public void setQuestionList(List<TEMPQuestionInfo> questionList) {
        this.questionList = questionList;
    }

    /**
     * Nothing here checks startDate against endDate, so a start after the end is stored as given.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setSuggestionList(List<TEMPSuggestionInfo> suggestionList) {
        this.suggestionList = suggestionList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpCount(String upCount) {
        this.upCount = upCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Passing null stores NULL in the useCount column rather than 0.
     */
    public void setUseCount(Integer useCount) {
        this.useCount = useCount;
    }
}
