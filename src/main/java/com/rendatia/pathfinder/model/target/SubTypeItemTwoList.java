/*
 * Maps a row of sub_type_item_two_list_table through ORMLite, with id as the primary key and type
 * as the only other column. typeList has no annotation, so it is not persisted and stays null on
 * loaded rows until set. SubTypeItemList holds lists of these objects.
 */
package com.rendatia.pathfinder.model.target;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "sub_type_item_two_list_table")
public class SubTypeItemTwoList implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", id = true, useGetSet = true)
    private Long id;

    @DatabaseField(columnName = "sub_type_item_two_type", useGetSet = true)
    private String type;

    private List<String> typeList;

    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public List<String> getTypeList() {
        return typeList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
    }
}
