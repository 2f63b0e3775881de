/*
 * Builds the SQLite schema for the daily observation module through ORMLite and upgrades the item
 * table between schema versions. onCreate creates the eight entity tables if they are missing.
 * onUpgrade handles only three exact version pairs: 1 to 2, 1 to 3 and 2 to 3. Each pair runs a
 * fixed list of ALTER TABLE statements through executeSql, which logs progress and stops at the
 * first failing statement.
 */
package cn.bh.test.observation.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.bh.test.observation.entity.OBHealthLog;
import cn.bh.test.observation.entity.OBItemInfo;
import cn.bh.test.observation.entity.OBItemRecordInfo;
import cn.bh.test.observation.entity.OBObservationInfo;
import cn.bh.test.observation.entity.OBQuestionInfo;
import cn.bh.test.observation.entity.OBRestrictionInfo;
import cn.bh.test.observation.entity.OBRuleInfo;
import cn.bh.test.observation.entity.OBRuleRelationshipInfo;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

/**
 * 日常观察模块的数据库操作的helper
 * 
 */
@SuppressLint("NewApi")
public class ObservationOpenHelper extends BaseOpenHelper {

	public ObservationOpenHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, databaseName, factory, version);
	}

	/*
	 * 执行SQL语句的通用方法
	 */
	private void executeSql(SQLiteDatabase database, String[] execSQL) {
		// Holds the statement being run, so that the error message names the one that failed.
		String thisSql = "";
		// The try wraps the whole loop, so the first failure skips the rest of that array. The
		// error is only logged, not rethrown, and onUpgrade returns normally.
		try {
			for (int i = 0; i < execSQL.length; i++) {
				thisSql = execSQL[i];
				database.execSQL(thisSql);
				System.out.println("已执行SQL语句：" + thisSql);
			}
		} catch (Exception e) {
			System.out.println("执行SQL语句（" + thisSql + "）时出错：" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// createTableIfNotExists leaves existing tables and their rows untouched.
			TableUtils.createTableIfNotExists(connectionSource, OBItemInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, OBItemRecordInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, OBObservationInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, OBQuestionInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, OBRestrictionInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, OBRuleInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, OBRuleRelationshipInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, OBHealthLog.class);
		} catch (SQLException e) {
			e.printStackTrace();
			// Rethrown so that a failed table creation stops the database from opening, rather
			// than leaving a partial schema.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		System.out.println("[ObservationOpenHelper -> onUpgrade] arg2 = "+ oldVersion + "；arg3 = " + newVersion);

		// Pairs are matched exactly, not chained; any other pair, such as 3 to 4, runs no SQL.
		if(oldVersion == 1 && newVersion ==2){
			// 数据库版本从1升级到2：在item表增加一个show_order字段
			System.out.println("数据库版本从1升级到2：在item表增加一个show_order字段");
			String[] execSQL = new String[] { "alter table item add show_order INT; " };
			executeSql(database, execSQL);
		}else if(oldVersion == 1 && newVersion ==3){
			System.out.println("数据库版本从1升级到3：在item表增加一个show_order字段、单位字段、取值范围高低值字段一共4个字段");
			// Combines both steps in one pass: the three columns of the 2 to 3 step plus the
			// show_order column of the 1 to 2 step.
			String[] execSQL = new String[] { 
					"alter table item add unit VARCHAR(32); ",
					"alter table item add low_value_limit DOUBLE; ",
					"alter table item add high_value_limit DOUBLE; ",
					"alter table item add show_order INT; "
			 };
			executeSql(database, execSQL);
		}else if(oldVersion == 2 && newVersion ==3){
			System.out.println("数据库版本从2升级到3：在item表增加单位字段、取值范围高低值字段");
			String[] execSQL = new String[] { 
					"alter table item add unit VARCHAR(32); ",
					"alter table item add low_value_limit DOUBLE; ",
					"alter table item add high_value_limit DOUBLE; "
			 };
			executeSql(database, execSQL);
		}
	}

}
