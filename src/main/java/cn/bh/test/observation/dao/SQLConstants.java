/*
 * Holds the database file name and schema version passed to every ObservationOpenHelper, plus the
 * health_log table and column names. These strings are used directly as SQL names in ContentValues
 * inserts and ORMLite where clauses, so they must match the columns the database actually has.
 */
package cn.bh.test.observation.dao;

public class SQLConstants {

	/**
	 * 数据库版本号
	 */
	public static final int databaseVersion = 3;

	/**
	 * 数据库文件名称
	 */
	public static final String SQLITE_OBSERVATION_DB_NAME = "observation.db";

	/**
	 * 健康日历table 名称
	 */
	public final static String SQLITE_OBSERVATION_TABLE_NAME = "health_log";

	/**
	 * id
	 */
	public final static String SQLITE_OBSERVATION_ID = "id";

	/**
	 * 用户id
	 */
	public final static String SQLITE_OBSERVATION_UID = "uid";


	/**
	 * 类型
	 */
	public final static String SQLITE_OBSERVATION_Type = "type";

	/**
	 * 名称
	 */
	public final static String SQLITE_OBSERVATION_NAME = "name";

	/**
	 * 日期
	 */
	public final static String SQLITE_OBSERVATION_DATE = "record_date";
	/**
	 * 值
	 */
	public final static String SQLITE_OBSERVATION_VALUE = "value";

	/**
	 * 单位
	 */
	public final static String SQLITE_OBSERVATION_UNIT = "unit";

	/**
	 * 备注
	 */
	public final static String SQLITE_OBSERVATION_NOTE = "note";
}
