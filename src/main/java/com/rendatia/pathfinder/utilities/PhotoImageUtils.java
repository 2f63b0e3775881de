/*
 * comp shrinks an image in two stages. It first subsamples to the 480×800 side limits, then
 * compressImage lowers JPEG quality toward the 100 KB limit. getPath and BitmapToBase64 turn a
 * picked Uri into a file path and a bitmap into upload text.
 */
package com.rendatia.pathfinder.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 问医生上传照片用：取路径、压缩、转 Base64、裁剪。
 */
public class PhotoImageUtils {

	/** 压缩后的最大字节数 */
	private static final int MAX_BYTES = 100 * 1024;

	/** 压缩后的最大边长 */
	private static final float MAX_WIDTH = 480f;
	private static final float MAX_HEIGHT = 800f;

	/** 是否有 SD 卡 */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 图片 uri 对应的文件路径 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// file: Uris already carry the path. Any other Uri is looked up in the media store's data
		// column.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		// When the provider returns no cursor, the Uri path is used as is. When the cursor has no
		// row, the result is null.
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} finally {
			cursor.close();
		}
		return null;
	}

	/** 压缩图片：边长不超过 480×800，JPEG 不超过 100 KB */
	public static Bitmap comp(Bitmap image) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first decode only reads the image size, so no pixels are allocated.
		BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
		int sample = 1;
		// Only the larger side is checked against its limit. A 1920×1080 image gives 1920 / 480 =
		// 4, and a 1080×1920 image gives 1920 / 800 = 2.4, truncated to 2.
		if (options.outWidth > options.outHeight && options.outWidth > MAX_WIDTH) {
			sample = (int) (options.outWidth / MAX_WIDTH);
		} else if (options.outWidth <= options.outHeight && options.outHeight > MAX_HEIGHT) {
			sample = (int) (options.outHeight / MAX_HEIGHT);
		}
		options.inJustDecodeBounds = false;
		// BitmapFactory rounds the sample size down to a power of two, so a sample of 3 decodes
		// like 2.
		options.inSampleSize = sample <= 0 ? 1 : sample;
		Bitmap scaled = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
		return compressImage(scaled == null ? image : scaled);
	}

	/** 降低 JPEG 质量直到不超过 100 KB */
	private static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality drops in steps of 10 and stops at 10 even if the bytes are still over 100 KB, so
		// the result may exceed the limit.
		while (baos.size() > MAX_BYTES && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		// The result is decoded from the compressed bytes, so it carries the JPEG quality loss. If
		// decoding fails, the input bitmap is returned.
		Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
		return result == null ? image : result;
	}

	/** 图片转成 JPEG 的 Base64 文字 */
	public static String BitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Base64.DEFAULT inserts line breaks into the encoded text.
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 裁剪图片的 Intent：按 aspectX:aspectY 裁剪（为 0 时不限比例），输出 outputX × outputY，
	 * 结果以 "data" 附加值返回。
	 */
	public static Intent startPhotoZoom(Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Zero or negative aspect values leave the crop free-form.
		if (aspectX > 0 && aspectY > 0) {
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);
		}
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		// return-data asks the crop screen to put the bitmap in the result Intent instead of
		// writing a file.
		intent.putExtra("return-data", true);
		return intent;
	}
}
