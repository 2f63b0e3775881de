/*
 * Adapts a list of names for an ExpandableListView by loading them into an AssortPinyinList hash
 * list once, in the constructor. The group keys and the entries inside each group are ordered with
 * LanguageComparator_CN, and group and child positions map directly onto that list. Each group
 * header shows assort.getFirstChar of the group's first entry, and a child click passes the name
 * at that position to DepartmentActivity.selectDepartment.
 */
package com.rendatia.pathfinder.activity.education;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.expert.AssortPinyinList;

import com.rendatia.pathfinder.utilities.LanguageComparator_CN;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DepartmentAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener{
	private DepartmentActivity context;
	private LayoutInflater inflater;
	private List<String> strList;
	/**
	 * DepartmentActivity reads this through getAssort to turn an index key into a group position,
	 * so it must stay consistent with the groups shown here.
	 */
	private AssortPinyinList assort = new AssortPinyinList();//数据集合实体类
	private LanguageComparator_CN cnSort = new LanguageComparator_CN();//排序规则实体类
	public AssortPinyinList getAssort() {
		return assort;
	}
	public DepartmentAdapter(DepartmentActivity context,List<String> strs) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.strList = strs;
		// A null list becomes empty, which gives zero groups instead of failing in sort.
		if(strList == null){
			strList = new ArrayList<String>();
		}
		// strList is not read after this call, so later changes to the passed list do not show up
		// in the adapter.
		sort();
	}
	private void sort(){
		for(String str : strList){
			assort.getHashList().add(str);
		}
		// Orders the group keys, which fixes which group sits at each group position.
		assort.getHashList().sortKeyComparator(cnSort);
		
		for(int i = 0, l = assort.getHashList().size(); i < l; i++){
			Collections.sort(assort.getHashList().getValueListIndex(i), cnSort);//每个首字母分组内排序
		}
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return assort.getHashList().getValueIndex(groupPosition, childPosition);
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds returns true on that basis.
		return childPosition;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list provides one and inflates a new row only otherwise.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.expert_department_adapter, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(assort.getHashList().getValueIndex(groupPosition, childPosition));
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return assort.getHashList().getValueListIndex(groupPosition).size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return assort.getHashList().getValueListIndex(groupPosition);
	}
	@Override
	public int getGroupCount() {
		return assort.getHashList().size();
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(convertView == null){
			//item的基本布局
			convertView = inflater.inflate(R.layout.list_group_item, null);
			// A clickable header view takes the tap itself, so the tap does not reach the list's
			// group-click handling that would collapse the group.
			convertView.setClickable(true);
		}
		//存储项取出控件
		TextView name = (TextView) convertView.findViewById(R.id.name);
		// The header text is derived from entry 0 of the group, so each group must hold at least
		// one name.
		name.setText(assort.getFirstChar(assort.getHashList().getValueIndex(groupPosition, 0)));
		return convertView;
	}
	@Override
	public boolean hasStableIds() {
		return true;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Resolves the name the same way getChild does; returning true marks the click as handled.
		String department = assort.getHashList().getValueListIndex(groupPosition).get(childPosition);
		context.selectDepartment(department);
		return true;
	}
	
	
}
