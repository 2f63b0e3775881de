/*
 * Holds a child's name, gender and birth details. Birth height, weight and date are kept as
 * strings, gender is a nullable Integer, and the class does nothing beyond its getters and
 * setters.
 */
package com.rendatia.pathfinder.model.target;

public class ChildrenCzrzBasicInformation {
    private String birthHeight;
    private String birthWeight;
    private String childBirth;
    private Integer childGender;
    private String childName;

    public String getBirthHeight() {
        return birthHeight;
    }

    public String getBirthWeight() {
        return birthWeight;
    }

    public String getChildBirth() {
        return childBirth;
    }

    /**
     * Returns null when no gender was set, so unboxing the result into an int without a check
     * throws NullPointerException.
     */
    public Integer getChildGender() {
        return childGender;
    }

    public String getChildName() {
        return childName;
    }

    public void setBirthHeight(String birthHeight) {
        this.birthHeight = birthHeight;
    }

    public void setBirthWeight(String birthWeight) {
        this.birthWeight = birthWeight;
    }

    public void setChildBirth(String childBirth) {
        this.childBirth = childBirth;
    }

    public void setChildGender(Integer childGender) {
        this.childGender = childGender;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }
}
