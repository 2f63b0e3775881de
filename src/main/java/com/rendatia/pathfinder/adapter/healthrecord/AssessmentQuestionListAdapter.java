/*
 * Drives a questionnaire in an ExpandableListView: each group is a question, and its single child
 * row offers the first two answers as tappable buttons. Selections are kept in two arrays parallel
 * to the question list: answers holds the chosen answer ID and checked holds the chosen index.
 * AssessmentAnswerListener writes into these arrays through setSelected, and getChildView reads
 * checked to highlight the chosen button. getAnswersAsString joins the non-empty IDs with commas.
 * Questions numbered 0 act as headings, showing only their text with no answer row.
 */
package com.rendatia.pathfinder.adapter.healthrecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.UserCenter.Healthrecord.AssessmentQuestions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 健康评估测试问题答案适配器
 * **/
public class AssessmentQuestionListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<AssessmentQuestions> data;
	/**
	 * One entry per question: an empty string until answered, then the answer ID stored by
	 * setSelected.
	 */
	private String[] answers;
	/**
	 * Index of the chosen answer per question: 0 or 1 from the child row, or -1 when nothing is
	 * chosen.
	 */
	private int[] checked;

	public AssessmentQuestionListAdapter(Context mContext,
			List<AssessmentQuestions> data) {

		this.data = data;
		this.mContext = mContext;
		try {
			inflater = LayoutInflater.from(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// data must be non-null here, because initArr reads its size.
		initArr();

	}

	/**
	 * Resets all selections, setting every answer to an empty string and every index to -1;
	 * refresh calls it again so earlier choices never carry over to a new list.
	 */
	private void initArr() {

		answers = new String[data.size()];
		Arrays.fill(answers, "");
		checked = new int[data.size()];
		Arrays.fill(checked, -1);

	}

	/**
	 * Joins answered IDs in question order and skips unanswered ones; for example, answers {"a3",
	 * "", "b1"} gives "a3,b1". When nothing has been answered, the result is an empty string.
	 */
	public String getAnswersAsString() {
		List<String> tmp = new ArrayList<String>();
		for (int i = 0; i < answers.length; i++) {
			if (answers[i] != null && !answers[i].equals(""))
				tmp.add(answers[i]);
		}
		return TextUtils.join(",", tmp);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children carry no data of their own; the row reads everything from its group's question.
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {

		AssessmentChildHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.healthrecord_assessment_answer,
					null);
			holder = new AssessmentChildHolder(this);
			holder.tv1 = (TextView) view.findViewById(R.id.tv1);
			holder.tv2 = (TextView) view.findViewById(R.id.tv2);
			view.setTag(holder);
		} else {
			holder = (AssessmentChildHolder) view.getTag();
		}
		// 序号为0的项不显示答案
		if (data.get(groupPosition).getQuestionNumber() == 0) {
			holder.tv1.setVisibility(View.GONE);
			holder.tv2.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		} else {
			// Visibility is restored explicitly because this recycled view may have been hidden
			// while it showed a number-0 heading.
			view.setVisibility(View.VISIBLE);
			holder.tv1.setVisibility(View.VISIBLE);
			holder.tv2.setVisibility(View.VISIBLE);

			// Only the first two answers are shown; the answer list must hold at least two
			// entries, or get(1) throws.
			String answer1 = data.get(groupPosition).getAnswerList().get(0)
					.getAnswer();
			String answer2 = data.get(groupPosition).getAnswerList().get(1)
					.getAnswer();

			// 每次刷新先把界面弄干净，然后再根据情况决定填充的内容
			if (answer1 != null)
				holder.tv1.setText(answer1);
			if (answer2 != null)
				holder.tv2.setText(answer2);
			holder.tv1.setBackground(mContext.getResources().getDrawable(
					R.drawable.border_whitebg));
			holder.tv2.setBackground(mContext.getResources().getDrawable(
					R.drawable.border_whitebg));
			holder.tv1.setTextColor(mContext.getResources().getColor(
					R.color.darkgray_text));
			holder.tv2.setTextColor(mContext.getResources().getColor(
					R.color.darkgray_text));

			// Highlights at most one of the two buttons: index 0 marks tv1, index 1 marks tv2, and
			// any other value leaves both plain.
			if (checked[groupPosition] != -1) {
				if (checked[groupPosition] == 0) {
					holder.tv1.setBackground(mContext.getResources()
							.getDrawable(R.drawable.border_whitered));
					holder.tv1.setTextColor(mContext.getResources().getColor(
							R.color.white));
				}
				if (checked[groupPosition] == 1) {
					holder.tv2.setBackground(mContext.getResources()
							.getDrawable(R.drawable.border_whitered));
					holder.tv2.setTextColor(mContext.getResources().getColor(
							R.color.white));
				}
			}

			// Listeners are rebuilt on every bind so that a recycled row always reports its
			// current group position, not the one it was first created for.
			holder.tv1.setOnClickListener(new AssessmentAnswerListener(this, 0,
					groupPosition, parent));
			holder.tv2.setOnClickListener(new AssessmentAnswerListener(this, 1,
					groupPosition, parent));
		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every question has exactly one child row, which holds its answer buttons.
		return 1;
	}

	public Context getContext() {
		return mContext == null ? null : mContext;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null list yields zero groups.
		return data == null ? 0 : data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		AssessmentGroupHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.healthrecord_assessment_question, null);
			holder = new AssessmentGroupHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (AssessmentGroupHolder) convertView.getTag();
		}

		holder.title.setBackgroundColor(mContext.getResources().getColor(
				R.color.fragment_bg));

		int questionNo = data.get(groupPosition).getQuestionNumber();

		// 序号为0的项只显示问题文本
		if (questionNo == 0) {

			holder.title
					.setText(data.get(groupPosition).getQuestion());
			holder.title.setTextColor(mContext.getResources().getColor(
					R.color.teal));
		} else {
			// For example, question number 3 with the text "Do you smoke?" shows as "3. Do you
			// smoke?".
			holder.title
					.setText(questionNo
							+ ". "
							+ data.get(groupPosition).getQuestion());
			holder.title.setTextColor(mContext.getResources().getColor(
					R.color.darkgray_text));
		}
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

	
	public boolean isLast(int groupPosition) {
		return (groupPosition < data.size());
	}

	/**
	 * Replaces the question list and clears all selections before redrawing, so that the indices
	 * in answers and checked line up with the new list.
	 */
	public void refresh(List<AssessmentQuestions> data) {
		this.data = data;
		initArr();
		this.notifyDataSetChanged();
	}

	/**
	 * Stores both the answer ID found at answerPosition in the question's answer list and the
	 * position itself, which is used for highlighting. It does not redraw, so callers must follow
	 * it with notifyDataSetChanged, as the listener does.
	 */
	public void setSelected(int questionPosition, int answerPosition) {

		answers[questionPosition] = data.get(questionPosition).getAnswerList()
				.get(answerPosition).getAnswerId();
		checked[questionPosition] = answerPosition;
	}

}
