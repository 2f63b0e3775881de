/*
 * Maps one row of bh_assess_healthforcast_table through ORMLite, holding a template's disease,
 * image path, uploading doctor, use count and vote counters. Each annotated field sets useGetSet,
 * so ORMLite reads and writes it through the matching getter and setter, and those names must stay
 * paired with the fields. itemList and programList carry no annotation, so they are never stored
 * or loaded and callers fill them by hand. The columns match HFTemplateInfo's, but here id is the
 * table's primary key.
 */
package com.rendatia.pathfinder.model.healthforecast.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 模板信息实体类
 */
@DatabaseTable(tableName = "bh_assess_healthforcast_table")
public class HFHealthforecast implements Serializable {

	/**
	 * A fixed UID lets Java serialization read instances written earlier as long as the field
	 * types stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;

	/**
	 * temlateID
	 */
	@DatabaseField(columnName = "big_template_id", useGetSet = true)
	private Long bigTemplateId;

	/**
	 * 病
	 */
	@DatabaseField(columnName = "ill", useGetSet = true)
	private String ill;

	/**
	 * Unlike the snake_case names around it, this column is named in camel case, so raw SQL must
	 * use leftOrRight exactly.
	 */
	@DatabaseField(columnName = "leftOrRight", useGetSet = true)
	private String leftOrRight;

	/**
	 * 图片路径
	 */
	@DatabaseField(columnName = "image_path", useGetSet = true)
	private String imagepath;

	/**
	 * 上传医生id
	 */
	@DatabaseField(columnName = "doctor_id", useGetSet = true)
	private String doctorId;

	/**
	 * 上传医生姓名
	 */
	@DatabaseField(columnName = "doctor_name", useGetSet = true)
	private String doctorName;

	/**
	 * 上传医生职称
	 */
	@DatabaseField(columnName = "doctor_level", useGetSet = true)
	private String doctorLevel;

	/**
	 * 上传医生科室
	 */
	@DatabaseField(columnName = "doctor_department", useGetSet = true)
	private String doctorDepartment;

	/**
	 * 使用次数
	 */
	@DatabaseField(columnName = "use_count", useGetSet = true)
	private Integer useCount;

	/**
	 * 总模板属性
	 */
	@DatabaseField(columnName = "classification", useGetSet = true)
	private String classification;

	/**
	 * 模板名称
	 */
	@DatabaseField(columnName = "name", useGetSet = true)
	private String name;

	/**
	 * 收藏人数
	 */
	@DatabaseField(columnName = "collect_ount", useGetSet = true)
	private String collectCount;

	/**
	 * 点赞人数
	 */
	@DatabaseField(columnName = "up_count", useGetSet = true)
	private String upCount;

	/**
	 * 踩人数
	 */
	@DatabaseField(columnName = "down_count", useGetSet = true)
	private String downCount;

	/**
	 * 小模板中实体属性(非String类型)
	 */
	private List<HFItemInfo> itemList;

	/**
	 * 小模板中实体属性(非String类型)
	 */
	private List<HFProgramInfo> programList;

	/**
	 * bigTemplateId is an ordinary column, not a foreign key; nothing here checks that it names an
	 * existing record.
	 */
	public Long getBigTemplateId() {
		return bigTemplateId;
	}

	public String getClassification() {
		return classification;
	}

	/**
	 * The column behind this is spelled collect_ount, so raw queries must use that spelling; the
	 * value is text, so ordering by it in SQL sorts "10" before "9".
	 */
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
	 * Returns the primary key; saving two objects with the same id writes the same row.
	 */
	public Long getId() {
		return id;
	}

	public String getIll() {
		return ill;
	}

	public String getImagepath() {
		return imagepath;
	}

	/**
	 * Stays null until setItemList is called, because ORMLite never loads this field.
	 */
	public List<HFItemInfo> getItemList() {
		return itemList;
	}

	public String getLeftOrRight() {
		return leftOrRight;
	}

	public String getName() {
		return name;
	}

	public List<HFProgramInfo> getProgramList() {
		return programList;
	}

	/**
	 * Kept as text like collectCount and downCount, unlike the Integer useCount, so a caller must
	 * parse it before any arithmetic.
	 */
	public String getUpCount() {
		return upCount;
	}

	/**
	 * Integer rather than int, so a NULL use_count column comes back as null and unboxing it
	 * throws a NullPointerException.
	 */
	public Integer getUseCount() {
		return useCount;
	}

	public void setBigTemplateId(Long bigTemplateId) {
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
	 * Changing id on a loaded record makes a later ORMLite update by id target the row with the
	 * new id.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setIll(String ill) {
		this.ill = ill;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through this
	 * record.
	 */
	public void setItemList(List<HFItemInfo> itemList) {
		this.itemList = itemList;
	}

	public void setLeftOrRight(String leftOrRight) {
		this.leftOrRight = leftOrRight;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProgramList(List<HFProgramInfo> programList) {
		this.programList = programList;
	}

	public void setUpCount(String upCount) {
		this.upCount = upCount;
	}

	public void setUseCount(Integer useCount) {
		this.useCount = useCount;
	}
}
