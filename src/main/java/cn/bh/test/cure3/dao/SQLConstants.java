/*
 * Holds the database version and file name, plus mutable static fields acting as process-wide
 * state for the current template, its name and list, the current item and item answer.
 */
package cn.bh.test.cure3.dao;

import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;

import java.util.List;

public class SQLConstants {
	public static final int databaseVersion = 1;

	public static final String SQLITE_OBSERVATION_DB_NAME = "cure_guide.db";
	public static boolean backToList = false;
	
	public static Long currentTemplateId;
	public static String currentTemplateName = "";
	public static List<TEMPTemplateInfo> currentTemplateList;
	public static Long currentItemId;
	public static Long currentItemAnswerId;
}
