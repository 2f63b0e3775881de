/*
 * Renders a topic thread in which row 0 is the topic header and every later row is a reply, so the
 * list order given to setDataList or addDataList decides which item becomes the header. getView
 * inflates one layout holding both a header block and a reply block, toggles their visibility per
 * position, and reuses views through a ViewHolder tag. The constructor's flagString decides
 * whether the header's group-name area is clickable, opening CommunityTopicListActivity for the
 * group, or hidden. Reply rows get a floor label, a time shortened by changeDate, a badge when the
 * author matches the first reply's author, and a quoted block when they answer a floor other than
 * 0 or 1.
 */
package com.rendatia.pathfinder.adapter.community;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.community.CommunityTopicListActivity;
import com.rendatia.pathfinder.model.community.PostDetailsMode;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailAdapter extends BaseCacheAdapter {
	private String DetailTitle = "";
	List<PostDetailsMode> DataList;
	private String flagString = "";
	private int pos = 0;
	public TopicDetailAdapter(Context mContext,String DetailTitle,String flagString) {
		super(mContext);
		// Starts with an empty list so addDataList can append before setDataList is ever called.
		DataList = new ArrayList<PostDetailsMode>();
		this.DetailTitle = DetailTitle;
		this.flagString=flagString;
	}

	@Override
	public int getCount() {
		return DataList == null ? 0 : DataList.size();
	}

	public List<PostDetailsMode> getDataList() {
		return DataList;
	}

	@Override
	public Object getItem(int position) {
		return DataList == null ? null : DataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.community_topicdetail_item, null);
			holder.topicDetailLayout = (LinearLayout) convertView
					.findViewById(R.id.topicDetail_item_Layout);
			holder.TopicDetailTitleImage = (ImageView) convertView
					.findViewById(R.id.topicDetail_item_title_img);
			holder.TopicDetailTitle = (TextView) convertView
					.findViewById(R.id.topicDetail_item_title_tv);
			holder.TopicDetailDate = (TextView) convertView
					.findViewById(R.id.topicDetail_item_createDate_tv);
			
			holder.topicDetail_item_louzhu = (TextView) convertView
					.findViewById(R.id.topicDetail_item_louzhu);
			holder.topicDetail_item_replay_icon = (TextView) convertView
					.findViewById(R.id.topicDetail_item_replay_icon);
			
			holder.TopicDetailCreateName = (TextView) convertView
					.findViewById(R.id.topicDetail_item_createName_tv);
			holder.TopicDetailFloorOrder = (TextView) convertView
					.findViewById(R.id.topicDetail_item_floorOrder_tv);
			
			
			holder.TopicDetailContent = (TextView) convertView
					.findViewById(R.id.topicDetail_item_content_tv);
			holder.topicDetailReplyContent = (TextView) convertView
					.findViewById(R.id.topicDetail_item_replyContent_tv);
			holder.Replay_layout = (LinearLayout) convertView
					.findViewById(R.id.replay2_layout);
			holder.topicDetail_item_replycreateName_tv = (TextView) convertView
					.findViewById(R.id.topicDetail_item_replycreateName_tv);
			
			holder.topicDetail_item_replay_icon2 = (TextView) convertView
					.findViewById(R.id.topicDetail_item_replay_icon2);
			
			holder.topicDetail_item_replyfloorOrder_tv = (TextView) convertView
					.findViewById(R.id.topicDetail_item_replyfloorOrder_tv);
			holder.topicDetail_item_replyDate_tv = (TextView) convertView
					.findViewById(R.id.topicDetail_item_replyDate_tv);
			holder.topic_layout = (LinearLayout) convertView
					.findViewById(R.id.topic_layout);
			holder.topicDetail_title_tv=(TextView)convertView.findViewById(R.id.topicDetail_title_tv);
			holder.groupNameTV=(TextView)convertView.findViewById(R.id.groupName);
			holder.replay_num=(TextView)convertView.findViewById(R.id.replay_num);
			holder.group_name_layout=(RelativeLayout)convertView.findViewById(R.id.group_name_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The header row reuses PostDetailsMode fields: the title comes from replyTime, the group
		// name from creatorFullName and the reply count from content.
		if (position == 0) {
			// 帖子内容
			holder.topic_layout.setVisibility(View.VISIBLE);
			holder.topicDetailLayout.setVisibility(View.GONE);
			holder.topicDetail_title_tv.setText(DataList.get(position).getReplyTime());
			holder.groupNameTV.setText(DataList.get(position).getCreatorFullName());
			holder.replay_num.setText("回复数："+DataList.get(position).getContent());
			if(flagString.equals("other")){
				// The listener captures position 0 and reads DataList when the click happens, so
				// it sees the header item as the list holds it at click time.
				holder.group_name_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The activity opens only when the header item's replyUid is "other"; the
						// group id is taken from creatorUid and the group name from
						// creatorFullName.
						if(DataList.get(position).getReplyUid().equals("other")){
							Intent mIntent = new Intent(mContext,CommunityTopicListActivity.class);
							mIntent.putExtra("GROUPID", DataList.get(position).getCreatorUid());
							mIntent.putExtra("GROUPNAME", DataList.get(position).getCreatorFullName());
							mIntent.putExtra("FLAGING", "joingroup");
							mContext.startActivity(mIntent);
						}
					}
				});
			}else{
				// Any flag other than "other" hides the group-name area; flagString is fixed per
				// adapter, so every header row takes the same branch.
				holder.group_name_layout.setVisibility(View.GONE);
			}
		} else {//回复内容
			holder.topic_layout.setVisibility(View.GONE);
			holder.topicDetailLayout.setVisibility(View.VISIBLE);
			
			holder.TopicDetailCreateName.setText(DataList.get(position).getCreatorFullName());
			// Reply rows start in the no-quote state, with the quote block and second icon hidden
			// and the first icon shown, and the check below overrides this only for replies that
			// quote another floor. Resetting here matters because the row may be recycled from a
			// quoting reply.
			holder.Replay_layout.setVisibility(View.GONE);
			holder.topicDetail_item_replay_icon2.setVisibility(View.GONE);
			holder.topicDetail_item_replay_icon.setVisibility(View.VISIBLE);
			// Compares with index 1, the first reply, not with the header at index 0; this branch
			// runs only for position 1 or more, so index 1 exists.
			if(DataList.get(position).getCreatorUid().equals(DataList.get(1).getCreatorUid())){
				holder.topicDetail_item_louzhu.setVisibility(View.VISIBLE);
			}else{
				holder.topicDetail_item_louzhu.setVisibility(View.GONE);
			}
			// A missing floor number becomes 0 and falls to the default case. Floor 1 shows no
			// label, 2 shows 沙发, 3 shows 板凳, and any other number n shows n followed by 楼, so 7
			// gives 7楼.
			int num=DataList.get(position).getFloorOrder()==null ? 0 : DataList.get(position).getFloorOrder();
			String tempString="";
			switch (num) {
			case 1:
				tempString="";
				break;
			case 2:
				tempString="沙发";
				break;
			case 3:
				tempString="板凳";
				break;
			default:
				tempString=DataList.get(position)
						.getFloorOrder()+"楼";
				break;
			}
			holder.TopicDetailFloorOrder.setText(tempString);
			holder.TopicDetailDate.setVisibility(View.VISIBLE);
			holder.TopicDetailDate.setText(changeDate(DataList.get(position)
					.getReplyTime()));
			holder.TopicDetailContent.setText(DataList.get(position)
					.getContent());
			holder.TopicDetailTitleImage
					.setBackgroundResource(R.drawable.community_topic_user_icon);
			
			// Floors 0 and 1 mean no quoted post; any other value, such as 4, shows the quoted
			// author, the label "4楼 " and the quoted content.
			String replayfloor = ""+ DataList.get(position).getReplyFloor();
			if (replayfloor != null && !replayfloor.equals("0")
					&& !replayfloor.equals("1")) {
				holder.Replay_layout.setVisibility(View.VISIBLE);
				holder.topicDetail_item_replay_icon2.setVisibility(View.VISIBLE);
				holder.topicDetail_item_replay_icon.setVisibility(View.GONE);
				holder.topicDetail_item_replycreateName_tv.setText(DataList
						.get(position).getReplyFullName());
				holder.topicDetail_item_replyfloorOrder_tv
						.setText(replayfloor + "楼 ");
				holder.topicDetailReplyContent.setVisibility(View.VISIBLE);
				holder.topicDetailReplyContent.setText(DataList.get(position)
						.getReplyContent());
			} else {
				holder.Replay_layout.setVisibility(View.GONE);
				holder.topicDetail_item_replay_icon2.setVisibility(View.GONE);
				holder.topicDetail_item_replay_icon.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	
	/**
	 * Splits on ASCII colons and joins only the first two pieces with a full-width colon, dropping
	 * seconds and anything after, so 12:30:45 becomes 12：30. The input needs at least one colon,
	 * or the index 1 access throws.
	 */
	private String changeDate(String date) {
		String[] dateString = date.split(":");
		return dateString[0] + "：" + dateString[1];
	}

	/**
	 * Replaces the list reference with the caller's list, so later addDataList calls append into
	 * that same list object.
	 */
	public void setDataList(List<PostDetailsMode> mDataList) {
		DataList = mDataList;
		notifyDataSetChanged();
	}

	/**
	 * Appends after the current items, so the header stays whichever item is at index 0.
	 */
	public void addDataList(List<PostDetailsMode> mDataList) {
		DataList.addAll(mDataList);
		notifyDataSetChanged();
	}

	/**
	 * One holder covers both the header block and the reply block because both live in the same
	 * inflated layout.
	 */
	static class ViewHolder {
		LinearLayout topicDetailLayout;

		LinearLayout topic_layout;
		ImageView TopicDetailTitleImage;
		TextView TopicDetailTitle;
		TextView TopicDetailDate;
		TextView TopicDetailCreateName;
		TextView TopicDetailContent;
		TextView TopicDetailFloorOrder;
		TextView topicDetailReplyContent;
		TextView topicDetail_item_louzhu;
		TextView topicDetail_item_replay_icon;
		LinearLayout Replay_layout;
		TextView topicDetail_item_replycreateName_tv;
		TextView topicDetail_item_replay_icon2;
		TextView topicDetail_item_replyfloorOrder_tv;
		TextView topicDetail_item_replyDate_tv;
		TextView topicDetail_title_tv;
		TextView groupNameTV;
		TextView replay_num;
		
		RelativeLayout group_name_layout;
	}
}
