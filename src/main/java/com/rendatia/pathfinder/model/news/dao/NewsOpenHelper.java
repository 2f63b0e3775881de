/*
 * Creates the two ORMLite tables for News and NewsContent, both when the database is first made
 * and again on any version upgrade. Because each step only creates a table if it is missing, an
 * upgrade leaves existing tables and their rows untouched. SQL errors are printed and swallowed,
 * so a failed table creation does not stop the helper.
 */
package com.rendatia.pathfinder.model.news.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rendatia.pathfinder.model.news.entity.News;
import com.rendatia.pathfinder.model.news.entity.NewsContent;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

@SuppressLint("NewApi")
public class NewsOpenHelper extends BaseOpenHelper {

	public NewsOpenHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
		Log.v("mzc", "新闻: databaseVersion = " + databaseName);
		Log.v("mzc", "新闻: databaseName = " + databaseVersion);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, News.class);
			TableUtils.createTableIfNotExists(connectionSource, NewsContent.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An upgrade repeats creation without dropping anything, so a schema change to an existing
	 * entity is not applied to a table that already exists.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		Log.v("mzc","news upgrade");
		try {
			TableUtils.createTableIfNotExists(connectionSource, News.class);
			TableUtils.createTableIfNotExists(connectionSource, NewsContent.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
