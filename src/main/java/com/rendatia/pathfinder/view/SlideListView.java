/*
 * A list view that wraps the caller's adapter in a SlideListAdapter, passing the ids of each row's
 * toggle button, expandable part and arrow. State saving and collapsing are routed through that
 * wrapper.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

class SlideListView extends ListView {
    private SlideListAdapter adapter;
    private String style;

    public SlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideListView(Context context) {
        super(context);
    }

    public void enableExpandOnItemClick() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast holds when the adapter came from the five-argument setAdapter and no
                // header or footer views make ListView wrap it. A tap on a row becomes a click on
                // its toggle button.
                SlideListAdapter wrapper = (SlideListAdapter) getAdapter();
                wrapper.getExpandToggleButton(view).performClick();
            }
        });
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        return adapter.onSaveInstanceState(parcelable);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not made by the adapter go to ListView unchanged. Otherwise the list's own state
        // is unpacked first and the rest is handed to the adapter.
        if (!(state instanceof AbListAdapter.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        AbListAdapter.SavedState myState = (AbListAdapter.SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        adapter.onRestoreInstanceState(myState);
    }
    public boolean collapse() {
        if (adapter != null) {
            return adapter.collapseLastOpen();
        }
        return false;
    }

    /**
     * The style is copied at this call, so setSelectStyle must be called before this to take
     * effect.
     */
    public void setAdapter(ListAdapter adapter,int toggle_button_id,int expandable_view_id,int expandable_arrow_id,boolean drawable) {
        this.adapter = new SlideListAdapter(adapter,toggle_button_id,expandable_view_id,expandable_arrow_id,drawable);
        this.adapter.setSelectStyle(style);
        super.setAdapter(this.adapter);
    }

    public void setSelectStyle(String s){
        style=s;
    }

}
