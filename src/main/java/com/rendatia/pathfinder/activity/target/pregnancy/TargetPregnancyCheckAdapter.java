/*
 * Feeds an ExpandableListView from a list of TargetPregnancyBean: each bean is a group, and its
 * getDetail() entries are that group's children, looked up by position on every call. Group rows
 * show an icon chosen by the group name, an arrow that follows the expanded state, and the name.
 * Child rows show a needed or not-needed icon and the item name. The same object is the child
 * click listener and opens TargetPregnancyCheckDetailActivity.
 */
package com.rendatia.pathfinder.activity.target.pregnancy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.List;

public class TargetPregnancyCheckAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener{
	private Context mContext;
	private LayoutInflater inflater;
	private List<TargetPregnancyBean> mData;  // 数据源
	private List<TargetPregnancyBean.Detail> mDetail;
	private int[] photo = {
			R.drawable.bichaxiang_long,
			R.drawable.beichaxiang_long
	};
	private int[] photo1 = {
			R.drawable.target_pre_baba,
			R.drawable.target_pre_mam
	};

	//构造函数
	public TargetPregnancyCheckAdapter(Context context, List<TargetPregnancyBean> array) {
		this.mContext=context;
		this.inflater = LayoutInflater.from(mContext);
		this.mData=array;
		// get(0) throws on an empty list, so callers must pass at least one group.
		this.mDetail=mData.get(0).getDetail();
	}

	// 得到子item需要关联的数据
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mData.get(groupPosition).getDetail().get(childPosition);
	}

	// 得到子item的ID
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	// 设置子item的组件
	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		View item = convertView;
		// A recycled row is reused as is; only a missing convertView is inflated, and the icon and
		// text are reset every time so no stale values remain.
		if (item == null) {
			item = inflater.inflate(R.layout.target_pre_check_child, null);
		}
		//是否需要检查的图标
		ImageView mImg = (ImageView) item.findViewById(R.id.target_pre_Img);
		//检查内容
		TextView mTxt=(TextView) item.findViewById(R.id.target_pre_title);//检查项目名
		// getNeed is turned into text before comparing, so a need of 1 picks photo[0] and any
		// other value picks photo[1].
		if(String.valueOf(mData.get(groupPosition).getDetail().get(childPosition).getNeed()).equals("1")){
			//需要检查
			mImg.setImageResource(photo[0]);
		}else{
			//不需要
			mImg.setImageResource(photo[1]);
		}
		//内容
		mTxt.setText(mData.get(groupPosition).getDetail().get(childPosition).getName());

		return item;
	}

	// 获取当前父item下的子item的个数
	@Override
	public int getChildrenCount(int groupPosition) {
		return mData.get(groupPosition).getDetail().size();
	}

	// 获取当前父item的数据
	@Override
	public Object getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	// 得到父item的总数
	@Override
	public int getGroupCount() {
		return mData.size();
	}

	// 得到父item的ID
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// 设置父item组件
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View item = convertView;
		if (item == null) {
			item = inflater.inflate(R.layout.target_pre_check_group, null);
		}
		//分组图标
		ImageView mImg = (ImageView) item.findViewById(R.id.target_pre_Img_);
		//上下
		ImageView mPng = (ImageView) item.findViewById(R.id.target_pre_right_Img_);
		//分组名
		TextView mTxt=(TextView) item.findViewById(R.id.target_pre_title_);
		// Only a group named exactly 准爸爸检查 gets photo1[0]; every other name gets photo1[1].
		if(String.valueOf(mData.get(groupPosition).getName()).equals("准爸爸检查")){
			mImg.setImageResource(photo1[0]);}
		else{
			mImg.setImageResource(photo1[1]);
		}
		if(isExpanded){
			mPng.setImageResource(R.drawable.to_top);
		}else{
			mPng.setImageResource(R.drawable.to_down);
		}
		mTxt.setText(mData.get(groupPosition).getName());
		return item;
	}

	/**
	 * Ids are plain positions, so calling them stable holds only while mData keeps its order and
	 * size.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// 子itme都可被点击
		return true;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
								int childPosition, long id) {
		// The id comes from the clicked group and child positions and is passed under the key
		// checkDetailID for the detail screen to read.
		Integer checkDetailID=mData.get(groupPosition).getDetail().get(childPosition).getId();
		Intent intent = new Intent(mContext, TargetPregnancyCheckDetailActivity.class);
		intent.putExtra("checkDetailID",checkDetailID);
		mContext.startActivity(intent);
		// Returning false reports the click as not consumed, though the detail screen has already
		// been started.
		return false;
	}
}
