/*
 * Runs a doctor-consultation questionnaire. onCreate takes the template id from the "id" extra and
 * starts GetQueDatailDataTask, which fetches the question detail, parses it with Gson into
 * answerDetail and drops answers whose text is empty. The detail is posted to mHandler when there
 * is no advice, when the "oneOrMany" flag is "1", or when no first question exists. mHandler then
 * joins all the advice, opens AdvisorAdviceActivity and closes this screen. Otherwise an
 * AdvisorQuestionAdapter shows one question at a time, and tapping an answer either jumps to its
 * next question or opens the advice for that answer.
 */
package com.rendatia.pathfinder.activity.advisory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.advisory.AdvisoryUtil;
import com.rendatia.pathfinder.model.advisory.questiondetail.AdviceList;
import com.rendatia.pathfinder.model.advisory.questiondetail.AnswerDetail;
import com.rendatia.pathfinder.model.advisory.questiondetail.AnswerList;
import com.rendatia.pathfinder.model.advisory.questiondetail.QuestionList;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 回答问题
 * 
 */
@SuppressLint("HandlerLeak")
public class AdvisorQuestionActivity extends BaseActivity {

	/**
	 * Null until the fetched detail has questions; the back control and the child-click handler
	 * rely on it being set by then.
	 */
	AdvisorQuestionAdapter adapter;
	ExpandableListView listView;
	AnswerDetail answerDetail = new AnswerDetail();
	HashMap<String, QuestionList> data;
	HashMap<String, Boolean> statusHashMap = new HashMap<String, Boolean>();
	private LinearLayout moveNext;
	private LinearLayout moveBack;
	private ImageView mIVMainList;
	TextView titleView;
	public static final int REQUESTION_CODE_ADVICE = 1;
	public static final int PREVIOUS_STEP = 2;
	boolean haveQuestions;
	private String id;
	private LinearLayout mLLBack;
	private TextView mTVPreStep;
	private boolean isSelect;

	final void expandAll() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	private void init() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		mIVMainList = (ImageView) findViewById(R.id.iv_refresh);
		mIVMainList.setImageDrawable(getResources().getDrawable(
				R.drawable.list_button));
		mIVMainList.setVisibility(View.VISIBLE);
		listView = (ExpandableListView) this
				.findViewById(R.id.question_listview);
		listView.setGroupIndicator(null);
		listView.setChildDivider(getResources().getDrawable(R.drawable.border));
		moveBack = (LinearLayout) findViewById(R.id.prj_top_back);
		moveBack.setVisibility(View.VISIBLE);
		moveBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back walks the answer history one step; on the first question, or before the
				// data arrives, it closes the screen.
				if (adapter != null) {
					if (adapter.isFirstQuestion()) {
						finish();
					} else {
						adapter.back();
					}
				} else {
					finish();
				}
			}
		});
		moveNext = (LinearLayout) findViewById(R.id.prj_top_next);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				List<AdviceList> adviceList = answerDetail.getAdviceList();
				String next = adapter.getCurrentQuestionList().getAnswerList()
						.get(childPosition).getNextQuestionNo();
				List<AnswerList> answers = adapter.getCurrentQuestionList()
						.getAnswerList();
				String key = answers.get(childPosition).getAnswerNo();
				// The advice for the tapped answer is looked up by its answer number before the
				// adapter moves on.
				String adviceString = AdvisoryUtil.getAdvice(key, adviceList);
				AnswerList answer = adapter.getCurrentQuestionList()
						.getAnswerList().get(childPosition);
				// next records the choice and pushes the current question onto the history, so a
				// later "back" result from the advice screen can pop it again.
				adapter.next(answer);
				// An empty next-question number marks the end of this branch, so the advice for
				// this answer is shown instead.
				if (!next.equals("")) {
					adapter.jumpToQuestion(next);
				} else {
					Intent intent = new Intent(AdvisorQuestionActivity.this,
							AdvisorAdviceActivity.class);
					intent.putExtra("content", adviceString);
					startActivityForResult(intent, REQUESTION_CODE_ADVICE);
				}
				return true;
			}
		});
		mIVMainList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadQueDatailData(String templateId) {
		task = new GetQueDatailDataTask(this);
		task.execute(new BasicNameValuePair("actionType", "AskDoctor"),
				new BasicNameValuePair("actionCode", "getMatchQuestionDetail"),
				new BasicNameValuePair("templateId", templateId));
	}

	@Override
	public String getFeedbackTitle() {
		return "回答问题";
	}

	/**
	 * Receives the whole AnswerDetail under "adviceLists" and joins every advice content with a
	 * trailing newline, e.g. advice "A" and "B" give "A\nB\n", which the advice screen splits into
	 * paragraphs.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent(AdvisorQuestionActivity.this,
					AdvisorAdviceActivity.class);
			String adviceStrings = "";
			List<AdviceList> advice = ((AnswerDetail) msg.getData().get(
					"adviceLists")).getAdviceList();
			if (advice.size() > 0) {
				for (AdviceList adviceList : advice) {
					adviceStrings += adviceList.getContent() + "\n";
				}
			}
			intent.putExtra("content", adviceStrings);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(intent, REQUESTION_CODE_ADVICE);
			// Every path that posts here sets haveQuestions to false first, so this screen is
			// replaced by the advice screen without animation.
			if (!haveQuestions) {
				overridePendingTransition(0, 0);
				finish();
			}
		}
	};

	public boolean init(AnswerDetail answerDetail) {
		
		titleView.setText(getResources().getString(R.string.askdoc_answer_question));
		// Starts at question number "1"; a false result means no question could be made current,
		// and the caller falls back to showing the advice directly.
		return adapter.jumpToQuestion("1");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, or an advice screen that was not finished with RESULT_OK, leave the
		// questionnaire as it is.
		if (requestCode == REQUESTION_CODE_ADVICE && resultCode == RESULT_OK) {
			String result = data.getStringExtra("result");
			if (result.equals("back")) {
				adapter.resetLastQuestion();
			} else if (result.equals("retry")) {
				adapter.reset();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.advisory_question_listview);
		id = getIntent().getStringExtra("id");
		init();
		loadQueDatailData(id);
	}

	/**
	 * Static nested task that holds the activity explicitly; the constructor runs on the calling
	 * thread and shows the progress dialog and the "thinking" title before execute.
	 */
	static final class GetQueDatailDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final AdvisorQuestionActivity activity;


		public GetQueDatailDataTask(AdvisorQuestionActivity activity) {
			super();
			this.activity = activity;
			activity.mProgressDialog = Utils.showProgressDialog(activity);
			activity.titleView.setText(activity.getResources().getString(
					R.string.askdoc_thinking));

		}

		// 执行请求参数相应，将返回值保存
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			ReturnInfo returnInfo = null;
			// Checks the activity's task field, which loadQueDatailData set to this task.
			if (activity.task.isCancelled()) {
				return returnInfo;
			}

			LinkedList<BasicNameValuePair> nset = new LinkedList<BasicNameValuePair>();
			for (BasicNameValuePair b : params) {
				nset.add(b);
			}
			returnInfo = activity.request.getData(nset);
			return returnInfo;
		}

		@Override
		protected void onPostExecute(ReturnInfo returnInfo) {
			if (activity.task.isCancelled())
				return;
			// Only flag 0 is parsed; any other flag just falls through to dismissing the dialog.
			if (returnInfo.flag == 0) {
				Gson gson = new Gson();
				activity.answerDetail = gson.fromJson(returnInfo.mainData, AnswerDetail.class);
				Log.v("advisory","size = " + activity.answerDetail.getAdviceList().size());
				
				// drop answers without text
				for(QuestionList question : activity.answerDetail.getQuestionList()) {
					Iterator<AnswerList> answers = question.getAnswerList().iterator();
					while (answers.hasNext())
						if (TextUtils.isEmpty(answers.next().getAnswer()))
							answers.remove();
				}
				
				// Either no advice at all or oneOrMany equal to "1" skips the questions and goes
				// straight to the advice screen.
				if (activity.answerDetail.getAdviceList().size() < 1
						|| activity.answerDetail.getOneOrMany().equals("1")) {
					activity.haveQuestions = false;
					Bundle bundle = new Bundle();
					bundle.putSerializable("adviceLists", activity.answerDetail);
					Message msg = new Message();
					msg.setData(bundle);
					activity.mHandler.sendMessage(msg);
					return;
				} else {
					activity.haveQuestions = true;
					activity.adapter = new AdvisorQuestionAdapter(activity,
							activity.answerDetail);
						if (activity.init(activity.answerDetail)) {
							// The adapter is attached only after init has chosen the current
							// question, because the view methods read it.
							activity.listView.setAdapter(activity.adapter);
							activity.expandAll();
						} else {
							activity.haveQuestions = false;
							Bundle bundle = new Bundle();
							bundle.putSerializable("adviceLists", activity.answerDetail);
							Message msg = new Message();
							msg.setData(bundle);
							activity.mHandler.sendMessage(msg);
						}

				}
			}

			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}
}
