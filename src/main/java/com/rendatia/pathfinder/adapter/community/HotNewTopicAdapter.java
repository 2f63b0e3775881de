/*
 * Binds topic summaries to list rows. Callers fill the adapter through addAllDate, which appends,
 * or setAllDate, which swaps in the caller's list, and each change calls notifyDataSetChanged so
 * the list asks getCount and getView again. getView inflates a row only when no recycled view is
 * supplied and keeps the row's text views in a ViewHolder tag. It then writes the title, content,
 * masked author name, formatted last-reply time and reply count for the topic at that position.
 */
package com.rendatia.pathfinder.adapter.community;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.community.TopicListModel;
import com.rendatia.pathfinder.utilities.CommunityUtil;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;

public class HotNewTopicAdapter extends BaseAdapter {

	/**
	 * Starts empty so getCount is 0 before any data arrives; getAllDate hands back this live list,
	 * not a copy.
	 */
	private ArrayList<TopicListModel> allDate = new ArrayList<TopicListModel>();
	private Context mContext;
	private LayoutInflater mInflater;

	public HotNewTopicAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		
	}
	
	public void addAllDate(ArrayList<TopicListModel> allDate) {
		this.allDate.addAll(allDate);
		// The parameter shadows the field, so this logs the size of the incoming batch, not the
		// new total.
		Log.d("cifer", allDate.size()+" topic");
		notifyDataSetChanged();
	}

	public ArrayList<TopicListModel> getAllDate() {
		return allDate;
	}

	@Override
	public int getCount() {
		return allDate == null ? 0 : allDate.size()==0 ? 0 : allDate.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.community_topic_item, null);
			holder = new ViewHolder();
			holder.item_title = (TextView) convertView.findViewById(R.id.topiclist_item_title);
			holder.item_content = (TextView) convertView.findViewById(R.id.topiclist_item_content);
			holder.item_username = (TextView) convertView.findViewById(R.id.topiclist_item_username);
			holder.item_date = (TextView) convertView.findViewById(R.id.topiclist_item_date);
			holder.item_replyNum = (TextView) convertView.findViewById(R.id.topiclist_item_replyNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each bind because a recycled row still shows the previous
		// topic's text.
		holder.item_title.setText( allDate.get(position).getTitle());
		holder.item_content.setText(allDate.get(position).getContent());
		String name=allDate.get(position).getCreateUserFullName();
		// mask the middle digits when the user name is a mobile number
		if(Utils.isMobile(name)){
			// Keeps characters 0-2 and 7-10, so an 11-digit name such as 13812345678 becomes
			// 138****5678.
			name=name.substring(0, 3)+"****"+name.substring(7, 11);
		}
		holder.item_username.setText(name);
		String time=allDate.get(position).getLastReply();
		holder.item_date.setText(CommunityUtil.ChangeDate(time));
		holder.item_replyNum.setText(allDate.get(position).getReplyTimes() +"回复");
		return convertView;
	}

	static class ViewHolder {
		TextView item_title;
		TextView item_content;
		TextView item_username;
		TextView item_date;
		TextView item_replyNum;
	}

	public void setAllDate(ArrayList<TopicListModel> allDate) {
		this.allDate = allDate;
		notifyDataSetChanged();
	}

}
