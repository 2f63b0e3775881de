/*
 * Mutable holder for one program record, with each value behind a getter and setter and no checks.
 * The ids are boxed Long and stay null until set. startDate and endDate are stored as the strings
 * given, so their format and order are left to callers, and isObey is a String rather than a
 * boolean.
 */
package cn.bh.test.bean;

/**
 * 单个方案
 */
public class ProgramInfo {
    private Long id;
    private Long templateId;
    private String type;
    private String startDate;
    private String endDate;
    private String isObey;
    private Long ruleId;

    public String getEndDate() {
        return endDate;
    }

    public Long getId() {
        return id;
    }

    public String getIsObey() {
        return isObey;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public String getStartDate() {
        return startDate;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public String getType() {
        return type;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsObey(String isObey) {
        this.isObey = isObey;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public void setType(String type) {
        this.type = type;
    }

}
