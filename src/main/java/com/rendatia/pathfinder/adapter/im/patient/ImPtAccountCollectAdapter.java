/*
 * Shows a list of ask-to records in the impt_account_pic_item row layout, filling department and
 * relation name, a charge prefixed with a yuan sign, the symptom description and the creation
 * date. Unlike the picture adapter, it blanks the status text and hides the status icon on every
 * row, whatever the status. setAllAskToLists swaps the whole list and refreshes the view.
 */
package com.rendatia.pathfinder.adapter.im.patient;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.model.im.patient.ImPtAccountAskToListModel;

import java.util.ArrayList;

public class ImPtAccountCollectAdapter extends BaseCacheAdapter {
        
	private ArrayList<ImPtAccountAskToListModel> allAskToLists =  new ArrayList<ImPtAccountAskToListModel>(); 
	private String[] askStatusTitle = { "待回复", "新回复", "已回复", "已解决  去评价", "已完成" };
	private int statusColor_red = 0xFFF76F6F , statusColor_green = 0xFF72D8A5, statusColor_gray = 0xFF999999;
	
	public ArrayList<ImPtAccountAskToListModel> getAllAskToLists() {
		return allAskToLists;
	}

	public ImPtAccountCollectAdapter(Context context) {
		super(context);
	}
	
	public int getCount() {
		// Treats a null list, possible after setAllAskToLists(null), as empty.
		return allAskToLists == null ? 0 : allAskToLists.size();
	}

	public Object getItem(int position) {
		return allAskToLists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated with the inflater inherited from BaseCacheAdapter only when no
		// recycled view is offered; child views are looked up again on every call because no
		// holder is cached.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.impt_account_pic_item, null);
		}
		
		TextView ks = (TextView) convertView.findViewById(R.id.impt_account_list_ks_docter); 
		TextView money = (TextView) convertView.findViewById(R.id.impt_account_list_money);
		TextView ImPtAccountList_content = (TextView) convertView.findViewById(R.id.impt_account_list_content);
		TextView date = (TextView) convertView.findViewById(R.id.impt_account_list_date);
		TextView state = (TextView) convertView.findViewById(R.id.impt_account_list_type);
		ImageView imagestate = (ImageView) convertView.findViewById(R.id.impt_account_list_item_icon);
		
		// String.valueOf turns a null department into the text "null" instead of throwing.
		ks.setText(String.valueOf(allAskToLists.get(position).getDeptart())
			 +"  "+ allAskToLists.get(position).getAsktoRelationName());
			money.setText("￥"+allAskToLists.get(position).getCharges());
				
			ImPtAccountList_content.setText(allAskToLists.get(position).getSymptomsDescribed());
			date.setText(allAskToLists.get(position).getCreateTimeStr());

	        allAskToLists.get(position).getAskStatus();
	        state.setText("");
	        imagestate.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Keeps the caller's list itself, so later changes the caller makes to it show after the next
	 * refresh.
	 */
	public void setAllAskToLists(ArrayList<ImPtAccountAskToListModel> allAskToLists) {
		this.allAskToLists = allAskToLists;
		notifyDataSetChanged();
	}


	

		
}
