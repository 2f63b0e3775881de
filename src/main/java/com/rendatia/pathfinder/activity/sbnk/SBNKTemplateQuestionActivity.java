/*
 * Walks the user through a branching questionnaire taken from the TypeInfo passed in the Intent.
 * Each question is found by its show order, and its answers are shown as single-choice check
 * boxes. The chosen answer's next item number picks the following question. The inner adapter
 * holds the current question and answer plus two parallel stacks of earlier answers and show
 * orders, so going back restores both the prior question and its selection. When an answer has no
 * next item, the answer path is sent as JSON to the advice screen, and a RESULT_OK return clears
 * the stacks and restarts from the first question.
 */
package com.rendatia.pathfinder.activity.sbnk;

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
import com.rendatia.pathfinder.model.sbnk.Answer;
import com.rendatia.pathfinder.model.sbnk.ProgramInfo;
import com.rendatia.pathfinder.model.sbnk.QuestionInfo;
import com.rendatia.pathfinder.model.sbnk.TypeInfo;
import com.rendatia.pathfinder.view.Expandable.ExpandableChildHolder;
import com.rendatia.pathfinder.view.NestedListView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 问答模板 
 */
public class SBNKTemplateQuestionActivity extends BaseActivity{

	public static final String TYPE_KEY = "TYPE_KEY";//模板Type信息
	public static final String TEMPLATE_ID_KEY = "templateID";//templateID
	public static final String TEMPLATE_TYPE_KEY = "templateType";//templateType
	public static final String TEMPLATE_PROGRAMLIST = "templateProgramList";//与该问答相关联的精化方案列表

	
	private List<ProgramInfo> programList;
	/**
	 * Set in onCreate from the first entry of the question list and reused to restart after the
	 * advice screen returns.
	 */
	private int firstShowOrder = -1;//第一个问题的ShowOrder
	/**
	 * One-based number printed before the question text; next raises it, previous lowers it, and
	 * at 1 or below the previous button is disabled.
	 */
	private int questionCounter = 1;
	private String illNameString = "";//模板名称
	
	private TypeInfo mType;//模板Type信息
	private String templateId;//templateID
	private String templatType;//模板类型ID
	
	TextView question;
	NestedListView nls;
	ScrollView mScrollView;
	TextView prev;
	TextView next;
	
	QuestionListAdapter adapter;
	
	private void getIntentInfo() {
		Intent intent = getIntent();
		mType = (TypeInfo) intent.getSerializableExtra(TYPE_KEY);
		templateId = intent.getStringExtra(TEMPLATE_ID_KEY);
		templatType = intent.getStringExtra(TEMPLATE_TYPE_KEY);
		illNameString = intent.getStringExtra("illname_key");
		// Unchecked cast; the list is not read here, only handed on unchanged to the advice
		// screen.
		programList = (List<ProgramInfo>) intent.getSerializableExtra(TEMPLATE_PROGRAMLIST);
	}
	
	/**
	 * Fixes the previous button's state from questionCounter first, so it updates even when no
	 * question matches the given show order. If nothing matches, the question text and list stay
	 * as they were.
	 */
	private void loadQuestion(int showOrder) {
		if (questionCounter <= 1) {
			prev.setBackgroundColor(getResources().getColor(R.color.first_question_color));
			prev.setClickable(false);
		} else {
			prev.setBackgroundColor(getResources().getColor(R.color.teal));
			prev.setClickable(true);
		}
		
		QuestionInfo thisQuestion = null;

		for (QuestionInfo question : mType.getQuestionList()) {
			if (question.getShowOrder().equals(showOrder)) {
				thisQuestion = question;
				break;
			}
		}
		
		if (thisQuestion != null) {
			// The first successful load creates the adapter and attaches the tap listener; later
			// loads only swap the question in the existing adapter.
			if (adapter == null) {// 第一个问题
				adapter = new QuestionListAdapter(this, thisQuestion);
				nls.setAdapter(adapter);
				nls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						adapter.setSelected(position);
					}
				});
			} else {
				adapter.refresh(thisQuestion);
			}
			
			// For example, counter 3 and description "Fever?" gives "3. Fever?".
			question.setText(new StringBuilder(String.valueOf(questionCounter)).append(". ").append(thisQuestion.getDescription()).toString());
		}
	}
	
	final void nextQuestion() {
		if (adapter.hasSelected()) {
			Answer theAnswer = adapter.getSeleted();
			Integer nextItemNo = theAnswer.getNextItemNo();
			// A null or zero next item number ends the questionnaire and opens the advice screen.
			if (nextItemNo == null || nextItemNo.equals(0) || nextItemNo.equals("")) {
				toDetailActivity();
			} else {
				questionCounter++;
				// Must run before loadQuestion swaps the question, so that the current show order
				// and answer are pushed and can be restored by previous.
				adapter.next();
				loadQuestion(nextItemNo);
			}
		} else {
			Toast.makeText(this, "请选择答案", Toast.LENGTH_SHORT).show();
		}
	}
	
	final void prevQuestion() {
		// Relies on the previous button being unclickable at counter 1; otherwise pop on an empty
		// stack throws EmptyStackException.
		questionCounter--;
		int showOrder= adapter.previous();
		loadQuestion(showOrder);
	}
	
	class QuestionListAdapter extends BaseAdapter {

		private QuestionInfo thisQuestion;
		/**
		 * Pushed and popped together with answerStack, so both stacks always hold one entry per
		 * question answered before the current one.
		 */
		private Stack<Integer> showOrderStack = new Stack<Integer>(); //ShowOrder栈
		
		Stack<Answer> answerStack = new Stack<Answer>();
		/**
		 * Null until an answer is tapped; previous restores it to the answer chosen earlier.
		 */
		Answer thisAnswer; //当前Answer
		
		private final SBNKTemplateQuestionActivity activity;
		
		public QuestionListAdapter(SBNKTemplateQuestionActivity activity, QuestionInfo firstQuestion) {
			this.activity = activity;
			thisQuestion = firstQuestion;
		}

		@Override
		public int getCount() {
			return thisQuestion.getAnswerList().size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the Answer; callers read answers through
			// thisQuestion instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ExpandableChildHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.child_assessment_list_item, null);
				holder = new ExpandableChildHolder();
				
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.question_selection);
				
				convertView.setTag(holder);
			} else {
				holder = (ExpandableChildHolder) convertView.getTag();
			}
			
			Answer answer = thisQuestion.getAnswerList().get(position);
			holder.checkBox.setText(answer.getAnswer());
			
			// Answers are matched by id, so at most one box is checked and the list behaves as
			// single choice.
			if (thisAnswer != null && thisAnswer.getId().equals(answer.getId())) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			
			return convertView;
		}
		
		/**
		 * 判断Question是否有被选择的Answer
		 */
		public boolean hasSelected() {
			return thisAnswer != null;
		}
		
		/**
		 * 加载下一个问题
		 */
		public void next() {
			answerStack.push(thisAnswer);
			thisAnswer = null;
			showOrderStack.push(thisQuestion.getShowOrder());
		}
		
		/**
		 * 加载前一个问题
		 * 
		 * @return 前一个问题的ShowOrder
		 */
		public int previous() {
			// Brings back the earlier selection, so the previous question shows its answer checked
			// again and can be passed straight through with next.
			thisAnswer = answerStack.pop();
			return showOrderStack.pop();
		}
		
		/**
		 * 加载新问题
		 * 
		 * @param thisQuestion Question
		 */
		public void refresh(QuestionInfo thisQuestion) {
			this.thisQuestion = thisQuestion;
			notifyDataSetChanged();	
		}
		
		/**
		 * 重置问答模板
		 */
		public void reset() {
			thisAnswer = null;
			answerStack.clear();
			showOrderStack.clear();
		}
		
		/**
		 * 选择Answer
		 * @param position Answer的即时位置
		 */
		public void setSelected(int position) {
			// Replaces any earlier choice for the current question; redrawing unchecks the old
			// box.
			thisAnswer = thisQuestion.getAnswerList().get(position);
			notifyDataSetChanged();
		}
		
		/**
		 * 获得被选择的Answer
		 * @return Answer
		 */
		public Answer getSeleted() {
			return thisAnswer;
		}
		
	}
	
	final private void toDetailActivity() {
		Intent intent = new Intent(SBNKTemplateQuestionActivity.this, SBNKTemplateAdviceActivity.class);
		Gson gson = new Gson();
		List<Answer> answerList = new ArrayList<Answer>();
		// Stack iterates from bottom to top, so answers come out in the order the questions were
		// asked; with a1 and a2 stacked and a3 current, the list is [a1, a2, a3].
		Stack<Answer> myStack = adapter.answerStack;
		if (!myStack.isEmpty()) {
			for (Answer answer : myStack) {
				answerList.add(answer);
			}
		}
		answerList.add(adapter.thisAnswer);
		String answerjson = gson.toJson(answerList);
		intent.putExtra("answerListKey", answerjson);
		intent.putExtra(TEMPLATE_ID_KEY, templateId);
		intent.putExtra(TEMPLATE_TYPE_KEY, templatType);
		intent.putExtra("illname_key", illNameString);
		intent.putExtra(TEMPLATE_PROGRAMLIST, (Serializable) programList);
		
		// The result comes back in onActivityResult, which restarts the questionnaire on
		// RESULT_OK.
		startActivityForResult(intent, 0);
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
		
		TextView illname_tv = (TextView) ButterKnife.findById(this, R.id.prj_top_text);
		illname_tv.setText(illNameString);
		
		ButterKnife.findById(this, R.id.prj_top_back).setVisibility(View.VISIBLE);
		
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
		// The first entry of the question list is the starting question whatever its show order
		// value; an empty list throws IndexOutOfBoundsException.
		firstShowOrder = mType.getQuestionList().get(0).getShowOrder();
		loadQuestion(firstShowOrder);
	}

}
