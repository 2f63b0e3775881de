// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu: content with a menu behind it on the left (and an optional secondary menu on the right), shown or hidden without animation; a finger drawn sideways across the content opens them (TOUCHMODE_FULLSCREEN).
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** The menu lies behind the content on the left. */
	public static final int LEFT = 0;

	/** A menu on the left and the secondary one on the right. */
	public static final int LEFT_RIGHT = 2;

	/** The content can be dragged open from anywhere on the screen. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private static final int SHOWING_CONTENT = 0;
	private static final int SHOWING_MENU = 1;
	private static final int SHOWING_SECONDARY = 2;

	private final FrameLayout mMenuFrame;
	private final FrameLayout mSecondaryFrame;
	private final FrameLayout mContentFrame;

	private int mShowing = SHOWING_CONTENT;
	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;
	/** how much of the content (px) stays in view while a menu is open */
	private int mBehindOffset;
	private float mFadeDegree;
	private boolean mFadeEnabled;
	private float mBehindScrollScale;
	private Drawable mShadowDrawable;
	/** where the finger came down on the content */
	private float mDownX;

	public SlidingMenu(Context context) {
		super(context);
		mMenuFrame = new FrameLayout(context);
		mSecondaryFrame = new FrameLayout(context);
		mContentFrame = new FrameLayout(context) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				// while a menu is open, a touch on the content that is still in view closes it
				if (mShowing != SHOWING_CONTENT) {
					if (ev.getAction() == MotionEvent.ACTION_UP) {
						showContent();
					}
					return true;
				}
				// in TOUCHMODE_FULLSCREEN a finger drawn sideways anywhere on the content drags it, not the view under it
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					mDownX = ev.getX();
				} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mTouchModeAbove == TOUCHMODE_FULLSCREEN
						&& Math.abs(ev.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					return true;
				}
				return super.onInterceptTouchEvent(ev);
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				if (mShowing != SHOWING_CONTENT) {
					if (ev.getAction() == MotionEvent.ACTION_UP) {
						showContent();
					}
					return true;
				}
				if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
					if (ev.getAction() == MotionEvent.ACTION_DOWN) {
						mDownX = ev.getX();
					} else if (ev.getAction() == MotionEvent.ACTION_UP) {
						// dragged to the right the (left) menu opens, to the left the secondary one
						float dx = ev.getX() - mDownX;
						int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
						if (dx > slop) {
							showMenu();
						} else if (dx < -slop) {
							showSecondaryMenu(true);
						}
					}
					return true;
				}
				return super.onTouchEvent(ev);
			}
		};
		addView(mMenuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mSecondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mContentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mMenuFrame.setVisibility(View.INVISIBLE);
		mSecondaryFrame.setVisibility(View.INVISIBLE);
	}

	/** The view shown above the menus. */
	public void setContent(View view) {
		mContentFrame.removeAllViews();
		mContentFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		showContent();
	}

	/** The (left) menu behind the content. */
	public void setMenu(View view) {
		mMenuFrame.removeAllViews();
		mMenuFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The secondary menu, behind the content on the right, from a layout resource. */
	public void setSecondaryMenu(int layoutResId) {
		mSecondaryFrame.removeAllViews();
		View view = LayoutInflater.from(getContext()).inflate(layoutResId, mSecondaryFrame, false);
		mSecondaryFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	/** The width of content that stays in view while a menu is open, from a dimension resource. */
	public void setBehindOffsetRes(int dimenResId) {
		mBehindOffset = getResources().getDimensionPixelSize(dimenResId);
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
	}

	public void setBehindScrollScale(float scale) {
		mBehindScrollScale = scale;
	}

	public void setShadowDrawable(int drawableResId) {
		mShadowDrawable = getResources().getDrawable(drawableResId);
	}

	public void showMenu() {
		show(SHOWING_MENU);
	}

	/** Opens the secondary (right) menu in LEFT_RIGHT mode; it opens at once either way, as nothing is animated. */
	public void showSecondaryMenu(boolean animate) {
		if (mMode == LEFT_RIGHT && mSecondaryFrame.getChildCount() > 0) {
			show(SHOWING_SECONDARY);
		}
	}

	/** True while either menu is open. */
	public boolean isMenuShowing() {
		return mShowing != SHOWING_CONTENT;
	}

	public void showContent() {
		show(SHOWING_CONTENT);
	}

	private void show(int which) {
		mShowing = which;
		mMenuFrame.setVisibility(which == SHOWING_MENU ? View.VISIBLE : View.INVISIBLE);
		mSecondaryFrame.setVisibility(which == SHOWING_SECONDARY ? View.VISIBLE : View.INVISIBLE);
		placeContent();
	}

	/** Slides the content aside so that the open menu shows beside the offset that stays in view. */
	private void placeContent() {
		int shift = Math.max(0, getWidth() - mBehindOffset);
		if (mShowing == SHOWING_MENU) {
			mContentFrame.setTranslationX(shift);
		} else if (mShowing == SHOWING_SECONDARY) {
			mContentFrame.setTranslationX(-shift);
		} else {
			mContentFrame.setTranslationX(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int menuWidth = Math.max(0, (right - left) - mBehindOffset);
		// each menu takes the width the moved content leaves free
		ViewGroup.LayoutParams lp = mMenuFrame.getLayoutParams();
		if (lp.width != menuWidth) {
			mMenuFrame.setLayoutParams(new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT, android.view.Gravity.LEFT));
			mSecondaryFrame.setLayoutParams(new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT, android.view.Gravity.RIGHT));
		}
		placeContent();
	}
}
