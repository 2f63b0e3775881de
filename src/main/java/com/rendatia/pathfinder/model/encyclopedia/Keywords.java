/*
 * Serializable bean pairing a department name, held in the field depart, with its keyword array.
 */
package com.rendatia.pathfinder.model.encyclopedia;

import java.io.Serializable;

/**
 * 科室名和关键字集合组成的实体类。
 */
public class Keywords implements Serializable{

    private static final long serialVersionUID = 1L;
    private String depart;
    private String[] keywords;
    public String getDepartment(){
        return this.depart;
    }
    public String[] getKeywords(){
        return this.keywords;
    }
    public void setDepartment(String d){
        this.depart = d;
    }
    /**
     * The array is stored by reference, so later changes the caller makes show through
     * getKeywords.
     */
    public void setKeywords(String[] k){
        this.keywords = k;
    }
}
