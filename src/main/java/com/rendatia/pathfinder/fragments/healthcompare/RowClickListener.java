/*
 * Click handler for a whole row: it holds the adapter and the row position from bind time, and on
 * click asks the fragment to open that item's detail screen.
 */
package com.rendatia.pathfinder.fragments.healthcompare;

import android.view.View;

/**
 * HealthCompareFragment行监听器
 */
class RowClickListener implements View.OnClickListener {
    final HealthCompareFragmentAdapter adapter;
    private final int position;

    RowClickListener(HealthCompareFragmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.clickSkip(position);
    }
}
