/*
 * Holds a rule text together with a list of items; it has no ORMLite mapping and, unlike the other
 * entities, does not implement Serializable.
 */
package cn.bh.test.observation.entity;

import java.util.List;

/**
 * 规则建议
 */
public class OBRuleAdviceInfo {

    private String rule;//建议

    protected List<OBItemInfo> programs;

    public List<OBItemInfo> getPrograms() {
        return programs;
    }

    public String getRule() {
        return rule;
    }

    public void setPrograms(List<OBItemInfo> programs) {
        this.programs = programs;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
