/*
 * Maps one rule to the ORMLite table bh_observation_rule_table, tied to an observation and an item
 * by plain Long columns, with the rule itself stored as a single string.
 */
package cn.bh.test.observation.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 规则
 */
@DatabaseTable(tableName = "bh_observation_rule_table")
public class OBRuleInfo implements Serializable {

    public static final String ID = "id";
    public static final String OBSERVATION_ID = "observation_id";
    public static final String ITEM_ID = "item_id";
    /**
     * Despite its name, TYPE names the rule column that holds the rule field, so a query built on
     * this constant filters by rule text.
     */
    public static final String TYPE = "rule";

    //规则ID
    @DatabaseField(columnName = ID, id = true, useGetSet = true)
    private Long id;

    // 所属观察项ID
    @DatabaseField(columnName = OBSERVATION_ID, useGetSet = true)
    private Long observationId;

    // 条件ID
    @DatabaseField(columnName = ITEM_ID, useGetSet = true)
    private Long itemId;

    //规则
    @DatabaseField(columnName = TYPE, useGetSet = true)
    private String rule;

    public Long getId() {
        return id;
    }

    public Long getItemId() {
        return itemId;
    }

    public Long getObservationId() {
        return observationId;
    }

    public String getRule() {
        return rule;
    }

    /**
     * Keys are not generated, so callers must set id before a row is created.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setObservationId(Long observationId) {
        this.observationId = observationId;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

}
