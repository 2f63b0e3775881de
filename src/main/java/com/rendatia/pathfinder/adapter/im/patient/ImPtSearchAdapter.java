/*
 * Binds a list of consultation records to search result rows, each showing the symptom text
 * followed by "...", the department, the patient name and the creation time. setAllAskToLists
 * replaces the whole list and redraws the rows.
 */
package com.rendatia.pathfinder.adapter.im.patient;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.model.im.patient.ImPtAccountAskToListModel;

import java.util.ArrayList;

/**
 * 搜索列表适配器
 */
public class ImPtSearchAdapter extends BaseCacheAdapter {

	/**
	 * Starts empty, so no rows show until results are set; a null list passed in later is counted
	 * as zero rows.
	 */
	private ArrayList<ImPtAccountAskToListModel> allAskToLists = new ArrayList<ImPtAccountAskToListModel>();

	public ImPtSearchAdapter(Context context) {
		super(context);
	}

	public ArrayList<ImPtAccountAskToListModel> getAllAskToLists() {
		return allAskToLists;
	}

	@Override
	public int getCount() {
		return allAskToLists == null ? 0 : allAskToLists.size();
	}

	@Override
	public Object getItem(int position) {
		return allAskToLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates only when there is no recycled view, and every field is overwritten below, so
		// no old values remain in the row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.im_pt_search_adapter,
					null);
		}

		//标题
		TextView im_pt_search_title = (TextView) convertView
				.findViewById(R.id.im_pt_search_title);
		//科室 
		TextView im_pt_search_keshi = (TextView) convertView
				.findViewById(R.id.im_pt_search_keshi);
		//患者名字
		TextView im_pt_search_name = (TextView) convertView
				.findViewById(R.id.im_pt_search_name);
		//时间
		TextView im_pt_search_data = (TextView) convertView
				.findViewById(R.id.im_pt_search_data);
		// The ellipsis is always added, even to short text, so "cough" shows as "cough...".
		im_pt_search_title.setText(allAskToLists.get(position)
				.getSymptomsDescribed()+"..."); 
		im_pt_search_keshi.setText(allAskToLists.get(position).getDeptart());
		im_pt_search_name.setText(allAskToLists.get(position).getAsktoRelationName());//患者名字
		im_pt_search_data.setText(allAskToLists.get(position).getCreateTimeStr());//时间	
		return convertView;
	}

	public void setAllAskToLists(
			ArrayList<ImPtAccountAskToListModel> allAskToLists) {
		this.allAskToLists = allAskToLists;
		notifyDataSetChanged();
	}
}
