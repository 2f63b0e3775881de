/*
 * Shows expert entities as rows with their full names, and shows a letter header on a row only
 * when it is the first in the list whose sort letters start with that row's character. getView
 * compares the row's position with the first index that getPositionForSection finds for the
 * character from getSectionForPosition. Rows group under one header only if the list is ordered by
 * sort letters.
 */
package com.rendatia.pathfinder.adapter.Experts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;

import java.util.List;

public class PikerCityAdapter extends BaseAdapter implements SectionIndexer {

	private Context							mContext;
	private List<ExpertEntity>				list	= null;


	public PikerCityAdapter(Context mContext, List<ExpertEntity> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * Swaps in the new list reference and redraws; the list is held, not copied.
	 */
	public void updateListView(List<ExpertEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ExpertEntity expertEntity = list.get(position);
		
		PikerCityViewHolder holder = null;

		if (view == null) {
			holder = new PikerCityViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.picker_city_item, null);
			holder.tvTitle = (TextView) view.findViewById(R.id.title);
			holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			
			view.setTag(holder);
		} else {
			holder = (PikerCityViewHolder) view.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// Example with sort letters A, A, B: row 1 gives 'A', but the first 'A' is at index 0,
			// so its header hides; row 2 is the first 'B' and shows it.
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(expertEntity.getSortLetters());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}

		holder.tvTitle.setText(this.list.get(position).getFullname());

		return view;

	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {	
		// Scans from the top and returns the first index whose uppercased first sort character
		// equals sectionIndex, or -1 when none does. Every entry's sort letters must be non-null
		// and non-empty, or charAt(0) throws.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}
}
