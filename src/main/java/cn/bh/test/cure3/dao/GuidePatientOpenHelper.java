/*
 * Makes sure the GuidePatient table exists whenever the database is created or upgraded, by
 * running createTableIfNotExists in both callbacks. An upgrade therefore adds the table when
 * missing but leaves existing tables and columns as they are, whatever the version numbers. A
 * SQLException is rethrown as a RuntimeException, so it propagates out of the callback instead of
 * being ignored.
 */
package cn.bh.test.cure3.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.bh.test.cure3.entity.GuidePatient;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

public class GuidePatientOpenHelper extends BaseOpenHelper {

	public GuidePatientOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, GuidePatient.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, GuidePatient.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

}
