/*
 * Walks the user through a branching questionnaire one question at a time, in an expandable list
 * that shows a single group. Question data arrives either as a serializable intent extra or from
 * an HTTP post decoded with Gson; in both cases initHandler builds the adapter and a fresh answer
 * map. Tapping an answer records it against the current question. It then either pushes the next
 * question onto the adapter's stack or, when no question follows, packs the chosen answers into
 * JSON and opens the detail screen. Back pops the stack and drops that question's answer, and the
 * exit broadcast finishes each instance whose CloseReceiver is registered.
 */
package com.rendatia.pathfinder.activity.compare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class HealthCompareQuestionActivity extends BaseActivity {

	/**
	 * Extra keys read in onCreate; the FROM_KEY value picks the top bar colour, orange for
	 * FROM_CHILD and blue for FROM_HEALTH_COMPARE.
	 */
	public static final String FROM_KEY = "from";
	public static final int FROM_CHILD = 0;
	public static final int FROM_HEALTH_COMPARE = 1;
	public static final String TITLE_KEY = "title";
	public static final String ID_KEY = "idkey";
	public static final String DATA_KEY = "data_key";
	private AsyncHttpClient mAsyncHttpClient;
	/**
	 * appraisal_id and id are both read from the ID_KEY extra with default -1; id drives the
	 * network load and the result's templateId, while appraisal_id is passed on under "idkey".
	 */
	private int appraisal_id;
	private int id;
	private String name;
	private ImageView questionImageView;
	private DisplayImageOptions options;
	ExpandableListView nls;
	QuestionData mData;
	ChildQuestionExpandableListAdapter adapter;
	/**
	 * Holds one chosen answer per question, keyed by the Question object; it stays null until
	 * initHandler runs.
	 */
	HashMap<Question, Answer> selectedAnswers;
	private ImageLoader imageLoader;
	private TextView footer;
	private CloseReceiver closeReceiver;

	/**
	 * The handler is built on the UI thread with the default constructor, so its messages run
	 * there. Each message rebuilds the adapter from mData and replaces the answer map, which both
	 * starts the flow and restarts it after the detail screen returns.
	 */
	Handler initHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An empty list leaves adapter null, so back then just closes the screen; it also
			// keeps the adapter constructor from reading element 0 of an empty list.
			if (mData.getQuestionList().isEmpty()) {
				return;
			}
			adapter = new ChildQuestionExpandableListAdapter(
					HealthCompareQuestionActivity.this, mData);
			selectedAnswers = new HashMap<Question, Answer>();
			nls.setGroupIndicator(null);
			nls.setAdapter(adapter);
			if (mData.getQuestionList().size() > 0) {
				// getGroupCount is always 1, so group 0 is the only group; expanding it shows the
				// current question's answers.
				nls.expandGroup(0);
			}
		}
	};

	/**
	 * Expands groupPosition with animation and collapses the others, bounded by the list's current
	 * child view count.
	 */
	private void expandGroup(int groupPosition) {
		for (int i = 0; i < nls.getChildCount(); i++) {
			if (i == groupPosition) {
				nls.expandGroup(i, true);
			} else {
				nls.collapseGroup(i);
			}
		}
	}

	/**
	 * Scrolls to, selects and expands the position of the first question whose number equals
	 * questionNo; if none matches, nothing changes.
	 */
	private void expandGroupOnQuestionNo(String questionNo) {
		for (int i = 0; i < mData.getQuestionList().size(); i++) {
			if (mData.getQuestionList().get(i).getNo().equals(questionNo)) {
				nls.smoothScrollToPosition(i);
				nls.setSelection(i);
				nls.expandGroup(i, true);
				break;
			}
		}
	}

	/**
	 * Linear search for the first question whose number equals the answer's next-question number.
	 * It returns null when none matches, which the click handler treats as the end of the
	 * questionnaire.
	 */
	final Question getQuestionForAnswer(Answer a) {
		String nextQuestionNo = a.getNextQuestionNo();
		Question q;
		for (int i = 0; i < mData.getQuestionList().size(); i++) {
			q = mData.getQuestionList().get(i);
			if (q.getNo().equals(nextQuestionNo)) {
				return q;
			}
		}
		return null;
	}

	private void loadData() {
		// The -1 default means no ID extra was given; then nothing is fetched and the list stays
		// empty.
		if (id != -1) {
			mProgressDialog = Utils.showProgressDialog(this);
			mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL,
					null,
					RequestParamsHelper
							.getTargetChildAssessmentQuestion(id),
					NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler(this, ReturnInfo.class) {
						@Override
						public void onErrorCodeError(int errorCode,
								String errorMsg) {
							// Each callback dismisses and clears the progress dialog, so a later
							// load starts without a stale dialog.
							super.onErrorCodeError(errorCode, errorMsg);
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}

						@Override
						public void onHttpError(int httpError, String msg) {
							super.onHttpError(httpError, msg);
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}

						@Override
						protected void onSuccess(int statusCode,
								ReturnInfo statusInfo) {
							super.onSuccess(statusCode, statusInfo);
							Gson gson = new Gson();
							mData = gson.fromJson(statusInfo.mainData,
									QuestionData.class);
							// A null parse result skips the adapter build, leaving the screen
							// empty.
							if (mData != null) {
								initHandler.sendEmptyMessage(0);
							}
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
					});
		}

	}

	/**
	 * Called from getGroupView on each redraw; a null or empty url hides the image view instead of
	 * loading.
	 */
	final void showUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			questionImageView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(url, questionImageView, options);
		} else {
			questionImageView.setVisibility(View.GONE);
		}
	}

	final void toDetailActivity() {
		Intent intent = new Intent(HealthCompareQuestionActivity.this,
				HealthCompareDetailActivity.class);
		// Answers are listed in the map's iteration order, not question order, and are serialized
		// with the template id under "resultkey". The full QuestionData travels separately under
		// "key".
		ResultContainer rc = new ResultContainer(this);
		List<Answer> answers = new ArrayList<Answer>();
		for (Answer a : selectedAnswers.values()) {
			answers.add(a);
		}
		rc.answer = answers;
		rc.templateId = id;
		String json = new Gson().toJson(rc);
		intent.putExtra("resultkey", json);
		intent.putExtra("idkey", appraisal_id);
		intent.putExtra(TITLE_KEY, name);
		intent.putExtra("key", mData);
		// Started for a result so that a RESULT_OK reply restarts the questionnaire in
		// onActivityResult.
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
			selectedAnswers.clear();
			// Posting to initHandler rebuilds the adapter with its stack back at the first
			// question.
			initHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onBackPressed() {
		// With no adapter (data not loaded or empty list) back simply closes the screen.
		if (adapter == null) {
			finish();
			return;
		}
		// Only the answer for the question being left is removed; the answer on the question
		// returned to stays stored and shows as checked.
		if (selectedAnswers != null
				&& selectedAnswers.containsKey(adapter.getCurrentQuestion())) {
			selectedAnswers.remove(adapter.getCurrentQuestion());
		}
		adapter.showPreviousQuestion();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		closeReceiver = new CloseReceiver(this);
		IntentFilter intentfilter = new IntentFilter(
				"org.shuxiang.CloseReceiver");
		registerReceiver(closeReceiver, intentfilter);
		mAsyncHttpClient = new AsyncHttpClient();
		setContainer(R.layout.target_child_assessment_question);
		if (getIntent() != null) {
			appraisal_id = getIntent().getIntExtra(ID_KEY, -1);
			name = getIntent().getStringExtra(TITLE_KEY);
		}

		((TextView) ButterKnife.findById(this, R.id.prj_top_text)).setText(name);
		LinearLayout linearLayout = (LinearLayout) ButterKnife.findById(this,
				R.id.prj_top_back);
		TextView saveBtn = (TextView) ButterKnife.findById(this, R.id.prj_top_bar_save);
		questionImageView = (ImageView) ButterKnife.findById(this,
				R.id.group_question_iv);
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setText("退出");
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The broadcast reaches every instance with a registered CloseReceiver, so the
				// whole stack of question screens closes, not just this one.
				intent.setAction("org.shuxiang.CloseReceiver");
				sendBroadcast(intent);
				finish();
			}
		});
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		View backBtn = ButterKnife.findById(this, R.id.prj_top_back);
		backBtn.setVisibility(View.VISIBLE);

		nls = (ExpandableListView) ButterKnife.findById(this,
				R.id.child_question_lv);
		// Any other value, including a missing extra, leaves the top bar colour unchanged.
		int from = getIntent().getIntExtra(FROM_KEY, -1);
		if (from == FROM_CHILD) {
			setTopBarColor(TopBarColors.ORANGE);
		} else if (from == FROM_HEALTH_COMPARE) {
			setTopBarColor(TopBarColors.BLUE);
		}
		imageLoader = ImageLoader.getInstance();
		options = Utils.getDisplayImageOptions(R.drawable.empty_photo,
				R.drawable.empty_photo);
		nls.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The group index is fixed at 0 because only one group exists; the child comes
				// from the current question's answers.
				Answer a = (Answer) adapter.getChild(0, childPosition);
				String nextQuestionNo = a.getNextQuestionNo();
				
				Question q = adapter.getCurrentQuestion();
				// The current question's classNo is copied onto the answer before storing, so the
				// result JSON carries it.
				a.setClassNo(q.getClassNo());
				selectedAnswers.put(q, a);
				Question nextQuestion = null;
				// A null or empty next-question number leaves nextQuestion null, which ends the
				// flow at the detail screen. The literal compared below is a sentinel for list
				// order rather than a question number.
				if (!TextUtils.isEmpty(nextQuestionNo)) {
					if (!"顺延".equals(nextQuestionNo)) {
						nextQuestion = getQuestionForAnswer(a);
					} else {
						// continue with the question that follows the current one
						int currentPosition = mData.getQuestionList().indexOf(q);
						// Example: with 5 questions and the current one at index 2, index 3
						// follows; at index 4 the check 5 < 5 fails, so the detail screen opens.
						if (currentPosition + 1 < mData.getQuestionList().size()) {
							nextQuestion = mData.getQuestionList().get(currentPosition + 1);
						} else {
							nextQuestion = null;
						}
					}
				}
				if (nextQuestion != null) {
					adapter.showNextQuestion(nextQuestion);
				} else {
					toDetailActivity();
				}
				return false;
			}
		});
		nls.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes group clicks, so the header cannot collapse the answer
				// list.
				return true;
			}
		});
		footer = (TextView) LayoutInflater.from(this).inflate(
				R.layout.confirm_button, null);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetailActivity();
			}
		});

		// A serialized extra takes precedence, and only its absence triggers loadData. id must be
		// assigned before that call because loadData reads it.
		mData = (QuestionData) getIntent().getSerializableExtra(DATA_KEY);
		id = getIntent().getIntExtra(ID_KEY, -1);
		if (mData == null) {
			loadData();
		} else {
			initHandler.sendEmptyMessage(0);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(closeReceiver);
	}

	/**
	 * Shows exactly one group, the question on top of questionStack, with that question's answers
	 * as children. The stack records the path taken, so going back retraces branches.
	 */
	static class ChildQuestionExpandableListAdapter extends
			BaseExpandableListAdapter {

		private Stack<Question> questionStack;

		private QuestionData mData;
		private HashMap<Integer, List<Answer>> answersToQuestionIdMap;
		final HealthCompareQuestionActivity activity;

		public ChildQuestionExpandableListAdapter(
				HealthCompareQuestionActivity activity, QuestionData mData) {
			super();
			this.activity = activity;
			this.mData = mData;
			answersToQuestionIdMap = new HashMap<Integer, List<Answer>>();
			generateAnswersMap();
			questionStack = new Stack<Question>();
			// The constructor needs a non-empty question list, because the first question seeds
			// the stack.
			questionStack.push(mData.getQuestionList().get(0));
		}

		/**
		 * Groups answers by questionId, keeping list order within each group; for example, answers
		 * with questionIds 7, 7 and 9 give {7: [first, second], 9: [third]}.
		 */
		private void generateAnswersMap() {
			for (Answer a : mData.getAnswerList()) {
				if (!answersToQuestionIdMap.containsKey(a.getQuestionId())) {
					answersToQuestionIdMap.put(a.getQuestionId(), new ArrayList<Answer>());
				}
				answersToQuestionIdMap.get(a.getQuestionId()).add(a);
			}
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// groupPosition is ignored; each displayed question is assumed to have an entry in the
			// answer map.
			Question q = questionStack.peek();
			return answersToQuestionIdMap.get(q.getQuestionId()).get(
					childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						activity.getApplicationContext()).inflate(
						R.layout.child_assessment_list_item, null);
				holder = new ChildHolder(this);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.question_selection);
				convertView.setTag(holder);
			} else {
				holder = (ChildHolder) convertView.getTag();
			}
			Question q = questionStack.peek();
			Answer a = answersToQuestionIdMap.get(q.getQuestionId()).get(
					childPosition);
			holder.checkBox.setText(a.getAnswer());
			// A box is checked only when the stored answer is this same Answer instance (==
			// comparison); a question with no stored answer shows every box unchecked.
			if (activity.selectedAnswers.containsKey(q)) {
				if (activity.selectedAnswers.get(q) == a) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			} else {
				holder.checkBox.setChecked(false);
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			Question q = questionStack.peek();
			return answersToQuestionIdMap.get(q.getQuestionId()).size();
		}

		public Question getCurrentQuestion() {
			return questionStack.peek();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return questionStack.peek();
		}

		@Override
		public int getGroupCount() {
			return 1;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						activity.getApplicationContext()).inflate(
						R.layout.health_compare_question_group, null);
				holder = new GroupHolder(this);
				holder.tv = (TextView) convertView
						.findViewById(R.id.child_question_tv);
				convertView.setTag(holder);
			} else {
				holder = (GroupHolder) convertView.getTag();
			}
			Question q = questionStack.peek();
			holder.tv.setText(q.getQuestion());
			// Each group redraw also updates the activity's question image.
			activity.showUrl(q.getQuestionImage());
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

		public void showNextQuestion(Question nextQuestion) {
			// Push, then notify, so the list re-queries the new top question for its header and
			// answers.
			questionStack.push(nextQuestion);
			notifyDataSetChanged();
		}

		public void showPreviousQuestion() {
			// The first question is never popped; back while on it finishes the activity instead.
			if (questionStack.size() > 1) {
				questionStack.pop();
				notifyDataSetChanged();
			} else {
				activity.finish();
			}
		}

		/**
		 * Caches the header text view between redraws via the view tag.
		 */
		static class GroupHolder {
			TextView tv;
			final ChildQuestionExpandableListAdapter adapter;

			GroupHolder(ChildQuestionExpandableListAdapter adapter) {
				this.adapter = adapter;
			}
		}

		/**
		 * Caches the answer check box between redraws via the view tag.
		 */
		static class ChildHolder {
			CheckBox checkBox;
			final ChildQuestionExpandableListAdapter adapter;

			ChildHolder(ChildQuestionExpandableListAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}

	/**
	 * Serialized with Gson into the "resultkey" extra; the activity is not part of it.
	 */
	static class ResultContainer {
		/**
		 * The field names become the JSON keys "answer" and "templateId" in the serialized result.
		 */
		List<Answer> answer;
		Integer templateId;
		final transient HealthCompareQuestionActivity activity;

		ResultContainer(HealthCompareQuestionActivity activity) {
			this.activity = activity;
		}
	}

	/**
	 * Finishes its own activity on any broadcast matching the filter it was registered with.
	 */
	public static class CloseReceiver extends BroadcastReceiver {

		final HealthCompareQuestionActivity activity;

		public CloseReceiver(HealthCompareQuestionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			this.activity.finish();
		}
	}
}
