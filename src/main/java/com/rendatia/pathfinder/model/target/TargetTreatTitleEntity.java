/*
 * Holds a title with its index and a selected flag. The flag starts false and changes only through
 * setSelected.
 */
package com.rendatia.pathfinder.model.target;

public class TargetTreatTitleEntity {
    private String title;
    /**
     * curIndex is 0 until set, so an unset entry looks the same as the first index.
     */
    private int curIndex;
    private boolean isSelected = false;

    public int getCurIndex() {
        return curIndex;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
