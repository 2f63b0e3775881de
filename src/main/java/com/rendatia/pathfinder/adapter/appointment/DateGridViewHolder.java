/*
 * Caches one grid cell's text and image views in the cell's tag, along with the adapter that built
 * it.
 */
package com.rendatia.pathfinder.adapter.appointment;

import android.widget.ImageView;
import android.widget.TextView;

class DateGridViewHolder {
    TextView tv;
    ImageView iv;
    final DateGridViewAdapter adapter;

    DateGridViewHolder(DateGridViewAdapter adapter) {
        this.adapter = adapter;
    }
}
