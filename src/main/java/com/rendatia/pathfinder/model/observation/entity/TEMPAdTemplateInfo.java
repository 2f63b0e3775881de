/*
 * Reuses the TEMPTemplateInfo field mapping for rows of the bh_ad_template table.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.j256.ormlite.table.DatabaseTable;

//客户端本身模版表
@DatabaseTable(tableName = "bh_ad_template")
public class TEMPAdTemplateInfo extends TEMPTemplateInfo {
	private static final long serialVersionUID = 1L;
}
