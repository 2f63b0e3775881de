/*
 * Horizontally scrolling row of text tabs built from the titles in a ViewPager's adapter. An
 * indicator bar is drawn under the current tab and a thin underline across the whole row.
 * setViewPager installs an inner listener on the pager that moves the indicator, scrolls the row
 * and recolors the tabs, and then forwards each event to the listener given to
 * setOnPageChangeListener. currentPosition and currentPositionOffset drive the indicator while
 * scrolling, and selectedPosition drives the tab text colors. When the tabs fit, onMeasure widens
 * them to share the row equally.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签（文字为页标题），点击标签翻到该页；当前页的标签下画指示条，
 * 随翻页滑动，整栏底部画一条下划线。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private ViewPager pager;
	/**
	 * Receives page events after the strip has handled them, because the pager's own listener slot
	 * holds the strip's PageListener.
	 */
	private ViewPager.OnPageChangeListener delegatePageListener;

	private int tabCount;
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private int selectedPosition = 0;
	/**
	 * Set once the tabs have been switched to equal weights, so onMeasure does this only once for
	 * each populateTabs call.
	 */
	private boolean expanded = false;

	private final Paint rectPaint;
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int indicatorHeight;
	private int underlineHeight;
	private final int tabPadding;
	private final int textSize;
	private int textColor = 0xFF666666;
	private boolean tabSwitch = false;
	private int activateTextColor = 0xFF666666;
	private int deactivateTextColor = 0xFF666666;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tab container to the strip's width, so the equal-weight tabs
		// can spread across it.
		setFillViewport(true);
		// Makes sure onDraw runs, so the indicator and underline are painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		float density = context.getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		underlineHeight = (int) (1 * density);
		tabPadding = (int) (16 * density);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 跟随pager：按它的适配器建标签，并监听它的翻页。
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This replaces the pager's listener. To observe page changes, use setOnPageChangeListener
		// on the strip.
		pager.setOnPageChangeListener(new PageListener());
		currentPosition = selectedPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		populateTabs();
	}

	/**
	 * 翻页事件在标签栏处理后转给这个监听。
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	private void populateTabs() {
		tabsContainer.removeAllViews();
		// Cleared so the next measure pass decides again whether the new tabs fit.
		expanded = false;
		PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// Copied into a final local so each click listener keeps its own tab index.
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		updateTabStyles();
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 标签放得下时平分整栏宽度
		if (!expanded && tabCount > 0 && getMeasuredWidth() > 0) {
			int tabsWidth = 0;
			for (int i = 0; i < tabCount; i++) {
				tabsWidth += tabsContainer.getChildAt(i).getMeasuredWidth();
			}
			// Example: in a 360px strip, tabs of 80, 90 and 100px sum to 270, which is at most
			// 360, so each becomes 120px. A sum over 360 keeps the natural widths, and the row
			// scrolls.
			if (tabsWidth <= getMeasuredWidth()) {
				for (int i = 0; i < tabCount; i++) {
					tabsContainer.getChildAt(i).setLayoutParams(
							new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
				}
				expanded = true;
				// Measures again so the new weighted layout params take effect in this same pass.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				int color = textColor;
				// Without tabSwitch, every tab uses textColor.
				if (tabSwitch) {
					color = i == selectedPosition ? activateTextColor : deactivateTextColor;
				}
				((TextView) v).setTextColor(color);
			}
		}
	}

	private void scrollToChild(int position, int offset) {
		if (tabCount == 0 || position >= tabCount) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Leaves room of two tab paddings before the target tab. The first tab at rest scrolls to
		// 0 instead. Example: at density 2, tabPadding is 32, so a tab whose left edge is at 300
		// scrolls to 236.
		if (position > 0 || offset > 0) {
			newScrollX -= tabPadding * 2;
		}
		scrollTo(newScrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn in the layout editor or when there are no tabs.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// 当前标签下的指示条，翻页时向下一个标签插值
		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Interpolates linearly toward the next tab. Example: current tab 0 to 100, next tab
			// 100 to 220, offset 0.25 gives 25 to 130.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		// 整栏的下划线
		rectPaint.setColor(underlineColor);
		// Drawn after the indicator, so it covers the indicator's bottom rows.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			if (tabCount > position) {
				// The scroll offset is the same fraction of the current tab's width, so the row
				// follows the page scroll.
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When scrolling settles, snaps the row to the pager's current tab with no partial
				// offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			// 直接跳页（不滑动）时也让指示条到位
			currentPosition = position;
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	/**
	 * The indicator and underline setters only repaint. The text color setters restyle existing
	 * tabs at once, and colors set before setViewPager are applied when the tabs are built.
	 */
	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	/**
	 * 为true时当前页的标签用setActivateTextColor的颜色，其余用setDeactivateTextColor的颜色。
	 */
	public void setTabSwitch(boolean tabSwitch) {
		this.tabSwitch = tabSwitch;
		updateTabStyles();
	}

	public void setActivateTextColor(int activateTextColor) {
		this.activateTextColor = activateTextColor;
		updateTabStyles();
	}

	public void setDeactivateTextColor(int deactivateTextColor) {
		this.deactivateTextColor = deactivateTextColor;
		updateTabStyles();
	}
}
