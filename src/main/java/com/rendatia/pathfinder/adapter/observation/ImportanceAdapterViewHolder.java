/*
 * Keeps one row's icon and text views so that ImportanceAdapter.getView can skip findViewById when
 * reusing a row.
 */
package com.rendatia.pathfinder.adapter.observation;

import android.widget.ImageView;
import android.widget.TextView;

class ImportanceAdapterViewHolder {
    final ImportanceAdapter adapter;
    ImageView iconView;
    TextView memoView;

    ImportanceAdapterViewHolder(ImportanceAdapter adCureDepartmentAdapter) {
        this.adapter = adCureDepartmentAdapter;
    }
}
