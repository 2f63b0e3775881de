/*
 * Binds a list of SelfExam groups and per-group lists of ChildData to an expandable list: each
 * group row shows key(value) and each child row shows a name and a button. Both row kinds reuse a
 * recycled view and cache its subviews in a holder stored as the view's tag. The single click
 * listener passed to the constructor is attached to every group and child button, and each
 * button's tag carries its position, so the listener can tell the rows apart.
 */
package com.rendatia.pathfinder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.List;

public class SelfExamExListViewAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater = null;
	/**
	 * Indexed in parallel with grouDatas: the list at index i holds the children of group i. Both
	 * lists are held by reference and are public.
	 */
	public List<ArrayList<ChildData>> childDatas;
	public List<SelfExam> grouDatas;
	private GroupViewHolder groupHolder;
	private ChildViewHolder childHolder;
	private ChildData cdata;
	private SelfExam gdata;
	private android.view.View.OnClickListener onclickListener;

	private View tempView;

	public SelfExamExListViewAdapter(Context context, List<SelfExam> grouds, List<ArrayList<ChildData>> childs
			, android.view.View.OnClickListener onclickListener) {
		this.mInflater = LayoutInflater.from(context);
		this.grouDatas = grouds;
		this.childDatas = childs;
		this.onclickListener = onclickListener;
	}

	public void delGroup(int group) {
	}

	public void addGroup(SelfExam parentData) {

	}


	public void delChild(int group, int child) {
		if (childDatas != null) {
			int size = childDatas.get(group).size();
		}
	}


	/**
	 * A null slot at groupPosition is replaced with a new list before the add, but the slot itself
	 * must already exist, since List.set throws for an index past the end. The adapter is not
	 * notified here.
	 */
	public void addChild(int groupPosition, ChildData childData) {
		if (childDatas.get(groupPosition) == null) {
			ArrayList<ChildData> child = new ArrayList<ChildData>();
			childDatas.set(groupPosition, child);
		}

		childDatas.get(groupPosition).add(childData);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView != null) {
			tempView = convertView;
		} else {
			tempView = mInflater.inflate(R.layout.ui_self_exam_list_child_item,
					parent, false);
		}


		// A freshly inflated view has no tag, so the holder is built and the listener attached
		// only once per view, not on every bind.
		childHolder = (ChildViewHolder) tempView.getTag();

		if (childHolder == null) {
			childHolder = new ChildViewHolder();
			childHolder.nameTextView = (TextView) tempView
					.findViewById(R.id.child_name);
			childHolder.imageView = (ImageView) tempView.findViewById(R.id.child_image);
			childHolder.delBtn = (Button) tempView.findViewById(R.id.child_rightbtn);
			childHolder.delBtn.setOnClickListener(onclickListener);
			tempView.setTag(childHolder);
		}

		cdata = childDatas.get(groupPosition).get(childPosition);
		// The tag is reset on every bind because a recycled view can move to another position.
		// Child 1 of group 3 gets "3,1".
		childHolder.delBtn.setTag(groupPosition+","+childPosition);
		// The image view is hidden on every bind; only the name is shown.
		childHolder.imageView.setVisibility(View.GONE);
		childHolder.nameTextView.setVisibility(View.VISIBLE);
		childHolder.nameTextView.setText(cdata.name);

		return tempView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		int count = 0;
		// Returns 0 when the child list is null, when it is shorter than groupPosition + 1, or
		// when the group's slot is null.
		if (childDatas != null && childDatas.size() > groupPosition) {
			if (childDatas.get(groupPosition) != null) {
				count = childDatas.get(groupPosition).size();
				count = childDatas == null ? 0 : childDatas.get(groupPosition).size();
			}
		}

		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return grouDatas == null ? null : grouDatas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return grouDatas == null ? 0 : grouDatas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		// The id is the position itself, which hasStableIds reports as stable.
		return groupPosition;
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView != null) {
			tempView = convertView;
		} else {
			tempView = mInflater.inflate(R.layout.ui_self_exam_list_group_item,
					parent, false);
		}

		groupHolder = (GroupViewHolder) tempView.getTag();

		if (groupHolder == null) {
			groupHolder = new GroupViewHolder();
			groupHolder.nameTextView = (TextView) tempView
					.findViewById(R.id.group_name);
			groupHolder.rightBtn = (Button) tempView.findViewById(R.id.group_rightbtn);
			groupHolder.rightBtn.setOnClickListener(onclickListener);

			tempView.setTag(groupHolder);
		}

		// A group button is tagged with its index alone, so group 4 gets "4". It differs from
		// child tags only by having no comma.
		groupHolder.rightBtn.setTag(String.valueOf(groupPosition));

		gdata = grouDatas.get(groupPosition);
		// For example, key "Eyes" with value 3 is shown as "Eyes(3)".
		groupHolder.nameTextView.setText(gdata.getKey() + "("
				+ gdata.getValue() + ")");

		return tempView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the name, image and delete button looked up once from the child layout.
	 */
	public class ChildViewHolder {

		TextView nameTextView;
		ImageView imageView;
		Button delBtn;
	}

	public class GroupViewHolder {

		TextView nameTextView;
		Button rightBtn;
	}

}
