/*
 * Maps one link between rules to the ORMLite table bh_observation_rule_relationship_table, scoped
 * to an observation and an item in the same way as OBRuleInfo. The rules it joins are held as two
 * strings of ids rather than as rows of a join table, so the database cannot check them, and
 * readers must split the text themselves. The class fixes no separator or format for that text.
 */
package cn.bh.test.observation.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 规则衔接关系
 */
@DatabaseTable(tableName = "bh_observation_rule_relationship_table")
public class OBRuleRelationshipInfo implements Serializable {

    public static final String ID = "id";
    public static final String OBSERVATION_ID = "observation_id";
    public static final String ITEM_ID = "item_id";
    public static final String RULE_RELATIONSHIP_TYPE = "rule_relationship_type";
    /**
     * Both id lists are single String columns, so changing one rule means rewriting the whole
     * text, and finding rows by one rule id needs text matching rather than an equality query.
     */
    public static final String RULE_IDS = "rule_ids";
    public static final String RELATIONAL_RULE_IDS = "relational_rule_ids";

    // 关系ID
    @DatabaseField(columnName = ID, id = true, useGetSet = true)
    private Long id;

    // 所属观察项ID
    @DatabaseField(columnName = OBSERVATION_ID, useGetSet = true)
    private Long observationId;

    // 条件ID
    @DatabaseField(columnName = ITEM_ID, useGetSet = true)
    private Long itemId;

    //规则衔接关系类型
    @DatabaseField(columnName = RULE_RELATIONSHIP_TYPE, useGetSet = true)
    private String ruleRelationshipType;

    // 该条关系包含的RuleId列表
    @DatabaseField(columnName = RULE_IDS, useGetSet = true)
    private String ruleIds;

    // 关联的规则ID
    @DatabaseField(columnName = RELATIONAL_RULE_IDS, useGetSet = true)
    private String relationalRuleIds;

    public Long getId() {
        return id;
    }

    public Long getItemId() {
        return itemId;
    }

    public Long getObservationId() {
        return observationId;
    }

    public String getRelationalRuleIds() {
        return relationalRuleIds;
    }

    public String getRuleIds() {
        return ruleIds;
    }

    /**
     * The relationship type is free text as well; the class defines no allowed values.
     */
    public String getRuleRelationshipType() {
        return ruleRelationshipType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setObservationId(Long observationId) {
        this.observationId = observationId;
    }

    public void setRelationalRuleIds(String relationalRuleIds) {
        this.relationalRuleIds = relationalRuleIds;
    }

    public void setRuleIds(String ruleIds) {
        this.ruleIds = ruleIds;
    }

    public void setRuleRelationshipType(String ruleRelationshipType) {
        this.ruleRelationshipType = ruleRelationshipType;
    }

}
