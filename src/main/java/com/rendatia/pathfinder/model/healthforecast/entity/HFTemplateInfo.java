/*
 * Maps one row of bh_assess_template_table through ORMLite, with the same columns as
 * HFHealthforecast: disease, image path, uploading doctor, use count and vote counters. Every
 * annotated field sets useGetSet, so ORMLite uses the getter and setter pairs, and renaming one
 * side breaks the mapping. Here id is a plain column, not marked as the key, so rows are not
 * identified by it and several rows may share an id value. itemList and programList have no
 * annotation and live only in memory.
 */
package com.rendatia.pathfinder.model.healthforecast.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 模板信息实体类
 */
@DatabaseTable(tableName = "bh_assess_template_table")
public class HFTemplateInfo implements Serializable {

	/**
	 * A fixed UID lets earlier serialized instances be read back while fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@DatabaseField(columnName = "id", useGetSet = true)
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
	 * The only camel-case column name in this table; queries must spell it leftOrRight.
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
	 * Holds a Long id in an ordinary column; nothing here checks that it matches another record.
	 */
	public Long getBigTemplateId() {
		return bigTemplateId;
	}

	public String getClassification() {
		return classification;
	}

	/**
	 * Read from the column spelled collect_ount; being text, SQL ordering puts "10" before "9".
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
	 * id is not the table key here, so finding a template by id means querying the id column, and
	 * more than one row can match.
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
	 * Null until setItemList is called; ORMLite neither saves nor loads this list.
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


	/**
	 * Same as itemList: only what a caller sets, never read from the database.
	 */
	public List<HFProgramInfo> getProgramList() {
		return programList;
	}

	public String getUpCount() {
		return upCount;
	}

	/**
	 * Null when use_count is NULL in the row, so auto-unboxing to int would throw.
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
	 * Only sets a column value; since id is not the key, changing it does not move the object to
	 * another row.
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
	 * Keeps the caller's list reference rather than a copy.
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
