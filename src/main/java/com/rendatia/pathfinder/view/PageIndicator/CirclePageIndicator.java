/*
 * Row of hollow dots, one per page, with a filled dot drawn over the current page and slid toward
 * the next one by the scroll offset. It binds to a ViewPager as that pager's page-change listener.
 * onPageScrolled and onPageSelected update currentPage and pageOffset, which onDraw reads. With a
 * CircularPagerAdapter the dot count is getRealCount(), and pager positions are folded onto it by
 * modulo. setCurrentItem throws until setViewPager has been called.
 */
package com.rendatia.pathfinder.view.PageIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rendatia.pathfinder.adapter.CircularPagerAdapter;

/**
 * 圆点页码指示：每页一个空心圆点，当前页的位置画实心圆点，翻页时随之滑动。
 * 循环的CircularPagerAdapter按它的真实页数画。
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint pageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	private ViewPager viewPager;
	private int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		pageFillPaint.setStyle(Paint.Style.FILL);
		// The fill for each dot is transparent, so unselected dots show only their stroke.
		pageFillPaint.setColor(0x00000000);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xFFDDDDDD);
		strokePaint.setStrokeWidth(1 * density);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFFFFFFFF);
	}

	/** 当前页圆点和其余圆点描边的颜色 */
	protected void setColors(int fillColor, int strokeColor) {
		fillPaint.setColor(fillColor);
		strokePaint.setColor(strokeColor);
		invalidate();
	}

	public void setViewPager(ViewPager view) {
		// Rebinding the same pager does nothing, and a pager without an adapter is rejected.
		if (viewPager == view) {
			return;
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	/**
	 * 翻到第item页（ViewPager的页号）。
	 */
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	private int pageCount() {
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter instanceof CircularPagerAdapter) {
			return ((CircularPagerAdapter) adapter).getRealCount();
		}
		return adapter.getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = viewPager == null ? 0 : pageCount();
		// Dot centers sit 4 radii apart, so the row needs count diameters plus count − 1 gaps of
		// one diameter. Example: 3 dots at radius 3dp need 30dp, plus padding and 1px.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius * 2 + 1);
		int height = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(resolveSize(Math.max(width, 0), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null) {
			return;
		}
		int count = pageCount();
		if (count == 0) {
			return;
		}
		float circleSpacing = radius * 4;
		float totalWidth = (count - 1) * circleSpacing;
		float left = (getWidth() - totalWidth) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * circleSpacing;
			canvas.drawCircle(cx, cy, radius, pageFillPaint);
			canvas.drawCircle(cx, cy, radius, strokePaint);
		}
		// Folds looping positions onto real pages. Example: with 4 real pages, position 9 gives
		// page 1.
		int page = currentPage % count;
		// On the last page the offset is dropped, so the filled dot stays on the last dot instead
		// of sliding past the end of the row.
		float offset = page == count - 1 ? 0 : pageOffset;
		canvas.drawCircle(left + (page + offset) * circleSpacing, cy, radius, fillPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		pageOffset = 0;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
