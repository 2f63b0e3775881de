/*
 * Serializable node of a department tree: each instance holds a name and an image path, and its
 * subDepartment list holds child nodes of the same type, so nesting can go to any depth.
 */
package com.rendatia.pathfinder.model.appointment;

import java.io.Serializable;
import java.util.List;

public class Department implements Serializable{
	/**
	 * Declared explicitly so the serialized form does not depend on the compiler-derived default
	 * UID.
	 */
	private static final long serialVersionUID = 1L;
	private String departName;
	private String imagepath;
	private List<Department> subDepartment;

	public String getDepartName(){
		return this.departName;
	}

	public String getImagepath(){
		return this.imagepath;
	}

	public List<Department> getSubDepartment() {
        return subDepartment;
    }

	public void setDepartName(String departName){
		this.departName = departName;
	}

	public void setImagepath(String imagepath){
		this.imagepath = imagepath;
	}

	public void setSubDepartment(List<Department> subDepartment){
        this.subDepartment = subDepartment;
	}
}
