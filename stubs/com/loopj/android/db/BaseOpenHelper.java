// Stand-in for the app's modified loopj library's com.loopj.android.db.BaseOpenHelper: the common ORMLite base of the app's database helpers.
package com.loopj.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public abstract class BaseOpenHelper extends OrmLiteSqliteOpenHelper {

	public BaseOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	@Override
	public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

	@Override
	public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);
}
