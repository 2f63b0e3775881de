/*
 * Supplies list adapters with shared plumbing: a layout inflater, an HTTP client, a progress
 * dialog and three image-loader display presets. Subclasses inflate rows through mInflater, pass
 * one of the presets to imageLoader when binding images, and send requests with mAsyncHttpClient
 * using BaseHttpResponseHandler callbacks. showProgressDialog sets the dialog field and
 * hideProgressDialog clears it, so the two calls are meant to be paired.
 */
package com.rendatia.pathfinder.adapter.community;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.model.BHResponseHandler;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public abstract class BaseCacheAdapter extends BaseAdapter{
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	protected LayoutInflater mInflater;
	public Context mContext;
	public Dialog mProgressDialog;
	/** 图片加载 */
	protected ImageLoader imageLoader;
	protected DisplayImageOptions options;
	protected DisplayImageOptions otherOptions;
	protected DisplayImageOptions doctorOptions;

	public BaseCacheAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Shared singleton, so every adapter built on this class uses the same loader and its
		// memory cache.
		imageLoader = ImageLoader.getInstance();
		// One decode-options object is shared by all three presets below; RGB_565 uses 2 bytes per
		// pixel instead of the 4 of ARGB_8888, halving bitmap memory at the cost of transparency.
		BitmapFactory.Options BitmapFactoryOptions = new BitmapFactory.Options();
		BitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactoryOptions.inPurgeable = true; // 同时设置才会有效
		BitmapFactoryOptions.inInputShareable = true; // 当系统内存不够时候图片自动被回收
		// Round avatar preset: one placeholder for loading, empty URI and failure, power-of-two
		// subsampling, a 200 ms delay before loading starts, memory caching, and corners rounded
		// with a 60-pixel radius.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.community_group_user_empty)
				.showImageForEmptyUri(R.drawable.community_group_user_empty)
				.showImageOnFail(R.drawable.community_group_user_empty)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(200)
				.decodingOptions(BitmapFactoryOptions)
				.cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(60))
				.build(); // 构建完成
		// General photo preset: like the avatar preset but not rounded, and subsampled by any
		// integer factor rather than only by powers of two.
		otherOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(200)
				.decodingOptions(BitmapFactoryOptions)
				.cacheInMemory(true)
				.build(); // 构建完成
		
		// Same settings as the photo preset, differing only in its placeholder drawable.
		doctorOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.expert_default)
				.showImageForEmptyUri(R.drawable.expert_default)
				.showImageOnFail(R.drawable.expert_default)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(200)
				.decodingOptions(BitmapFactoryOptions)
				.cacheInMemory(true)
				.build(); // 构建完成
		
		
	}
	/** 隐藏"正在加载"的对话框 */
	public void hideProgressDialog() {
		
		// The null check lets this run when no dialog is showing, and nulling the field afterwards
		// makes a second call a no-op.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	/** 显示"正在加载"的对话框 */
	protected void showProgressDialog() {
		// Replaces the stored reference, so hideProgressDialog only reaches the most recently
		// shown dialog.
		mProgressDialog = Utils.showProgressDialog(mContext);
	}

	/**基类   HttpResponseHandler*/
	public class BaseHttpResponseHandler<T extends ReturnInfo> extends BHResponseHandler<T> {

		/**
		 * Inner, non-static class, so each handler keeps a reference to its enclosing adapter and
		 * its callbacks can reach mContext and the adapter's data; successType is passed unchanged
		 * to BHResponseHandler.
		 */
		public BaseHttpResponseHandler(final Class<?> successType) {
			super(successType);
		}
		
	}
}
