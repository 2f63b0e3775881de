/*
 * Shows assessment results in an ExpandableListView, one group per Result, each with a numbered,
 * colored title and an arrow that reflects whether it is expanded. Each group has a single child
 * showing the advice, comment and goal texts; each text is converted from HTML and has trailing
 * whitespace trimmed. A section whose text is null or empty is hidden along with its header. The
 * title background comes from the color resource passed to the constructor, and refresh swaps in a
 * new list and redraws.
 */
package com.rendatia.pathfinder.adapter.healthrecord;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.fragments.healthrecord.HealthRecordAssessmentResultDetailFragment.Result;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.List;

/**
 * 检查结果展示适配器 根据内容填充GroupView 和 ChildView
 * **/
public class HRResultDetailListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<Result> data;
	/**
	 * Color resource ID, resolved through the resources each time a group is bound.
	 */
	private int titleBG;

	public HRResultDetailListAdapter(Context mContext, List<Result> data,
			int titleBG) {
		this.mContext = mContext;
		this.data = data;
		this.titleBG = titleBG;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child returns its group's Result, since all child content comes from it.
		return data.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {

		HRResultChildHolder holder = null;
		if (view == null) {
			holder = new HRResultChildHolder(this);
			view = inflater.inflate(
					R.layout.hr_assessment_detail_childview, null);
			holder.advice = (TextView) view.findViewById(R.id.advice);
			holder.comment = (TextView) view.findViewById(R.id.comment);
			holder.goal = (TextView) view.findViewById(R.id.goal);
			holder.goalHeader = (TextView) view.findViewById(R.id.goal_header);
			holder.adviceHeader = (TextView) view
					.findViewById(R.id.advice_header);
			view.setTag(holder);
		} else {

			holder = (HRResultChildHolder) view.getTag();
		}

		CharSequence advice, comment, goal;

		// Each section sets visibility in both branches because rows are recycled and may carry a
		// shown or hidden state left over from another result.
		if (data.get(groupPosition).getAdvice() != null
				&& !data.get(groupPosition).getAdvice().equals("")) {
			
			holder.adviceHeader.setText("改善方法");

			// The raw text goes through Utils.getHtmlContent, is parsed by Html.fromHtml, and then
			// has trailing whitespace trimmed, so blank space at the end does not pad the row.
			advice = Utils.trimHtmlTrailingWhiteSpace(Html.fromHtml(Utils.getHtmlContent(data.get(groupPosition).getAdvice())));
			
			holder.advice.setText(advice);

			holder.advice.setVisibility(View.VISIBLE);
			holder.adviceHeader.setVisibility(View.VISIBLE);


		} else {
			holder.advice.setVisibility(View.GONE);
			holder.adviceHeader.setVisibility(View.GONE);
		}

		if (data.get(groupPosition).getComment() != null
				&& !data.get(groupPosition).getComment().equals("")) {

			comment = Utils.trimHtmlTrailingWhiteSpace(Html.fromHtml(Utils.getHtmlContent(data.get(groupPosition).getComment())));
			holder.comment.setText(comment);

			holder.comment.setVisibility(View.VISIBLE);
		} else {
			holder.comment.setVisibility(View.GONE);
		}

		if (data.get(groupPosition).getGoal() != null
				&& !data.get(groupPosition).getGoal().equals("")) {

			// The goal header depends on the result type; for types other than these two, the
			// header text is not set here and keeps its existing value.
			if (data.get(groupPosition).getType().equals("疾病预防")) {
				holder.goalHeader.setText("可预防疾病");
			} else if (data.get(groupPosition).getType().equals("保健话题")) {
				holder.goalHeader.setText("可达到的保健目标");
			}

			goal = Utils.trimHtmlTrailingWhiteSpace(Html.fromHtml(Utils.getHtmlContent(data.get(groupPosition).getGoal())));

			holder.goal.setText(goal);

			holder.goalHeader.setVisibility(View.VISIBLE);
			holder.goal.setVisibility(View.VISIBLE);


		} else {
			holder.goalHeader.setVisibility(View.GONE);
			holder.goal.setVisibility(View.GONE);
		}

		return view;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per result holds all of its detail text.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// The list must be non-null here.
		return data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View view, ViewGroup parent) {

		HRResultViewHolder holder = null;
		if (view == null) {
			holder = new HRResultViewHolder(this);
			view = inflater
					.inflate(R.layout.simple_exp_listview_heading, null);
			holder.title = (TextView) view.findViewById(R.id.textview);
			holder.selector = (ImageView) view.findViewById(R.id.arrow);
			view.setTag(holder);
		} else {
			holder = (HRResultViewHolder) view.getTag();
		}

		
		// 设置箭头 上下
		if (isExpanded) {

			// The arrow points up when the group is open and down when it is closed.
			holder.selector.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(R.drawable.qz_icon_navbar_drop_up));
		} else {
			holder.selector.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(R.drawable.qz_icon_navbar_drop_down));
		}
		
		// 设置标题
		holder.title.setTextColor(mContext.getResources().getColor(R.color.white));
		holder.title.setBackgroundColor(mContext.getResources().getColor(
				titleBG));
		// Numbering comes from the position, not the data: group 0 with the question "Diet" shows
		// as "1. Diet".
		holder.title.setText((Integer.toString(groupPosition + 1)) + ". "
				+ data.get(groupPosition).getQuestion());

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows only display text and cannot be selected.
		return false;
	}

	/**
	 * Only the list is replaced; titleBG keeps the value given to the constructor.
	 */
	public void refresh(List<Result> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

}
