/*
 * Shows a fixed list built from three parallel arrays: for position i, icons[i] is a drawable
 * resource id, and titles[i] and subtitles[i] supply the two lines of text. The row count comes
 * from icons alone, so titles and subtitles must be at least as long as icons or getView throws
 * ArrayIndexOutOfBoundsException. Rows are recycled through ViewHolder tags.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

public class CommonAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private Resources resources;
	/**
	 * Drawable resource ids, one per row.
	 */
	private int[] icons;
	private String[] titles;
	private String[] subtitles;
	
	public CommonAdapter(Context context,int[] icons,String[] titles,String[] subtitles) {
		this.icons = icons;
		this.titles = titles;
		this.subtitles = subtitles;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		resources = mContext.getResources();
	}
	
	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so a row is identified only by its position, which
		// getItemId also returns.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iconView;
		TextView title;
		TextView subTitle;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.common_listview_item, null);
			iconView = (ImageView) convertView.findViewById(R.id.common_listview_item_icon);
			subTitle = (TextView) convertView.findViewById(R.id.common_listview_item_subtitle);
			title = (TextView) convertView.findViewById(R.id.common_listview_item_title);
			
			ViewHolder holder = new ViewHolder();
			holder.iconView = iconView;
			holder.subtitleView = subTitle;
			holder.titleView = title;
			convertView.setTag(holder);
		}else{
			ViewHolder holder = (ViewHolder) convertView.getTag();
			iconView = holder.iconView;
			title = holder.titleView;
			subTitle = holder.subtitleView;
		}
		
		// The icon is set as the view's background, not its image source, using the Resources
		// fetched once in the constructor.
		iconView.setBackgroundDrawable(resources.getDrawable(icons[position]));
		title.setText(titles[position]);
		subTitle.setText(subtitles[position]);
		
		return convertView;
	}

	/**
	 * Caches one row's icon and two text views; it is stored as the row's tag.
	 */
	class ViewHolder {
		ImageView iconView;
		TextView titleView;
		TextView subtitleView;
	}
}
