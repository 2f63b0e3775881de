/*
 * Mutable holder for one order rule, with a private field and a plain getter and setter for each
 * value and no logic between them. The ids are boxed Long, so each stays null until it is set.
 * isEnd and relationalItemIds are plain strings that nothing here parses, so their format is left
 * to the code that fills and reads them.
 */
package cn.bh.test.bean;

public class OrderRuleInfo {
    private Long id;
    private Long templateId;
    private String name;
    private String rule;
    private Long triggerItemId;
    private Long aimItemId;
    private String isEnd;
    private String relationalItemIds;

    public Long getAimItemId() {
        return aimItemId;
    }

    public Long getId() {
        return id;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public String getName() {
        return name;
    }

    public String getRelationalItemIds() {
        return relationalItemIds;
    }

    public String getRule() {
        return rule;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public Long getTriggerItemId() {
        return triggerItemId;
    }

    public void setAimItemId(Long aimItemId) {
        this.aimItemId = aimItemId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelationalItemIds(String relationalItemIds) {
        this.relationalItemIds = relationalItemIds;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public void setTriggerItemId(Long triggerItemId) {
        this.triggerItemId = triggerItemId;
    }
}
