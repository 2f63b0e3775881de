/*
 * Declares no columns of its own, so ORMLite maps the fields inherited from
 * TEMPAdDepartmentTemplateInfo into the separate table bh_offline_ad_department_template.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 离线的常用诊室方案表,参照在线的常用诊室方案表
 */
@DatabaseTable(tableName = "bh_offline_ad_department_template")
public class TEMPOfflineAdDepartmentTemplateInfo extends TEMPAdDepartmentTemplateInfo {
	private static final long serialVersionUID = 1L;

}
