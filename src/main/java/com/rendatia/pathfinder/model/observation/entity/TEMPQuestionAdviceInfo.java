/*
 * Maps one row of bh_question_advice, tied to its plan row through observationId, and holds no
 * logic beyond storing columns. ORMLite reads and writes each field through its getter and setter
 * because of useGetSet.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bh_question_advice")
public class TEMPQuestionAdviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Key supplied by the caller, not generated, so it must be set before the row is created.
     */
    @DatabaseField(columnName = "id", id = true, useGetSet = true)
    private Long id;  //编号

    @DatabaseField(columnName = "observation_id", useGetSet = true)
    private Long observationId;  //观察方案编号

    @DatabaseField(columnName = "name", useGetSet = true)
    private String name;  //Name

    @DatabaseField(columnName = "content", useGetSet = true)
    private String content;  //Content

    /**
     * The accessors keep the underscore as getContent_json and setContent_json because useGetSet
     * derives their names from this field name; renaming one side alone breaks the column mapping.
     */
    @DatabaseField(columnName = "content_json", useGetSet = true)
    private String content_json;  //Content_json

    @DatabaseField(columnName = "importance", useGetSet = true)
    private String importance;  //Importance

    /**
     * Boxed, so a row without an order reads back as null.
     */
    @DatabaseField(columnName = "show_order", useGetSet = true)
    private Integer showOrder;  //Show_order

    /**
     * Both rule columns are opaque text here; the column name rule_forbit must match the table
     * exactly as spelled.
     */
    @DatabaseField(columnName = "rule_use", useGetSet = true)
    private String ruleUse;  //rule_use

    @DatabaseField(columnName = "rule_forbit", useGetSet = true)
    private String ruleForbit;  //rule_forbit


    public String getContent() {
        return content;
    }

    public String getContent_json() {
        return content_json;
    }

    public Long getId() {
        return id;
    }

    public String getImportance() {
        return importance;
    }

    public String getName() {
        return name;
    }

    public Long getObservationId() {
        return observationId;
    }

    public String getRuleForbit() {
        return ruleForbit;
    }

    public String getRuleUse() {
        return ruleUse;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_json(String content_json) {
        this.content_json = content_json;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObservationId(Long observationId) {
        this.observationId = observationId;
    }

    public void setRuleForbit(String ruleForbit) {
        this.ruleForbit = ruleForbit;
    }

    public void setRuleUse(String ruleUse) {
        this.ruleUse = ruleUse;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }
}
