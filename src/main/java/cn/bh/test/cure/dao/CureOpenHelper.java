/*
 * Opens the ORMLite-backed SQLite database for the cure entities and creates their tables when the
 * file is first made. CureDao builds one of these per call, with the name "cure.db" and version 1.
 */
package cn.bh.test.cure.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.bh.test.cure.entity.ItemInfo;
import cn.bh.test.cure.entity.OrderRuleInfo;
import cn.bh.test.cure.entity.ProgramInfo;
import cn.bh.test.cure.entity.RuleInfo;
import cn.bh.test.cure.entity.RuleRelationshipInfo;
import cn.bh.test.cure.entity.TemplateInfo;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class CureOpenHelper extends OrmLiteSqliteOpenHelper {

	public CureOpenHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	/**
	 * Creates each of the six entity tables only when it is absent; a SQLException is rethrown as
	 * unchecked, so the failure is not swallowed.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {

			TableUtils.createTableIfNotExists(connectionSource, ItemInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,OrderRuleInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,ProgramInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,RuleInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,TemplateInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,RuleRelationshipInfo.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Empty, so raising the version passed to the constructor leaves the existing tables and
	 * columns unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {

	}

}
