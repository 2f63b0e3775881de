/*
 * Holds process-wide static state: a mutable current news list, a false-by-default back-to-list
 * flag, and the news database name and version.
 */
package com.rendatia.pathfinder.model.news.dao;

import com.rendatia.pathfinder.model.news.entity.News;

import java.util.List;

public class SQLConstants {
	public static List<News> currentTemplateList;

	public static boolean backToList = false;
	
	public static final String SQLITE_OBSERVATION_DB_NAME = "news.db";
	public static final int databaseVersion = 4;
	
}
