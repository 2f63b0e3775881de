/*
 * Gives the radio buttons of an inflated group segment-style backgrounds by their position: left,
 * middle and right pieces, or one standalone background for a single child.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import cn.bh.test.R;

/**
 * 加入新背景
 */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        changeButtonsImages();
    }

    /**
     * Runs only once, after inflation, so children added later keep their own backgrounds. Three
     * children get left, middle and right; two get left and right; a group with none is left
     * unchanged.
     */
    private void changeButtonsImages() {
        int count = super.getChildCount();
        if (count > 1) {
            super.getChildAt(0).setBackgroundResource(R.drawable.segment_radio_left);
            for (int i = 1; i < count - 1; i++) {
                super.getChildAt(i).setBackgroundResource(R.drawable.segment_radio_middle);
            }
            super.getChildAt(count - 1)
                    .setBackgroundResource(R.drawable.segment_radio_right);
        } else if (count == 1) {
            super.getChildAt(0).setBackgroundResource(R.drawable.segment_button);
        }
    }
}
