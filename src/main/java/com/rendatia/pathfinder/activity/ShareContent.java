/*
 * Holds the pieces of one item to share: a title, a short description, a link, a picture as URL,
 * Bitmap or raw bytes, and the activity and context to share from. Every field has a plain getter
 * and setter with no checks, so any field may be null.
 */
package com.rendatia.pathfinder.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public class ShareContent {
	private String title;
	/**
	 * 短文描述
	 */
	private String synopsis;
	/**
	 * 链接地址
	 */
	private String url;

	/**
	 * 拖到页面，图片url
	 */
	private String url_picture;

	private Activity myActivity;

	private Context myContext;

	/**
	 * 拖到页面，图片bitmap
	 */
	private Bitmap bitmap;

	/**
	 * Raw image data, kept apart from bitmap; nothing here keeps the two in step.
	 */
	private byte[] bytes;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public Activity getMyActivity() {
		return myActivity;
	}

	public Context getMyContext() {
		return myContext;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getUrl_picture() {
		return url_picture;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public void setMyActivity(Activity myActivity) {
		this.myActivity = myActivity;
	}

	public void setMyContext(Context myContext) {
		this.myContext = myContext;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrl_picture(String url_picture) {
		this.url_picture = url_picture;
	}

}
