/*
 * Gives three database operations over guidepatient.db, version 1: a query for recent rows, a
 * lookup by the username column, and an insert. Every call opens its own TreatmentOpenHelper and
 * closes it in finally, and failures are printed rather than rethrown.
 */
package com.rendatia.pathfinder.model.Treatment.dao;

import android.content.Context;

import cn.bh.test.activity.archives.entity.BaseEntity;

import com.rendatia.pathfinder.utilities.DateUtil;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 类 名 称：SubPregnancyDao.java<br>
 * 类 描 述：产检记录<br>
 */
public class SubPregnancyDao<T> {
  /**上下文**/
  private Context mContext;
  public SubPregnancyDao(Context context){
    this.mContext = context;
  }
  /**获取数据库中所有对象列表**/
  public List<T> getListByClass(Class<? extends BaseEntity> clazz){
    // For a call made at some moment now, the query returns rows whose date column lies between
    // DateUtil.minusMonths(now, 3) and now. SQL BETWEEN includes both ends.
    List<T> database_list = null;
    TreatmentOpenHelper util = new TreatmentOpenHelper(mContext,"guidepatient.db",
        null, 1);
    try {
      /**获取3月的**/
      database_list = (List<T>) util.getDao(clazz).queryBuilder().where()
          .between("date", DateUtil.minusMonths(new Date(), 3), new Date()).query();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      util.close();
    }
    return database_list;
  }
  /**通过id得到对象**/
  @SuppressWarnings("unchecked")
  public T getOneById(Class<T> clazz, String id){
    T t = null;
    TreatmentOpenHelper util = new TreatmentOpenHelper(mContext,"guidepatient.db",
        null, 1);
    try {
      // queryForFirst returns only the first match, so duplicate usernames yield one row in
      // unspecified order, and no match gives null.
      t = (T) util.getDao(clazz).queryBuilder().where().eq("username", id.trim())
          .queryForFirst();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      util.close();
    }
    return t;
  }
 
  /**保存对象**/
  public void save(T data){
    TreatmentOpenHelper util = new TreatmentOpenHelper(mContext,"guidepatient.db",
        null, 1);
    try {
      util.getDao((Class<T>) data.getClass()).create(data);
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      util.close();
    }
  }
}
