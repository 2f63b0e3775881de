package com.rendatia.pathfinder.model.target;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One answer option of a CheckList question ({id, value, index} in the server JSON). ORMLite maps
 * it to check_list_items; name holds the type name the options were saved under.
 */
@DatabaseTable(tableName = "check_list_items")
public class Items implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField(columnName = "id", id = true, useGetSet = true)
    private String id;
    @DatabaseField(columnName = "value", useGetSet = true)
    private String value;
    @DatabaseField(columnName = "item_index", useGetSet = true)
    private Integer index;
    @DatabaseField(columnName = "name", useGetSet = true)
    private String name;

    public String getId() {
        return id;
    }

    public Integer getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
