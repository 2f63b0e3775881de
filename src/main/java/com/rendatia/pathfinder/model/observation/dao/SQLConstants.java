/*
 * Holds the observation database file name and version, plus static fields that act as
 * process-wide selection state. Any class reads and writes these fields directly, with no locking.
 */
package com.rendatia.pathfinder.model.observation.dao;

import com.rendatia.pathfinder.model.observation.entity.TEMPAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;

import java.util.List;

public class SQLConstants {

	/** SQLite数据库名 */
	public static final String SQLITE_OBSERVATION_DB_NAME = "ad_observation2.db";
	/** SQLite数据库版本 */
	public static final int databaseVersion = 13;

	/**
	 * Null until assigned, so readers must check for null before iterating.
	 */
	public static List<TEMPTemplateInfo> currentTemplateList = null; // 当前显示在表格列表的数据
	public static List<TEMPAdDepartmentTemplateInfo> adDepartmentTemplateInfos = null; // 全局存储科室的数据
	public static String currentTemplateName = "";
	public static boolean backToList = false;
	
	/**
	 * Null until assigned; readers must check for null before unboxing to long.
	 */
	public static Long currentTemplateId = null;        //点击的表格ID
	public static Long currentItemId = null;           //选择的病症项目ID
	public static Long currentItemAnswerId = null;           //被选择的答案ID
}
