/*
 * Holds one row's name and icon views so that CalendarAdapter.getView can reuse them from the
 * recycled view's tag.
 */
package com.rendatia.pathfinder.adapter.observation;

import android.widget.ImageView;
import android.widget.TextView;

class CalendarAdapterViewHolder {
    ImageView iconView;
    TextView itemNameView;
    final CalendarAdapter adapter;

    CalendarAdapterViewHolder(CalendarAdapter adCureDepartmentAdapter) {
        this.adapter = adCureDepartmentAdapter;
    }
}
