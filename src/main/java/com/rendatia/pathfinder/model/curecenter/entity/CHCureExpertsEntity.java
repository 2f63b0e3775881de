/*
 * ORMLite entity for an expert template row, with the same columns and in-memory lists as the
 * department template entity, including the Integer useCount. Columns are mapped through the
 * accessors because of useGetSet, so each annotated field needs a matching getter and setter with
 * the expected name. type and the three lists carry no column and exist only for the lifetime of
 * the object.
 */
package com.rendatia.pathfinder.model.curecenter.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the class to its table; ORMLite creates and queries rows under this name, so renaming it
 * leaves existing rows behind.
 */
@DatabaseTable(tableName = "bh_cure_experts_table")
public class CHCureExpertsEntity implements Serializable {

	/**
	 * Fixed serial id, so serialized instances still deserialize after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 模板id。
	 */
	@DatabaseField(id = true, columnName = "id", useGetSet = true)
	private long id;

	/**
	 * 模板详细id。
	 */
	@DatabaseField(columnName = "bigTemplate_id", useGetSet = true)
	private String bigTemplateId;

	/**
	 * 模板名。
	 */
	@DatabaseField(columnName = "name", useGetSet = true)
	private String name;

	/**
	 * 模板分类。
	 */
	@DatabaseField(columnName = "classification", useGetSet = true)
	private String classification;

	/**
	 * 左右类型。
	 */
	@DatabaseField(columnName = "left_or_right", useGetSet = true)
	private String leftOrRight;

	/**
	 * 使用次数。
	 */
	@DatabaseField(columnName = "useCount", useGetSet = true)
	private Integer useCount;

	/**
	 * 收藏次数。
	 */
	@DatabaseField(columnName = "collect_ount", useGetSet = true)
	private String collectCount;

	/**
	 * 赞次数。
	 */
	@DatabaseField(columnName = "up_count", useGetSet = true)
	private String upCount;

	/**
	 * 踩次数。
	 */
	@DatabaseField(columnName = "down_count", useGetSet = true)
	private String downCount;

	/**
	 * 医生id。
	 */
	@DatabaseField(columnName = "doctor_id", useGetSet = true)
	private String doctorId;

	/**
	 * 医生科室。
	 */
	@DatabaseField(columnName = "doctor_department", useGetSet = true)
	private String doctorDepartment;

	/**
	 * 医生水平。
	 */
	@DatabaseField(columnName = "doctor_level", useGetSet = true)
	private String doctorLevel;

	/**
	 * 医生名字。
	 */
	@DatabaseField(columnName = "doctor_name", useGetSet = true)
	private String doctorName;

	/**
	 * 疾病名称。
	 */
	@DatabaseField(columnName = "ill", useGetSet = true)
	private String ill;

	/**
	 * 图片路径。
	 */
	@DatabaseField(columnName = "image_path", useGetSet = true)
	private String imagepath;

	/**
	 * 模板类型。
	 */
	private String type;

	/**
	 * 问题列表
	 */
	private List<Object> itemList;

	/**
	 * 每个问题的答案列表
	 */
	private List<Object> answerList = new ArrayList<Object>();

	/**
	 * 方案列表
	 */
	private List<Object> programList = new ArrayList<Object>();

	/**
	 * Hands out the internal list itself; callers that add answers here mutate this entity.
	 */
	public List<Object> getAnswerList() {
		return answerList;
	}

	public String getBigTemplateId() {
		return bigTemplateId;
	}

	public String getClassification() {
		return classification;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public String getDoctorDepartment() {
		return doctorDepartment;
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

	/**
	 * The primary key is a primitive long, so an entity never given an id reports 0 here.
	 */
	public long getId() {
		return id;
	}

	public String getIll() {
		return ill;
	}

	public String getImagepath() {
		return imagepath;
	}

	/**
	 * Null until setItemList runs, unlike getAnswerList and getProgramList, which start with empty
	 * lists.
	 */
	public List<Object> getItemList() {
		return itemList;
	}

	public String getLeftOrRight() {
		return leftOrRight;
	}

	public String getName() {
		return name;
	}

	public List<Object> getProgramList() {
		return programList;
	}

	public String getType() {
		return type;
	}

	/**
	 * Counts such as this one are strings, so arithmetic on them needs parsing and a guard for
	 * null or non-numeric text.
	 */
	public String getUpCount() {
		return upCount;
	}

	/**
	 * Returns null rather than 0 when no use count was loaded or set.
	 */
	public Integer getUseCount() {
		return useCount;
	}

	public void setAnswerList(List<Object> answerList) {
		this.answerList = answerList;
	}

	public void setBigTemplateId(String bigTemplateId) {
		this.bigTemplateId = bigTemplateId;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public void setDoctorDepartment(String doctorDepartment) {
		this.doctorDepartment = doctorDepartment;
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

	/**
	 * ORMLite also calls this when loading a row, since the id column is declared with useGetSet.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public void setIll(String ill) {
		this.ill = ill;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	/**
	 * Keeps the passed reference as is; null is accepted and returned unchanged by getItemList.
	 */
	public void setItemList(List<Object> itemList) {
		this.itemList = itemList;
	}

	public void setLeftOrRight(String leftOrRight) {
		this.leftOrRight = leftOrRight;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Replacing the list drops the initial empty list, so a null argument makes getProgramList
	 * return null.
	 */
	public void setProgramList(List<Object> programList) {
		this.programList = programList;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpCount(String upCount) {
		this.upCount = upCount;
	}

	public void setUseCount(Integer useCount) {
		this.useCount = useCount;
	}

}
