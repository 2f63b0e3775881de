/*
 * Adds no columns; ORMLite stores the fields inherited from TEMPDepartment in the separate table
 * bh_OfflineDepartment.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 诊室离线信息
 * 
 * */
@DatabaseTable(tableName = "bh_OfflineDepartment")
public class TEMPOfflineDepartment extends TEMPDepartment {
	private static final long serialVersionUID = 1L;

}
