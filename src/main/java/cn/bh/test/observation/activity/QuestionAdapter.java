/*
 * Shows each question of the current page as a group whose children are its answer options, with
 * one selected option per question. The selection is stored on the InquiryQuestionInfo itself,
 * with -1 meaning none; onChildClick updates it and redraws. getAnswers turns those selections
 * into the string QuestionActivity posts to GuideService, and refresh swaps in a new page's list.
 */
package cn.bh.test.observation.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.observation.entity.InquiryQuestionInfo;
import cn.bh.test.observation.service.GuideService;

import java.util.List;

/*
 * 日常观察-回答问题 adapter
 */
public class QuestionAdapter extends BaseExpandableListAdapter implements
		ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener {

	private Context mContext;
	private List<InquiryQuestionInfo> data;
	private LayoutInflater inflater;
	private InquiryQuestionInfo currentChild;

	public QuestionAdapter(Context context, List<InquiryQuestionInfo> data) {
		this.data = data;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * The first pass returns null if any required question (isNeed "1") is still at -1. The second
	 * pass appends "id,name:option " for every question except optional ("0") ones left
	 * unanswered. Example: question 5 named A answered with option Yes, plus an unanswered
	 * optional question, gives "5,A:Yes " with a trailing space.
	 */
	public String getAnswers() {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		// 如果有必回答题目未选择答案，返回null
		for (; i < data.size(); i++) {
			InquiryQuestionInfo s = data.get(i);
			if (s.getSelected() == -1
					&& s.getCurrentItem().getIsNeed().equals("1")) {
				return null;
			}
		}
		for (i = 0; i < data.size(); i++) {
			InquiryQuestionInfo s = data.get(i);
			if (!(s.getCurrentItem().getIsNeed().equals("0") && s
					.getSelected() == -1)) {
				String aStr = s.getCurrentAnswerOptions()[s.getSelected()];
				sb.append(s.getCurrentItem().getId() + ","
						+ s.getCurrentItem().getName() + ":" + aStr + " ");
			}
		}
		if (sb == null) {
			return null;
		}
		return sb.toString();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return (data == null || data.get(groupPosition) == null) ? null : data
				.get(groupPosition).getCurrentAnswerOptions()[childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CheckBox box;
		// Rows are reused through the ChildViewHolder tag, so the checked state and label are set
		// on every call, not only when a row is inflated.
		currentChild = data.get(groupPosition);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.question_listview_item,
					null);
			box = (CheckBox) convertView.findViewById(R.id.question_selection);

			ChildViewHolder holder = new ChildViewHolder(this);
			holder.checkBox = box;
			convertView.setTag(holder);
		} else {
			box = (((ChildViewHolder) convertView.getTag())).checkBox;
		}

		// A box is checked only when its position equals the question's selected index, which
		// makes each question's options act like a radio group.
		box.setChecked(childPosition == data.get(groupPosition).getSelected());
		box
				.setText(currentChild.getCurrentAnswerOptions()[childPosition]);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return (data == null || data.get(groupPosition) == null) ? 0 : data
				.get(groupPosition).getCurrentAnswerOptions().length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data == null ? null : data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		TextView tv;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.question_title, null);
			tv = (TextView) convertView.findViewById(R.id.question_title);
			GroupViewHolder holder = new GroupViewHolder(this);
			holder.tv = tv;
			convertView.setTag(holder);
		} else {
			tv = (((GroupViewHolder) convertView.getTag())).tv;
		}

		// Any isNeed value other than "1" is labelled optional.
		boolean isRequired = data.get(groupPosition).getCurrentItem().getIsNeed()
				.equals("1") ? true : false;

		// The title is the page number, then the question number only when the page has more than
		// one question, then the description and the required tag. Example: currentPage 3 with
		// currentNo 2 gives "3.2." before the description; a single-question page gives "3.".
		tv.setText(GuideService.currentPage
				+ (data.size() == 1 ? "" : "."
						+ data.get(groupPosition).getCurrentNo())
				+ "."
				+ data.get(groupPosition).getCurrentItem().getDescription()
				+ (isRequired ? "(必答题)" : "(选答题)"));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Replaces any earlier choice for this question; returning true marks the click as
		// handled.
		data.get(groupPosition).setSelected(childPosition);
		notifyDataSetChanged();
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true tells ExpandableListView the click is handled, so it does not collapse or
		// expand the group itself.
		return true;
	}

	public void refresh(List<InquiryQuestionInfo> data) {
		// A null or empty list leaves the current data in place and only shows a toast.
		if (data == null || data.size() == 0) {
			Toast.makeText(mContext, "没有可用数据！", Toast.LENGTH_SHORT).show();
			return;
		}
		this.data = data;
		notifyDataSetChanged();
	}
}
