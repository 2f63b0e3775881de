/*
 * Serializable bean pairing a department name with an array of keywords, each read and written
 * through plain accessors.
 */
package com.rendatia.pathfinder.model.encylopedia;

import java.io.Serializable;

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
     * Keeps the caller's array itself rather than a copy.
     */
    public void setKeywords(String[] k){
        this.keywords = k;
    }
}
