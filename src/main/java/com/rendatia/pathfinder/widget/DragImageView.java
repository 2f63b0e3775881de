/*
 * Shows one bitmap fitted to the view, with panning and pinch zoom from TouchImageView; each
 * setBitmap call fits and centres the new image again.
 */
package com.rendatia.pathfinder.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.rendatia.pathfinder.view.TouchImageView;

/**
 * 查看大图：图片按比例放进视图，可单指拖动、双指缩放。
 */
public class DragImageView extends TouchImageView {

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示的图片，重新放进视图并居中。
	 */
	public void setBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
		fitImage();
	}
}
