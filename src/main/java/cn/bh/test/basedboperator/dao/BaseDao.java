/*
 * Generic ORMLite data access for any mapped entity type T in one SQLite database. Each method
 * creates a new BaseDaoOpenHelper with DB and VERSION, gets a Dao for the class, runs one read or
 * write, and closes the helper in finally, so nothing stays open between calls. Errors are
 * printed, and the method returns its starting value instead of throwing.
 */
package cn.bh.test.basedboperator.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class BaseDao<T>
{

    private Context mContext;
    private static final String DB = "bh_smart_medical.db";

    private static final int VERSION = 48;

    public BaseDao(Context context)
    {
        mContext = context;
    }

    public Long getCount(Class<T> clazz)
    {
        // Stays 0 when getting the Dao or counting fails, because the catch leaves it unchanged.
        Long count = 0L;

        BaseDaoOpenHelper helper = new BaseDaoOpenHelper(mContext, DB, null,
                VERSION);
        try
        {
            Dao<T, String> dao = helper.getDao(clazz);
            count = dao.countOf();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            helper.close();
        }

        return count;
    }

    /**
     * 通过列-值查找对应列表（相等）
     */
    public List<T> getList(Class<T> clazz, Map<String, Object> map)
    {
        List<T> list = null;

        BaseDaoOpenHelper helper = new BaseDaoOpenHelper(mContext, DB, null,
                VERSION);
        try
        {
            Dao<T, String> dao = helper.getDao(clazz);

            // Each map entry is a column name and the value that column must equal, and ORMLite
            // combines the entries with AND; list stays null on failure.
            list = dao.queryForFieldValues(map);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            helper.close();
        }

        return list;
    }

    public List<T> getListByClass(Class<T> clazz)
    {
        List<T> list = null;

        BaseDaoOpenHelper helper = new BaseDaoOpenHelper(mContext, DB, null,
                VERSION);
        try
        {
            Dao<T, String> dao = helper.getDao(clazz);

            // The builder has no where clause, so every row of the table is returned.
            list = dao.queryBuilder().query();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            helper.close();
        }

        return list;
    }

    public T getOneById(Class<T> clazz, String key, String value)
    {
        T entity = null;

        BaseDaoOpenHelper helper = new BaseDaoOpenHelper(mContext, DB, null,
                VERSION);
        try
        {
            Dao<T, String> dao = helper.getDao(clazz);

            // key may be any column name. value must not be null and is trimmed first, so " 42 "
            // matches 42, and no matching row gives null.
            entity = dao.queryBuilder().where().eq(key, value.trim()).queryForFirst();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            helper.close();
        }

        return entity;
    }

    public void save(T t)
    {

        BaseDaoOpenHelper helper = new BaseDaoOpenHelper(mContext, DB, null,
                VERSION);

        try
        {
            // The runtime class of t picks the table, so t must not be null; the cast only retypes
            // Class<? extends T> for getDao.
            Dao<T, String> dao = helper.getDao(((Class<T>) t.getClass()));
            // With a generated id, ORMLite writes the new id back into t after the insert.
            dao.create(t);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            helper.close();
        }

    }

    /**
     * Updates the row of t through update, using the runtime class of t, so t must not be null and
     * its class must be a mapped table.
     */
    public void update(T t)
    {

        BaseDaoOpenHelper helper = new BaseDaoOpenHelper(mContext, DB, null,
                VERSION);

        try
        {
            Dao<T, String> dao = helper.getDao(((Class<T>) t.getClass()));
            dao.update(t);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            helper.close();
        }

    }

}
