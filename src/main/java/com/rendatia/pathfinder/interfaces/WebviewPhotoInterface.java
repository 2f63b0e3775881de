/*
 * Bridge object exposed to WebView script that opens PhotoViewActivity for a tapped image URL,
 * using the Context captured at construction.
 */
package com.rendatia.pathfinder.interfaces;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.rendatia.pathfinder.activity.PhotoViewActivity;

/**
 * 网页内容中的图片被点击时（Utils.getHtmlContent 生成的页面调用 window.Android.showPhoto(url)），
 * 打开大图页。
 */
public class WebviewPhotoInterface {

	private Context mContext;

	public WebviewPhotoInterface(Context context) {
		mContext = context;
	}

	/**
	 * The annotation is what lets page script call this method on API 17 and later.
	 */
	@JavascriptInterface
	public void showPhoto(String url) {
		Intent intent = new Intent(mContext, PhotoViewActivity.class);
		intent.putExtra(PhotoViewActivity.IMGURL_STRING, url);
		// A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK or
		// startActivity throws.
		if (!(mContext instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}
}
