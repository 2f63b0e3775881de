/*
 * Creates the tables for ExpertEntity and ExpertDetailEntity when the database is first made,
 * passing name, cursor factory and version straight to BaseOpenHelper.
 */
package com.rendatia.pathfinder.model.Expert.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rendatia.pathfinder.model.Expert.entity.ExpertDetailEntity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

public class ExpertOpenHelper extends BaseOpenHelper {

    public ExpertOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves an existing table as it is, so rerunning onCreate
            // keeps stored rows; a failure is rethrown unchecked so a missing table stops creation
            // at once instead of surfacing on a later query.
            TableUtils.createTableIfNotExists(connectionSource, ExpertEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ExpertDetailEntity.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }
}
