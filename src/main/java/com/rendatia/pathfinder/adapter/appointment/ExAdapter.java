/*
 * Shows a two-level expandable list in which each group row displays a TreeNode's name, title and
 * department with an arrow that follows its expanded state. The single child row under each group
 * shows a grid built from the duty states in that node's childList. The adapter holds whatever
 * node list it is given: callers read it through getTreeNode, replace it with updateTreeNode or
 * empty it with removeAll. When registered as a grid's click listener, onItemClick toasts the
 * clicked item's name.
 */
package com.rendatia.pathfinder.adapter.appointment;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {
	private LayoutInflater layoutInflater;
	private List<TreeNode> treeNodes = new ArrayList<TreeNode>();  
	/**
	 * Reassigned to the grid of the most recently bound child row, so it always points at the last
	 * one bound; setValue works on that grid.
	 */
	private GridlistView gridView;
	/**
	 * Divisor of the screen width used for the grid column width: on a 1080-pixel-wide screen with
	 * 5, each column is 216 pixels.
	 */
	private int NUM = 5;
	private DisplayMetrics dm;
	private Context context;
	private SimpleAdapter simpleAdapter;
	private HorizontalScrollView horizontalScrollView;
	private GridlistView gridlistView;
	private int hSpacing = 20;
	
	
	/**
	 * One group of the list. name is shown through toString, so it must be non-null when the group
	 * view is bound. childList holds one map per grid cell, and each map needs an isOnduty entry.
	 */
	static public class TreeNode {
		public Object name;
		public String department;
		public String title;
		public String photoUrl;
		public Integer parentImg;
		public List<Map<String, Object>> childList = new ArrayList<Map<String, Object>>();
	}

	@SuppressWarnings("static-access")
	public ExAdapter(Context context) {
		this.context = context;
		// 获取LayoutInflater服务
		layoutInflater = layoutInflater.from(context);
	}
	
	/**
	 * Fills dm from the default display. The context must be an Activity or the cast fails, and
	 * setValue reads dm.widthPixels, so this has to run first.
	 */
	private void getScreenDen() {
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
	}

	private void setValue(List<String> list) {
		DateGridViewAdapter adapter = new DateGridViewAdapter(context,list);
		gridView.setAdapter(adapter);
		int width = 680;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(layoutParams);
		gridView.setColumnWidth(dm.widthPixels / NUM);
		gridView.setStretchMode(GridView.NO_STRETCH);
		
		// Uses half as many columns as there are items, rounded up, so the items fill two rows: 7
		// items give 3 + 1 = 4 columns, and 8 items give 4.
		int count = adapter.getCount();
		if(count % 2 == 0){
			gridView.setNumColumns(count/2);
		}else{
			gridView.setNumColumns(count/2 + 1);
		}
	}

	public int getGroupCount() {
		return treeNodes.size();
	}

	/**
	 * Each group has exactly one child row, and that row holds the whole grid for the group.
	 */
	public int getChildrenCount(int groupPos) {
		return 1;
	}

	public Object getGroup(int groupPos) {
		return treeNodes.get(groupPos).name;
	}

	public Object getChild(int groupPos, int childPos) {
		return treeNodes.get(groupPos).childList.get(childPos);
	}

	/**
	 * Ids are the positions themselves.
	 */
	public long getGroupId(int groupPos) {
		return groupPos;
	}

	public long getChildId(int groupPos, int childPos) {
		return childPos;
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getGroupView(int groupPos, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.testc_ui_appointment_expert_groupitem, null);
		}
		//取得组中图片
		ImageView group_img = (ImageView) convertView.findViewById(R.id.group_img);
		//取得组中控件
		TextView name = (TextView) convertView.findViewById(R.id.tv_expert_name);
		TextView level = (TextView) convertView.findViewById(R.id.tv_expert_level);
		TextView depart = (TextView) convertView.findViewById(R.id.cure_expert_depart);
		//赋值给控件
		name.setText(treeNodes.get(groupPos).name.toString());
		level.setText(treeNodes.get(groupPos).title);
		depart.setText(treeNodes.get(groupPos).department);
		ImageView group_listItem_arrow = (ImageView) convertView.findViewById(R.id.cure_listItem_Arrow);
		// An expanded group gets the off arrow drawable and a collapsed group gets the on
		// drawable.
		if (isExpanded) {
			group_listItem_arrow.setBackgroundResource(R.drawable.guide_listview_item_arrow_off);
		} else {
			group_listItem_arrow.setBackgroundResource(R.drawable.guide_listview_item_arrow_on);
		}
		
		return convertView;
	}

	public View getChildView(int groupPos, int childPos, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.testc_ui_appointment_expert_gridview,null);
		}
		// Gets one entry per child map, in childList order; calling toString on a missing isOnduty
		// value throws.
		List<String> dutyStates = new ArrayList<String>();
		List<HashMap<String, Object>> mItems = new ArrayList<HashMap<String, Object>>();
		int len = treeNodes.get(groupPos).childList.size();
		
		for (int i = 0; i < len; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			//取得排班状态
			String isOnduty = treeNodes.get(groupPos).childList.get(i).get("isOnduty").toString();
			Log.v("mzc", "**value = " + isOnduty);
			dutyStates.add(isOnduty);
		}
		gridView = (GridlistView) convertView.findViewById(R.id.gridView1);
		DateGridViewAdapter adapter = new DateGridViewAdapter(context, dutyStates);
		gridView.setAdapter(adapter);
		return convertView;

	}

	public boolean isChildSelectable(int groupPostion, int childPosition) {
		return true;

	}

	/**
	 * Returns the adapter's own list, so any change the caller makes shows up on the next bind.
	 */
	public List<TreeNode> getTreeNode() {
		return treeNodes;
	}

	/**
	 * Keeps the caller's list itself, so removeAll later clears that same list. Neither method
	 * calls notifyDataSetChanged.
	 */
	public void updateTreeNode(List<TreeNode> nodes) {
		treeNodes = nodes;
	}

	/**
	 * 清除所有节点
	 */
	public void removeAll() {
		treeNodes.clear();
	}

	/**
	 * 通过索引获取groupImg图片
	 */
	public Integer getGroupImg(int groupPos) {
		return treeNodes.get(groupPos).parentImg;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked item must be a Map with a String stored under itemName. If that entry is
		// missing, the concatenation turns it into the text "null".
		Map<String, Object> clickItemMap = (Map<String, Object>) parent.getItemAtPosition(position);
		String clickItemTxt = (String) clickItemMap.get("itemName");
		Toast.makeText(context, clickItemTxt+"", Toast.LENGTH_SHORT).show();
	}
}
