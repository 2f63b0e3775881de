/*
 * Supplies an expandable list in which group holds the header names and child.get(g) holds the
 * SessionEntity rows under group g. The two lists must line up by index, because the group header
 * reads its child count from child. Each header is a checkbox labelled with the name and count and
 * ticked while the group is expanded. Each child row shows a default avatar, the session's name
 * and message, and an unread badge that is hidden at zero.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.bean.SessionEntity;

import java.util.List;

public class DoctorAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<List<SessionEntity>> child;
	private List<String> group;
	private Context mContext;
	/**
	 * Session bound by the most recent getChildView call.
	 */
	private SessionEntity currentChild;

	public DoctorAdapter(Context context, List<List<SessionEntity>> child,
			List<String> group) {
		this.group = group;
		this.child = child;
		this.mContext = context;
		inflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A null child list gives null, but a non-null list that has no entry at groupPosition
		// throws IndexOutOfBoundsException.
		return child == null ? null : child.get(groupPosition).get(
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are child indices, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ImageView headView;
		TextView nameView;
		TextView msgView;
		TextView dotView;
		currentChild = child.get(groupPosition).get(childPosition);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.session_layout_listview_item, null);
			headView = (ImageView) convertView.findViewById(R.id.session_head);
			nameView = (TextView) convertView.findViewById(R.id.session_nameView);
			msgView = (TextView) convertView.findViewById(R.id.session_msgView);
			dotView = (TextView) convertView.findViewById(R.id.session_dotView);
			ChildViewHolder holder = new ChildViewHolder();
			holder.nameView = nameView;
			holder.msgView = msgView;
			holder.headView = headView;
			holder.dotView = dotView;
			convertView.setTag(holder);
		} else {
			ChildViewHolder holder = (ChildViewHolder) convertView
					.getTag();
			headView = holder.headView;
			nameView = holder.nameView;
			msgView = holder.msgView;
			dotView = holder.dotView;
		}
		// Every row gets the same default avatar drawable, and no per-session image is read.
		headView.setBackgroundResource(R.drawable.default_avatar);
		// For example, unread 3 shows a visible badge reading "3", while unread 0 sets GONE so the
		// badge takes no space.
		if (currentChild.unread == 0) {
			dotView.setVisibility(View.GONE);
		} else {
			dotView.setVisibility(View.VISIBLE);
			dotView.setText(String.valueOf(currentChild.unread));
		}
		nameView.setText(currentChild.name);
		msgView.setText(currentChild.msg);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child == null ? 0 : child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group == null ? null : group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return group == null ? 0 : group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CheckBox checkBox;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.doctor_group_layout, null);
			checkBox = (CheckBox) convertView.findViewById(R.id.doctor_listview_item_checkbox);
			GroupViewHolder holder = new GroupViewHolder();
			holder.checkBox = checkBox;
			convertView.setTag(holder);
		} else {
			checkBox = ((GroupViewHolder) convertView.getTag()).checkBox;
		}
		// The label is the name followed by the count in parentheses, for example "Cardiology(4)"
		// for four sessions; String.valueOf turns a null name into "null".
		checkBox.setText(new StringBuilder(String.valueOf(group.get(groupPosition))).append("(").append(child.get(groupPosition).size()).append(")").toString());
		// The checkbox only mirrors the expansion state passed in by the list view; it does not
		// drive expansion here.
		checkBox.setChecked(isExpanded);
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

	class ChildViewHolder {
		TextView nameView;
		ImageView headView;
		TextView msgView;
		TextView dotView;
	}

	/**
	 * Caches a group header's checkbox; it is stored as the header's tag.
	 */
	class GroupViewHolder {
		CheckBox checkBox;
	}

}
