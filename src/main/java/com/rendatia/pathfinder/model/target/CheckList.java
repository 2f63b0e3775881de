/*
 * Maps one row of the check_list table through ORMLite. Because useGetSet is on, each annotated
 * column is read and written through its matching getter and setter. The item list has no
 * annotation, so it is not stored in the table and stays null on objects loaded from it until set.
 */
package com.rendatia.pathfinder.model.target;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "check_list")
public class CheckList implements Serializable {

    /**
     * id = true makes this the primary key that ORMLite matches rows by. As a primitive long it is
     * 0 until set.
     */
    @DatabaseField(columnName = "id", id = true, useGetSet = true)
    private long id;
    @DatabaseField(columnName = "condition_id", useGetSet = true)
    private String conditionId;
    @DatabaseField(columnName = "condition_title", useGetSet = true)
    private String conditionTitle;

    private List<Items> itemSet;
    /**
     * The bounds are text, so a caller must parse them before any numeric comparison.
     */
    @DatabaseField(columnName = "max_value", useGetSet = true)
    private String maxValue;
    @DatabaseField(columnName = "min_value", useGetSet = true)
    private String minValue;
    @DatabaseField(columnName = "name", useGetSet = true)
    private String name;
    /**
     * A nullable Integer, so an ask type that was never set stays null instead of 0.
     */
    @DatabaseField(columnName = "ask_type", useGetSet = true)
    private Integer askType;

    @DatabaseField(columnName = "unit", useGetSet = true)
    private String unit;

    /**
     * With useGetSet, ORMLite finds these accessors by field name, so renaming only a field or
     * only its accessor breaks the column mapping.
     */
    public Integer getAskType() {
        return askType;
    }

    public String getConditionId() {
        return conditionId;
    }

    public String getConditionTitle() {
        return conditionTitle;
    }

    public long getId() {
        return id;
    }

    public List<Items> getItemSet() {
        return itemSet;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public void setAskType(Integer askType) {
        this.askType = askType;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public void setConditionTitle(String conditionTitle) {
        this.conditionTitle = conditionTitle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemSet(List<Items> itemSet) {
        this.itemSet = itemSet;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
