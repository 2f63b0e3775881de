/*
 * Creates the nine ORMLite tables for the cure and health-center entities, through the
 * BaseOpenHelper callbacks. onCreate and onUpgrade run the same list of createTableIfNotExists
 * calls, so both only add tables that are missing. A table that already exists keeps its columns
 * and rows, because the IF NOT EXISTS form never alters it. Any SQLException is rethrown
 * unchecked.
 */
package com.rendatia.pathfinder.activity.curecenter.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rendatia.pathfinder.model.curecenter.entity.CHAnswerInfo;
import com.rendatia.pathfinder.model.curecenter.entity.CHCureDepartmentEntity;
import com.rendatia.pathfinder.model.curecenter.entity.CHCureExpertsEntity;
import com.rendatia.pathfinder.model.curecenter.entity.CHHealthCenterDepartmentEntity;
import com.rendatia.pathfinder.model.curecenter.entity.CHHealthCenterExpertsEntity;
import com.rendatia.pathfinder.model.curecenter.entity.CHItemInfo;
import com.rendatia.pathfinder.model.curecenter.entity.CHOfflineHealthCureCenterEntity;
import com.rendatia.pathfinder.model.curecenter.entity.CHProgramInfo;
import com.rendatia.pathfinder.model.curecenter.entity.CHTemplateInfo;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

public class CureHealthOpenHelper extends BaseOpenHelper {

	public CureHealthOpenHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
		// Both values are logged at verbose level under the tag "mzc", so this database can be
		// told apart from the one opened by CureOpenHelper.
		Log.v("mzc", "保健治疗: databaseVersion = " + databaseVersion);
		Log.v("mzc", "保健治疗: databaseName = " + databaseName);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource source) {
		try {
			TableUtils.createTableIfNotExists(source,
					CHCureDepartmentEntity.class);
			TableUtils.createTableIfNotExists(source, CHCureExpertsEntity.class);
			TableUtils.createTableIfNotExists(source,
					CHHealthCenterDepartmentEntity.class);
			TableUtils.createTableIfNotExists(source,
					CHHealthCenterExpertsEntity.class);
			TableUtils.createTableIfNotExists(source, CHTemplateInfo.class);
			TableUtils.createTableIfNotExists(source, CHItemInfo.class);
			TableUtils.createTableIfNotExists(source, CHAnswerInfo.class);
			TableUtils.createTableIfNotExists(source, CHProgramInfo.class);
			// This offline-center table is the ninth entry and has no counterpart in
			// CureOpenHelper's eight-table list; any new entity must be added to both methods
			// here.
			TableUtils.createTableIfNotExists(source,
					CHOfflineHealthCureCenterEntity.class);
		} catch (SQLException e) {
			// Wrapping the checked exception lets the error escape a callback that cannot declare
			// SQLException. The first failing table stops the sequence, so the tables after it in
			// the list are not attempted.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource source,
			int oldVersion, int newVersion) {
		Log.v("mzc", "upgrade db");
		try {
			// The upgrade path does not read oldVersion or newVersion. Raising the version
			// therefore only creates newly listed tables, and a changed column on an existing
			// entity does not reach a database created earlier.
			TableUtils.createTableIfNotExists(source,
					CHCureDepartmentEntity.class);
			TableUtils.createTableIfNotExists(source, CHCureExpertsEntity.class);
			TableUtils.createTableIfNotExists(source,
					CHHealthCenterDepartmentEntity.class);
			TableUtils.createTableIfNotExists(source,
					CHHealthCenterExpertsEntity.class);
			TableUtils.createTableIfNotExists(source, CHTemplateInfo.class);
			TableUtils.createTableIfNotExists(source, CHItemInfo.class);
			TableUtils.createTableIfNotExists(source, CHAnswerInfo.class);
			TableUtils.createTableIfNotExists(source, CHProgramInfo.class);
			TableUtils.createTableIfNotExists(source,
					CHOfflineHealthCureCenterEntity.class);
		} catch (SQLException e) {
			// The same wrapping as in onCreate applies, so an upgrade that fails part way leaves
			// the later tables uncreated.
			throw new RuntimeException(e);
		}
	}

}
