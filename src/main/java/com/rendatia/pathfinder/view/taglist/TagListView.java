/*
 * Holds tag TextViews as children and places them left to right. When the next tag would pass the
 * available width, it wraps to a new row, with the same spacing between tags and between rows.
 * onMeasure and onLayout run the same wrapping walk, one to size the view and one to place the
 * children, so any change to the rule must be made in both. Tapping a tag removes its view and
 * tells every listener the tag's text.
 */
package com.rendatia.pathfinder.view.taglist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式排列，一行放不下就换行。addTag加一个标签；点击标签把它移除。加入和移除时回调TagListener。
 */
public class TagListView extends ViewGroup {

	/**
	 * Listeners are only ever added; one added twice is called twice.
	 */
	private final List<TagListener> listeners = new ArrayList<TagListener>();
	private final int spacing;

	public TagListView(Context context) {
		this(context, null);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (6 * context.getResources().getDisplayMetrics().density);
	}

	public void addTagListener(TagListener listener) {
		listeners.add(listener);
	}

	/**
	 * 在最后加一个标签。
	 */
	public void addTag(final String text) {
		TextView tagView = new TextView(getContext());
		tagView.setText(text);
		tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tagView.setBackgroundResource(R.drawable.tags_bg);
		int pad = spacing;
		// Horizontal padding is twice the vertical padding, both derived from the 6 dp spacing.
		tagView.setPadding(pad * 2, pad, pad * 2, pad);
		tagView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeView(v);
				for (TagListener l : listeners) {
					// Listeners receive the text captured when the tag was created, so two tags
					// with the same text are reported identically.
					l.onRemovedTag(text);
				}
			}
		});
		addView(tagView);
		for (TagListener l : listeners) {
			l.onAddedTag(text);
		}
	}

	/**
	 * 移除全部标签（不回调）。
	 */
	public void removeTag() {
		removeAllViews();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit, every tag stays in one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The first tag of a row never wraps, so a tag wider than the limit still gets its own
			// row.
			if (x > 0 && x + w > maxWidth) {
				height += rowHeight + spacing;
				x = 0;
				rowHeight = 0;
			}
			x += w + spacing;
			// Trailing spacing is left out of the width: tags 50 and 70 px wide with 12 px spacing
			// use 50 + 12 + 70 = 132.
			usedWidth = Math.max(usedWidth, x - spacing);
			rowHeight = Math.max(rowHeight, h);
		}
		height += rowHeight;
		// EXACTLY takes the parent's width; otherwise the widest row plus padding is used, capped
		// by AT_MOST.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
		if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout wraps against the width actually given, which may differ from the limit used
		// while measuring.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				y += rowHeight + spacing;
				x = getPaddingLeft();
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}

	public interface TagListener {
		void onAddedTag(String tag);

		void onRemovedTag(String tag);
	}
}
