/*
 * Mutable holder for one rule record, with a private field and a plain getter and setter for each
 * value. id and templateId are boxed Long and stay null until set. target, rule, tactics and
 * relationalItemIds are free strings that nothing here parses or validates, so their content is
 * defined by the code that fills them.
 */
package cn.bh.test.bean;

/**
 * 规则
 */
public class RuleInfo {
    private Long id;
    private Long templateId;
    private String name;
    private String target;
    private String rule;
    private String tactics;
    private String relationalItemIds;

    public Long getId() {
        return id;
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

    public String getTactics() {
        return tactics;
    }

    public String getTarget() {
        return target;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setId(Long id) {
        this.id = id;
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

    public void setTactics(String tactics) {
        this.tactics = tactics;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

}
