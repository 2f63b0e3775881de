/*
 * Adapts the fragment's TypeList to an expandable list: each SubTypeList is a group row, and a
 * group with subtypes gets a single child row that holds one tappable tile per subtype. All data
 * is read live from fragment.mData, and loadViews handles new data by installing a new instance of
 * this adapter. For a group without subtypes, checkSubTypeEmpty, called from the expand listener,
 * opens the detail screen for the group itself.
 */
package com.rendatia.pathfinder.fragments.target.children;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.children.TargetPageYetsInforMationActivity;
import com.rendatia.pathfinder.model.target.SubTypeList;

import java.util.List;

class ExpandableAdapter extends BaseExpandableListAdapter {
	final Tc_Yrts_Fragment fragment;

	ExpandableAdapter(Tc_Yrts_Fragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Inflates one tile per subtype of the group into the row's container; icons cycle through the
	 * fragment's three drawables by index, so the fifth tile (j = 4) gets iconS[1].
	 */
	private void addLlScrollViewItem(LinearLayout llscrollview, int groupPosition, int childPosition) {
		SubTypeList sl = this.fragment.mData.getTypeList().get(groupPosition);
		List<String> subTypes = sl.getSubTypeList();
		for (int j = 0; j < subTypes.size(); j++) {
			View view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.yezs_child_item_view, null);
			RelativeLayout itemView = (RelativeLayout) view.findViewById(R.id.yezs_child_item_rela);
			ImageView icon = (ImageView) view.findViewById(R.id.yezs_child_item_iv);
			TextView name = (TextView) view.findViewById(R.id.yezs_child_item_tv);
			name.setText(subTypes.get(j));
			icon.setImageResource(this.fragment.iconS[(j % this.fragment.iconS.length)]);
			final String groupType = sl.getType();
			final String subTypeName = subTypes.get(j);
			itemView.setOnClickListener(new ChildClickListener(this, groupType, subTypeName));

			llscrollview.addView(view);
		}
	}

	/**
	 * Returns true and starts the detail screen with "<label>,<group type>" when the group's
	 * subtype list is null or empty; otherwise it returns false and does nothing.
	 */
	public boolean checkSubTypeEmpty(int groupPosition) {
		SubTypeList sl = this.fragment.mData.getTypeList().get(groupPosition);
		if (sl.getSubTypeList() == null || sl.getSubTypeList().size() <= 0) {
			Intent intent = new Intent(this.fragment.getActivity(), TargetPageYetsInforMationActivity.class);
			intent.putExtra("type", "儿童保健," + sl.getType());
			this.fragment.startActivity(intent);
			return true;
		}
		return false;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return Integer.valueOf(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View holder = null;
		// Assumes mData and its type list are set; getGroupCount returns 0 otherwise, so the list
		// asks for no child rows then.
		SubTypeList sl = this.fragment.mData.getTypeList().get(groupPosition);
		List<String> subTypes = sl.getSubTypeList();

		// the recycled view is not reused; a fresh child view is inflated each time
		if (holder == null) {
			holder = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.fragment_yezs_child_item,
					null);
		}
		LinearLayout llscrollview = (LinearLayout) holder.findViewById(R.id.yezs_child_item_llscrollview);
		if (subTypes != null) {
			// Clearing the container first keeps tiles from being added twice if the same
			// container were filled again.
			llscrollview.removeAllViews();
			addLlScrollViewItem(llscrollview, groupPosition, childPosition);
		}

		return holder;
	}

	public int getChildrenCount(int groupPosition) {
		List<String> subTypes = this.fragment.mData.getTypeList().get(groupPosition).getSubTypeList();
		// The child row count is 1 whenever the list is non-null and either empty or starts with a
		// non-null entry: ["x","y"] gives 1, [] gives 1, null gives 0 and [null] gives 0.
		if ((subTypes != null) && ((subTypes.size() <= 0) || (subTypes.get(0) != null))) {
			return 1;
		}
		return 0;
	}

	public Object getGroup(int groupPosition) {
		return Integer.valueOf(groupPosition);
	}

	public int getGroupCount() {
		// Null checks on both mData and its list make the adapter report 0 groups before any data
		// has loaded.
		List<SubTypeList> slList = this.fragment.mData==null ? null : this.fragment.mData.getTypeList();
		if ((this.fragment.mData == null) || (slList == null)) {
			return 0;
		}
		return slList.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		SubTypeList sl = this.fragment.mData.getTypeList().get(groupPosition);
		View holder = convertView;
		if (holder == null) {
			holder = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.fragment_yezs_group_item, null);
		}
		ImageView icon = (ImageView) holder.findViewById(R.id.yezs_group_icon);
		ImageView right = (ImageView) holder.findViewById(R.id.yets_group_right_icon);
		TextView name = (TextView) holder.findViewById(R.id.yezs_group_title);
		if (sl != null) {
			name.setText(sl.getType());
			// Group icons cycle through five drawables, so group 7 uses groupIcons[2]; the
			// right-hand arrow reflects the expanded state.
			icon.setImageResource(this.fragment.groupIcons[(groupPosition % this.fragment.groupIcons.length)]);
			if (isExpanded) {
				right.setImageResource(R.drawable.to_top);
			} else {
				right.setImageResource(R.drawable.to_down);
			}
		}
		return holder;
	}

	/**
	 * Positions double as ids in getGroupId and getChildId, and new data is handled by installing
	 * a new adapter rather than by notifying this one.
	 */
	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
