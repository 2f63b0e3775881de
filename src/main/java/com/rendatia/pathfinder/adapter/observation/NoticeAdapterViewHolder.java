/*
 * Keeps one row's icon and memo views so that NoticeAdapter.getView reuses them from the tag.
 */
package com.rendatia.pathfinder.adapter.observation;

import android.widget.ImageView;
import android.widget.TextView;

class NoticeAdapterViewHolder {
    final NoticeAdapter adapter;
    ImageView iconView;
    TextView memoView;

    NoticeAdapterViewHolder(NoticeAdapter adCureDepartmentAdapter) {
        this.adapter = adCureDepartmentAdapter;
    }
}
