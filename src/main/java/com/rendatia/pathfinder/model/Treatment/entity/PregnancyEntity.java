/*
 * ORMLite entity with four nullable columns and no id = true field, so ORMLite's id-based
 * operations do not apply. Rows belonging to one pregnancy stage are found by querying yqid, and
 * each row fills either type or content.
 */
package com.rendatia.pathfinder.model.Treatment.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 孕检项目。项目行（yqid、id、type）和内容行（yqid、id、content）同存 bh_assess_pregnancy_table，
 * id 不唯一，故不设主键。
 */
@DatabaseTable(tableName = "bh_assess_pregnancy_table")
public class PregnancyEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Boxed Long, so a NULL column maps to null; several rows may share one value because it is not
   * a key.
   */
  @DatabaseField(columnName = "id", useGetSet = true)
  private Long id;
  /** 所属孕期id */
  @DatabaseField(columnName = "yqid", useGetSet = true)
  private String yqid;
  @DatabaseField(columnName = "type", useGetSet = true)
  private String type;
  /**
   * Left null on rows that carry type instead.
   */
  @DatabaseField(columnName = "content", useGetSet = true)
  private String content;

  public Long getId() {
    return id;
  }
  public void setId(Long id) {
    this.id = id;
  }
  public String getYqid() {
    return yqid;
  }
  public void setYqid(String yqid) {
    this.yqid = yqid;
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
