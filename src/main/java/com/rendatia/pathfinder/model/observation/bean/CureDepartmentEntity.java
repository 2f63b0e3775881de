/*
 * Holds one record of bh_ad_observation_department_table, mapped by ORMLite: template id, illness,
 * description, name, department, creator details, usage and vote counts, image paths, side and
 * classification. Each annotated field is read and written through its getter and setter because
 * of useGetSet, so changing a setter also changes what gets stored. The three lists and type carry
 * no @DatabaseField. They exist only in memory, and callers fill and read them through their
 * accessors.
 */
package com.rendatia.pathfinder.model.observation.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "bh_ad_observation_department_table")

public class CureDepartmentEntity implements Serializable{
	/**
	 * Fixed, so Java serialization does not derive the version from the class shape. Adding or
	 * removing fields then does not by itself make older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive key, so an unset id is 0, not null. With id=true and no generation, the caller
	 * must give each row its own value before saving.
	 */
	@DatabaseField(columnName="id",useGetSet=true,id=true)
	private long id;
	/**
	 * 诊疗方案ID，记录模板ID
	 */
	@DatabaseField(columnName="bigTemplate_id",useGetSet=true)
	private String bigTemplateId;
	/**
	 * 诊疗方案病名
	 */
	@DatabaseField(columnName="ill",useGetSet=true)
	private String ill;
	/**
	 * This annotation still applies to description, even though the doc comment sits between it
	 * and the field.
	 */
	@DatabaseField(columnName="description",useGetSet=true)
	/**
	 * 诊疗方案说明
	 */
	private String description;
	
	/**
	 * 图片地址
	 */
	@DatabaseField(columnName="image_path",useGetSet=true)
	private String imagepath;
	/**
	 * 诊疗方案名称
	 */
	@DatabaseField(columnName="name",useGetSet=true)
	private String name;
	/**
	 * 所属 科室
	 */
	@DatabaseField(columnName="doctor_department",useGetSet=true)
	private String doctorDepartment;
	/**
	 * 收藏次数
	 */
	@DatabaseField(columnName="collect_ount",useGetSet=true)
	private String collectCount;
	/**
	 * 使用次数
	 */
	@DatabaseField(columnName="useCount",useGetSet=true)
	private Integer useCount;
	/**
	 * 点推荐次数
	 */
	@DatabaseField(columnName="up_count",useGetSet=true)
	private String upCount;
	/**
	 * 点反对次数
	 */
	@DatabaseField(columnName="down_count",useGetSet=true)
	private String downCount;
	/**
	 * 创建人
	 */
	@DatabaseField(columnName="doctor_name",useGetSet=true)
	private String doctorName;
	/**
	 * 创建人id
	 */
	@DatabaseField(columnName="doctor_id",useGetSet=true)
	private String doctorId;
	/**
	 * 创建人级别
	 */
	@DatabaseField(columnName="doctor_level",useGetSet=true)
	private String doctorLevel;
	/**
	 * 模板图片地址
	 */
	@DatabaseField(columnName="templateImagepath",useGetSet=true)
	private String templateImagepath;
	/**
	 * 左右侧标准
	 */
	@DatabaseField(columnName="left_or_right",useGetSet=true)
	private String leftOrRight;
	/**
	 * 类别分类
	 */
	@DatabaseField(columnName="classification",useGetSet=true)
	private String classification;
	/**
	 * 检查项目数据结构
	 */
	private List<Object> itemList;
	/**
	 * 问题答案数据结构
	 */
	private List<Object> answerList =new ArrayList<>();
	/**
	 * 项目数据结构
	 */
	private List<Object> programList = new ArrayList<Object>();
	/**
	 * Not annotated, so ORMLite neither stores nor loads it. It lives only in memory and in
	 * Java-serialized copies.
	 */
	private String type;
	
	/**
	 * Returns the list itself, not a copy, so adding to it changes this entity. It starts out
	 * empty.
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
	public String getDescription() {
		return description;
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
	 * Unlike answerList and programList, itemList has no initial value, so this returns null until
	 * setItemList is called.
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
	public String getTemplateImagepath() {
		return templateImagepath;
	}
	public String getType() {
		return type;
	}
	public String getUpCount() {
		return upCount;
	}
	/**
	 * Boxed, so a row whose useCount column is NULL comes back as null, and unboxing it directly
	 * would throw.
	 */
	public Integer getUseCount() {
		return useCount;
	}
	/**
	 * Keeps the given reference as is. A null here makes getAnswerList return null, and later
	 * changes to the caller's list show through this entity.
	 */
	public void setAnswerList(List<Object> answerList) {
		this.answerList = answerList;
	}
	public void setBigTemplateId(String bigTemplateId) {
		this.bigTemplateId = bigTemplateId;
	}
	public void setClassification(String classification) {
		this.classification = classification;
	}
	/**
	 * Maps to the column named collect_ount, because columnName, not the field name, decides the
	 * column.
	 */
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}
	public void setDescription(String description) {
		this.description = description;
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
	 * Elements must themselves be Serializable, or writing this entity with Java serialization
	 * throws NotSerializableException.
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
	public void setProgramList(List<Object> programList) {
		this.programList = programList;
	}
	public void setTemplateImagepath(String templateImagepath) {
		this.templateImagepath = templateImagepath;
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
