/*
 * Shows one image, named by the imgurl_string Intent extra, in a DragImageView. onCreate sets the
 * layout, gets the image loader and display options, finds the view and starts a DownloadImgTask,
 * which fills imageview when the download finishes. zoomImg is a static helper that resizes a
 * bitmap to given dimensions.
 */
package com.rendatia.pathfinder.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;

import cn.bh.test.R;

import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.widget.DragImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PhotoViewActivity extends BaseActivity {

	public final static String IMGURL_STRING = "imgurl_string";
	public final static String IMG_BITMAP_KEY = "img_bitmap";

	private PhotoViewAttacher mAttacher;
	private String imgUrl;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	private boolean isTopBarVisible = true;

	/**
	 * Package-visible so DownloadImgTask can set the downloaded bitmap on it.
	 */
	DragImageView imageview;

	/**
	 * <pre>
	 * 根据宽、高，按比例缩放图片
	 * </pre>
	 */
	public static Bitmap zoomImg(Bitmap bit, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bit.getWidth();
		int height = bit.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// Width and height scale independently, so the aspect ratio can change: 400x200 scaled to
		// 100x100 gives factors 0.25 and 0.5.
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbit = Bitmap.createBitmap(bit, 0, 0, width, height, matrix,
				true);
		return newbit;
	}

	@Override
	public String getFeedbackTitle() {
		// Uses the runtime class, so a subclass reports its own simple name.
		return this.getClass().getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.photoview_main);
		imgUrl = getIntent().getStringExtra(IMGURL_STRING);
		mImageLoader = ImageLoader.getInstance();
		mOptions = Utils.getDisplayImageOptions(R.drawable.empty_photo,
				R.drawable.empty_photo);
		imageview = (DragImageView) findViewById(R.id.drag_imageview);

		DownloadImgTask download = new DownloadImgTask(PhotoViewActivity.this);
		download.execute(imgUrl);
	}

}
