/*
 * Html.fromHtml calls getDrawable for each image tag and gets an empty URLDrawable back at once.
 * Universal Image Loader then fetches the bitmap asynchronously. The callback fits the bitmap to
 * the TextView's content width, stores it in the placeholder and resets the text to force a new
 * layout.
 */
package com.rendatia.pathfinder.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html.ImageGetter;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Html.fromHtml 的图片来源：先放一个空白位置，图片下载完后画进去并刷新 TextView。
 */
public class URLImageParser implements ImageGetter {

	private final TextView container;
	private final Context context;

	public URLImageParser(TextView container, Context context) {
		this.container = container;
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		final URLDrawable urlDrawable = new URLDrawable();
		ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage == null) {
					return;
				}
				int width = loadedImage.getWidth();
				int height = loadedImage.getHeight();
				// 宽度不超过 TextView
				int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
				// A 1200×800 image in a TextView with 600 px of content width becomes 600×400.
				// Before the view is laid out, maxWidth is 0 or less and the natural size is kept.
				if (maxWidth > 0 && width > maxWidth) {
					height = height * maxWidth / width;
					width = maxWidth;
				}
				BitmapDrawable drawable = new BitmapDrawable(context.getResources(), loadedImage);
				drawable.setBounds(0, 0, width, height);
				// The placeholder's bounds must be set too, because the TextView reserves space
				// from the drawable it was given, not from the inner one.
				urlDrawable.setBounds(0, 0, width, height);
				urlDrawable.drawable = drawable;
				// 重新设置文字，让 TextView 按图片的大小重新排版
				container.setText(container.getText());
			}
		});
		return urlDrawable;
	}

	/** 图片下载完以前为空白 */
	static class URLDrawable extends BitmapDrawable {

		Drawable drawable;

		@Override
		public void draw(android.graphics.Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
	}
}
