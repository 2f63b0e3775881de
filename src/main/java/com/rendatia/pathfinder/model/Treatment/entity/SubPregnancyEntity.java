/*
 * ORMLite entity pairing an id with a display string. The id is a plain column, not a primary key,
 * so ORMLite's id-based update, delete and queryForId do not apply.
 */
package com.rendatia.pathfinder.model.Treatment.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 孕期列表项（孕检的上一级）
 */
@DatabaseTable(tableName = "bh_assess_subpregnancy_table")
public class SubPregnancyEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Boxed Long, so a NULL column maps to null rather than 0.
   */
  @DatabaseField(columnName = "id", useGetSet = true)
  private Long id;
  @DatabaseField(columnName = "type", useGetSet = true)
  private String type;

  public Long getId() {
    return id;
  }
  public void setId(Long id) {
    this.id = id;
  }
  public String getType() {
    return type;
  }
  public void setType(String type) {
    this.type = type;
  }
}
