/*
 * Reads and writes ORMLite entities in the guidepatient.db file at version 1. Each method builds
 * its own TreatmentOpenHelper, runs one query or insert, and closes the helper in finally, so
 * nothing but the Context is kept between calls. Errors are printed, not thrown.
 */
package com.rendatia.pathfinder.model.Treatment.dao;

import android.content.Context;

import cn.bh.test.activity.archives.entity.BaseEntity;

import com.rendatia.pathfinder.utilities.DateUtil;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 类 名 称：ChildrenDao.java<br>
 * 类 描 述：儿童基本信息<br>
 */
public class ChildrenDao<T> {
  /**上下文**/
  private Context mContext;
  public ChildrenDao(Context context){
    this.mContext = context;
  }
  /**获取数据库中所有对象列表**/
  public List<T> getListByClass(Class<? extends BaseEntity> clazz){
    // Stays null if getDao or the query throws, because every Exception is caught, so callers must
    // expect null as well as an empty list.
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
      // A null id throws NullPointerException from trim(), and the SQLException catch does not
      // stop it.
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
