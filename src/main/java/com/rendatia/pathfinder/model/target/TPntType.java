/*
 * Maps a row of tpnt_type_table through ORMLite with three columns: id as the primary key, plus
 * str and type. Each column is read and written through its getter and setter because useGetSet is
 * on.
 */
package com.rendatia.pathfinder.model.target;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tpnt_type_table")
public class TPntType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A Long key stays null until set, whereas a primitive key would default to 0.
     */
    @DatabaseField(columnName = "id", id = true, useGetSet = true)
    private Long id;

    @DatabaseField(columnName = "str", useGetSet = true)
    private String str;

    @DatabaseField(columnName = "type", useGetSet = true)
    private String type;

    public Long getId() {
        return id;
    }

    public String getStr() {
        return str;
    }

    public String getType() {
        return type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public void setType(String type) {
        this.type = type;
    }

}
