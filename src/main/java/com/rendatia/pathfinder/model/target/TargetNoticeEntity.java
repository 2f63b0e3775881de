/*
 * Holds an item name and its text as a plain pair of strings, with no checks or conversion.
 */
package com.rendatia.pathfinder.model.target;

public class TargetNoticeEntity {
    private String itemname;
    private String text;

    public String getItemname() {
        return itemname;
    }

    public String getText() {
        return text;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public void setText(String text) {
        this.text = text;
    }

}
