/*
 * Adapts a list of health-education items to rows of the educations_listview_item layout, showing
 * each item's icon and title with the date view hidden. Rows are recycled through a view holder
 * kept as the view's tag. Icons load asynchronously through Universal Image Loader, with a
 * placeholder drawable. The fragment swaps in new data through refresh, which replaces the backing
 * list and notifies the list view.
 */
package com.rendatia.pathfinder.fragments.shanxieryuan;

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

import com.rendatia.pathfinder.model.education.entity.HealthEducation;
import com.rendatia.pathfinder.model.news.entity.News;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

class EryuanJkjyFragmentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<HealthEducation> newsList;
	private List<News> dataList;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private HealthEducation news;
	final ErYuanJkjyFragment fragment;

	/**
	 * Stores the list as the education list; getCount treats a null list as empty.
	 */
	public EryuanJkjyFragmentAdapter(ErYuanJkjyFragment fragment, Context context, @SuppressWarnings("rawtypes") List lst) {
		this.fragment = fragment;
		mContext = context;
		inflater = LayoutInflater.from(mContext);

		newsList = lst;

		setChangeData();
	}

	/**
	 * Stores the list in dataList instead, so the adapter reports no rows until refresh supplies
	 * an education list.
	 */
	@SuppressWarnings("rawtypes")
	public EryuanJkjyFragmentAdapter(ErYuanJkjyFragment fragment, Context context, List lst, String data) {
		this.fragment = fragment;
		mContext = context;
		inflater = LayoutInflater.from(mContext);

		dataList = lst;

		setChangeData();
	}

	/**
	 * Builds the image options: RGB_565 and inSampleSize 2 cut each icon to a quarter of its
	 * pixels at two bytes per pixel. empty_photo shows while loading, for empty URLs and on
	 * failure, and decoded images stay in the memory cache.
	 */
	private void setChangeData() {

		imageLoader = ImageLoader.getInstance();
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;
		bitmapOptions.inSampleSize = 2;

		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo).showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).delayBeforeLoading(200).decodingOptions(bitmapOptions).cacheInMemory(true).build();
	}

	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList == null ? null : newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		news = newsList.get(position);

		EryuanJkjyFragmentAdapterViewHolder viewHolder = null;
		if (convertView == null) {

			viewHolder = new EryuanJkjyFragmentAdapterViewHolder(this);

			convertView = inflater.inflate(R.layout.educations_listview_item, null);
			viewHolder.healthEduImage = (ImageView) convertView.findViewById(R.id.iv_health_education_item_icon);
			viewHolder.healthEduTitle = (TextView) convertView.findViewById(R.id.tv_health_education_title);
			viewHolder.healthEduDate = (TextView) convertView.findViewById(R.id.tv_health_education_date);
			// The date view is hidden once, when the row is created; recycled rows stay hidden
			// even though their date text is still set below.
			viewHolder.healthEduDate.setVisibility(View.GONE);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (EryuanJkjyFragmentAdapterViewHolder) convertView.getTag();
		}

		imageLoader.displayImage(newsList.get(position).getIconUrl(), viewHolder.healthEduImage, options);
		viewHolder.healthEduTitle.setText(newsList.get(position).getTitle());
		viewHolder.healthEduDate.setText(newsList.get(position).getDate());

		return convertView;
	}

	/**
	 * Replaces the list instead of merging; passing null makes getCount return 0.
	 */
	public void refresh(List<HealthEducation> lst) {

		if (lst != null) {
			
			int size = lst.size();
		}

		newsList = lst;
		notifyDataSetChanged();

	}
}
