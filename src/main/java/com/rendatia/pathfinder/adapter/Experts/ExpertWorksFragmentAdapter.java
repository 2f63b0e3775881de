/*
 * Lists expert works and hands every tap to an onExpertInfosListener. getView fills each row and
 * picks the collect icon and evaluateType from hasCollect. It then attaches three small static
 * listeners carrying the row position and bound values, which call mOnListener only when tapped.
 * The list comes from setAllDatas and the listener from setmOnListener, and both must be set
 * before rows are bound or tapped.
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
import com.rendatia.pathfinder.interfaces.onExpertInfosListener;
import com.rendatia.pathfinder.model.Expert.ExpertWorksModel;
import com.rendatia.pathfinder.utilities.ExpertsUtil;

import java.util.ArrayList;

public class ExpertWorksFragmentAdapter extends BaseCacheAdapter {

	/**
	 * Null until setAllDatas; getCount treats null as empty, so getView is only asked for
	 * positions inside a set list.
	 */
	private ArrayList<ExpertWorksModel> allDatas;
	/**
	 * Read at click time by the nested listeners, so it may be set after binding but must be set
	 * before the first tap.
	 */
	onExpertInfosListener mOnListener;

	public ExpertWorksFragmentAdapter(Context context) {
		super(context);
	}

	public ArrayList<ExpertWorksModel> getAllDatas() {
		return allDatas;
	}

	@Override
	public int getCount() {
		return allDatas == null || allDatas.size() == 0 ? 0 : allDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model; getAllDatas gives the item.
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
					R.layout.expertworks_fragment_item, null);
		}

		LinearLayout onItemLayout = (LinearLayout) convertView
				.findViewById(R.id.expertwork_onitem_layout);
		ImageView workImg = (ImageView) convertView
				.findViewById(R.id.works_item_photo);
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
		TextView workShare = (TextView) convertView
				.findViewById(R.id.works_item_share);

		ImageView hotImage = (ImageView) convertView
				.findViewById(R.id.works_expert_adapter_hot_icon);
		// The hot icon is always hidden in this list, and the share count is cleared below.
		hotImage.setVisibility(View.GONE);
		TextView workCollectNum = (TextView) convertView
				.findViewById(R.id.works_item_collect_num);
		TextView workShareNum = (TextView) convertView
				.findViewById(R.id.works_item_share_num);
		imageLoader.displayImage(allDatas.get(position).getTemplateImagepath(), workImg,
				otherOptions);

		workTitle.setText(allDatas.get(position).getName());
		workContent.setText(allDatas.get(position).getDescription());
		workNum.setText(allDatas.get(position).getUseCount() + "");
		workCollectNum.setText(allDatas.get(position).getCollectCount() + "");
		workShareNum.setText("");

		Integer evaluateType = null;
		// Only the exact string "false" means not collected: it picks evaluateType_add and the
		// normal icon, so a tap asks to collect; any other value, such as "true", picks
		// evaluateType_del and the selected icon.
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
		// templateType must hold a decimal integer, e.g. "2" gives 2; anything else throws
		// NumberFormatException while the row is bound.
		Integer templateType = Integer.parseInt(allDatas.get(position)
				.getTemplateType());

		// Listeners are rebuilt on every bind so a recycled row reports its current position and
		// values.
		workCollect.setOnClickListener(new collectListener(this,
				position, templateId, templateType, evaluateType));
		onItemLayout.setOnClickListener(new onListItemListener(this, position));
		workShare.setOnClickListener(new onShareListener(this, position));
		workShare.setOnClickListener(new onShareListener(this, position));
		workShare.setVisibility(View.VISIBLE);
		return convertView;
	}

	public onExpertInfosListener getmOnListener() {
		return mOnListener;
	}

	public void setAllDatas(ArrayList<ExpertWorksModel> allDatas) {
		this.allDatas = allDatas;
		notifyDataSetChanged();
	}

	public void setmOnListener(onExpertInfosListener mOnListener) {
		this.mOnListener = mOnListener;
	}

	/**
	 * Static, with the adapter passed in explicitly; values are copied at bind time, so after a
	 * collect changes hasCollect the row keeps the old evaluateType until it is bound again, e.g.
	 * after setAllDatas.
	 */
	static class collectListener implements View.OnClickListener{
		final ExpertWorksFragmentAdapter adapter;
		int position;
		String templateId;
		Integer templateType;
		Integer evaluateType;
	
		public collectListener (ExpertWorksFragmentAdapter adapter,int position,String templateId,Integer templateType,Integer evaluateType)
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
				// Forwards the bound values unchanged; the receiver decides what request to make.
				adapter.mOnListener.onCollectListener(position,templateId,templateType,evaluateType);
		
			}
	
	}

	/**
	 * Reports a tap on the item body with the position from bind time.
	 */
	static class onListItemListener implements View.OnClickListener
	{
		final ExpertWorksFragmentAdapter adapter;
		int position;
	
		public onListItemListener (ExpertWorksFragmentAdapter adapter,int position)
		{
			this.adapter=adapter;
			this.position=position;
		}

		@Override
		public void onClick(View v)
				{
					adapter.mOnListener.onItemListerner(position);
			
				}
	
	}

	/**
	 * Reports a share tap by position only; the receiver looks up the item itself.
	 */
	static class onShareListener implements View.OnClickListener
	{
		final ExpertWorksFragmentAdapter adapter;
		int position;
	
		public onShareListener (ExpertWorksFragmentAdapter adapter,int position)
		{
			this.adapter=adapter;
			this.position=position;
		}
		@Override
		public void onClick(View v)
				{
					adapter.mOnListener.onShareListener(position);
			
				}
	
	}
}
