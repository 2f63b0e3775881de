/*
 * Opens the database for BaseDao and makes sure the CHCureFavoriteEntity table exists. onCreate
 * and onUpgrade both run the same createTableIfNotExists step, so an upgrade adds the table if it
 * is absent and leaves existing tables and rows as they are. SQL errors are rethrown unchecked, so
 * a failed setup stops the open instead of being ignored.
 */
package cn.bh.test.basedboperator.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rendatia.pathfinder.model.curecenter.entity.CHCureFavoriteEntity;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

public class BaseDaoOpenHelper extends BaseOpenHelper
{

    public BaseDaoOpenHelper(Context context, String dbName,
            SQLiteDatabase.CursorFactory factory, int dbVersion)
    {
        super(context, dbName, factory, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database,
            ConnectionSource connectionSource)
    {
        try
        {
            TableUtils.createTableIfNotExists(connectionSource,
                    CHCureFavoriteEntity.class);
        }
        catch (SQLException e)
        {
            // RuntimeException wraps the checked SQLException, which the overridden signature
            // cannot declare.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database,
            ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
        Log.v("mzc", "<<<upgrade>>");
        try
        {
            TableUtils.createTableIfNotExists(connectionSource,
                    CHCureFavoriteEntity.class);

        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }

    }

}
