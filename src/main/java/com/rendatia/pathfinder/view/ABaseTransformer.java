package com.rendatia.pathfinder.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page transformers: resets each page's transform, keeps it in place unless paging is
 * shown (isPagingEnabled), then lets the subclass transform it by its position (-1 left, 0 current,
 * 1 right).
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

	/**
	 * Transforms the page at position.
	 */
	protected abstract void onTransform(View view, float position);

	@Override
	public void transformPage(View view, float position) {
		onPreTransform(view, position);
		onTransform(view, position);
	}

	/**
	 * true when pages slide as usual; false keeps every page over the current one.
	 */
	protected boolean isPagingEnabled() {
		return false;
	}

	private void onPreTransform(View view, float position) {
		final float width = view.getWidth();
		view.setRotationX(0);
		view.setRotationY(0);
		view.setRotation(0);
		view.setScaleX(1);
		view.setScaleY(1);
		view.setPivotX(0);
		view.setPivotY(0);
		view.setTranslationY(0);
		view.setTranslationX(isPagingEnabled() ? 0f : -width * position);
		view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
	}
}
