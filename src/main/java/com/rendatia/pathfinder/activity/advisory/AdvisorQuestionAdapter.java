/*
 * Presents the fetched questionnaire one question at a time, as a single expandable group whose
 * children are the current question's answers, each drawn as a check box. Selection state lives in
 * statusHashMap, keyed by question number joined with answer number. answerHistory is a stack of
 * the questions already answered. jumpToQuestion sets the current question, next ticks the chosen
 * answer and pushes the current question, and back, resetLastQuestion and reset pop or rebuild
 * that state. A question must be made current with jumpToQuestion before the view methods run,
 * since they read currentQuestion.
 */
package com.rendatia.pathfinder.activity.advisory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.advisory.questiondetail.AnswerDetail;
import com.rendatia.pathfinder.model.advisory.questiondetail.AnswerList;
import com.rendatia.pathfinder.model.advisory.questiondetail.QuestionList;
import com.rendatia.pathfinder.view.Expandable.ExpandableChildHolder;
import com.rendatia.pathfinder.view.Expandable.ExpandableGroupHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdvisorQuestionAdapter extends BaseExpandableListAdapter implements
		ExpandableListView.OnGroupClickListener {
	private AnswerDetail data;
	private HashMap<String, Boolean> statusHashMap;
	private List<QuestionList> answerHistory;
	private QuestionList currentQuestion;
	private LayoutInflater inflater;
	private Context mContext;

	public AdvisorQuestionAdapter(Context context, AnswerDetail answerDetail) {
		data = answerDetail;
		mContext = context;
		inflater=LayoutInflater.from(context);
		init(data);
	}

	private String concatQA(AnswerList answer) {
		// Keys are plain string concatenation, e.g. question "1" with answer "2" gives "12".
		return currentQuestion.getQuestionNo() + answer.getAnswerNo();
	}

	private String concatQA(QuestionList question, AnswerList answer) {
		return question.getQuestionNo() + answer.getAnswerNo();
	}

	/**
	 * Clears every answer of the current question, so after next at most one of its answers is
	 * ticked.
	 */
	private void resetCurrentAnswers() {
		for (AnswerList answer : currentQuestion.getAnswerList()) {
			statusHashMap.put(concatQA(answer), false);
		}
	}

	/**
	 * The current question's ticks are cleared before the previous question is restored from the
	 * history.
	 */
	public void back() {
		resetCurrentAnswers();
		resetLastQuestion();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<?> childs = (List<?>) getGroup(groupPosition);
		return childs.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CheckBox cb;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.question_listview_item,
					null);
			cb = (CheckBox) convertView.findViewById(R.id.question_selection);
			ExpandableChildHolder itemHolder=new ExpandableChildHolder();
			 itemHolder.checkBox=cb;
			 convertView.setTag(itemHolder);
		} else {
			ExpandableChildHolder itemHolder = (ExpandableChildHolder) convertView.getTag();
			cb = itemHolder.checkBox;
		}
		AnswerList answers = currentQuestion.getAnswerList().get(childPosition);
		// The key is present because init fills the map for every answer of every question.
		boolean flag = statusHashMap.get(concatQA(answers));
		cb.setChecked(flag);
		 cb.setText(answers.getAnswer());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return currentQuestion.getAnswerList().size();
	}

	public Context getContext() {
		return mContext == null ? null : mContext;
	}

	public QuestionList getCurrentQuestionList() {
		return currentQuestion;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.getQuestionList().get(groupPosition);
	}

	// only the current question is shown, as a single group
	@Override
	public int getGroupCount() {
		return data == null ? 0 : 1;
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
			convertView = inflater.inflate(R.layout.cure2_question_title,
					null);
			tv = (TextView) convertView
					.findViewById(R.id.cure2_question_title_content);
			ExpandableGroupHolder holder=new ExpandableGroupHolder();
			holder.tv=tv;
			convertView.setTag(holder);
		} else {
			tv = ((ExpandableGroupHolder) convertView.getTag()).tv;
		}

		tv.setText(currentQuestion.getQuestion());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Rebuilds both the history and the status map, so every answer starts unticked and the
	 * history is empty.
	 */
	public void init(AnswerDetail data) {
		answerHistory = new ArrayList<QuestionList>();
		statusHashMap = new HashMap<String, Boolean>();
		for (QuestionList question : data.getQuestionList()) {
			for (AnswerList answer : question.getAnswerList()) {
				statusHashMap.put(concatQA(question, answer), false);
			}
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean isFirstQuestion() {
		// True before any answer is chosen; the activity's back control then closes the screen.
		return answerHistory.size() == 0 ? true : false;
	}

	/**
	 * Matches by question number. If nothing matches, k is "1" and no question is current yet, it
	 * falls back to the first question in the list without notifying, which works because the
	 * activity attaches the adapter only afterwards.
	 */
	public boolean jumpToQuestion(String k) {
		for (QuestionList question : data.getQuestionList()) {
			if (question.getQuestionNo().equals(k)) {
				currentQuestion = question;
				notifyDataSetChanged();
				return true;
			}
		}
		if (k.equals("1") && currentQuestion == null) {
			if (data.getQuestionList().size() != 0) {
				currentQuestion = data.getQuestionList().get(0);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void next(AnswerList answer) {
		resetCurrentAnswers();
		statusHashMap.put(concatQA(answer), true);
		answerHistory.add(currentQuestion);
		notifyDataSetChanged();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes group clicks, so tapping the title cannot collapse the single
		// group.
		return true;
	}

	public void reset() {
		// Keeps the first answered question from the history before init clears it, then restarts
		// from that question.
		QuestionList firstQuestion = answerHistory.get(0);
		init(data);
		currentQuestion = firstQuestion;
		notifyDataSetChanged();
	}

	public void resetLastQuestion() {
		// Pops the most recently answered question and makes it current again; its chosen answer
		// stays ticked in statusHashMap.
		currentQuestion = answerHistory.get(answerHistory.size() - 1);
		answerHistory.remove(answerHistory.size() - 1);
		notifyDataSetChanged();
	}

}
