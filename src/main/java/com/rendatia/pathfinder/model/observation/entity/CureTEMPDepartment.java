/*
 * Maps one row of the bh_ad_cure_department table through ORMLite, holding a department name, an
 * image path and a template type as text. Each mapped field sets useGetSet, so ORMLite reads and
 * writes the columns through the getX/setX accessors, and renaming an accessor breaks the mapping.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

//模版部门
@DatabaseTable(tableName = "bh_ad_cure_department")
public class CureTEMPDepartment implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database generates this key when the row is created, and the column takes the field
	 * name, id.
	 */
	@DatabaseField(generatedId = true)
	private Long id;
	@DatabaseField(columnName = "departName", useGetSet = true)
	private String departName;
	@DatabaseField(columnName = "imagepath", useGetSet = true)
	private String imagepath;// 科室图片地址
	@DatabaseField(columnName = "templateType", useGetSet = true)
	private String templateType;// 科室模版类型

	public String getDepartName() {
		return departName;
	}

	public Long getId() {
		return id;
	}

	public String getImagepath() {
		return imagepath;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

}
