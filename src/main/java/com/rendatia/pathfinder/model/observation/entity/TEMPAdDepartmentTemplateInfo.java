/*
 * Maps the fields inherited from TEMPTemplateInfo onto the bh_ad_department_template table.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.j256.ormlite.table.DatabaseTable;

//科室模版
@DatabaseTable(tableName = "bh_ad_department_template")
public class TEMPAdDepartmentTemplateInfo extends TEMPTemplateInfo {
	private static final long serialVersionUID = 1L;
}
