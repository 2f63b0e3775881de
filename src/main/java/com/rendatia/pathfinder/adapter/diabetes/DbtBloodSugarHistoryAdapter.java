/*
 * Feeds a blood-sugar history table in which each row shows a shortened date and seven readings by
 * meal time. The row count comes from listdate alone and is capped in getCount, while getView
 * reads every list at the row's position. Inflated rows keep their views in a ViewHolder tag for
 * reuse.
 */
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
 * One row per entry in listdate, filled from seven parallel lists. Each of these lists must
 * have an element at every shown position.
 */
public class DbtBloodSugarHistoryAdapter extends BaseAdapter {

	private Context context;
	private List<String> listdate;
	private List<String> beforeBreakfast;
	private List<String> afterBreakfast;
	private List<String> beforeLunch;
	private List<String> afterLunch;
	private List<String> beforeDinner;
	private List<String> afterDinner;
	private List<String> beforeBed;
	
	public DbtBloodSugarHistoryAdapter(Context context,List<String> listdate,List<String> beforeBreakfast,List<String> afterBreakfast,List<String> beforeLunch,List<String> afterLunch,List<String> beforeDinner,List<String> afterDinner,List<String> beforeBed){
		this.context = context;
		this.listdate = listdate;
		this.beforeBreakfast = beforeBreakfast;
		this.afterBreakfast = afterBreakfast;
		this.beforeLunch = beforeLunch;
		this.afterLunch = afterLunch;
		this.beforeDinner = beforeDinner;
		this.afterDinner = afterDinner;
		this.beforeBed = beforeBed;
	}
	
	@Override
	public int getCount() {
		// Show at most 100 rows
		if(listdate.size()<100)
		{
			// For example, 42 dates give 42 rows and 150 dates give 100, so entries from index 100
			// on are never drawn.
			return listdate.size();
		}
		else
		{
			return 100;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not a reading; callers that need data must read the lists
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A holder is created on every call, but for a recycled row it is replaced by the one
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
		// substring(5) drops the first five characters, so every date must be at least five
		// characters long; a ten-character value shows its last five.
		holder.tv_content.setText(date.substring(5));
		// Readings are shown as given, with no formatting, and tv_content2 to tv_content8 follow
		// the constructor's argument order.
		holder.tv_content2.setText(beforeBreakfast.get(position));
		holder.tv_content3.setText(afterBreakfast.get(position));
		holder.tv_content4.setText(beforeLunch.get(position));
		holder.tv_content5.setText(afterLunch.get(position));
		holder.tv_content6.setText(beforeDinner.get(position));
		holder.tv_content7.setText(afterDinner.get(position));
		holder.tv_content8.setText(beforeBed.get(position));
		
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_photo;
		TextView tv_content,tv_content2,tv_content3,tv_content4,tv_content5,tv_content6,tv_content7,tv_content8;
	}
}
