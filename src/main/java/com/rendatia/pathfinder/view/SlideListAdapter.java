/*
 * Fills in the expandable-row hooks of AbListAdapter around a wrapped ListAdapter. Each hook finds
 * a child of a row view using an id given at construction.
 */
package com.rendatia.pathfinder.view;

import android.view.View;
import android.widget.ListAdapter;

public class SlideListAdapter extends AbListAdapter{

    private String style;
    private int toggle_button_id;
    private int expandable_view_id;
    private int expandable_arrow_id;
    private boolean mFlag;
    public SlideListAdapter(ListAdapter wrapped, int toggle_button_id, int expandable_view_id, int expandable_arrow_id,boolean flag) {
        super(wrapped);
        this.toggle_button_id=toggle_button_id;
        this.expandable_view_id=expandable_view_id;
        this.expandable_arrow_id=expandable_arrow_id;
        this.mFlag=flag;
    }

    @Override
    public View getExpandToggleButton(View parent) {
        // findViewById returns null when the row layout lacks this id.
        return  parent.findViewById(toggle_button_id);
    }

    @Override
    public View getExpandableArrow(View parent) {
        return parent.findViewById(expandable_arrow_id);
    }

    @Override
    public boolean getExpandableFlag() {
        return mFlag;
    }


    @Override
    public View getExpandableView(View parent) {
        return parent.findViewById(expandable_view_id);
    }

    /**
     * Null until setSelectStyle is called. SlideListView copies its own style in when it builds
     * this adapter.
     */
    @Override
    public String getSettingStyle() {
        return style;
    }

    public void setSelectStyle(String s){
        style= s;
    }

}
