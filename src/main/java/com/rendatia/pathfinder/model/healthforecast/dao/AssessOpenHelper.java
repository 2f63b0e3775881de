/*
 * Creates the SQLite tables for twelve ORMLite entity classes with
 * TableUtils.createTableIfNotExists, both when the database is first built and when its version
 * changes. onCreate and onUpgrade make the same calls in the same order, and each call checks for
 * the table first. Tables that already exist are left as they are, so a version change only adds
 * missing tables and never drops or alters one. A SQLException from any call stops the remaining
 * calls and is rethrown unchecked, and tables made before it stay in place.
 */
package com.rendatia.pathfinder.model.healthforecast.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rendatia.pathfinder.model.Expert.entity.DepartmentEntity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertDetailEntity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.model.Treatment.entity.ChildrenEntity;
import com.rendatia.pathfinder.model.Treatment.entity.MarryEntity;
import com.rendatia.pathfinder.model.Treatment.entity.PregnancyEntity;
import com.rendatia.pathfinder.model.Treatment.entity.SubPregnancyEntity;
import com.rendatia.pathfinder.model.Treatment.entity.VaccineEntity;
import com.rendatia.pathfinder.model.healthforecast.entity.HFHealthforecast;
import com.rendatia.pathfinder.model.healthforecast.entity.HFItemInfo;
import com.rendatia.pathfinder.model.healthforecast.entity.HFProgramInfo;
import com.rendatia.pathfinder.model.healthforecast.entity.HFTemplateInfo;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

/**
 * 数据库 AssessOpenHelper
 */
@SuppressLint("NewApi")
public class AssessOpenHelper extends BaseOpenHelper {

	/**
     * AssessOpenHelper constructor
     * 
     * @param context
     *            context
     * @param databaseName
     *            databaseName
     * @param factory
     *            cursorFactory
     * @param version
     *            version
     */
	public AssessOpenHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int version) {
		// Hands every argument unchanged to BaseOpenHelper; this class keeps no state of its own.
		super(context, databaseName, factory, version);
	}

	/**
	 * Builds the schema one table at a time; because every call is the if-not-exists form, running
	 * it on a database that already holds some of these tables only adds the missing ones.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource,
					HFTemplateInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HFItemInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HFProgramInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ExpertEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ExpertDetailEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MarryEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					PregnancyEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					SubPregnancyEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					VaccineEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ChildrenEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HFHealthforecast.class);
			TableUtils.createTableIfNotExists(connectionSource,
					DepartmentEntity.class);
		} catch (SQLException e) {
			// The overridden signature declares no checked exception, so the SQLException is
			// wrapped; any table created before the failing call is kept.
			throw new RuntimeException(e);
		}

	}

	/**
	 * Ignores oldVersion and newVersion and repeats the onCreate list, so a new entity class gets
	 * its table here, but a field added to an existing entity gets no new column.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// Keep this list in step with onCreate: an entity added to only one of the two gets
			// its table either on fresh installs or on upgrades, not on both.
			TableUtils.createTableIfNotExists(connectionSource,
					HFTemplateInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HFItemInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HFProgramInfo.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ExpertEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ExpertDetailEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MarryEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					PregnancyEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					SubPregnancyEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					VaccineEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ChildrenEntity.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HFHealthforecast.class);
			TableUtils.createTableIfNotExists(connectionSource,
					DepartmentEntity.class);
		} catch (SQLException e) {
			// Same wrapping as in onCreate; an upgrade that fails part way leaves the earlier
			// tables created.
			throw new RuntimeException(e);
		}

	}

}
