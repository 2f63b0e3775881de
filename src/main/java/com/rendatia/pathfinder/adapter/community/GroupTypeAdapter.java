/*
 * Shows a list of group type names and highlights the entry at CurrentPos in the top-bar color,
 * while the other entries use the dark gray text color. setCurrentPos and setAllDate each trigger
 * a redraw, so changing the selection recolors the rows without replacing the data.
 */
package com.rendatia.pathfinder.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.community.GroupTypeModel;

import java.util.ArrayList;

public class GroupTypeAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<GroupTypeModel> allDate;
	private LayoutInflater mInflater;
	/**
	 * Defaults to 0, so the first entry is highlighted until setCurrentPos is called; a value
	 * outside the list highlights no row.
	 */
	private int CurrentPos;
	
	

	public GroupTypeAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	public ArrayList<GroupTypeModel> getAllDate() {
		return allDate;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0.
		return (allDate == null || allDate.size() == 0) ? 0 : allDate.size();
	}

	public int getCurrentPos() {
		return CurrentPos;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the model; use getAllDate() to reach the
		// entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupTypeViewHolder viewholder = null;
		// Only the title view is looked up, and the holder is reused through the tag for recycled
		// rows.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.community_find_menu_item, null);
			viewholder = new GroupTypeViewHolder(this);
			viewholder.item_title = (TextView) convertView.findViewById(R.id.topiclist_item_title);
			convertView.setTag(viewholder);
			
		} else {
			viewholder = (GroupTypeViewHolder) convertView.getTag();
		}
		
		 
		// The color is set on every bind, so a recycled row that was highlighted before is reset.
		if(CurrentPos == position){
			viewholder.item_title.setTextColor(mContext.getResources().getColor(R.color.top_bar));
		}else{
		   viewholder.item_title.setTextColor(mContext.getResources().getColor(R.color.darkgray_text));
		}
	  
		viewholder.item_title.setText(allDate.get(position).getName()); 
		
		
		return convertView;
	}

	public void setAllDate(ArrayList<GroupTypeModel> typeList) {
		this.allDate = typeList;
		notifyDataSetChanged();
	}

	public void setCurrentPos(int pos) {
		this.CurrentPos = pos;
		notifyDataSetChanged();
	}
 
 
	
}
