/*
 * Queries and inserts entities in guidepatient.db, version 1, through a TreatmentOpenHelper
 * created and closed inside each call. The caller chooses the entity class on each call, so one
 * instance can serve several tables.
 */
package com.rendatia.pathfinder.model.Treatment.dao;

import android.content.Context;

import cn.bh.test.activity.archives.entity.BaseEntity;

import com.rendatia.pathfinder.utilities.DateUtil;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class VaccineDao<T> {
  /**上下文**/
  private Context mContext;
  public VaccineDao(Context context){
    this.mContext = context;
  }
  /**获取数据库中所有对象列表**/
  public List<T> getListByClass(Class<? extends BaseEntity> clazz){
    // The cast to List<T> is unchecked. Because of erasure, a wrong T only fails later, with
    // ClassCastException, when an element is used as T.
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
      // The id is trimmed before matching, so " abc " matches a username of "abc" but not one
      // stored with the spaces.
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
