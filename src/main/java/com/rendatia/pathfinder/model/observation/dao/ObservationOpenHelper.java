/*
 * Builds the SQLite schema of the observation module through ORMLite. Both onCreate and onUpgrade
 * call TableUtils.createTableIfNotExists for the same eighteen entity classes in the same order.
 * An upgrade therefore only adds tables that are still missing and leaves existing tables, their
 * columns and their rows unchanged. A SQLException from any call stops the remaining calls, is
 * printed and is not rethrown, so the helper carries on with whatever tables were made. executeSql
 * runs an array of raw SQL statements against the given database in array order.
 */
package com.rendatia.pathfinder.model.observation.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rendatia.pathfinder.model.observation.entity.TEMPAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPAdTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPCureResult;
import com.rendatia.pathfinder.model.observation.entity.TEMPDepartment;
import com.rendatia.pathfinder.model.observation.entity.TEMPDirectionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPEffectInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPHealthLog;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemAnswerInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemGuideInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemRecordInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPOfflineAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPOfflineDepartment;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAdviceInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAnswerInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPSuggestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

/**
 * Suppresses Android lint warnings about calls that need a newer API level than the project
 * minimum, for the whole class.
 */
@SuppressLint("NewApi")
public class ObservationOpenHelper extends BaseOpenHelper {

	public ObservationOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * 执行SQL语句的方法
	 * 
	 * @param arrSQLs
	 *            SQL语句数组
	 */
	private void executeSql(SQLiteDatabase database, String[] arrSQLs) {
		// Declared outside the loop so the catch block can report the statement that failed.
		String strSQL = "";
		// One try surrounds the whole loop and there is no transaction. The first failing
		// statement ends the run, statements before it stay applied, and statements after it never
		// run. With three statements where the second fails, only the first takes effect.
		try {
			for (int i = 0; i < arrSQLs.length; i++) {
				strSQL = arrSQLs[i];
				database.execSQL(strSQL);
				System.out.println("已执行SQL语句：" + strSQL);
			}
		} catch (Exception e) {
			System.out.println("执行SQL语句（" + strSQL + "）时出错：" + e.getMessage());
			e.printStackTrace();
		}
	}


	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// A failure here skips every later table in the list, while the tables already created
		// remain. Keep each new entity class listed both here and in onUpgrade.
		try {
		TableUtils.createTableIfNotExists(connectionSource, TEMPAdTemplateInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPTemplateInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPDepartment.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPAdDepartmentTemplateInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPItemInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPItemAnswerInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPItemGuideInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPQuestionInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPQuestionAnswerInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPQuestionAdviceInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPDirectionInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPEffectInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPCureResult.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPSuggestionInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPItemRecordInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPHealthLog.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPOfflineAdDepartmentTemplateInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, TEMPOfflineDepartment.class);
		
		
	} catch (SQLException e) {
		e.printStackTrace();
	}
	}

	/**
	 * oldVersion and newVersion are not consulted, and nothing is dropped or altered. A changed
	 * field in an existing entity class therefore does not reach an existing table; only classes
	 * whose tables are absent get created.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database,ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Logged on every upgrade, before any table work.
		Log.v("mzc", "******诊后指导数据库******");
		try {
			// Runs the same sequence as onCreate, so a class missing from either list gets its
			// table on only one of the two paths.
			TableUtils.createTableIfNotExists(connectionSource, TEMPAdTemplateInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPTemplateInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPDepartment.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPAdDepartmentTemplateInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPItemInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPItemAnswerInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPItemGuideInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPQuestionInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPQuestionAnswerInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPQuestionAdviceInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPDirectionInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPEffectInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPCureResult.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPSuggestionInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPItemRecordInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPHealthLog.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPOfflineAdDepartmentTemplateInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, TEMPOfflineDepartment.class);

		} catch (SQLException e) {
				e.printStackTrace();
		}
	}

}
