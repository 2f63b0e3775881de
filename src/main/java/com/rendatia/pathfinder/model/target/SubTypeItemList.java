/*
 * Maps a row of sub_type_item_list_table through ORMLite, with only id and type as columns. The
 * string list and the list of SubTypeItemTwoList objects have no annotation, so they are neither
 * stored nor loaded with the row and stay null on objects read from the table.
 */
package com.rendatia.pathfinder.model.target;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "sub_type_item_list_table")
public class SubTypeItemList implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", id = true, useGetSet = true)
    private Long id;

    private List<String> subList;

    @DatabaseField(columnName = "sub_item_type", useGetSet = true)
    private String type;

    private List<SubTypeItemTwoList> subTypeTwoList;

    public Long getId() {
        return id;
    }

    public List<String> getSubList() {
        return subList;
    }

    /**
     * These accessors are named SubTypeList while the field is subTypeTwoList, so the bean
     * property is subTypeList, not the field's name.
     */
    public List<SubTypeItemTwoList> getSubTypeList() {
        return subTypeTwoList;
    }

    public String getType() {
        return type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSubList(List<String> subList) {
        this.subList = subList;
    }

    public void setSubTypeList(List<SubTypeItemTwoList> subTypeTwoList) {
        this.subTypeTwoList = subTypeTwoList;
    }

    public void setType(String type) {
        this.type = type;
    }

}
