/*
 * ORMLite entity for one symptom row: its big-template id, name, type, classification, illness
 * type and the responsible doctor's id, name, department and level. It also carries two lists that
 * have no @DatabaseField, so ORMLite neither stores nor loads them. Other code must fill
 * programList and typeList after the row is read. typeList starts as an empty list and programList
 * starts as null.
 */
package com.rendatia.pathfinder.model.sbnk;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 对应于bh_sbnk_symptom_table表中对象结构
 * @Package com.rendatia.pathfinder.model.sbnk
 */
@DatabaseTable(tableName = "bh_sbnk_symptom_table")
public class SBNKSymptom implements Serializable
{
	/**
	 * Both lists are serialised along with the columns, because neither is marked transient.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Primary key supplied by the caller rather than generated.
	 */
	@DatabaseField(useGetSet = true, columnName = "id", id = true)
	private Long id;
	// 病症id
	@DatabaseField(useGetSet = true, columnName = "big_template_id")
	private Long bigTemplateId;
	// 病症名称
	@DatabaseField(useGetSet = true, columnName = "name")
	private String name;
	// 大模板类型
	@DatabaseField(useGetSet = true, columnName = "type")
	private String type;
	// 所属大类
	@DatabaseField(useGetSet = true, columnName = "classification")
	private String classification;
	// 疾病类型ill
	@DatabaseField(useGetSet = true, columnName = "ill")
	private String ill;
	// 医生id
	@DatabaseField(useGetSet = true, columnName = "doctor_id")
	private String doctorId;
	// 医生名字
	@DatabaseField(useGetSet = true, columnName = "doctor_name")
	private String doctorName;
	// 医生所属科室
	@DatabaseField(useGetSet = true, columnName = "doctor_department")
	private String doctorDepartment;
	// 医生等级字段
	@DatabaseField(useGetSet = true, columnName = "doctor_level")
	private String doctorLevel;
	
	// 方案集合
	private List<ProgramInfo> programList;
	
	// 模板模式集合（没有应答时为空集合）
	private List<TypeInfo> typeList = new ArrayList<TypeInfo>();

	public Long getBigTemplateId()
	{
		return bigTemplateId;
	}

	public String getClassification()
	{
		return classification;
	}

	public String getDoctorDepartment()
	{
		return doctorDepartment;
	}

	public String getDoctorId()
	{
		return doctorId;
	}

	public String getDoctorLevel()
	{
		return doctorLevel;
	}

	public String getDoctorName()
	{
		return doctorName;
	}

	public Long getId()
	{
		return id;
	}

	public String getIll()
	{
		return ill;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Returns null until setProgramList is called, because this list has no initial value.
	 */
	public List<ProgramInfo> getProgramList()
	{
		return programList;
	}

	public String getType()
	{
		return type;
	}

	/**
	 * Returns the held list itself, so adding to it changes this object; it is empty, not null,
	 * until replaced.
	 */
	public List<TypeInfo> getTypeList()
	{
		return typeList;
	}

	public void setBigTemplateId(Long bigTemplateId)
	{
		this.bigTemplateId = bigTemplateId;
	}

	public void setClassification(String classification)
	{
		this.classification = classification;
	}

	public void setDoctorDepartment(String doctorDepartment)
	{
		this.doctorDepartment = doctorDepartment;
	}

	public void setDoctorId(String doctorId)
	{
		this.doctorId = doctorId;
	}

	public void setDoctorLevel(String doctorLevel)
	{
		this.doctorLevel = doctorLevel;
	}

	public void setDoctorName(String doctorName)
	{
		this.doctorName = doctorName;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public void setIll(String ill)
	{
		this.ill = ill;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setProgramList(List<ProgramInfo> programList)
	{
		this.programList = programList;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * Replaces the default empty list; passing null here makes getTypeList return null.
	 */
	public void setTypeList(List<TypeInfo> typeList)
	{
		this.typeList = typeList;
	}
}
