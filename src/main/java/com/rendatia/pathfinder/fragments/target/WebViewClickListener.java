/*
 * Bridges touches on a WebView inside the list: on release it calls performItemClick on the
 * enclosing ExpandableListView at the stored flat position, passing the WebView as the clicked
 * view and id 0.
 */
package com.rendatia.pathfinder.fragments.target;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;

/**
 * 将 WebView 上的抬起触摸转为列表项点击
 */
class WebViewClickListener implements View.OnTouchListener {

    final TargetTreat_Fragment fragment;

    private ViewGroup vg;
    private int position;
    private WebView wv;

    public WebViewClickListener(TargetTreat_Fragment fragment, WebView wv, ViewGroup vg,
                                int position) {
        this.fragment = fragment;
        this.vg = vg;
        this.position = position;
        this.wv = wv;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // Only cancel and release are consumed; down and move return false and are left to the
        // WebView.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                result = true;
                break;
            case MotionEvent.ACTION_UP:
                sendClick();
                result = true;

        }
        return result;
    }

    /**
     * vg must be the ExpandableListView that holds the row, otherwise the cast throws.
     */
    public void sendClick() {
        ((ExpandableListView) vg).performItemClick(wv, position, 0);
    }
}
