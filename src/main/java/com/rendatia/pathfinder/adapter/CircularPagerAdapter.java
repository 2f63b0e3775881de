/*
 * Pages through a fixed set of layouts as if endlessly, by reporting a hundredfold page count and
 * mapping each page back to a layout by remainder.
 */
package com.rendatia.pathfinder.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环翻页的图片轮播：共layouts.length*100页，第position页显示layouts[position % layouts.length]。
 */
public class CircularPagerAdapter extends PagerAdapter {

	private static final int LOOPS = 100;

	private final LayoutInflater inflater;
	private final int[] layouts;

	public CircularPagerAdapter(Context context, int[] layouts) {
		this.inflater = LayoutInflater.from(context);
		this.layouts = layouts;
	}

	@Override
	public int getCount() {
		return layouts.length * LOOPS;
	}

	/** 不重复的页数 */
	public int getRealCount() {
		return layouts.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With three layouts, page 7 inflates layouts[1]; an empty array gives a count of zero, so
		// the modulo is never reached.
		View view = inflater.inflate(layouts[position % layouts.length], container, false);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself as the key, so an identity comparison
		// is enough.
		return view == object;
	}
}
