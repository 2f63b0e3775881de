/*
 * Maps one row of the rule_relationship table through ORMLite and carries a relationship between
 * rules for the inquiry service. CureService.fillBaseData sorts rows by relationshipType, sending
 * "1" to the order-rule relationships and "2" to the result-rule relationships. The resolvers then
 * read type, "1" for mutual exclusion and "2" for dependency, and treat ruleIds and
 * relationalRuleIds as comma-separated id lists.
 */
package cn.bh.test.cure.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 规则关联实体类
 */
@DatabaseTable(tableName = "rule_relationship")
public class RuleRelationshipInfo implements Serializable{
    /**
     *  Id属性名称
     */
    public static final String ID = "id";
    /**
     *  relationalRuleIds属性名称
     */
    public static final String RELATIONAL_RULE_IDS = "relational_rule_ids";
    /**
     *  relationshipType属性名称
     */
    public static final String RELATIONSHIP_TYPE = "relationship_type";
    /**
     *  ruleIds属性名称
     */
    public static final String RULE_IDS = "rule_ids";
    /**
     *  templateId属性名称
     */
    public static final String TEMPLATE_ID = "template_id";
    /**
     *  type属性名称
     */
    public static final String TYPE = "type";
	
	
	/**
     * id
     */
    @DatabaseField(columnName = ID, id = true, useGetSet = true)
    private Long id;
    /**
     *  relationalRuleIds
     */
    @DatabaseField(columnName = RELATIONAL_RULE_IDS, useGetSet = true)
    private String relationalRuleIds;
    /**
     *  relationshipType
     */
    @DatabaseField(columnName = RELATIONSHIP_TYPE, useGetSet = true)
    private String relationshipType;
    /**
     *  ruleIds
     */
    @DatabaseField(columnName = RULE_IDS, useGetSet = true)
    private String ruleIds;
    /**
     *  templateId
     */
    @DatabaseField(columnName = TEMPLATE_ID, useGetSet = true)
    private Long templateId;
    /**
     *  type
     */
    @DatabaseField(columnName = TYPE, useGetSet = true)
    private String type;
	
	/**
     * 获取id
     *
     * @return  id
     */
     public Long getId() {
		// ORMLite reads and writes every column through these accessors because each field sets
		// useGetSet, so logic added to a getter or setter changes what is stored and loaded.
		return id;
	}
	/**
     * 获取relationalRuleIds
     *
     * @return  relationalRuleIds
     */
     public String getRelationalRuleIds() {
		// Stored without outer commas, for example 3,5,7; the resolvers add a comma on each side
		// so that id 1 cannot match inside 12, and a null value becomes the text null, which
		// matches no numeric id.
		return relationalRuleIds;
	}
	/**
     * 获取relationshipType
     *
     * @return  relationshipType
     */
     public String getRelationshipType() {
		return relationshipType;
	}
	/**
     * 获取ruleIds
     *
     * @return  ruleIds
     */
     public String getRuleIds() {
		// Once at least two ids of the related list have matched, ids listed here are removed
		// under type 1 and kept under type 2.
		return ruleIds;
	}
	/**
     * 获取templateId
     *
     * @return  templateId
     */
     public Long getTemplateId() {
		return templateId;
	}
	/**
     * 获取type
     *
     * @return  type
     */
     public String getType() {
		return type;
	}
	/**
     * 设置id
     *
     * @param  id id
     */
     public void setId(Long id) {
		this.id = id;
	}
	/**
     * 设置relationalRuleIds
     *
     * @param  relationalRuleIds relationalRuleIds
     */
     public void setRelationalRuleIds(String relationalRuleIds) {
		this.relationalRuleIds = relationalRuleIds;
	}
	/**
     * 设置relationshipType
     *
     * @param  relationshipType relationshipType
     */
     public void setRelationshipType(String relationshipType) {
		this.relationshipType = relationshipType;
	}
	/**
     * 设置ruleIds
     *
     * @param  ruleIds ruleIds
     */
     public void setRuleIds(String ruleIds) {
		this.ruleIds = ruleIds;
	}
	/**
     * 设置templateId
     *
     * @param  templateId templateId
     */
     public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}
	/**
     * 设置type
     *
     * @param  type type
     */
     public void setType(String type) {
		this.type = type;
	}
	
}
