/*
 * Shows one news article and its comment thread. onCreate binds the views, then loads the article
 * body from the local store or, failing that, from the server, caching the fetched copy. Comments
 * are fetched only after the body is in place, and the results go through Handler messages that
 * fill the CommentsAdapter. A new comment is queued in the adapter before it is posted. It stays
 * in the list only if the server answers with flag 0, and is dropped otherwise.
 */
package com.rendatia.pathfinder.activity.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.CommentsAdapter;
import com.rendatia.pathfinder.interfaces.WebviewPhotoInterface;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.news.dao.NewsOperator;
import com.rendatia.pathfinder.model.news.entity.Comment;
import com.rendatia.pathfinder.model.news.entity.NewsContent;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.NestedListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class NewsContentActivity extends BaseActivity {

	private WebView webView;
	private TextView titleView;
	private TextView textView;
	private TextView listHeader;
	private Button ImageView;

	NestedListView commentListView;
	List<Comment> comments;
	CommentsAdapter commentAdapter;
	RelativeLayout commentsContainer;
	TextView loadAll;

	/**
	 * Created during construction, so it is ready before onCreate calls loadNewsContent.
	 */
	NewsOperator operator = new NewsOperator(getHelper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.news_content);

		// init must run first, because loadNewsContent reaches loadWebData, which uses webView.
		init();
		loadNewsContent();
	}

	/**
	 * Fired by GetNewsContentTask after the server fetch ends, whatever its outcome, so the
	 * comments are requested even if the body failed to load.
	 */
	Handler loadCommentsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadComments();
		}

	};

	/**
	 * Takes the comment list parsed by GetCommentsTask. A new adapter is built on the old comments
	 * field, then given the new list. The container only becomes visible here, so it stays hidden
	 * when the comment fetch fails.
	 */
	Handler cHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initCommentsAdapter();
			ListHolder holder = (ListHolder) msg.getData().getSerializable(
					"comments");
			comments = holder.getData();
			commentAdapter.setComments(comments);
			commentsContainer.setVisibility(View.VISIBLE);

			// The "load all" link appears only when the adapter reports more than three comments,
			// e.g. five comments show it and three do not.
			if (commentAdapter.size() > 3) {
				loadAll.setVisibility(View.VISIBLE);
			}

		};
	};

	/**
	 * flag 0 keeps the comment that sendNewComment queued; any other flag discards it. The input
	 * box is cleared either way.
	 */
	Handler newCommentHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.getData().getInt("flag") == 0) {
				commentAdapter.moveQueueOntoList();
			} else {
				commentAdapter.removeQueue();
			}
			newCommentText.setText("");

		};
	};

	EditText newCommentText;
	ImageView mIVClear;
	TextView clickSendComment;

	final void loadComments() {
		GetCommentsTask task = new GetCommentsTask();
		task.execute(
				new BasicNameValuePair("actionType", "NewsReview"),
				new BasicNameValuePair("actionCode", "getNewsReviewList"),
				new BasicNameValuePair(
						"newsId",
						GlobalParams.getInstance()
								.getNewsID()),
				new BasicNameValuePair(
						"type",
						"1"),
				new BasicNameValuePair(
						"userId", 
						"demo.user@mail.example"), 
				new BasicNameValuePair(
						"userPwd", 
						"YOUR_PASSWORD"));
	}

	final class GetCommentsTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> info = new LinkedList<BasicNameValuePair>();
			Collections.addAll(info, params);
			return request.getData(info);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {

			// Any non-zero flag is ignored, so no comments are shown.
			if (result.flag == 0) {
				

				System.out.print(result.mainData);

				Gson gson = new Gson();
				// A TypeToken is needed because List<Comment>.class cannot carry the element type
				// through erasure.
				List<Comment> commentList = gson.fromJson(result.mainData,
						new TypeToken<List<Comment>>() {
						}.getType());
				Bundle b = new Bundle();
				// Wrapped in ListHolder so the list can travel in the Bundle as a single
				// Serializable.
				b.putSerializable("comments", new ListHolder(commentList));
				Message msg = new Message();
				msg.setData(b);
				cHandler.sendMessage(msg);
			}

		}
	}

	/**
	 * Each call replaces the list view's adapter, so any comments queued in the previous adapter
	 * are no longer shown.
	 */
	final void initCommentsAdapter() {
		commentAdapter = new CommentsAdapter(NewsContentActivity.this,
				comments);
		commentListView.setAdapter(commentAdapter);
	}

	private void init() {
		webView = (WebView) findViewById(R.id.news_content_text);
		// Pages loaded into this WebView can call WebviewPhotoInterface methods through a script
		// object named "Android".
		webView.addJavascriptInterface(new WebviewPhotoInterface(
				NewsContentActivity.this), "Android");

		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("新闻资讯-详情");

		commentsContainer = (RelativeLayout) findViewById(R.id.comment_box_container);
		commentsContainer.setVisibility(View.GONE);

		commentListView = (NestedListView) findViewById(R.id.comments);
		commentListView.setVisibility(View.VISIBLE);

		newCommentText = (EditText) findViewById(R.id.new_comment);
		newCommentText.setVisibility(View.VISIBLE);

		mIVClear = (ImageView) findViewById(R.id.iv_clear);
		loadAll = (TextView) findViewById(R.id.more_comments);
		
		clickSendComment = (TextView) findViewById(R.id.click_send_comment);
		clickSendComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendNewComment(newCommentText.getText().toString());
			}
		});

		// Keeps the clear icon and the send control's look in step with the text. Both appear
		// active only while the box holds at least one character.
		newCommentText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					mIVClear.setVisibility(View.VISIBLE);
					
					clickSendComment.setTextColor(getResources().getColor(R.color.teal));
					clickSendComment.setClickable(true);
				} else {
					mIVClear.setVisibility(View.GONE);
					
					clickSendComment.setTextColor(getResources().getColor(R.color.white));
					clickSendComment.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mIVClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				newCommentText.setText("");
			}
		});

		// Done or enter on the keyboard sends like the send control. An empty box still does
		// nothing, because sendNewComment ignores empty content.
		newCommentText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == KeyEvent.KEYCODE_ENTER) {
					sendNewComment(newCommentText.getText().toString());
					return true;
				}
				return false;
			}
		});

		// Only reachable after cHandler has made the link visible, by which time commentAdapter
		// exists.
		loadAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commentAdapter.loadAll();
				loadAll.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Empty content is ignored. A logged-out user gets a toast and is sent to LoginActivity for a
	 * result instead.
	 */
	final void sendNewComment(final String content) {
		if (!content.equals("")) {
			if (validateUserState()) {
				Comment comment = new Comment();
				comment.setContent(content);
				// The uid doubles as the display name, and the time shown is the "now" string
				// resource until the list is reloaded.
				comment.setUid(GlobalParams.getInstance().getUser().name);
				comment.setCreateTime(getResources().getString(R.string.now));
				comment.setFullName(comment.getUid());
				// A null adapter means no comment list has arrived yet, so an empty one is made to
				// hold the queued comment.
				if (commentAdapter == null) {
					comments = new LinkedList<Comment>();
					initCommentsAdapter();
				}
				// Queued before the network call, so newCommentHandler can later keep or drop this
				// exact entry.
				commentAdapter.queueNewComment(comment);

				addComments(content);
			} else {
				Toast.makeText(getApplicationContext(), "该功能需要登录才能使用",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				intent.putExtra("for_result", true);
				startActivityForResult(intent, 0);
			}
		}
	}

	/**
	 * Posts the comment with the logged-in user's account and password. The reply goes to
	 * NewCommentTask.onPostExecute.
	 */
	private void addComments(final String content) {
		NewCommentTask task = new NewCommentTask();
		task.execute(
				new BasicNameValuePair("actionType", "NewsReview"),
				new BasicNameValuePair("actionCode", "review"),
				new BasicNameValuePair(
						"newsId",
						GlobalParams.getInstance()
						.getNewsID()),
				new BasicNameValuePair("type", "1"),
				new BasicNameValuePair(
						"userId",
						GlobalParams.getInstance()
								.getUser().account),
				new BasicNameValuePair(
						"userPwd",
						GlobalParams.getInstance().getUser().pwd),
				new BasicNameValuePair(
						"content",
						content));
	}

	final class NewCommentTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		/**
		 * Runs on the creating thread, here the UI thread, and stores the dialog in
		 * mProgressDialog for onPostExecute to dismiss.
		 */
		public NewCommentTask() {
			mProgressDialog = Utils.showProgressDialog(commentListView
					.getContext());
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> info = new LinkedList<BasicNameValuePair>();
			Collections.addAll(info, params);
			return request.getData(info);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {

			if (result.flag == 0) {
				Toast.makeText(
						getApplicationContext(),
						getResources()
								.getString(R.string.added_successfully),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.added_notsuccessfully),
						Toast.LENGTH_SHORT).show();
			}
			// The raw flag is forwarded so newCommentHandler can decide whether to keep the queued
			// comment.
			Bundle b = new Bundle();
			b.putInt("flag", result.flag);
			Message msg = new Message();
			msg.setData(b);
			newCommentHandler.sendMessage(msg);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

	/**
	 * Cached rows for the current news id are tried first. Only an empty or null result triggers
	 * the server request, whose task then loads the comments itself.
	 */
	private void loadNewsContent() {
		List<NewsContent> newsContents = operator.getNewsContent(this,
				GlobalParams.getInstance().getNewsID());

		if (newsContents != null && newsContents.size() > 0) {
			for (NewsContent content : newsContents) {
				loadWebData(content.getContent());
			}

			loadComments();
		} else {
			GetNewsContentTask task = new GetNewsContentTask();
			task.execute(
					new BasicNameValuePair("actionType", "HealthAdvisory"),
					new BasicNameValuePair("actionCode", "getNewsInfo"),
					new BasicNameValuePair(
							"newsID",
							GlobalParams.getInstance()
							.getNewsID()));
		}
	}

	final void loadWebData(final String reuslt) {
		String htmlContent = removeiFrame(reuslt);
		// The HTML is passed as a string with a null base URL, so the page is not fetched from any
		// server address.
		webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8",
				null);
	}

	final class GetNewsContentTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		public GetNewsContentTask() {
			mProgressDialog = Utils.showProgressDialog(NewsContentActivity.this);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> info = new LinkedList<BasicNameValuePair>();
			Collections.addAll(info, params);
			return request.getData(info);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {

			if (result.flag == 0) {
				JSONArray arr;
				try {
					// Only the first array element is read, and its "context" field holds the HTML
					// body.
					arr = new JSONArray(result.mainData);
					final String content = arr.getJSONObject(0).getString("context")
							.toString();
					loadWebData(content);
					// Saving happens on a plain thread to keep the database write off the UI
					// thread. The news id must parse as a long for the save to succeed.
					new Thread(new Runnable() {

						@Override
						public void run() {
							NewsContent nc = new NewsContent();
							nc.setId(Long.valueOf(GlobalParams
									.getInstance().getNewsID()));
							nc.setContent(content);
							operator.saveNewsContent(NewsContentActivity.this,
									nc);
						}
					}).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			loadCommentsHandler.sendEmptyMessage(0);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

	/*
	 * 过滤HTML 去掉第一个div及iframe
	 */
	private String removeiFrame(String htmlContent) {
		// Inserting the marker before every '<' and splitting on it gives one segment per tag plus
		// the text that follows it. For example, "<div>x</div><p>y</p>" becomes "", "<div>x",
		// "</div>", "<p>y", "</p>".
		String sourceHtml = htmlContent.replaceAll("<", "!!!@@@###" + "<");
		String[] strArray = sourceHtml.split("!!!@@@###");
		boolean deleteScrpit = true;

		for (int i = 0; i < strArray.length; i++) {
			// Only the first segment containing "<div" is blanked. In the example this removes
			// "<div>x", leaving "</div><p>y</p>" after joining.
			if (strArray[i].contains("<div") && deleteScrpit == true) {
				strArray[i] = "";
				deleteScrpit = false;
				continue;
			}
			// 判断是否含有iframe
			if (strArray[i].contains("iframe")) {
				strArray[i - 1] = "";
				strArray[i] = "";
				continue;
			}
		}

		String str = "";
		// The segments are joined back in their original order, and blanked ones contribute
		// nothing.
		for (int i = 0; i < strArray.length; i++) {
			str = str + strArray[i];
		}
		System.out.print(str);
		return str;
	}

	@Override
	public String getFeedbackTitle() {
		return "健康百科-新闻内容";
	}

}
