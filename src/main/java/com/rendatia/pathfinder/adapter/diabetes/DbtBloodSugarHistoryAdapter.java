package com.rendatia.pathfinder.adapter.diabetes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.List;

/**
 * One row per entry in listdate, filled from seven parallel lists. Each of list1 to list7 must
 * have an element at every shown position.
 */
public class DbtBloodSugarHistoryAdapter extends BaseAdapter {

	private Context context;
	private List<String> listdate;
	private List<String> list1;
	private List<String> list2;
	private List<String> list3;
	private List<String> list4;
	private List<String> list5;
	private List<String> list6;
	private List<String> list7;
	
	public DbtBloodSugarHistoryAdapter(Context context,List<String> listdate,List<String> list1,List<String> list2,List<String> list3,List<String> list4,List<String> list5,List<String> list6,List<String> list7){
		this.context = context;
		this.listdate = listdate;
		this.list1 = list1;
		this.list2 = list2;
		this.list3 = list3;
		this.list4 = list4;
		this.list5 = list5;
		this.list6 = list6;
		this.list7 = list7;
	}
	
	@Override
	public int getCount() {
		// Show at most 100 rows
		if(listdate.size()<100)
		{
			return listdate.size();
		}
		else
		{
			return 100;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// This holder is only used when a new view is inflated. Recycled views swap it for the one
		// stored in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item, null); 
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo); 
			holder.tv_content = (TextView) convertView.findViewById(R.id.item_tv_01);
			holder.tv_content2 = (TextView) convertView.findViewById(R.id.item_tv_02);
			holder.tv_content3 = (TextView) convertView.findViewById(R.id.item_tv_03);
			holder.tv_content4 = (TextView) convertView.findViewById(R.id.item_tv_04);
			holder.tv_content5 = (TextView) convertView.findViewById(R.id.item_tv_05);
			holder.tv_content6 = (TextView) convertView.findViewById(R.id.item_tv_06);
			holder.tv_content7 = (TextView) convertView.findViewById(R.id.item_tv_07);
			holder.tv_content8 = (TextView) convertView.findViewById(R.id.item_tv_08);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String date = listdate.get(position);
		// Drops the first five characters, so "yyyy-MM-dd" shows as "MM-dd". A value shorter than
		// five characters throws StringIndexOutOfBoundsException.
		holder.tv_content.setText(date.substring(5));
		holder.tv_content2.setText(list1.get(position));
		holder.tv_content3.setText(list2.get(position));
		holder.tv_content4.setText(list3.get(position));
		holder.tv_content5.setText(list4.get(position));
		holder.tv_content6.setText(list5.get(position));
		holder.tv_content7.setText(list6.get(position));
		holder.tv_content8.setText(list7.get(position));
		
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_photo;
		TextView tv_content,tv_content2,tv_content3,tv_content4,tv_content5,tv_content6,tv_content7,tv_content8;
	}
}
