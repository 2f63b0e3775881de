/*
 * Opens the archive SQLite database through OrmLite and, when the database is first created, makes
 * one table for each archive entity class. The database name, cursor factory and version come from
 * the caller. onCreate runs the fifteen table creations in sequence, and the first failure ends it
 * with a RuntimeException. onUpgrade leaves existing tables as they are.
 */
package cn.bh.test.activity.archives.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.bh.test.activity.archives.entity.Cholesterol;
import cn.bh.test.activity.archives.entity.Eatting;
import cn.bh.test.activity.archives.entity.Equipment;
import cn.bh.test.activity.archives.entity.FamilyHistory;
import cn.bh.test.activity.archives.entity.Height;
import cn.bh.test.activity.archives.entity.Immunization;
import cn.bh.test.activity.archives.entity.Irr;
import cn.bh.test.activity.archives.entity.Medicine;
import cn.bh.test.activity.archives.entity.Peak;
import cn.bh.test.activity.archives.entity.Press;
import cn.bh.test.activity.archives.entity.Situation;
import cn.bh.test.activity.archives.entity.Sport;
import cn.bh.test.activity.archives.entity.Sugar;
import cn.bh.test.activity.archives.entity.Weight;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class ArchiveOpenHelper extends OrmLiteSqliteOpenHelper {
	public ArchiveOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// createTableIfNotExists skips any table that already exists, so running this block
		// against a database that has some of these tables does not fail on them.
		try {
            TableUtils.createTableIfNotExists(connectionSource, Cholesterol .class);
            TableUtils.createTableIfNotExists(connectionSource, Eatting.class);
            TableUtils.createTableIfNotExists(connectionSource, Equipment.class);
            TableUtils.createTableIfNotExists(connectionSource, FamilyHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, Height.class);
            TableUtils.createTableIfNotExists(connectionSource, Immunization.class);
            TableUtils.createTableIfNotExists(connectionSource, Irr.class);
            TableUtils.createTableIfNotExists(connectionSource, Medicine.class);
            TableUtils.createTableIfNotExists(connectionSource, Peak.class);
            TableUtils.createTableIfNotExists(connectionSource, Press.class);
            // This is written out in full because an unqualified Process would resolve to
            // java.lang.Process, which every Java file imports implicitly.
            TableUtils.createTableIfNotExists(connectionSource, cn.bh.test.activity.archives.entity.Process.class);
            TableUtils.createTableIfNotExists(connectionSource, Situation.class);
            TableUtils.createTableIfNotExists(connectionSource, Sport.class);
            TableUtils.createTableIfNotExists(connectionSource, Sugar.class);
            TableUtils.createTableIfNotExists(connectionSource, Weight.class);
        } catch (Exception e) {
            // The checked exception is wrapped because this override cannot declare it. A failure
            // on one table stops the creations listed after it.
            throw new RuntimeException(e);
        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
