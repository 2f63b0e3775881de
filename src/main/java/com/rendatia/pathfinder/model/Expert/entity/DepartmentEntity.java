/*
 * Maps a department name and its image path to columns of bh_assess_department_table for ORMLite.
 */
package com.rendatia.pathfinder.model.Expert.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bh_assess_department_table")
public class DepartmentEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * useGetSet makes ORMLite read and write through getDepartment and setDepartment, so renaming
     * those accessors breaks the mapping; no field is marked id, so rows have no primary key here.
     */
    @DatabaseField(columnName = "department", useGetSet = true)
    private String department;
    @DatabaseField(columnName = "imagepath", useGetSet = true)
    private String imagepath;

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
}
