/*
 * Steps the user through the questions of one Type, one at a time, with answers shown as checkbox
 * rows in a single reused adapter. The selected answer's next item number gives the show order of
 * the next question, which loadQuestion looks up. The adapter keeps the current selection plus two
 * stacks of earlier answers and show orders, so Previous can pop back. When the selection has no
 * next number, all answers so far are serialised with Gson and sent to TemplateResultActivity. A
 * RESULT_OK return restarts from the first question. onCreate must bind the views and set
 * firstShowOrder before the first loadQuestion.
 */
package com.rendatia.pathfinder.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.UserCenter.Answer;
import com.rendatia.pathfinder.model.UserCenter.Question;
import com.rendatia.pathfinder.model.UserCenter.Type;
import com.rendatia.pathfinder.view.Expandable.ExpandableChildHolder;
import com.rendatia.pathfinder.view.NestedListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class TemplateQuestionActivity extends BaseActivity {
	public static final String TYPE_KEY = "TYPE_KEY";
	public static final String TEMPLATE_TYPE_KEY = "templateType";
	public static final String TEMPLATE_ID_KEY = "templateID";
	private Type mType;
	private String templateId;
	private String templatType;
	/**
	 * Show order of the first question in list order, used again to restart after a finished
	 * questionnaire.
	 */
	private int firstShowOrder = -1;
	/**
	 * 1-based number printed before the question text, separate from show order; it rises on next,
	 * falls on previous, and at 1 or below disables Previous.
	 */
	private int questionCounter = 1;
	private String illNameString = "";
	/* UI */
	TextView question, prev, next;
	NestedListView nls;
	QuestionListAdapter adapter;
	ScrollView mScrollView;

	private void getIntentInfo() {
		Intent intent = getIntent();
		mType = (Type) intent.getSerializableExtra(TYPE_KEY);
		templateId = intent.getStringExtra(TEMPLATE_ID_KEY);
		templatType = intent.getStringExtra(TEMPLATE_TYPE_KEY);
		illNameString = intent
				.getStringExtra(SelectTemplateActivity.ILLNAME_KEY);
	}

	/**
	 * Takes the first question whose show order equals order, comparing boxed values with equals.
	 */
	private void loadQuestion(final int order) {
		Question q = null;
		for (Question q1 : mType.getQuestionList()) {
			if (q1.getShowOrder().equals(order)) {
				q = q1;
				break;
			}
		}
		if (q == null) {
			// With no match, the question text and answer rows already on screen stay as they
			// were.
			Toast.makeText(getApplicationContext(), "没有找到匹配的问题或者答案",
					Toast.LENGTH_SHORT).show();
		} else {
			// ---- 处理 前一个按钮的显示，背景
			if (questionCounter <= 1) {
				prev.setBackgroundColor(getResources().getColor(
						R.color.first_question_color));
				prev.setClickable(false);
			} else {
				prev.setBackgroundColor(getResources().getColor(R.color.teal));
				prev.setClickable(true);
			}
			// --- init/refresh 答案容器
			if (adapter == null) {
				adapter = new QuestionListAdapter(q);
				nls.setAdapter(adapter);
				nls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A tap makes that row the single selected answer.
						adapter.setSelected(position);
					}
				});
			} else {
				adapter.refresh(q);
			}
			// --- 设置问题
			question.setText(new StringBuilder(String.valueOf(questionCounter))
					.append(". ").append(q.getDescription()).toString());
		}
	}

	/**
	 * 点击下一题，存储本题答案, 读取下一题
	 * */
	final void nextQuestion() {
		if (adapter.hasSelected()) {
			// --- 按钮的下一题ID答案不为空将调到下一题
			final Integer nextQID = adapter.getSeleted().getNextItemNo();// 获取关联下一题的题目ID
			// A null or zero next number ends the questionnaire, leaving the current selection in
			// thisAnswer for toDetailActivity to append last.
			if (nextQID == null || nextQID.equals(0) || nextQID.equals("")) {
				// 关联答案 为空跳出问卷 进入结果页面
				toDetailActivity();
			} else {
				questionCounter++;
				// Must run before loadQuestion, because next() pushes the show order of the
				// question still held by the adapter.
				adapter.next();
				loadQuestion(nextQID);
			}
		} else {
			Toast.makeText(TemplateQuestionActivity.this, "请选择答案",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 跳前一题
	 * */
	final void prevQuestion() {
		questionCounter--;
		// Restores the earlier answer as the selection and returns that question's show order to
		// reload it.
		int order = adapter.previous();
		loadQuestion(order);
	}

	private void toDetailActivity() {
		Intent intent = new Intent(TemplateQuestionActivity.this,
				TemplateResultActivity.class);
		Gson gson = new Gson();
		// --- 把答案传给下一个页面
		List<Answer> list = new ArrayList<Answer>();
		// A Stack iterates from bottom to top, so answers come out oldest first; for example,
		// choosing A, then B, then ending on C gives [A, B, C].
		Stack<Answer> answerStack = adapter.answerStack; // 把stack里的答案复制到list
		if (!answerStack.isEmpty()) {
			for (Answer answer : answerStack) {
				list.add(answer);
			}
		}
		list.add(adapter.thisAnswer);
		// The result screen receives the answers as one JSON string under "answerListKey".
		intent.putExtra("answerListKey", gson.toJson(list));
		intent.putExtra(TemplateQuestionActivity.TEMPLATE_ID_KEY, templateId);
		intent.putExtra(TemplateQuestionActivity.TEMPLATE_TYPE_KEY, templatType);
		intent.putExtra(SelectTemplateActivity.ILLNAME_KEY, illNameString);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK clears the stacks and selection and reloads the first question; any other
		// result keeps the current state.
		if (resultCode == RESULT_OK) {
			adapter.reset();
			questionCounter = 1;
			loadQuestion(firstShowOrder);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.usercenter_question);
		getIntentInfo();
		question = (TextView) findViewById(R.id.question_tv);
		nls = (NestedListView) findViewById(R.id.question_lv);
		mScrollView = (ScrollView) findViewById(R.id.question_sv);
		prev = (TextView) findViewById(R.id.question_prev);
		next = (TextView) findViewById(R.id.question_next);
		ButterKnife.bind(this);
		((TextView) ButterKnife.findById(this, R.id.prj_top_text))
				.setText("养生保健评估");
		ButterKnife.findById(this, R.id.prj_top_back).setVisibility(
				View.VISIBLE);
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prevQuestion();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextQuestion();
			}
		});
		getIntentInfo();
		// Uses the first question in the list, not necessarily the lowest show order.
		firstShowOrder = mType.getQuestionList().get(0).getShowOrder();
		loadQuestion(firstShowOrder);
	}

	/**
	 * Supplies the answer rows of one question and records the user's path through the
	 * questionnaire.
	 */
	class QuestionListAdapter extends BaseAdapter {
		private Question thisQuestion;
		/** 已选则的答案 */
		Answer thisAnswer;
		private Stack<Integer> showOrderStack = new Stack<Integer>();
		/**
		 * Parallel to showOrderStack: each next() pushes onto both and each previous() pops both,
		 * so their depths stay equal.
		 */
		Stack<Answer> answerStack = new Stack<Answer>();

		public QuestionListAdapter(Question q) {
			this.thisQuestion = q;
		}

		@Override
		public int getCount() {
			return thisQuestion.getAnswerList().size();
		}

		@Override
		public Object getItem(int position) {
			// The position itself stands in for the item; answers are read from thisQuestion.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public Answer getSeleted() {
			return thisAnswer;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ExpandableChildHolder holder;
			// New rows are inflated once and keep their checkbox in a holder tag; recycled rows
			// reuse it.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.child_assessment_list_item, null);
				holder = new ExpandableChildHolder();
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.question_selection);
				convertView.setTag(holder);
			} else {
				holder = (ExpandableChildHolder) convertView.getTag();
			}
			Answer answer = thisQuestion.getAnswerList().get(position);
			holder.checkBox.setText(answer.getAnswer());
			if (thisAnswer == null) {
				holder.checkBox.setChecked(false);
			} else {
				// The checked state is recomputed on every bind by comparing answer ids, so only
				// the selected answer shows as checked.
				if (thisAnswer.getId().equals(answer.getId())) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}
			return convertView;
		}

		public boolean hasSelected() {
			if (getSeleted() != null) {
				return true;
			}
			return false;
		}

		public void next() {
			// Saves the current answer and clears the selection for the next question.
			answerStack.push(thisAnswer);
			thisAnswer = null;
			showOrderStack.push(thisQuestion.getShowOrder());
		}

		public int previous() {
			// --- 无选项 或者是刚选择了首题，不会产生上一题事件
			thisAnswer = answerStack.pop();
			return showOrderStack.pop();
		}

		public void refresh(Question q) {
			this.thisQuestion = q;
			// Redraws the rows with the new question's answers; the selection is left as is.
			notifyDataSetChanged();
		}

		/**
		 * 清空所有记录，成为刚加载数据的样子
		 */
		public void reset() {
			// Used after the result screen returns OK; the question itself is then replaced
			// through loadQuestion.
			thisAnswer = null;
			answerStack.clear();
			showOrderStack.clear();
		}

		public void setSelected(int position) {
			// Stores the answer object at that position and redraws so the checkbox states follow.
			thisAnswer = thisQuestion.getAnswerList().get(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

}
