/*
 * ORMLite entity for a department template row; the annotated fields map to columns, while the
 * item, answer and program lists and type live only in memory and are filled by callers. Counts
 * are stored as strings except useCount, which is an Integer.
 */
package com.rendatia.pathfinder.model.curecenter.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The table name ties this class to its stored rows; changing it points ORMLite at a different
 * table.
 */
@DatabaseTable(tableName = "bh_cure_department_table")
public class CHCureDepartmentEntity implements Serializable {

	/**
	 * Fixed serial id keeps previously serialized instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long primary key supplied by the caller; an unset id reads as 0.
	 */
	@DatabaseField(id = true, columnName = "id", useGetSet = true)
	private long id;

	@DatabaseField(columnName = "bigTemplate_id", useGetSet = true)
	private String bigTemplateId;// 大模板ID

	@DatabaseField(columnName = "name", useGetSet = true)
	private String name;// 模板名称

	@DatabaseField(columnName = "classification", useGetSet = true)
	private String classification;// 模板分类

	@DatabaseField(columnName = "left_or_right", useGetSet = true)
	private String leftOrRight;// 左，右

	@DatabaseField(columnName = "useCount", useGetSet = true)
	private Integer useCount;// 使用次数

	/**
	 * The column name is the stored name as written; changing the string, even its spelling, makes
	 * ORMLite look for a different column.
	 */
	@DatabaseField(columnName = "collect_ount", useGetSet = true)
	private String collectCount;// 收藏次数

	@DatabaseField(columnName = "up_count", useGetSet = true)
	private String upCount;// 顶次数

	@DatabaseField(columnName = "down_count", useGetSet = true)
	private String downCount;// 踩次数

	@DatabaseField(columnName = "doctor_id", useGetSet = true)
	private String doctorId;// 医生ID

	@DatabaseField(columnName = "doctor_department", useGetSet = true)
	private String doctorDepartment;// 医生科室

	@DatabaseField(columnName = "doctor_level", useGetSet = true)
	private String doctorLevel;// 医生级别

	@DatabaseField(columnName = "doctor_name", useGetSet = true)
	private String doctorName;// 医生姓名

	@DatabaseField(columnName = "ill", useGetSet = true)
	private String ill;// 疾病

	@DatabaseField(columnName = "image_path", useGetSet = true)
	private String imagepath;// 图片

	/**
	 * No DatabaseField here, so this and the fields below are not persisted; on a fresh object
	 * itemList is null while answerList and programList are empty lists, so only itemList needs a
	 * null check before first use.
	 */
	private List<Object> itemList; // 问题列表

	private List<Object> answerList = new ArrayList<Object>(); // 每个问题的答案列表

	private List<Object> programList = new ArrayList<Object>(); // 方案列表

	/**
	 * type is plain in-memory state with no column, so it is lost when the row is reloaded from
	 * the table.
	 */
	private String type;
	
	/**
	 * Returns the live list, not a copy, so adding to the result changes this entity's answers.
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

	public long getId() {
		return id;
	}

	public String getIll() {
		return ill;
	}

	public String getImagepath() {
		return imagepath;
	}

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

	public String getUpCount() {
		return upCount;
	}

	/**
	 * Can return null when the column holds no value, since the field is an Integer.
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
	 * Stores the reference as given; passing null puts itemList back in its unset state for
	 * callers of getItemList.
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
