/*
 * Fills a list view with rows that each show an image, a title and an intro, built from three
 * parallel string arrays. The constructor copies the first len entries of each array into per-row
 * maps and sets up the shared image loader once. getView reads those maps by position and reuses
 * inflated rows through a holder stored as the row's tag. It hands each image URL to the loader,
 * which fills the image view asynchronously and shows a placeholder drawable while loading, on an
 * empty URL and on failure.
 */
package com.rendatia.pathfinder.adapter.healthcompare;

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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssessmentResultAdapter extends BaseAdapter {
	private String[] str_url = null;
	private String[] str_title = null;
	private String[] str_intro = null;
	private int len = 0;
	private Context mContext;

	private LayoutInflater listContainer;
	private List<Map<String, Object>> listItems;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * Each array must hold at least len entries, or the copy loop throws
	 * ArrayIndexOutOfBoundsException; a len of zero gives an empty list.
	 */
	public AssessmentResultAdapter(Context mContext, String[] str_url, String[] str_title, String[] str_intro, int len) {
		this.mContext = mContext;
		this.len = len;
		this.str_url = str_url;
		this.str_title = str_title;
		this.str_intro = str_intro;
		listContainer = LayoutInflater.from(mContext);

		listItems = new ArrayList<Map<String, Object>>();
		for (int j = 0; j < len; j++) {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", str_url[j]);
			map.put("title", str_title[j]);
			map.put("intro", str_intro[j]);

			listItems.add(map);
		}

		initLoadUrlImage();

	}

	private void initLoadUrlImage() {
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// Decodes at half the width and height, so a 400x300 image becomes 200x150, a quarter of
		// the pixels.
		opts.inSampleSize = 2;

		// RGB_565 uses two bytes per pixel instead of four; decoded images are kept in the memory
		// cache, and each load starts after a 200 ms delay.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.expert_default)
				.showImageForEmptyUri(R.drawable.expert_default)
				.showImageOnFail(R.drawable.expert_default)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).delayBeforeLoading(200)
				.decodingOptions(opts)
				.cacheInMemory(true).build();
	}

	@Override
	public int getCount() {

		// The row count comes from len, which equals the size of listItems built in the
		// constructor.
		return len;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView vh = null;
		// A row is inflated only when no recycled view is passed in; storing the holder as its tag
		// lets later reuse skip the findViewById lookups.
		if (convertView == null) {
			vh = new ListItemView();
			convertView = listContainer.inflate(
					R.layout.assessment_result_adapter, null);
			vh.image = (ImageView) convertView
					.findViewById(R.id.assessment_result_adapter_iv);

			vh.title = (TextView) convertView
					.findViewById(R.id.assessment_result_adapter_headline_tv);
			vh.intro = (TextView) convertView
					.findViewById(R.id.assessment_result_adapter_synopsis_tv);

			convertView.setTag(vh);
		} else {
			vh = (ListItemView) convertView.getTag();
		}

		// Every call rebinds all three views, because a recycled row still shows the data of its
		// previous position.
		imageLoader.displayImage((String) listItems.get(position).get("image"),
				vh.image, options);
		vh.title.setText((String) listItems.get(position).get("title"));
		vh.intro.setText((String) listItems.get(position).get("intro"));

		return convertView;

	}

	public final class ListItemView { // 自定义控件集合
		public ImageView image;
		public TextView title;
		public TextView intro;
	}

}
