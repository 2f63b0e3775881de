/*
 * Maps one row of bh_assess_experts_table for ORMLite, with a Long id as primary key and text
 * columns for department, name, hospital, charges and sort fields. Reading the full name pads a
 * two-character name with an ideographic space to three characters, and that padding is written
 * into the field itself. Column names match field names, and ORMLite goes through the accessors.
 */
package com.rendatia.pathfinder.model.Expert.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 *         Description:这是专家对象
 */
@DatabaseTable(tableName = "bh_assess_experts_table")
public class ExpertEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is the primary key and is not generated, so it must be set before the row is created.
     */
    @DatabaseField(columnName = "id", useGetSet = true, id = true)
    private Long id;
    @DatabaseField(columnName = "department", useGetSet = true)
    private String department;
    @DatabaseField(columnName = "fullname", useGetSet = true)
    private String fullname;
    @DatabaseField(columnName = "hospitalName", useGetSet = true)
    private String hospitalName;
    @DatabaseField(columnName = "imagepath", useGetSet = true)
    private String imagepath;
    /**
     * isAttion
     */
    @DatabaseField(columnName = "isAttion", useGetSet = true)
    private String isAttion;
    /**
     * orderNO
     */
    @DatabaseField(columnName = "orderNO", useGetSet = true)
    private String orderNO;
    @DatabaseField(columnName = "outpatientCharges", useGetSet = true)
    private String outpatientCharges;
    /**
     * sortLetters is stored as given; nothing in this class derives it from fullname.
     */
    @DatabaseField(columnName = "sortLetters", useGetSet = true)
    private String sortLetters;
    @DatabaseField(columnName = "title", useGetSet = true)
    private String title;
    /**
     * total
     */
    @DatabaseField(columnName = "total", useGetSet = true)
    private String total;

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getFullname() {
    		editFullName();
        return fullname;
    }
    /**
	 * 修正两个字的人名长度
	 */
	private void editFullName(){
    	// Null and empty names are left alone; names of one, or of three or more, characters pass
    	// through unchanged.
    	if(fullname!=null&&!fullname.equals("")){
    		if(fullname.length()==2){
    			fullname=fullname+"\u3000";
    		}
    	}
	}
    public void setFullname(String fullname) {
    	editFullName();
        this.fullname = fullname;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getIsAttion() {
        return isAttion;
    }

    public void setIsAttion(String isAttion) {
        this.isAttion = isAttion;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public String getOutpatientCharges() {
        return outpatientCharges;
    }

    public void setOutpatientCharges(String outpatientCharges) {
        this.outpatientCharges = outpatientCharges;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
