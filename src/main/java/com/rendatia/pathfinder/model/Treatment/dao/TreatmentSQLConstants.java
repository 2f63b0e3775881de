package com.rendatia.pathfinder.model.Treatment.dao;

/**
 * 类 名 称：TreatmentSQLConstants.java<br>
 * 类 描 述：数据库sql常量<br>
 */
public class TreatmentSQLConstants {
  /**
   * MarryDao reads these two values. The other DAOs pass guidepatient.db and 1 directly.
   */
  public static final String TreatmentDatabaseName = "treatment_db.db";  //数据库名
  public static final int TreatmentDatabaseNameVersion = 1; //数据库版本
}
