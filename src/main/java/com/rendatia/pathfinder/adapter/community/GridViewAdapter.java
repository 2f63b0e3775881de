/*
 * Shows TeamGroupMode tag names in a grid, one text cell per entry. flag chooses the style: 1 adds
 * a red background, padding and a visible delete icon, while any other value keeps the layout's
 * defaults. setList replaces the list and addList appends to it, and each then redraws the grid.
 */
package com.rendatia.pathfinder.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.community.TeamGroupMode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Starts empty rather than null, so addList works before setList; setList stores the caller's
	 * list object itself, so later additions go into that list.
	 */
	private ArrayList<TeamGroupMode> list = new ArrayList<TeamGroupMode>();
	private TextView text_grid_view;
	private ImageView tagsDeleteImg;
	private GridView gridView;
	private Context context;
	
	/** 图片加载 */
	DisplayImageOptions options;
	
	/**区分当前页面类型 0：直接列表查看  1：删除用户添加的标签 */
	private int flag = 0 ;
	
	public GridViewAdapter(Context context, int flag) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer 0 rather than null when the list is null.
		return list==null? 0:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the live list, so changes made through it show only after notifyDataSetChanged.
	 */
	public ArrayList<TeamGroupMode> getList() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call and ignores convertView, so flag 1 styling never
		// carries over into a recycled row.
		View view = inflater.inflate(R.layout.add_tags_activity_item, null);
		// These fields are overwritten on each call and end up holding the views of the last row
		// bound.
		text_grid_view = (TextView) view.findViewById(R.id.text_grid_view);
		tagsDeleteImg = (ImageView) view.findViewById(R.id.tags_delete_img);
		text_grid_view.setText(list.get(position).getTagName());
		if (flag == 1) {
			text_grid_view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tags_bg_red));
			// Padding is in pixels and is set after the background, because setting a background
			// drawable can replace the view's padding with the drawable's own.
			text_grid_view.setPadding(10, 10, 10, 10);
			tagsDeleteImg.setVisibility(View.VISIBLE);
		}
		return view;
	}

	public void addList(TeamGroupMode mode){
		list.add(mode);
		this.notifyDataSetChanged();
	}

	public void setList(ArrayList<TeamGroupMode> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	
}
