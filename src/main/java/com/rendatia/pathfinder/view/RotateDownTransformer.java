/*
 * Swings each page about its bottom centre by 18.75 degrees per unit of page position, so a page
 * at position 1 is turned 18.75 degrees.
 */
package com.rendatia.pathfinder.view;

import android.view.View;

public class RotateDownTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        view.setPivotX(width * 0.5f);
        view.setPivotY(height);
        view.setRotation(ROT_MOD * position * -1.25f);
    }

}
