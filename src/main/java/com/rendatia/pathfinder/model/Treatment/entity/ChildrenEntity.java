/*
 * ORMLite entity mapping a single text column. It declares no id = true field, so ORMLite's
 * id-based update, delete and queryForId cannot be used on it.
 */
package com.rendatia.pathfinder.model.Treatment.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 儿童检查项目，每行一条内容
 */
@DatabaseTable(tableName = "bh_assess_children_table")
public class ChildrenEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * useGetSet makes ORMLite read and write through getContent and setContent instead of the field.
   */
  @DatabaseField(columnName = "content", useGetSet = true)
  private String content;

  public String getContent() {
    return content;
  }
  public void setContent(String content) {
    this.content = content;
  }
}
