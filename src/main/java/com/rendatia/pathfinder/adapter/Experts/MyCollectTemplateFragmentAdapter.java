/*
 * Shows collected templates. Each row pairs the expert who made the template with the template
 * card, and every tap goes to an onDoctorInfosListener. getView fills the header with avatar,
 * name, formatted creation time, department and title. It fills the card with image, name,
 * description, use and collect counts. It then attaches four static listeners that hold the row
 * position and call mOnListener when tapped. The list from setAllDatas and the listener from
 * setmOnListener must both be set before rows are bound or tapped.
 */
package com.rendatia.pathfinder.adapter.Experts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.interfaces.onDoctorInfosListener;
import com.rendatia.pathfinder.model.Expert.MyCollectModel;
import com.rendatia.pathfinder.utilities.CommunityUtil;
import com.rendatia.pathfinder.utilities.ExpertsUtil;

import java.util.ArrayList;

public class MyCollectTemplateFragmentAdapter extends BaseCacheAdapter {
	/**
	 * Null until setAllDatas; getCount treats null as empty, so getView only binds positions
	 * inside a set list.
	 */
	private ArrayList<MyCollectModel> allDatas;

	/**
	 * Read at tap time by every nested listener, not at bind time.
	 */
	onDoctorInfosListener mOnListener;

	public MyCollectTemplateFragmentAdapter(Context context) {
		super(context);
	}

	public ArrayList<MyCollectModel> getAllDatas() {
		return allDatas;
	}

	@Override
	public int getCount() {
		return allDatas == null || allDatas.size() == 0 ? 0 : allDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the model; getAllDatas gives the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.expert_concern_fragment_item, null);
		}
		LinearLayout concernLayout = (LinearLayout) convertView
				.findViewById(R.id.expert_concern_layout);
		LinearLayout onItemLayout = (LinearLayout) convertView
				.findViewById(R.id.expertwork_onitem_layout);
		LinearLayout expertworksLayout = (LinearLayout) convertView
				.findViewById(R.id.expertwork_layout);
		// This layout's background is set to the transparent color and its divider made visible on
		// every bind.
		expertworksLayout.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));

		View line = convertView.findViewById(R.id.expertworks_fragment_line_view);
		line.setVisibility(View.VISIBLE);
		ImageView doctorIcon = (ImageView) convertView
				.findViewById(R.id.myconcern_item_doctor_icon);
		TextView doctorName = (TextView) convertView
				.findViewById(R.id.myconcern_item_doctor_name);
		TextView concernTime = (TextView) convertView
				.findViewById(R.id.myconcern_item_time);
		TextView departLevel = (TextView) convertView
				.findViewById(R.id.myconcern_item_doctor_depart_levtl_tv);

		ImageView workImg = (ImageView) convertView
				.findViewById(R.id.works_item_photo);
		ImageView hotImage = (ImageView) convertView
				.findViewById(R.id.works_expert_adapter_hot_icon);
		TextView workTitle = (TextView) convertView
				.findViewById(R.id.works_item_title);
		TextView workTime = (TextView) convertView
				.findViewById(R.id.works_item_time);
		TextView workContent = (TextView) convertView
				.findViewById(R.id.works_item_content);
		TextView workNum = (TextView) convertView
				.findViewById(R.id.works_item_num);
		TextView workCollect = (TextView) convertView
				.findViewById(R.id.works_item_collect);
		TextView workCollectNum = (TextView) convertView
				.findViewById(R.id.works_item_collect_num);
		TextView workShare = (TextView) convertView
				.findViewById(R.id.works_item_share);
		TextView workShareNum = (TextView) convertView
				.findViewById(R.id.works_item_share_num);
		// Avatar uses doctorOptions and the card image uses otherOptions, both inherited display
		// settings.
		imageLoader.displayImage(allDatas.get(position).getImagePath(),
				doctorIcon, doctorOptions);
		imageLoader.displayImage(allDatas.get(position).getTemplateImagepath(),
				workImg, otherOptions);

		doctorName.setText(allDatas.get(position).getFullname());
		concernTime.setText(CommunityUtil
				.ChangeDate(allDatas.get(position).getCreateTime()));

		// Department and title joined by two spaces, e.g. "A" and "B" give "A  B"; a null part
		// prints as "null" through string concatenation.
		departLevel.setText(allDatas.get(position).getDepartment()
				+ "  " + allDatas.get(position).getTitle());

		// The hot icon and the card's own time field are hidden; only the header shows a time.
		hotImage.setVisibility(View.GONE);
		workTitle.setText(allDatas.get(position).getName());
		workTime.setVisibility(View.GONE);
		workContent.setText(allDatas.get(position).getDescription());
		workNum.setText(allDatas.get(position).getUseCount() + "");
		workCollectNum.setText(allDatas.get(position)
				.getCollectCount() + "");
		workShareNum.setText("");

		Integer evaluateType = null;
		// Only the exact string "false" means not collected: evaluateType_add with the normal
		// icon; any other value gives evaluateType_del with the selected icon.
		if (allDatas.get(position).getHasCollect().equals("false")) {
			evaluateType = ExpertsUtil.evaluateType_add;
			workCollect
					.setBackgroundResource(R.drawable.expert_mycollect_normal_icon);
		} else {
			evaluateType = ExpertsUtil.evaluateType_del;
			workCollect
					.setBackgroundResource(R.drawable.expert_mycollect_selected_icon);
		}
		String templateId = allDatas.get(position).getId();
		// templateType must be a decimal integer string, e.g. "3" gives 3, or binding throws
		// NumberFormatException.
		Integer templateType = Integer.parseInt(allDatas.get(position)
				.getTemplateType());

		// All listeners are rebuilt on each bind so recycled rows report their current position.
		workCollect.setOnClickListener(new collectListener(
				this, position, templateId, templateType, evaluateType));
		onItemLayout.setOnClickListener(new onListItemListener(this, position));
		workShare.setOnClickListener(new onShareListener(this, position));
		workShare.setOnClickListener(new onShareListener(this, position));
		workShare.setVisibility(View.VISIBLE);

		// The header area opens the expert's details, separate from the card's item tap.
		concernLayout.setOnClickListener(new onConcernListener(this, position));
		return convertView;
	}

	public onDoctorInfosListener getmOnListener() {
		return mOnListener;
	}

	public void setAllDatas(ArrayList<MyCollectModel> allDatas) {
		this.allDatas = allDatas;
		notifyDataSetChanged();
	}

	public void setmOnListener(onDoctorInfosListener mOnListener) {
		this.mOnListener = mOnListener;
	}

	/**
	 * Values are copied at bind time, so a changed hasCollect takes effect only after the row is
	 * bound again.
	 */
	static class collectListener implements View.OnClickListener{
		final MyCollectTemplateFragmentAdapter adapter;
		int position;
		String templateId;
		Integer templateType;
		Integer evaluateType;
	
		public collectListener (MyCollectTemplateFragmentAdapter adapter,int position,String templateId,Integer templateType,Integer evaluateType)
		{
			this.adapter=adapter;
			this.position=position;
			this.templateId=templateId;
			this.templateType=templateType;
			this.evaluateType=evaluateType;
		}
		@Override
		public void onClick(View v)
			{
				// Passes the bound values as they were when the row was filled.
				adapter.mOnListener.onCollectListener(position,templateId,templateType,evaluateType);
		
			}
	
	}

	/*关注点击事监听*/
	static class onConcernListener implements
			View.OnClickListener {
		final MyCollectTemplateFragmentAdapter adapter;
		int position;

		public onConcernListener(MyCollectTemplateFragmentAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only the position is passed; the receiver maps it back to the expert.
			adapter.mOnListener.onDoctorDetail(position);

		}

	}

	/*列表点击事件*/
	static class onListItemListener implements View.OnClickListener
	{
		final MyCollectTemplateFragmentAdapter adapter;
		int position;
	
		public onListItemListener (MyCollectTemplateFragmentAdapter adapter,int position)
		{
			this.adapter=adapter;
			this.position=position;
		}

		@Override
		public void onClick(View v)
				{
					// Item-body tap, reported by position.
					adapter.mOnListener.onItemListerner(position);
			
				}
	
	}

	/*分享监听事件*/
	static class onShareListener implements View.OnClickListener
	{
		final MyCollectTemplateFragmentAdapter adapter;
		int position;
	
		public onShareListener (MyCollectTemplateFragmentAdapter adapter,int position)
		{
			this.adapter=adapter;
			this.position=position;
		}
		@Override
		public void onClick(View v)
				{
					// Share tap, reported by position.
					adapter.mOnListener.onShareListener(position);
			
				}
	
	}
}
