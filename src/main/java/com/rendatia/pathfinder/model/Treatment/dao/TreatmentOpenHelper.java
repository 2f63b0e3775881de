/*
 * Opens a named, versioned SQLite database through BaseOpenHelper. In onCreate it creates the
 * GuidePatient table with ORMLite's TableUtils if that table is absent. The DAO classes in this
 * package construct it and ask it for DAOs.
 */
package com.rendatia.pathfinder.model.Treatment.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.bh.test.cure3.entity.GuidePatient;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

/**
 * 类 名 称：TreatmentOpenHelper.java<br>
 * 类 描 述：导医助建表<br> 
 */
public class TreatmentOpenHelper extends BaseOpenHelper{

  public TreatmentOpenHelper(Context context, String name,
      SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
  }

  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource cSource) {
    try {
      TableUtils.createTableIfNotExists(cSource, GuidePatient.class);
    } catch (SQLException e) {
      // Wraps the checked SQLException so that a failed table creation escapes onCreate instead of
      // being ignored.
      throw new RuntimeException(e);
    }
    
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, ConnectionSource cSource, int oldVersion,
      int newVersion) {
  }

}
