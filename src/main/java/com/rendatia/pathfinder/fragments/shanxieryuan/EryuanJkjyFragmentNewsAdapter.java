/*
 * Adapts a list of news items to rows of the educations_listview_item layout, filling in the icon,
 * title and date. It shares its row layout, image options and recycling scheme with the education
 * adapter but keeps the date visible. Its refresh shows a short toast when the new list is null or
 * empty, then swaps the list in.
 */
package com.rendatia.pathfinder.fragments.shanxieryuan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.news.entity.News;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

class EryuanJkjyFragmentNewsAdapter extends BaseAdapter{

	
	private LayoutInflater inflater;
	private Context mContext;
	private List<News> newsList;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private News news;
	final ErYuanJkjyFragment fragment;
	
	public EryuanJkjyFragmentNewsAdapter(ErYuanJkjyFragment fragment,Context context,@SuppressWarnings("rawtypes") List lst) {
		
		this.fragment = fragment;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		
		newsList = lst;
		
		setChangeData();
	}
	
	/**
	 * Uses the same options as the education adapter: RGB_565 and inSampleSize 2 shrink each
	 * icon's memory, and empty_photo covers loading, empty URLs and failures.
	 */
	private void  setChangeData() {
		
		imageLoader = ImageLoader.getInstance();
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;
		bitmapOptions.inSampleSize = 2;
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.empty_photo)
		.showImageForEmptyUri(R.drawable.empty_photo)
		.showImageOnFail(R.drawable.empty_photo)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)                               
		.resetViewBeforeLoading(false)
		.delayBeforeLoading(200)
		.decodingOptions(bitmapOptions)
		.cacheInMemory(true)
		.build();
	}

	@Override
	public int getCount() {

		// A null list counts as zero rows, so the list view draws nothing instead of failing.
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public Object getItem(int position) {

		return newsList == null ? null : newsList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Rows are inflated without a parent, hence the lint suppression; a recycled row reuses its
	 * holder and skips three findViewById lookups.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		news = newsList.get(position);

		EryuanJkjyFragmentNewsAdapterViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new EryuanJkjyFragmentNewsAdapterViewHolder(this);
			convertView = inflater.inflate(R.layout.educations_listview_item, null);
			viewHolder.healthEduImage = (ImageView) convertView.findViewById(R.id.iv_health_education_item_icon);
			viewHolder.healthEduTitle = (TextView) convertView.findViewById(R.id.tv_health_education_title);
			viewHolder.healthEduDate = (TextView) convertView.findViewById(R.id.tv_health_education_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EryuanJkjyFragmentNewsAdapterViewHolder)convertView.getTag();
		}
		imageLoader.displayImage(newsList.get(position).getIconUrl(), viewHolder.healthEduImage, options);
		viewHolder.healthEduTitle.setText(newsList.get(position).getTitle());
		viewHolder.healthEduDate.setText(newsList.get(position).getDate());

		return convertView;
	}
	
	/**
	 * The list is replaced even when it is empty, so the toast and the cleared list appear
	 * together; for example, a reply with zero entries empties the screen and warns the user.
	 */
	public void refresh(List<News> lst) {
		
		if(lst == null || lst.size() == 0){
			
			Toast.makeText(mContext, "没有可用数据!", Toast.LENGTH_SHORT).show();;
		}
		
		newsList = lst;
		notifyDataSetChanged();
	}
}
