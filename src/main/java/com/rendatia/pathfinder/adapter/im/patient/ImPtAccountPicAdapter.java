/*
 * Fills the same ask-to row layout as the collect adapter and also maps each record's numeric
 * status and ask type to a status label, a text color and an icon visibility. getView parses the
 * status string and picks values in a switch. The defaults are gray, empty text and a hidden icon,
 * and all three are applied after the switch. setAllAskToLists replaces the backing list and
 * refreshes.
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

public class ImPtAccountPicAdapter extends BaseCacheAdapter {
        
	private ArrayList<ImPtAccountAskToListModel> allAskToLists =  new ArrayList<ImPtAccountAskToListModel>(); 
	/**
	 * Labels indexed by status 0 to 4 for imagetext asks; other ask types use their own labels
	 * except at status 4.
	 */
	private String[] askStatusTitle = { "待回复", "新回复", "已回复", "已解决  去评价", "已完成" };
	/**
	 * ARGB colors used as the status text color.
	 */
	private int statusColor_red = 0xFFF76F6F , statusColor_green = 0xFF72D8A5, statusColor_gray = 0xFF999999;
	
	public ArrayList<ImPtAccountAskToListModel> getAllAskToLists() {
		return allAskToLists;
	}

	public ImPtAccountPicAdapter(Context context) {
		super(context);
	}
	
	public int getCount() {
		return allAskToLists == null ? 0 : allAskToLists.size();
	}

	public Object getItem(int position) {
		return allAskToLists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.impt_account_pic_item, null);
		}
		
		TextView ks = (TextView) convertView.findViewById(R.id.impt_account_list_ks_docter); 
		TextView money = (TextView) convertView.findViewById(R.id.impt_account_list_money);
		TextView ImPtAccountList_content = (TextView) convertView.findViewById(R.id.impt_account_list_content);
		TextView date = (TextView) convertView.findViewById(R.id.impt_account_list_date);
		TextView state = (TextView) convertView.findViewById(R.id.impt_account_list_type);
		ImageView imagestate = (ImageView) convertView.findViewById(R.id.impt_account_list_item_icon);
		
		ks.setText(String.valueOf(allAskToLists.get(position).getDeptart())
			 +"  "+ allAskToLists.get(position).getAsktoRelationName());
			money.setText("￥"+allAskToLists.get(position).getCharges());
				
			ImPtAccountList_content.setText(allAskToLists.get(position).getSymptomsDescribed());
			date.setText(allAskToLists.get(position).getCreateTimeStr());

	        // Integer.parseInt throws NumberFormatException for a non-numeric or null status,
	        // which fails the whole bind.
	        int statusId = Integer.parseInt(allAskToLists.get(position).getAskStatus());
	        int stateBackgroundColor = statusColor_gray;
	        String stateValue = "";
	        // Only the exact string "imagetext" selects the askStatusTitle labels; any other type
	        // takes the phone-call branches.
	        boolean askStatusFlag = allAskToLists.get(position).getAskType().equals("imagetext");
	        int imageStateVisibility = View.GONE;
	        
	        // Examples: status 1 with imagetext gives askStatusTitle[1] in red with the icon
	        // shown; status 2 with imagetext gives askStatusTitle[2] in red, because a later line
	        // overrides the green; status 2 otherwise gives the call-back label in gray; status 7
	        // keeps the defaults.
	        switch(statusId) {
	        // Status 0 shows the icon only for asks that are not imagetext.
	        case 0:
	        	stateBackgroundColor = statusColor_red;
	        	if(askStatusFlag){
	        		stateValue = askStatusTitle[statusId];
		            imageStateVisibility = View.GONE;
	        	} else {
	        		imageStateVisibility = View.VISIBLE;
	        		stateValue = "待回电";
	        		state.setText(stateValue);
	        	}
	            break;
	        // For asks that are not imagetext, status 1 shows no label, in gray, with no icon.
	        case 1:
	        	stateBackgroundColor = statusColor_red;
	        	if(askStatusFlag){
	        		stateValue = askStatusTitle[statusId];
		            imageStateVisibility = View.VISIBLE;
	        	} else {
	        		stateValue = "";
	        		state.setText(stateValue);
 					stateBackgroundColor = statusColor_gray;
	        		imageStateVisibility = View.GONE;
	        	}
	            break;
	        case 2:
	        	stateBackgroundColor = statusColor_green;
	        	if(askStatusFlag){
	        		stateValue = askStatusTitle[statusId];
	        		stateBackgroundColor = statusColor_red;
	        		imageStateVisibility = View.GONE;
	        	} else {
	        		imageStateVisibility = View.GONE;
	        		stateValue = "已回电";
	 				stateBackgroundColor = statusColor_gray;
	        		state.setText(stateValue);
	        	}
	            break;
	        // Status 3 stays green on both branches and differs only in its label.
	        case 3:
	        	stateBackgroundColor = statusColor_green;
	        	if(askStatusFlag){
	        		stateValue = askStatusTitle[statusId];
		            imageStateVisibility = View.GONE;
	        	} else {
	        		imageStateVisibility = View.GONE;
	        		stateValue = "已回电  去评价";
	        		state.setText(stateValue);
	        	}
	            break;
	        // Status 4 ignores the ask type and always uses askStatusTitle[4] in gray.
	        case 4:
	        	stateBackgroundColor = statusColor_gray;
	            stateValue = askStatusTitle[statusId]; 
	            imageStateVisibility = View.GONE;
	        	state.setText(stateValue);
	            break;
	        	default:break;
	        }
	        // Runs after the switch, so every case, including default, sets all three properties
	        // on the recycled view; this call decides the text that is shown.
	        state.setText(stateValue);
	        imagestate.setVisibility(imageStateVisibility);
	        state.setTextColor(stateBackgroundColor);

		return convertView;
	}

	public void setAllAskToLists(ArrayList<ImPtAccountAskToListModel> allAskToLists) {
		this.allAskToLists = allAskToLists;
		notifyDataSetChanged();
	}


	

		
}
