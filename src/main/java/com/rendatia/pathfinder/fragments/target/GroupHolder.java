/*
 * Holds the views of one group row (plain title, HTML title, icon, arrow), looked up once when
 * TreatAdapter inflates the row and reused through its tag.
 */
package com.rendatia.pathfinder.fragments.target;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

class GroupHolder {
    TextView nameTV;
    WebView nameWV;
    ImageView iconIV;
    ImageView jiantouIV;
    final TreatAdapter adapter;

    GroupHolder(TreatAdapter adapter) {
        this.adapter = adapter;
    }
}
