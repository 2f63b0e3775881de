/*
 * Holds the education database's file name and schema version, plus two mutable static values
 * shared by any code that reads or sets them.
 */
package com.rendatia.pathfinder.model.education.dao;

import com.rendatia.pathfinder.model.education.entity.HealthEducation;

import java.util.List;

public class SQLConstants {
	public final static int databaseVersion = 4;
	public final static String SQLITE_OBSERVATION_DB_NAME = "healtheducation.db";
	public static List<HealthEducation> currentTemplateList = null;
	public static boolean backToList = false;
}
