/*
 * Click handler for a row's check button: it holds the adapter and the row position from bind
 * time, and on click asks the fragment to open that item's detail screen.
 */
package com.rendatia.pathfinder.fragments.healthcompare;

import android.view.View;

/**
 * HealthCompareFragment检查按钮监听器
 */
class CheckClickListener implements View.OnClickListener {
    final HealthCompareFragmentAdapter adapter;
    private final int position;

    CheckClickListener(HealthCompareFragmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        adapter.fragment.clickSkip(position);
    }
}
