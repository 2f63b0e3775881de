/*
 * Forms the top of a three-level grouping: this row has a type and lists of SubTypeItemList
 * objects, which in turn hold SubTypeItemTwoList objects. Only id and type map to columns of
 * sub_type_list_table, so both lists are kept outside the table and are null after loading until
 * set.
 */
package com.rendatia.pathfinder.model.target;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "sub_type_list_table")
public class SubTypeList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id is the primary key, which ORMLite uses to match rows for update and delete.
     */
    @DatabaseField(columnName = "id", id = true, useGetSet = true)
    private Long id;

    private List<String> subTypeList;

    private List<SubTypeItemList> subtypeitemlist;

    @DatabaseField(columnName = "sub_type", useGetSet = true)
    private String type;

    public Long getId() {
        return id;
    }

    public List<String> getSubTypeList() {
        return subTypeList;
    }

    public List<SubTypeItemList> getSubtypeitemlist() {
        return subtypeitemlist;
    }

    public String getType() {
        return type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSubTypeList(List<String> subTypeList) {
        this.subTypeList = subTypeList;
    }

    public void setSubtypeitemlist(List<SubTypeItemList> subtypeitemlist) {
        this.subtypeitemlist = subtypeitemlist;
    }

    public void setType(String type) {
        this.type = type;
    }
}
