/*
 * Holds one row's title and icon views, stored as the row's tag, plus its adapter.
 */
package com.rendatia.pathfinder.component.slidemenu;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
    TextView text;  
    ImageView icon;
    final TreeViewAdapter adapter;  
    
    ViewHolder(TreeViewAdapter adapter)
    {  
        this.adapter = adapter;  
    } 
}
