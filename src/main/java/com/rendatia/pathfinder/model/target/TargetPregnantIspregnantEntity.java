/*
 * Holds two boolean flags plus a separate isPregnant string. Nothing ties the string to the
 * pregnant flag, so each must be set on its own.
 */
package com.rendatia.pathfinder.model.target;

public class TargetPregnantIspregnantEntity {
    private boolean forPregnant;
    private boolean pregnant;
    private String isPregnant;
    /**
     * Returns the text field, not the boolean that isPregnant() returns.
     */
    public String getIsPregnant() {
        return isPregnant;
    }
    public boolean isForPregnant() {
        return forPregnant;
    }
    public boolean isPregnant() {
        return pregnant;
    }
    public void setForPregnant(boolean forPregnant) {
        this.forPregnant = forPregnant;
    }
    public void setIsPregnant(String isPregnant) {
        this.isPregnant = isPregnant;
    }
    public void setPregnant(boolean pregnant) {
        this.pregnant = pregnant;
    }
}
