/*
 * Lays children out around a circle, each child getting an angular sector sized by its weight, and
 * in pie mode draws each child clipped to its wedge and routes touches by angle. onMeasure sizes
 * the view and allocates three same-size bitmaps. onLayout writes startAngle and endAngle into
 * each child's LayoutParams, and drawChild, drawDividers and dispatchTouchEvent all read them, so
 * a layout pass must happen before pie drawing or touch handling works. dispatchDraw either
 * repaints every child into the cache bitmap or reuses the cached frame and repaints only the
 * children recorded as dirty. In normal mode drawing and touch go straight to ViewGroup.
 */
package com.rendatia.pathfinder.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Xfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import cn.bh.test.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 自定扇形布局
 */
public class DailylifeLayout extends ViewGroup {

    /**
     * In LAYOUT_NORMAL, drawing and touch go to the plain ViewGroup code; any other value takes
     * the pie path in dispatchDraw and dispatchTouchEvent.
     */
    public final static int LAYOUT_NORMAL = 1;
    public final static int LAYOUT_PIE = 2;

    private int mLayoutMode = LAYOUT_NORMAL;


    /**
     * Child that consumed the last ACTION_DOWN in pie mode; it receives the rest of the gesture
     * and is repainted on every cached frame until up or cancel clears it.
     */
    private View mMotionTarget;
    /**
     * Centred square whose side is the smaller view dimension, set in onLayout and used as the
     * oval for the wedge masks.
     */
    private RectF mBounds = new RectF();
    /**
     * Children that reported an invalidation since the last full redraw; the set is cleared only
     * after a full frame has been written to the cache.
     */
    private Set<View> mDirtyViews = new HashSet<View>();

    /**
     * These canvases wrap bitmaps created together in onMeasure: mSrc receives one child's
     * rendering, mDst the wedge mask combined with it, and mDrawingCache the last full pie frame.
     */
    private Canvas mSrcCanvas;
    private Canvas mDstCanvas;
    private Canvas mCachedCanvas;
    private Bitmap mSrc;
    private Bitmap mDst;
    private Bitmap mDrawingCache;
    /**
     * True only while mDrawingCache holds a complete frame; child invalidation and any change of
     * child bounds or angles in onLayout set it back to false.
     */
    private boolean mCached = false;

    private float mAngleOffset; //开始角度
    private float mAngleRange; //角度范围
    private float mDividerWidth; //分割线粗细
    private int mInnerRadius;
    private Drawable mInnerCircle; //中心圆

    private Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Xfermode mXfer;
    private Paint mXferPaint;

    public DailylifeLayout(Context context) {
        this(context, null);
    }

    @SuppressLint("NewApi")
    public DailylifeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index from the styleable array; defaults are an offset of 90, a
        // range of 360, a 1px divider and an inner radius from a dimension resource.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleLayout, 0, 0);
        try {
            int dividerColor = a.getColor(1, android.R.color.darker_gray);
            mInnerCircle = a.getDrawable(2);
            // When the inner-circle attribute is a colour, that colour also goes into
            // mCirclePaint, because drawInnerCircle paints ColorDrawables as a plain circle.
            if (mInnerCircle instanceof ColorDrawable) {
                int circleColor = a.getColor(2, android.R.color.white);
                mCirclePaint.setColor(circleColor);
            }
            mDividerPaint.setColor(dividerColor);
            mAngleOffset = a.getFloat(3, 90);
            mAngleRange = a.getFloat(4, 360);
            mDividerWidth = a.getDimensionPixelSize(6, 1);
            mInnerRadius = a.getDimensionPixelSize(0, (int) getResources()
                    .getDimension(R.dimen.innerRadiusHealthRecord));
            mLayoutMode = a.getColor(5, LAYOUT_NORMAL);
        } finally {
            a.recycle();
        }
        mDividerPaint.setStrokeWidth(mDividerWidth);
        // SRC_IN keeps source pixels only where the destination is already opaque, which is how a
        // child bitmap is trimmed to the wedge drawn beneath it.
        mXfer = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        mXferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // setLayerType exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    /**
     * Clears both scratch bitmaps, renders the child at its layout position into mSrc, paints an
     * opaque pie wedge into mDst, composites mSrc onto it with SRC_IN, and draws the result at the
     * origin. Arcs start at 3 o'clock and run clockwise, so a child with angles 90 to 210 shows
     * only the 120° wedge below and to the left of the centre.
     */
    private void drawChild(Canvas canvas, View child, LayoutParams param) {
        mSrcCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        mDstCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        mSrcCanvas.save();
        int l = child.getLeft();
        int t = child.getTop();
        int r = child.getRight();
        int b = child.getBottom();
        // REPLACE drops any earlier clip, so only the child's own rectangle is drawn; restore
        // returns the canvas to the full bitmap for the next child.
        mSrcCanvas.clipRect(l, t, r, b, Region.Op.REPLACE);
        mSrcCanvas.translate(l, t);
        child.draw(mSrcCanvas);
        mSrcCanvas.restore();
        // The mask is drawn with no transfer mode and the mode is applied only to the second draw;
        // swapped, the child would meet an empty destination and vanish.
        mXferPaint.setXfermode(null);
        mXferPaint.setColor(0xff000000);
        // Taking the sweep modulo 361 keeps a full 360° sector at 360 instead of folding it to 0.
        float useangle = (param.endAngle - param.startAngle) % 361;
        mDstCanvas.drawArc(mBounds, param.startAngle, useangle, true, mXferPaint);
        mXferPaint.setXfermode(mXfer);
        mDstCanvas.drawBitmap(mSrc, 0, 0, mXferPaint);
        canvas.drawBitmap(mDst, 0, 0, null);
    }

    /**
     * Draws a spoke at every child's start angle plus one at the last child's end angle, and
     * nothing with fewer than two children. Three equal children at offset 90 give spokes at 90,
     * 210, 330 and 450, the last landing on the first.
     */
    private void drawDividers(Canvas canvas, float cx, float cy, float radius) {
        int cc = getChildCount();
        if (cc >= 2) {
            for (int i = 0; i < cc; i++) {
                View child = getChildAt(i);
                LayoutParams lp = layoutParams(child);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(Math.toRadians(lp.startAngle)) * radius, cy
                        + (float) Math.sin(Math.toRadians(lp.startAngle)) * radius, mDividerPaint);
                if (i == cc - 1) {
                    canvas.drawLine(cx, cy, cx + (float) Math.cos(Math.toRadians(lp.endAngle)) * radius, cy
                            + (float) Math.sin(Math.toRadians(lp.endAngle)) * radius, mDividerPaint);
                }
            }
        }
    }

    /**
     * A non-colour drawable is bounded to a square of side 2 × mInnerRadius around the centre; a
     * ColorDrawable is painted as a circle with mCirclePaint.
     */
    private void drawInnerCircle(Canvas canvas, float cx, float cy) {
        if (mInnerCircle != null) {
            if (!(mInnerCircle instanceof ColorDrawable)) {
                mInnerCircle.setBounds((int) cx - mInnerRadius, (int) cy - mInnerRadius, (int) cx + mInnerRadius,
                        (int) cy + mInnerRadius);
                mInnerCircle.draw(canvas);
            } else
                canvas.drawCircle(cx, cy, mInnerRadius, mCirclePaint);
        }
    }

    /**
     * The cast holds because checkLayoutParams rejects any other LayoutParams type, so the
     * framework converts them first.
     */
    private LayoutParams layoutParams(View v) {
        return (LayoutParams) v.getLayoutParams();
    }

    /**
     * Paints dirty children and the current touch target over the cached frame; the target is
     * repainted even when it is not in the dirty set.
     */
    private void redrawDirty(Canvas canvas) {
        for (View dirty : mDirtyViews) {
            drawChild(canvas, dirty, layoutParams(dirty));
        }
        if (mMotionTarget != null)
            drawChild(canvas, mMotionTarget, layoutParams(mMotionTarget));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Records the direct child through which an invalidation arrived, so the cached path can
     * repaint just that child.
     */
    @Override
    public void onDescendantInvalidated(View child, View target) {
        mDirtyViews.add(child);
        super.onDescendantInvalidated(child, target);
    }

    @Override
    public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        // Any child invalidation passing through this parent forces the next pie dispatchDraw onto
        // the full-redraw path.
        mCached = false;
        return super.invalidateChildInParent(location, dirty);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mLayoutMode == LAYOUT_NORMAL) {
            super.dispatchDraw(canvas);
            return;
        }

        // Pie mode draws nothing until onMeasure has produced bitmaps of positive size.
        if (mSrc != null && mDst != null && !mSrc.isRecycled() && !mDst.isRecycled()) {
            int cc = getChildCount();
            float cx = getWidth() / 2.0f;
            float cy = getHeight() / 2.0f;
            // The wedge radius is half the smaller side, e.g. 150 for a 400×300 view.
            float radius = (cx > cy) ? cy : cx;

            // The cache is reused only while fewer than cc / 2 children are dirty. With 5
            // children, 0 or 1 dirty reuses it and 2 forces a full redraw; with 1 child cc / 2 is
            // 0, so it always redraws fully.
            if (mCached && mDrawingCache != null && !mDrawingCache.isRecycled() && !(mDirtyViews.size() >= cc / 2)) {
                canvas.drawBitmap(mDrawingCache, 0, 0, null);
                redrawDirty(canvas);
                drawDividers(canvas, cx, cy, radius);
                drawInnerCircle(canvas, cx, cy);
            } else {
                mCached = false;
                // A full redraw is painted into the cache bitmap when one exists and then copied
                // to the real canvas, so later frames can reuse it.
                Canvas useCanvas = canvas;
                if (mCachedCanvas != null)
                    useCanvas = mCachedCanvas;
                Drawable bg = getBackground();
                if (bg != null) {
                    bg.draw(useCanvas);
                }

                for (int i = 0; i < cc; i++) {
                    View child = getChildAt(i);

                    drawChild(useCanvas, child, layoutParams(child));
                }

                drawDividers(useCanvas, cx, cy, radius);
                drawInnerCircle(useCanvas, cx, cy);

                if (mCachedCanvas != null) {
                    canvas.drawBitmap(mDrawingCache, 0, 0, null);
                    // The cache now reflects every child, so the pending dirty set is discarded.
                    mDirtyViews.clear();
                    mCached = true;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mLayoutMode == LAYOUT_NORMAL)
            return super.dispatchTouchEvent(event);

        int action = event.getAction();
        // Touch coordinates become offsets from the view centre.
        float x = event.getX() - getWidth() / 2.f;
        float y = event.getY() - getHeight() / 2.f;
        if (action == MotionEvent.ACTION_DOWN) {
            // A new press first sends ACTION_CANCEL to the previous target, shifted into that
            // child's coordinates, so it is not left in a pressed state.
            if (mMotionTarget != null) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                cancel.offsetLocation(-mMotionTarget.getLeft(), -mMotionTarget.getTop());
                mMotionTarget.dispatchTouchEvent(cancel);
                cancel.recycle();
                mMotionTarget = null;
            }

            float distance = (float) Math.sqrt(x * x + y * y);
            // Presses inside the inner circle or beyond half the width or height return false, so
            // the rest of that gesture is not delivered here.
            if (distance < mInnerRadius) // Did we press on the circle?
                return false;
            if (distance > getWidth() / 2.f || distance > getHeight() / 2.f) // Outside
                // this
                // circle?
                return false;

            // atan2 with y pointing down yields a clockwise angle from 3 o'clock in -180..180;
            // negatives are shifted by the range, so with 360, -90 becomes 270.
            float theta = (float) Math.toDegrees(Math.atan2(y, x));
            if (theta < 0)
                theta += mAngleRange;

            int cc = getChildCount();
            for (int i = 0; i < cc; i++) {
                View child = getChildAt(i);
                LayoutParams lp = layoutParams(child);

                // Sector start is folded into one turn and end keeps the sweep. For a sector of
                // 330..450, start is 330 and end stays 450, which the wrap step below handles.
                float start = lp.startAngle % mAngleRange;
                float end = start + (lp.endAngle - lp.startAngle);
                float compare = theta;

                // Example: start 330 and end 450. A touch at theta 10 is compared as
                // 370 and falls inside.
                if (end > mAngleRange) { // Sector wraps past zero
                    if (theta < start)
                        compare += mAngleRange;
                }

                // On a matching sector the event is moved into the child's coordinates; if the
                // child consumes it, that child becomes the target for the rest of the gesture.
                if (start <= compare && end >= compare) {
                    float tx = -child.getLeft();
                    float ty = -child.getTop();
                    event.offsetLocation(tx, ty);

                    if (child.dispatchTouchEvent(event)) {
                        mMotionTarget = child;
                        return true;
                    }
                    // Otherwise the location is reset to 0,0 and the event goes to this layout's
                    // own onTouchEvent.
                    event.setLocation(0, 0);
                    return onTouchEvent(event);
                }
            }
        } else if (mMotionTarget != null) {
            // Later events of a gesture go to the stored target in its own coordinates; up or
            // cancel ends the capture.
            float tx = -mMotionTarget.getLeft();
            float ty = -mMotionTarget.getTop();
            event.offsetLocation(tx, ty);
            mMotionTarget.dispatchTouchEvent(event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                mMotionTarget = null;
        }

        // Reached when a press hits no sector or no target is set.
        return onTouchEvent(event);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Foreign params keep their width and height, and the weight is copied from LinearLayout
     * params; any other type gets the default weight of 1.
     */
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        LayoutParams lp = new LayoutParams(p.width, p.height);
        if (p instanceof LinearLayout.LayoutParams)
            lp.weight = ((LinearLayout.LayoutParams) p).weight;
        return lp;
    }

    public float getAngleOffset() {
        return mAngleOffset;
    }

    public void getCenter(PointF out) {
        out.set(getWidth() / 2.0f, getHeight() / 2);
    }

    public Drawable getInnerCircle() {
        return mInnerCircle;
    }

    public int getInnerRadius() {
        return mInnerRadius;
    }

    @Override
    public int getLayoutMode() {
        return mLayoutMode;
    }

    /**
     * Same distance onLayout uses to place child centres, e.g. (300 − 60) / 2 = 120 for a 400×300
     * view with inner radius 60.
     */
    public int getRadius() {
        int width = getWidth();
        int height = getHeight();
        float minSize = (width <= height) ? width : height;
        return (int) ((minSize - mInnerRadius) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Decodes the image, scales it to a square of half the width and centres it; for a
        // 400-wide view it is 200×200 with its left edge at 100.
        Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.health_record_livhabits);
        int cx = getWidth() / 2;
        tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cx, cx, true);
        float left = getWidth() / 2.0f - (tempBitmap.getWidth() / 2);
        float top = getHeight() / 2.0f - (tempBitmap.getHeight() / 2);
        canvas.drawBitmap(tempBitmap, left, top, null);
    }

    /**
     * Splits mAngleRange among the children in proportion to their weights, starting at
     * mAngleOffset, and centres each child on its sector's middle angle at radius (diameter −
     * inner radius) / 2. Four equal children at offset 90 get sectors 90–180, 180–270, 270–360 and
     * 360–450, with centres at 135, 225, 315 and 405.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cc = getChildCount();
        float totalWeight = 0;
        for (int i = 0; i < cc; i++) {
            totalWeight += layoutParams(getChildAt(i)).weight;
        }

        int width = getWidth();
        int height = getHeight();
        float diameter = (width > height) ? height : width;
        float radius = (diameter - mInnerRadius) / 2;

        mBounds.set(width / 2 - (diameter / 2), height / 2 - (diameter / 2), width / 2 + (diameter / 2),
                height / 2 + (diameter / 2));

        float from = mAngleOffset;

        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            LayoutParams lp = layoutParams(child);
            float angle = (mAngleRange / totalWeight) * lp.weight;
            float u = angle / 2 + from;

            int cx = 0;
            int cy = 0;
            // A lone child sits at the view centre rather than on the ring.
            if (cc > 1) {
                cx = (int) (radius * Math.cos(Math.toRadians(u))) + width / 2;
                cy = (int) (radius * Math.sin(Math.toRadians(u))) + height / 2;
            } else {
                cx = width / 2;
                cy = height / 2;
            }

            int ww = child.getMeasuredWidth() / 2;
            int hh = child.getMeasuredHeight() / 2;

            // A FILL_PARENT dimension spans the whole view on that axis; otherwise the measured
            // size is centred on the computed point.
            int left = lp.width != LayoutParams.FILL_PARENT ? cx - ww : 0;
            int top = lp.height != LayoutParams.FILL_PARENT ? cy - hh : 0;
            int right = lp.width != LayoutParams.FILL_PARENT ? cx + ww : width;
            int bottom = lp.height != LayoutParams.FILL_PARENT ? cy + hh : height;

            // The new bounds and angles are compared before they are applied, so any change marks
            // the cached frame stale.
            if (left != child.getLeft() || top != child.getTop() || right != child.getRight()
                    || bottom != child.getBottom() || lp.startAngle != from || lp.endAngle != from + angle)
                mCached = false;

            child.layout(left, top, right, bottom);

            // from accumulates, so sectors are contiguous and the last one ends at offset + range.
            lp.startAngle = from;
            from += angle;
            lp.endAngle = from;
        }
        // Forces a redraw so the pie is painted with the new angles.
        invalidate();
    }

    /**
     * Takes the largest visible child size, or the suggested minimum if larger, resolves it
     * against the specs, and keeps the three bitmaps at exactly that size. They are always
     * recycled and recreated together, which is why only mSrc is checked; at zero width or height
     * none are created.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;
        int maxw = 0;
        int maxh = 0;

        int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxw = Math.max(maxw, child.getMeasuredWidth());
                maxh = Math.max(maxh, child.getMeasuredHeight());
            }
        }
        w = Math.max(maxw, getSuggestedMinimumWidth());
        h = Math.max(maxh, getSuggestedMinimumHeight());
        w = resolveSize(w, widthMeasureSpec);
        h = resolveSize(h, heightMeasureSpec);
        setMeasuredDimension(w, h);

        if (mSrc != null && (mSrc.getWidth() != w || mSrc.getHeight() != h)) {
            mDst.recycle();
            mSrc.recycle();
            mDrawingCache.recycle();
            mDst = mSrc = mDrawingCache = null;
        }

        if (mSrc == null && w > 0 && h > 0) {
            mSrc = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mDst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mDrawingCache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mSrcCanvas = new Canvas(mSrc);
            mDstCanvas = new Canvas(mDst);
            mCachedCanvas = new Canvas(mDrawingCache);
        }
    }

    /**
     * requestLayout reruns onLayout, which recomputes every sector from the new offset.
     */
    public void setAngleOffset(float angle) {
        mAngleOffset = angle;

        requestLayout();
        invalidate();
    }

    public void setInnerCircle(int resId) {
        mInnerCircle = getContext().getResources().getDrawable(resId);

        requestLayout();
        invalidate();
    }

    public void setInnerCircle(Drawable drawable) {
        mInnerCircle = drawable;

        requestLayout();
        invalidate();
    }

    public void setInnerCircleColor(int color) {
        mInnerCircle = new ColorDrawable(color);

        requestLayout();
        invalidate();
    }

    public void setInnerRadius(int radius) {
        mInnerRadius = radius;

        requestLayout();
        invalidate();
    }

    /**
     * Stores the mode in this class's own field without calling super.
     */
    @Override
    public void setLayoutMode(int mode) {
        mLayoutMode = mode;

        requestLayout();
        invalidate();
    }

    /**
     * startAngle and endAngle are written only by onLayout; weight sets the child's share of the
     * angle range and defaults to 1.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        float startAngle;
        float endAngle;

        public float weight = 1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

    }

}
