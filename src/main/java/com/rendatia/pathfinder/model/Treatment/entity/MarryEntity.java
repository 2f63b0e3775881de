/*
 * ORMLite entity with three nullable columns and no id = true field, so ORMLite's id-based update,
 * delete and queryForId do not apply, and rows are read and removed through queries on column
 * values.
 */
package com.rendatia.pathfinder.model.Treatment.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 婚检项目。列表行（id、type）和项目内容行（id、content）同存 bh_assess_marray_table，
 * id 不唯一，故不设主键。
 */
@DatabaseTable(tableName = "bh_assess_marray_table")
public class MarryEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Boxed Long, so a row whose id column is NULL maps to null instead of 0.
   */
  @DatabaseField(columnName = "id", useGetSet = true)
  private Long id;
  @DatabaseField(columnName = "type", useGetSet = true)
  private String type;
  /**
   * Null on rows that use type; code reading this table must check which column is filled.
   */
  @DatabaseField(columnName = "content", useGetSet = true)
  private String content;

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
  public String getContent() {
    return content;
  }
  public void setContent(String content) {
    this.content = content;
  }
}
