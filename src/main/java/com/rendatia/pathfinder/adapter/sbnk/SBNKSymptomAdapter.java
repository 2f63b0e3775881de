/*
 * Fills a list or grid with one cell per symptom type from an SBNKSymptom, showing each type's
 * name and loading its picture asynchronously with Universal Image Loader. The constructor keeps
 * the data, gets an inflater and builds the display options once. getView then reuses cells
 * through the SBNKSymptomViewHolder kept in each view's tag.
 */
package com.rendatia.pathfinder.adapter.sbnk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.sbnk.SBNKSymptom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class SBNKSymptomAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Source of all rows; its type list is read on every getCount, getItem and getView call, so
	 * the adapter always reflects the list's current contents when the view asks again.
	 */
	private SBNKSymptom mData;
	//图片加载类
	private ImageLoader imageLoader;
	// 显示图片的配置
	private DisplayImageOptions options;

	public SBNKSymptomAdapter(Context context, SBNKSymptom mData) {

		this.mContext = context;
		this.mData = mData;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    initLoader();
	}
    // 初始化ImageLoader
   private void initLoader() {
		imageLoader = ImageLoader.getInstance();

		// Decoding settings trade quality for memory: RGB_565 halves the per-pixel cost of
		// ARGB_8888, and with inSampleSize 2 a 1000x800 image decodes as 500x400, a quarter of the
		// pixels.
		BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
		decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565; // 每个像素占2字节
		decodingOptions.inPurgeable = true; // 内存不足时可回收像素数据
		decodingOptions.inInputShareable = true; // 与输入数据共享引用
		decodingOptions.inSampleSize = 2; // 缩小至原来的1/2

		// One placeholder drawable serves for loading, an empty URI and a failed load, and decoded
		// bitmaps are cached in memory so scrolling back to a cell does not decode its image
		// again.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).delayBeforeLoading(0)
				.decodingOptions(decodingOptions).cacheInMemory(true).build();
	}
	@Override
	public int getCount() {
		return mData.getTypeList().size();
	}

	@Override
	public Object getItem(int position) {
		return mData.getTypeList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SBNKSymptomViewHolder holder = null;
		// A new cell is inflated and its views looked up only once; a recycled cell gets its
		// holder back from the tag, so findViewById is not repeated while scrolling.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sbnk_zhengzhuang_item,
					null);
			holder = new SBNKSymptomViewHolder(this);
			holder.iconIV = (ImageView) convertView
					.findViewById(R.id.sbnk_symptom_item_bg);
			holder.textTV = (TextView) convertView
					.findViewById(R.id.sbnk_symptom_name);
			convertView.setTag(holder);
		} else {
			holder = (SBNKSymptomViewHolder) convertView.getTag();
		}

		holder.textTV.setText(mData.getTypeList().get(position).getName());

		// toString() is called on the image path, so getImagepath() must return a non-null value
		// for every row.
		imageLoader.displayImage(mData.getTypeList().get(position).getImagepath().toString(),
				holder.iconIV, options);
		return convertView;
	}

}
