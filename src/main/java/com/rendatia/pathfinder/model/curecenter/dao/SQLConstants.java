/*
 * Names the SQLite file for the cure database and its schema version number.
 */
package com.rendatia.pathfinder.model.curecenter.dao;

public class SQLConstants {

	/**
	 * 问诊中心数据库表
	 */
	public static final String SQLITE_OBSERVATION_DB_NAME = "cure2.db";

	/**
	 * CURE_DB版本号
	 */
	public static final int databaseVersion = 12;

}
