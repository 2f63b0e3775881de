/*
 * Builds the eight ORMLite tables for the observation bean entities: departments, experts,
 * templates, items, answers and programs. onCreate and onUpgrade share one list of
 * createTableIfNotExists calls, so a version bump only adds missing tables and never drops or
 * alters existing ones. SQLException is rethrown as RuntimeException.
 */
package com.rendatia.pathfinder.activity.curecenter.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rendatia.pathfinder.model.observation.bean.AnswerInfo;
import com.rendatia.pathfinder.model.observation.bean.CureDepartmentEntity;
import com.rendatia.pathfinder.model.observation.bean.CureExpertsEntity;
import com.rendatia.pathfinder.model.observation.bean.HealthCenterDepartmentEntity;
import com.rendatia.pathfinder.model.observation.bean.HealthCenterExpertsEntity;
import com.rendatia.pathfinder.model.observation.bean.ItemInfo;
import com.rendatia.pathfinder.model.observation.bean.ProgramInfo;
import com.rendatia.pathfinder.model.observation.bean.TemplateInfo;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

public class CureOpenHelper extends BaseOpenHelper {

	public CureOpenHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
		Log.v("mzc", "诊后指导: databaseVersion = " + databaseVersion);
		Log.v("mzc", "诊后指导: databaseName = " + databaseName);
	}

	/**
	 * The order of creation follows the list, and each call is skipped by SQLite if the table is
	 * already there, so running this twice is harmless.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource source) {
		try {
			TableUtils.createTableIfNotExists(source,
					CureDepartmentEntity.class);
			TableUtils
					.createTableIfNotExists(source, CureExpertsEntity.class);
			TableUtils.createTableIfNotExists(source,
					HealthCenterDepartmentEntity.class);
			TableUtils.createTableIfNotExists(source,
					HealthCenterExpertsEntity.class);
			TableUtils.createTableIfNotExists(source, TemplateInfo.class);
			TableUtils.createTableIfNotExists(source, ItemInfo.class);
			TableUtils.createTableIfNotExists(source, AnswerInfo.class);
			TableUtils.createTableIfNotExists(source, ProgramInfo.class);
		} catch (SQLException e) {
			// The first table that fails stops the rest of the list, and the error surfaces
			// unchecked from the callback.
			throw new RuntimeException(e);
		}
	}

	/**
	 * The version arguments are not consulted, so schema changes to an existing entity need code
	 * added here to reach older databases.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource source,
			int oldVersion, int newVersion) {
		Log.v("mzc", "******治疗中心数据库******");
		try {
			TableUtils.createTableIfNotExists(source,
					CureDepartmentEntity.class);
			TableUtils
					.createTableIfNotExists(source, CureExpertsEntity.class);
			TableUtils.createTableIfNotExists(source,
					HealthCenterDepartmentEntity.class);
			TableUtils.createTableIfNotExists(source,
					HealthCenterExpertsEntity.class);
			TableUtils.createTableIfNotExists(source, TemplateInfo.class);
			TableUtils.createTableIfNotExists(source, ItemInfo.class);
			TableUtils.createTableIfNotExists(source, AnswerInfo.class);
			TableUtils.createTableIfNotExists(source, ProgramInfo.class);
		} catch (SQLException e) {
			// As in onCreate, a failure leaves the later tables in the list uncreated.
			throw new RuntimeException(e);
		}
	}

}
