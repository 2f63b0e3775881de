/*
 * Shows the comment list for one health-channel item, which the id and title intent extras
 * identify, and lets the user post comments and like them. Comments are loaded through laodData,
 * or through GetCommentsTask via loadComments. Either path parses the JSON list and passes it to
 * cHandler as a Serializable ListHolder. cHandler then installs a new CommentListAdapter or shows
 * the empty-state view. Posting runs sendNewComment and then addComment's NewCommentTask, which
 * calls laodData again when it completes so the list is refetched. Likes are stored per account in
 * a SharedPreferences file keyed by each comment's creation time, and the addOne flag ties a like
 * click to the +1 animation on the next row bind.
 */
package com.rendatia.pathfinder.activity.healtheducation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.news.entity.Comment;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 评论频道
 */
public class HealthChannelCommentContentActivity extends BaseActivity {

	/**
	 * Intent extra keys read in onCreate: ID names the item whose comments are listed, and TITLE
	 * gives the header text.
	 */
	public static final String ID = "id";
	public static final String TITLE = "title";
	private TextView titleTv;
	private ImageView backImageBtn;
	PullToRefreshListView pullList;
	EditText contentEdittext;
	LinearLayout linearEditContent;
	ImageView targetWomanImageview;
	RelativeLayout showCommentBtn;
	ScrollView targetWomanRelative;
	RelativeLayout targetWomanListveiwRela;
	private Button sendBtn;
	/**
	 * Shared by every getView call, so it always points at the holder of the row bound most
	 * recently and is only meaningful inside one getView pass.
	 */
	ViewHolder holder;

	CommentListAdapter mAdapter;
	InputMethodManager imm;
	/**
	 * Per-account like store: each liked comment is saved with its creation time as both key and
	 * value, so a non-empty lookup means the comment is already liked.
	 */
	SharedPreferences preferencesCommentSupport;
	String id;
	private String title;
	/**
	 * One Animation instance is reused for every row's +1 label, and each play replaces its
	 * listener with one bound to that row's TextView.
	 */
	Animation animation;
	private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	private String supportNum = "0";
	private String isSupport = "";
	private Comment comment = null;
	List<Comment> comments;
	int numInt = 0;
	/**
	 * Used only to test-parse creation times in getView; a ParseException is printed and the raw
	 * string is still displayed.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private Date curData = new Date(System.currentTimeMillis());
	/**
	 * Creation time of the comment bound last; the same string serves both as the displayed time
	 * and as the like key.
	 */
	String commentSupportFlag;
	/**
	 * Set by a like click and cleared by the first row with a non-null count that binds
	 * afterwards, so the +1 animation plays once.
	 */
	boolean addOne = false;

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.health_comment_content);
		// The preference file name is the account followed by a fixed suffix, so for account "u1"
		// the file is "u1commentsupport" and likes never mix between accounts.
		preferencesCommentSupport = getSharedPreferences(GlobalParams.getInstance().getUser().getAccount()+ "commentsupport", MODE_PRIVATE);
		// title and id must be read before findViews, which writes title into the header and
		// registers a refresh listener that reloads by id.
		title = getIntent().getStringExtra(TITLE);
		id = getIntent().getStringExtra(ID);
		animation = AnimationUtils.loadAnimation(this, R.anim.support_add_one);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		findViews();
		// Called after findViews because every laodData callback touches pullList.
		laodData(id);
	}

	private void findViews() {
		titleTv = (TextView) findViewById(R.id.title);
		pullList = (PullToRefreshListView) findViewById(R.id.target_woman_listview);
		showCommentBtn = (RelativeLayout) findViewById(R.id.comment_btn_relative);
		targetWomanListveiwRela = (RelativeLayout) findViewById(R.id.target_woman_listveiw_rela);
		targetWomanRelative = (ScrollView) findViewById(R.id.target_woman_relative);
		linearEditContent = (LinearLayout) findViewById(R.id.linear_edit_content);
		contentEdittext = (EditText) findViewById(R.id.content_edittext);
		backImageBtn = (ImageView) findViewById(R.id.back_imagebtn);
		targetWomanImageview = (ImageView) findViewById(R.id.target_woman_imageview);
		sendBtn = (Button) findViewById(R.id.send_btn);

		titleTv.setText(title);
		sendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected, so text made only of spaces is still
				// sent.
				if (contentEdittext.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入评论内容~", Toast.LENGTH_SHORT).show();
				} else {
					// The editor is collapsed and cleared at once, before the result is known; the
					// outcome arrives later as a toast from NewCommentTask.
					sendNewComment(contentEdittext.getText().toString());
					linearEditContent.setVisibility(View.GONE);
					contentEdittext.setText("");
					showCommentBtn.setVisibility(View.VISIBLE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		});
		showCommentBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Swaps the comment button for the editor, focuses the field and opens the
				// keyboard through popupInputMethodWindow.
				linearEditContent.setVisibility(View.VISIBLE);
				contentEdittext.setFocusable(true);
				showCommentBtn.setVisibility(View.GONE);
				contentEdittext.setFocusable(true);
				contentEdittext.requestFocus();
				popupInputMethodWindow();
			}
		});
		backImageBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});
		pullList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh refetches the whole list for the same id, and cHandler replaces
				// the adapter instead of appending to it.
				laodData(id);
			}
		});
		pullList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				// Tapping any row, like tapping the image below, collapses the editor back to the
				// comment button and hides the keyboard.
				linearEditContent.setVisibility(View.GONE);
				showCommentBtn.setVisibility(View.VISIBLE);
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						pullList.getWindowToken(), 0);
			}
		});

		targetWomanImageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				linearEditContent.setVisibility(View.GONE);
				showCommentBtn.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						targetWomanImageview.getWindowToken(), 0);
			}
		});

	}

	final void laodData(String newsId) {
		// Posts the request that RequestParamsHelper builds for newsId to BASE_URL. Every outcome
		// ends the pull refresh and hides the progress dialog, which is how the dialog shown in
		// addComment gets dismissed.
		asyncHttpClient.post(getApplicationContext(), NetLayerConfigParams.BASE_URL,null, RequestParamsHelper.getHealthChannelCommentContentList(newsId),NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class) {
			@Override
            public void onErrorCodeError(int errorCode, String errorMsg) {
                super.onErrorCodeError(errorCode, errorMsg);
                pullList.onRefreshComplete();
                hideProgressDialog();
            }
			@Override
            public void onHttpError(int statusCode, String errorMsg) {
                super.onHttpError(statusCode, errorMsg);
                pullList.onRefreshComplete();
                hideProgressDialog();
            }
			@Override
			protected void onSuccess(int statusCode, ReturnInfo info) {
				super.onSuccess(statusCode, info);
				Gson gson = new Gson();
				// mainData holds a JSON array of comments, and the TypeToken keeps the
				// List<Comment> element type for Gson.
				List<Comment> comments = gson.fromJson(info.mainData,
						new TypeToken<List<Comment>>() {}.getType());
				Bundle bundle = new Bundle();
				// The list travels in a Bundle, so it is wrapped in a Serializable ListHolder, and
				// cHandler unwraps it under the same "comments" key.
				bundle.putSerializable("comments", new ListHolder<Comment>(comments));
				Message message = new Message();
				message.setData(bundle);
				cHandler.sendMessage(message);
				pullList.onRefreshComplete();
				hideProgressDialog();
			}
		});
	}

	/**
	 * Loader run by loadComments: it fetches in the background through request.getData and, only
	 * when flag is 0, feeds cHandler the same way laodData does. Any other flag leaves the list
	 * unchanged.
	 */
	final class GetCommentsTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		public GetCommentsTask() {
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paramsList, params);
			return request.getData(paramsList);
		}

		@Override
		protected void onPostExecute(ReturnInfo data) {

			if (data.flag == 0) {
				System.out.print(data.mainData);
				Gson gson = new Gson();
				List<Comment> comments = gson.fromJson(data.mainData,
						new TypeToken<List<Comment>>() {
						}.getType());

				Bundle bundle = new Bundle();
				bundle.putSerializable("comments",
						new ListHolder<Comment>(comments));
				Message message = new Message();
				message.setData(bundle);

				cHandler.sendMessage(message);

			}

		}

	}

	/**
	 * Posts one comment in the background. onPostExecute reports success (flag 0) or failure with
	 * a toast, then reloads the list with laodData in both cases, which also hides the progress
	 * dialog from addComment.
	 */
	final class NewCommentTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		String commentString;

		public NewCommentTask(String commentString) {
			this.commentString = commentString;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paramsList, params);
			return request.getData(paramsList);
		}

		@Override
		protected void onPostExecute(ReturnInfo data) {
			if (data.flag == 0) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.added_successfully),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.added_notsuccessfully),
						Toast.LENGTH_SHORT).show();
			}

			Bundle bundle = new Bundle();
			bundle.putInt("flag", data.flag);
			Message message = new Message();
			message.setData(bundle);

			laodData(id);

		}

	}

	/**
	 * listView点赞
	 */
	final void sendSupport(String newsId, final String flagSupport) {
		// Sends the like for one comment id. flagSupport is written to the preferences only in
		// onSuccess, so the stored liked state depends on the server accepting the request.
		asyncHttpClient.post(getApplicationContext(), NetLayerConfigParams.BASE_URL,null, RequestParamsHelper.sendCommentSupport(newsId),NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class) {
			@Override
            public void onErrorCodeError(int errorCode, String errorMsg) {
                super.onErrorCodeError(errorCode, errorMsg);
            }
			@Override
			public void onHttpError(int statusCode, String errorMsg) {
				super.onHttpError(statusCode, errorMsg);
			}
			@Override
			protected void onSuccess(int statusCode, ReturnInfo info) {
				super.onSuccess(statusCode, info);
				Toast.makeText(getApplicationContext(), "点赞成功", Toast.LENGTH_SHORT).show();
				preferencesCommentSupport.edit()
				.putString(flagSupport, flagSupport).commit();
			}
		});
	}

	/** 键盘弹出 */
	final void popupInputMethodWindow() {
		// The Handler is created on the thread running the click, and the zero delay makes the
		// toggle run after the click handling and requestFocus have finished. toggleSoftInput
		// opens the keyboard when it is hidden.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		};
		handler.postDelayed(runnable, 0);
	}

	/** 发表评论 */
	final void sendNewComment(String content) {
		// Empty content is ignored. Without a valid user state the user is sent to LoginActivity
		// with a channel extra and nothing is posted; otherwise addComment starts the request.
		if (!content.equals("")) {
			if (!validateUserState()) {
				Toast.makeText(getApplicationContext(), "该功能需要登录才能使用",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				intent.putExtra("channel", "健康教育");
				startActivity(intent);
			} else {
				Comment comment = new Comment();
				comment.setContent(content);
				comment.setUid(GlobalParams.getInstance().getUser().account);
				comment.setCreateTime(getResources().getString(R.string.now));
				addComment(content);
			}
		}

	}

	class ViewHolder {
		TextView name;
		TextView time;
		TextView commentContent;
		TextView num;
		ImageView supportImageview;
		TextView tvOne;
	}

	class CommentListAdapter extends BaseAdapter {

		List<Comment> commentsAdapter;
		private Context context;

		public CommentListAdapter(Context context, List comments) {

			this.context = context;

			this.commentsAdapter = comments;
		}

		public int getCount() {

			return commentsAdapter.size() > 0 ? commentsAdapter.size() : 0;

		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the ViewHolder stored in the view tag. Each call rebinds the
		 * text, time, name, count and icon for position and attaches a new like listener.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.comment_list, parent, false);

				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.commentContent = (TextView) convertView
						.findViewById(R.id.comment_content);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.supportImageview = (ImageView) convertView
						.findViewById(R.id.support_imageview);
				holder.tvOne = (TextView) convertView.findViewById(R.id.tv_one);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			commentSupportFlag = commentsAdapter.get(position).getCreateTime();
			String content = commentsAdapter.get(position).getContent();

			holder.commentContent.setText(content);

			try {
				format.parse(commentSupportFlag);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			holder.time.setText(Utils.DisplayCommentTime(commentSupportFlag));

			// Precondition: getFullName must not return null here. An empty full name falls back
			// to the current user's name.
			if (commentsAdapter.get(position).getFullName().equals("")) {
				holder.name.setText(GlobalParams.getInstance().getUser()
						.getName());
			} else {
				holder.name.setText(commentsAdapter.get(position).getFullName());

			}
			// Any non-null up count, even "0", shows the liked icon, while a null count shows "0"
			// with the plain icon. The count must be numeric, or Integer.valueOf throws
			// NumberFormatException.
			if (commentsAdapter.get(position).getUpCount() != null) {
				holder.num.setText(commentsAdapter.get(position).getUpCount());
				numInt = Integer.valueOf(commentsAdapter.get(position)
						.getUpCount());
				holder.supportImageview.setImageDrawable(getResources()
						.getDrawable(R.drawable.health_channel_essay_support_ok));
				// Consumes the flag set by SupportImageView: this row's +1 label is shown and
				// animated once, and the flag is cleared so later binds do not replay it.
				if (addOne) {
					holder.tvOne.setVisibility(View.VISIBLE);
					animation
							.setAnimationListener(new HolderSupportAnimationListener(
									holder.tvOne));
					holder.tvOne.startAnimation(animation);
					addOne = false;
				}
			} else {
				holder.num.setText("0");
				holder.supportImageview.setImageDrawable(getResources()
						.getDrawable(R.drawable.health_channel_essay_support));
			}

			// A fresh listener on each bind keeps the captured position matched to the row this
			// recycled view currently shows.
			holder.supportImageview
					.setOnClickListener(new SupportImageView(position,
							convertView));
			return convertView;
		}

		class SupportImageView implements OnClickListener {

			int position;
			View view;

			public SupportImageView(int position, View view) {
				this.position = position;
				this.view = view;
			}

			@Override
			public void onClick(View v) {
				// The comment counts as already liked when the preference stored under its
				// creation time is non-empty, and in that case only a toast appears.
				if (!preferencesCommentSupport.getString(
						commentsAdapter.get(position).getCreateTime(), "").equals(
								"")) {
					Toast.makeText(getApplicationContext(), "已点赞~", Toast.LENGTH_SHORT).show();
				} else {
					addOne = true;
					// Raises the count locally first, so "4" becomes "5" and null becomes "1". It
					// then sends the like and refreshes the rows so getView shows the new number
					// and plays the +1 animation.
					int supportInt = commentsAdapter.get(position).getUpCount() == null ? 0
							: Integer.valueOf(commentsAdapter.get(position)
									.getUpCount());
					supportInt = supportInt + 1;
					commentsAdapter.get(position).setUpCount(supportInt + "");
					sendSupport(commentsAdapter.get(position).getId(),commentsAdapter.get(position).getCreateTime());
					notifyDataSetChanged();
				}
			}
		}

		class HolderSupportAnimationListener implements AnimationListener {
			private TextView tv;

			public HolderSupportAnimationListener(TextView tv) {
				this.tv = tv;
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the +1 label through alpha once the animation ends, while its visibility
				// stays VISIBLE.
				tv.setAlpha(0);
			}
		}

	}

	private void addComment(String contentString) {

		// Shows the progress dialog before starting, and the follow-up laodData hides it when it
		// finishes. The parameters carry the news id, the user's account and password, and the
		// content.
		NewCommentTask newCommentTask = new NewCommentTask(contentString);
		showProgressDialog();
		newCommentTask.execute(new BasicNameValuePair("actionType",
				"NewsReview"), new BasicNameValuePair("actionCode", "review"),
				new BasicNameValuePair("newsId", id), new BasicNameValuePair(
						"type", "3"), new BasicNameValuePair("userId",
								GlobalParams.getInstance().getUser().account),
								new BasicNameValuePair("userPwd", GlobalParams.getInstance()
										.getUser().pwd), new BasicNameValuePair(
												"content", contentString));

	}

	private void loadComments() {
		GetCommentsTask getCommentsTask = new GetCommentsTask();
		// Unlike laodData, this takes the news id from GlobalParams rather than from the id extra.
		getCommentsTask.execute(new BasicNameValuePair("actionType",
				"NewsReview"), new BasicNameValuePair("actionCode",
						"getNewsReviewList"), new BasicNameValuePair("newsId",
								GlobalParams.getInstance().getNewsID()),
								new BasicNameValuePair("type", "3"), new BasicNameValuePair(
										"userId", GlobalParams.getInstance().getUser()
										.getAccount()), new BasicNameValuePair(
												"userPwd", GlobalParams.getInstance().getUser()
												.getPwd()));

	}

	Handler cHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Unchecked cast: the message must carry a ListHolder<Comment> under "comments", as
			// both loaders send.
			ListHolder<Comment> commentListHolder = (ListHolder<Comment>) msg
					.getData().getSerializable("comments");
			comments = commentListHolder.getData();
			// A non-empty list shows the list container with a new adapter; an empty list hides it
			// and shows the empty-state scroll view instead.
			if (comments.size() > 0) {
				targetWomanListveiwRela.setVisibility(View.VISIBLE);
				targetWomanRelative.setVisibility(View.GONE);
				mAdapter = new CommentListAdapter(HealthChannelCommentContentActivity.this,
						comments);
				pullList.setAdapter(mAdapter);
			} else if (comments.size() == 0) {
				targetWomanListveiwRela.setVisibility(View.GONE);
				targetWomanRelative.setVisibility(View.VISIBLE);
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is the back key code. A press closes and clears the editor when the keyboard was just
		// hidden or the editor is visible (0 is VISIBLE); only with both closed does back finish
		// the activity.
		if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean hidekeyboardRel = imm.hideSoftInputFromWindow(
					linearEditContent.getWindowToken(), 0);
			if (hidekeyboardRel || linearEditContent.getVisibility() == 0) {
				linearEditContent.setVisibility(View.GONE);
				contentEdittext.setText("");
				showCommentBtn.setVisibility(View.VISIBLE);
				imm.hideSoftInputFromWindow(showCommentBtn.getWindowToken(), 0);
			} else {
				this.finish();
			}
		}
		return true;
	}

}
