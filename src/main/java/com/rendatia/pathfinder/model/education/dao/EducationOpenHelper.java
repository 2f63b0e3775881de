/*
 * Sets up the SQLite schema for the health education store. On first creation and on every version
 * change it asks ORMLite to create the HealthEducation and HealthEducationContent tables if they
 * are missing. Because both callbacks only create missing tables, an upgrade leaves existing
 * tables and their rows as they are.
 */
package com.rendatia.pathfinder.model.education.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.rendatia.pathfinder.model.education.entity.HealthEducation;
import com.rendatia.pathfinder.model.education.entity.HealthEducationContent;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

@SuppressLint("NewApi")
public class EducationOpenHelper extends BaseOpenHelper 
{

	public EducationOpenHelper(Context context, String dbname,
			CursorFactory factory, int version) 
	{
		// Database name, cursor factory and version pass straight to BaseOpenHelper, which decides
		// when onCreate or onUpgrade runs.
		super(context, dbname, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase dataBase, ConnectionSource connectionSource) 
	{
		try 
		{
			// createTableIfNotExists makes the step repeatable. If the first call throws, the
			// second table is not attempted, and the error is only printed.
			TableUtils.createTableIfNotExists(connectionSource, HealthEducation.class);
			TableUtils.createTableIfNotExists(connectionSource, HealthEducationContent.class);
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		Log.v("mzc", "education upgrade");
		try 
		{
			// Same steps as onCreate, so an upgrade adds tables that are absent and never drops or
			// alters existing ones.
			TableUtils.createTableIfNotExists(connectionSource, HealthEducation.class);
			TableUtils.createTableIfNotExists(connectionSource, HealthEducationContent.class);
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
}
