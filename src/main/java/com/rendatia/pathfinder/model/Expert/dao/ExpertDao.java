/*
 * Saves and reads ORMLite rows in the local file treatment_db.db through one ExpertOpenHelper made
 * per DAO, with each method catching database exceptions, printing them and carrying on.
 */
package com.rendatia.pathfinder.model.Expert.dao;

import android.content.Context;

import cn.bh.test.activity.archives.entity.BaseEntity;

import com.rendatia.pathfinder.utilities.DateUtil;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class ExpertDao<T> {
    private Context mContext;

    private ExpertOpenHelper helper;

    public ExpertDao(Context mContext) {
        this.mContext = mContext;
        // Each DAO instance opens its own helper on the same file with schema version 1.
        helper = new ExpertOpenHelper(this.mContext, "treatment_db.db", null, 1);
    }

    public void save(T t) {
        try {
            // The ORMLite DAO is picked from the runtime class of t; a failed insert is only
            // printed, so callers cannot tell it from success.
            helper.getDao((Class<T>) t.getClass()).create(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public T getExpertDetailById(Class<T> clazz, String id) {
        T t = null;
        try {
            // Matches the first row whose detail_id equals id with surrounding spaces removed;
            // null comes back when no row matches or the query fails.
            t = (T) helper.getDao(clazz).queryBuilder().where().eq("detail_id", id.trim()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return t;
    }

    // Entries dated within the last three months
    public List<T> getListByClass(Class<? extends BaseEntity> clazz) {
        List<T> t = null;
        try {
            t = (List<T>) helper.getDao(clazz)
                    .queryBuilder()
                    .where()
                    .between("date", DateUtil.minusMonths(new Date(), 3), new Date()).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here means the query threw, as opposed to an empty list when no row falls in the
        // date range.
        return t;
    }
}
