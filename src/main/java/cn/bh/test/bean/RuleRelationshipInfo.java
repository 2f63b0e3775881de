/*
 * Mutable holder for one rule relationship record, with each value behind a plain getter and
 * setter. id and templateId are boxed Long and stay null until set. ruleIds and relationalRuleIds
 * are single Strings that nothing here splits or parses, and type and relationshipType are strings
 * that nothing here checks.
 */
package cn.bh.test.bean;

/**
 * 规则关联
 */
public class RuleRelationshipInfo {
    private Long id;
    private Long templateId;
    private String type;
    private String ruleIds;
    private String relationalRuleIds;
    private String relationshipType;

    public Long getId() {
        return id;
    }

    public String getRelationalRuleIds() {
        return relationalRuleIds;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public String getRuleIds() {
        return ruleIds;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public String getType() {
        return type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRelationalRuleIds(String relationalRuleIds) {
        this.relationalRuleIds = relationalRuleIds;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public void setRuleIds(String ruleIds) {
        this.ruleIds = ruleIds;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public void setType(String type) {
        this.type = type;
    }

}
