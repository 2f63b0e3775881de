/*
 * Maps one row of bh_diagnose_template_table through ORMLite, with accessors used for every
 * annotated column. Three fields (itemList, typeList and scale) have no annotation, so ORMLite
 * neither stores nor loads them. They stay null or 0 after a query until the caller fills them
 * through their setters. The item and type entities each carry a template_id column, and this
 * class holds lists of both.
 */
package cn.bh.test.diagnose.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName="bh_diagnose_template_table")
public class DiaTemplateInfo implements Serializable{
	
	public static final String DESCRIPTION = "description";
	public static final String DOCTOR_DEPARTMENT = "doctor_department";
	/**
	 * The doctor and illness identifiers are stored as text, while the row's own id is a Long.
	 */
	public static final String DOCTOR_ID = "doctor_id";
	public static final String DOCTOR_LEVEL = "doctor_level";
	public static final String DOCTOR_NAME = "doctor_name";
	public static final String ID = "id";
	public static final String ILL = "ill";
	public static final String ILL_ID = "ill_id";
	public static final String NAME = "name";

	@DatabaseField(useGetSet=true, columnName=DESCRIPTION)
	private String description;
	
	@DatabaseField(useGetSet=true, columnName=DOCTOR_DEPARTMENT)
	private String doctorDepartment;
	
	@DatabaseField(useGetSet=true, columnName=DOCTOR_ID)
	private String doctorId;
	
	@DatabaseField(useGetSet=true, columnName=DOCTOR_LEVEL)
	private String doctorLevel;
	
	@DatabaseField(useGetSet=true, columnName=DOCTOR_NAME)
	private String doctorName;
	
	@DatabaseField(useGetSet=true, columnName=ID, id=true)
	private Long id;
	
	@DatabaseField(useGetSet=true, columnName=ILL)
	private String ill;
	
	@DatabaseField(useGetSet=true, columnName=ILL_ID)
	private String illId;
	
	/**
	 * Not persisted, because it has no DatabaseField annotation. It is null after loading until
	 * setItemList is called.
	 */
	private List<DiaItemInfo> itemList;
	
	@DatabaseField(useGetSet=true, columnName=NAME)
	private String name;
	
	/**
	 * Not a column, unlike the scale field of the item entity. It is 0 until setScale is called.
	 */
	private float scale;
	
	/**
	 * Not persisted, the same as itemList. It is null until setTypeList is called.
	 */
	private List<DiaTypeInfo> typeList;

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
	
	public Long getId() {
		return id;
	}
	
	public String getIll() {
		return ill;
	}
	
	public String getIllId() {
		return illId;
	}

	/**
	 * Returns the stored list reference, so changes made through it are visible in this object.
	 */
	public List<DiaItemInfo> getItemList() {
		return itemList;
	}
	
	public String getName() {
		return name;
	}
	
	public float getScale() {
		return scale;
	}

	public List<DiaTypeInfo> getTypeList() {
		return typeList;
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
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setIll(String ill) {
		this.ill = ill;
	}
	
	public void setIllId(String illId) {
		this.illId = illId;
	}

	public void setItemList(List<DiaItemInfo> itemList) {
		this.itemList = itemList;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}
	
	public void setTypeList(List<DiaTypeInfo> typeList) {
		this.typeList = typeList;
	}

}
