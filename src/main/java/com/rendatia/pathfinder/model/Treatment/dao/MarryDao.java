/*
 * Offers the same three operations as the other DAOs in this package. Here one TreatmentOpenHelper
 * is opened on the database named in TreatmentSQLConstants when the object is built, and every
 * call reuses it, so it stays open for the life of this object.
 */
package com.rendatia.pathfinder.model.Treatment.dao;

import android.content.Context;

import cn.bh.test.activity.archives.entity.BaseEntity;

import com.rendatia.pathfinder.utilities.DateUtil;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class MarryDao<T> {
  /**上下文**/
  private Context mContext;
  /**
   * Created once in the constructor, so every call made after construction shares the same
   * connection source.
   */
  private TreatmentOpenHelper helper;
  public MarryDao(Context context){
    this.mContext = context;
    helper = new TreatmentOpenHelper(mContext,TreatmentSQLConstants.TreatmentDatabaseName,
        null, TreatmentSQLConstants.TreatmentDatabaseNameVersion);
  }
  /**获取数据库中所有对象列表**/
  public List<T> getListByClass(Class<? extends BaseEntity> clazz){
    // The range runs from DateUtil.minusMonths(now, 3) to a second new Date() taken a moment
    // later. Any Exception leaves this null.
    List<T> database_list = null;
    try {
      /**获取3月的**/
      database_list = (List<T>) helper.getDao(clazz).queryBuilder().where()
          .between("date", DateUtil.minusMonths(new Date(), 3), new Date()).query();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return database_list;
  }
  /**通过id得到对象**/
  @SuppressWarnings("unchecked")
  public T getOneById(Class<T> clazz, String id){
    T t = null;
    try {
      t = (T) helper.getDao(clazz).queryBuilder().where().eq("username", id.trim())
          .queryForFirst();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return t;
  }
  /**保存对象**/
  public void save(T data){
    try {
      helper.getDao((Class<T>) data.getClass()).create(data);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }
}
