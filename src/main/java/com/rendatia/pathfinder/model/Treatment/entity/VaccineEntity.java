package com.rendatia.pathfinder.model.Treatment.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * No field is declared as an id, so ORMLite operations that need one, such as update or delete by
 * id, do not apply to this table.
 */
@DatabaseTable(tableName = "bh_assess_vaccine_table")
public class VaccineEntity implements Serializable {

  /**
   * Changing this makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * With useGetSet, ORMLite reads and writes every column through the matching getter and setter.
   * Renaming either one breaks the mapping.
   */
  @DatabaseField(columnName = "name", useGetSet = true)
  private String name;
  @DatabaseField(columnName = "jinjizheng", useGetSet = true)
  private String jinjizheng;
  @DatabaseField(columnName = "duixiang", useGetSet = true)
  private String duixiang;
  @DatabaseField(columnName = "zuoyong", useGetSet = true)
  private String zuoyong;
  @DatabaseField(columnName = "fuzuoyong", useGetSet = true)
  private String fuzuoyong;
  /**
   * @return the duixiang
   */
  public String getDuixiang() {
    return duixiang;
  }
  /**
   * @return the fuzuoyong
   */
  public String getFuzuoyong() {
    return fuzuoyong;
  }
  /**
   * @return the jinjizheng
   */
  public String getJinjizheng() {
    return jinjizheng;
  }
  /**
   * @return the name
   */
  public String getName() {
    return name;
  }
  /**
   * @return the zuoyong
   */
  public String getZuoyong() {
    return zuoyong;
  }
  /**
   * @param duixiang the duixiang to set
   */
  public void setDuixiang(String duixiang) {
    this.duixiang = duixiang;
  }
  /**
   * @param fuzuoyong the fuzuoyong to set
   */
  public void setFuzuoyong(String fuzuoyong) {
    this.fuzuoyong = fuzuoyong;
  }
  /**
   * @param jinjizheng the jinjizheng to set
   */
  public void setJinjizheng(String jinjizheng) {
    this.jinjizheng = jinjizheng;
  }
  /**
   * @param name the name to set
   */
  public void setName(String name) {
    this.name = name;
  }
  /**
   * @param zuoyong the zuoyong to set
   */
  public void setZuoyong(String zuoyong) {
    this.zuoyong = zuoyong;
  }
  

}
