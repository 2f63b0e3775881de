package com.rendatia.pathfinder.model.specialty;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable department node. subDepartment holds children of the same type, so a list of
 * departments can form a tree of any depth.
 */
public class DepartmentInfo implements Serializable {
    /**
     * Fixed at 1. Changing it makes Java serialization reject instances that were written with the
     * old value.
     */
    private static final long serialVersionUID = 1L;

    private String departName;

    private Integer departNo;

    private Long id;

    private String imagepath;

    private String introduction;

    /**
     * The setter keeps the list it is given and the getter returns that same list. A change made
     * through either reference shows up here.
     */
    private List<DepartmentInfo> subDepartment;

    /**
     * @return the departName
     */
    public String getDepartName() {
        return departName;
    }

    /**
     * @return the departNo
     */
    public Integer getDepartNo() {
        return departNo;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @return the imagepath
     */
    public String getImagepath() {
        return imagepath;
    }

    /**
     * @return the introduction
     */
    public String getIntroduction() {
        return introduction;
    }

    /**
     * @return the subDepartment
     */
    public List<DepartmentInfo> getSubDepartment() {
        return subDepartment;
    }

    /**
     * @param departName
     *            the departName to set
     */
    public void setDepartName(String departName) {
        this.departName = departName;
    }

    /**
     * @param departNo
     *            the departNo to set
     */
    public void setDepartNo(Integer departNo) {
        this.departNo = departNo;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @param imagepath
     *            the imagepath to set
     */
    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    /**
     * @param introduction
     *            the introduction to set
     */
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * @param subDepartment
     *            the subDepartment to set
     */
    public void setSubDepartment(List<DepartmentInfo> subDepartment) {
        this.subDepartment = subDepartment;
    }

}
