/*
 * Caches the text view and next-arrow image of one inflated child row, so recycled rows skip view
 * lookups.
 */
package com.rendatia.pathfinder.fragments.target;

import android.widget.ImageView;
import android.widget.TextView;

class ChildHolder {

    final TreatAdapter adapter;

    ChildHolder(TreatAdapter adapter) {
        this.adapter = adapter;
    }

    TextView textTV;
    ImageView imageView;
}
