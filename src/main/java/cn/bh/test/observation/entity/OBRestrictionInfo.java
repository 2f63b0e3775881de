/*
 * Maps one restriction of an observation item, a name, value and unit tied to an observation id
 * and an item id, to one row of an ORMLite table. id is the primary key. Every column is declared
 * with useGetSet, so ORMLite reads and writes these fields through the getters and setters below
 * rather than directly.
 */
package cn.bh.test.observation.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 观察项目的限制条件（名称、值、单位），随观察模板下载
 */
@DatabaseTable(tableName = "bh_observation_restriction_table")
public class OBRestrictionInfo implements Serializable {

    /**
     * Column names shared by the field annotations and by any query that names a column, so a
     * rename here changes both.
     */
    public static final String ID = "id";
    public static final String OBSERVATION_ID = "observation_id";
    public static final String ITEM_ID = "item_id";
    public static final String NAME = "name";
    public static final String VALUE = "value";
    public static final String UNIT = "unit";

    // 限制条件ID
    @DatabaseField(columnName = ID, id = true, useGetSet = true)
    private Long id;

    // 所属观察项ID
    @DatabaseField(columnName = OBSERVATION_ID, useGetSet = true)
    private Long observationId;

    // 所属观察项目ID
    @DatabaseField(columnName = ITEM_ID, useGetSet = true)
    private Long itemId;

    // 名称
    @DatabaseField(columnName = NAME, useGetSet = true)
    private String name;

    // 值
    @DatabaseField(columnName = VALUE, useGetSet = true)
    private String value;

    // 单位
    @DatabaseField(columnName = UNIT, useGetSet = true)
    private String unit;

    /**
     * The getter and setter names must match their fields, because useGetSet has ORMLite call them
     * for every column.
     */
    public Long getId() {
        return id;
    }

    public Long getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public Long getObservationId() {
        return observationId;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObservationId(Long observationId) {
        this.observationId = observationId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
