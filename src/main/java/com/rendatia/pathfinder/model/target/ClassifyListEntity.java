package com.rendatia.pathfinder.model.target;

import java.io.Serializable;

/**
 * Serializable list entry with plain accessors only. No field is validated, defaulted or derived,
 * so every value may be null until it is set.
 */
public class ClassifyListEntity implements Serializable {
    /**
     * Fixed at 1. Changing it makes Java serialization reject instances that were written with the
     * old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id and useCount are boxed Integers. Unboxing either one while it is null throws
     * NullPointerException.
     */
    private Integer id;

    /**
     * level is text, not a number, so it compares as a string: "10" sorts before "9".
     */
    private String level;

    private String name;

    private String fullName;

    /**
     * imagePath and headImagePath are independent strings. Neither one falls back to the other
     * when empty.
     */
    private String imagePath;

    private String headImagePath;

    private String organizationUnitName;

    private Integer useCount;

    private String describe;

    private String depart;

    /**
     * @return the depart
     */
    public String getDepart() {
        return depart;
    }

    /**
     * @return the describe
     */
    public String getDescribe() {
        return describe;
    }

    /**
     * @return the fullName
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * @return the headImagePath
     */
    public String getHeadImagePath() {
        return headImagePath;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return the imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * @return the level
     */
    public String getLevel() {
        return level;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the organizationUnitName
     */
    public String getOrganizationUnitName() {
        return organizationUnitName;
    }

    /**
     * @return the useCount
     */
    public Integer getUseCount() {
        return useCount;
    }

    /**
     * @param depart
     *            the depart to set
     */
    public void setDepart(String depart) {
        this.depart = depart;
    }

    /**
     * @param describe
     *            the describe to set
     */
    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * @param fullName
     *            the fullName to set
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * @param headImagePath
     *            the headImagePath to set
     */
    public void setHeadImagePath(String headImagePath) {
        this.headImagePath = headImagePath;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param imagePath
     *            the imagePath to set
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * @param level
     *            the level to set
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param organizationUnitName
     *            the organizationUnitName to set
     */
    public void setOrganizationUnitName(String organizationUnitName) {
        this.organizationUnitName = organizationUnitName;
    }

    /**
     * @param useCount
     *            the useCount to set
     */
    public void setUseCount(Integer useCount) {
        this.useCount = useCount;
    }

}
