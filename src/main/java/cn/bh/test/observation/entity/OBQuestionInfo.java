/*
 * Maps one question of an observation to the ORMLite table bh_observation_question_table, linked
 * to its observation and item by the plain Long columns observation_id and item_id. These links
 * are ordinary columns, not ORMLite foreign fields, so loading a question never loads its parent
 * rows, and nothing checks that the ids exist. Every column goes through the getters and setters,
 * and the primary key is not generated, so callers assign it.
 */
package cn.bh.test.observation.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 自定义问题
 */
@DatabaseTable(tableName = "bh_observation_question_table")
public class OBQuestionInfo implements Serializable{

    /**
     * Column names used by the annotations; OBRuleInfo and OBRuleRelationshipInfo use the same
     * strings for id, observation_id and item_id, so all three tables can be filtered by
     * observation and item in the same way.
     */
    public static final String ID = "id";
    public static final String OBSERVATION_ID = "observation_id";
    public static final String ITEM_ID = "item_id";
    public static final String TYPE = "type";
    public static final String SHOW_ORDER = "show_order";
    public static final String NAME = "name";
    public static final String IS_NEED = "is_need";
    public static final String DESCRIPTION = "description";
    public static final String UNIT = "unit";
    public static final String VALUE_RANGE = "value_range";

    //问题ID
    @DatabaseField(columnName = ID, id = true, useGetSet = true)
    private Long id;

    // 所属观察项ID
    @DatabaseField(columnName = OBSERVATION_ID, useGetSet = true)
    private Long observationId;

    // 所属项ID
    @DatabaseField(columnName = ITEM_ID, useGetSet = true)
    private Long itemId;

    //类型
    @DatabaseField(columnName = TYPE, useGetSet = true)
    private String type;

    //显示排序
    @DatabaseField(columnName = SHOW_ORDER, useGetSet = true)
    private Integer showOrder;

    // 名称
    @DatabaseField(columnName = NAME, useGetSet = true)
    private String name;

    // 是否必填
    @DatabaseField(columnName = IS_NEED, useGetSet = true)
    private String isNeed;

    // 说明
    @DatabaseField(columnName = DESCRIPTION, useGetSet = true)
    private String description;

    // 单位
    @DatabaseField(columnName = UNIT, useGetSet = true)
    private String unit;

    // 正常值范围
    @DatabaseField(columnName = VALUE_RANGE, useGetSet = true)
    private String valueRange;

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    /**
     * isNeed is a String, not a boolean, so callers must compare it by its text.
     */
    public String getIsNeed() {
        return isNeed;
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

    /**
     * showOrder is an Integer and is null when the column is empty; unboxing it to int, for
     * example while sorting, would then throw a NullPointerException.
     */
    public Integer getShowOrder() {
        return showOrder;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The normal-value range is kept as one free-text string; this class neither parses it nor
     * checks it against unit.
     */
    public String getValueRange() {
        return valueRange;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsNeed(String isNeed) {
        this.isNeed = isNeed;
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

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValueRange(String valueRange) {
        this.valueRange = valueRange;
    }
}
