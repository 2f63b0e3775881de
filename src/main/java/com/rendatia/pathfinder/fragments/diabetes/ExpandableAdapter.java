/*
 * Backs Dbt_Bjht_Fragment's expandable list, reading fragment.mData on each call instead of
 * keeping its own copy. Each group is one SubTypeList entry, and all of its subcategories are
 * drawn as rows inside a single child view. Tapping a subcategory, or expanding a group without
 * subcategories, opens TargetPageJqzsInforMationActivity. The "type" extra is a comma-joined path
 * that starts with 糖尿病保健.
 */
package com.rendatia.pathfinder.fragments.diabetes;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.target.TargetPageJqzsInforMationActivity;
import com.rendatia.pathfinder.model.target.SubTypeList;

import java.util.List;

class ExpandableAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Source of the data, the icon arrays and the Activity used for inflation and for starting
	 * screens.
	 */
	final Dbt_Bjht_Fragment fragment;
	
	
	ExpandableAdapter(Dbt_Bjht_Fragment fragment){
		this.fragment = fragment;
	}

	//添加分类节点下子分类
	private void addLlScrollViewItem(LinearLayout llScrollView,final int groupPosition,int childPosition){
		// Inflates one row per subcategory name and appends it to llScrollView, cycling icons by i
		// % 3.
		final SubTypeList item = fragment.mData.getTypeList().get(groupPosition);
		List<String> childList = item.getSubTypeList();
		for(int i=0;i<childList.size();i++){
			View childView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.yezs_child_item_view,null);
			RelativeLayout rela = (RelativeLayout)childView.findViewById(R.id.yezs_child_item_rela);
			ImageView iv = (ImageView)childView.findViewById(R.id.yezs_child_item_iv);
			TextView tv = (TextView)childView.findViewById(R.id.yezs_child_item_tv);
			tv.setText(childList.get(i));
			iv.setImageResource(fragment.iconS[i%fragment.iconS.length]);
			
			// Copied into final locals each iteration so every click listener keeps its own type
			// and subType pair.
			final String type = item.getType();
			final String subType = childList.get(i);
			rela.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(fragment.getActivity(),TargetPageJqzsInforMationActivity.class);
					// For example, type "A" and subType "B" give "糖尿病保健,A,B".
					intent.putExtra("type", "糖尿病保健"+","+type+","+subType);
					intent.putExtra("jqzs_type", TopBarColors.LIGHT_PURPLE);//颜色
					intent.putExtra("yezs", "Yzzs"); //跳转标志
					Log.d("TPost_Yqzs_Fragment", type+","+subType);
					fragment.startActivity(intent);
				}
			});
			
			llScrollView.addView(childView);
			
		}
	}
	
	/**
	 * 如果相关分类没有子分类则直接跳转
	 * @param groupPosition
	 * @return 是否已跳转
	 */
	public  boolean checkSubTypeEmpty(int groupPosition){
		// Treats a null list and an empty list alike. It sends the two-part path "糖尿病保健,<type>"
		// and returns true so the caller collapses the group.
		SubTypeList item = fragment.mData.getTypeList().get(groupPosition);
		boolean skip = false;
		if(item.getSubTypeList()==null||item.getSubTypeList().size()<=0){
			skip = true;
			Intent intent = new Intent(fragment.getActivity(),TargetPageJqzsInforMationActivity.class);
			intent.putExtra("type", "糖尿病保健"+","+item.getType());
			intent.putExtra("jqzs_type", TopBarColors.LIGHT_PURPLE);//颜色
			intent.putExtra("yezs", "Yzzs");//跳转标志
			fragment.startActivity(intent);
		}
		return skip;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the position index, not the subcategory data.
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final SubTypeList item = fragment.mData.getTypeList().get(groupPosition);
		List<String> subTypeList = item.getSubTypeList();
		// Reuses convertView when the list supplies one, so it may still hold rows from another
		// group.
		if(convertView==null){
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_yezs_child_item,null);
		}
		LinearLayout scroview = (LinearLayout)convertView.findViewById(R.id.yezs_child_item_llscrollview);
		if(subTypeList!=null){
			// Clears rows left in a recycled view; without this they would pile up on every
			// redraw.
			scroview.removeAllViews();
			addLlScrollViewItem(scroview,groupPosition,childPosition);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {//0表示不显示详情,子分类统一放在一个child节点中
		SubTypeList item = fragment.mData.getTypeList().get(groupPosition);
		List<String> subTypeList = item.getSubTypeList();
		if(subTypeList!=null){
			if(subTypeList.size()<=0 || subTypeList.get(0)!=null){
				return 1;
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		// Guards both a null mData and a null type list, so an unloaded fragment shows zero
		// groups.
		List<SubTypeList> list = fragment.mData==null ? null : fragment.mData.getTypeList();
		if(fragment.mData==null || list==null ){
			return 0;
		}else{
			
			return list.size();
		}
		
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		SubTypeList item = fragment.mData.getTypeList().get(groupPosition);
		
		if(convertView==null){
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_yezs_group_item,null);
		}
		
		ImageView iv = (ImageView)convertView.findViewById(R.id.yezs_group_icon);
		ImageView rightIv = (ImageView)convertView.findViewById(R.id.yets_group_right_icon);
		TextView textView = (TextView)convertView.findViewById(R.id.yezs_group_title);
		if(item!=null){
			textView.setText(item.getType());
			// Group icon cycles modulo 5 over groupIcons.
			iv.setImageResource(fragment.groupIcons[groupPosition%fragment.groupIcons.length]);
			if(isExpanded){
				// The arrow points up while expanded and right while collapsed.
				rightIv.setImageResource(R.drawable.to_top);
			}else{
				rightIv.setImageResource(R.drawable.to_right);
			}
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are simply the positions returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
