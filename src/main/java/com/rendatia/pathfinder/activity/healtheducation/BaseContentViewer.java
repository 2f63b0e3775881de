/*
 * Drives the shared screen behaviour for a health-education article: the comment list and
 * composer, a full-screen "more" popup with like, collect and font-size controls, sharing, and the
 * result sent back on leaving. Subclasses pass in the WebView, title, id, collection id and review
 * count through the setters, then call rootView(), which inflates the footer and wires it in
 * findViews(). Server calls take two routes. The AsyncTasks call the shared DataRequest off the UI
 * thread and hand results back through Handlers, while AsyncHttpClient posts carry likes and
 * collections. The "ispresscollection" preference flag decides whether leaving returns result code
 * 0 or 222.
 */
package com.rendatia.pathfinder.activity.healtheducation;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.adapter.CommentsAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.healtheducation.HealthEducation_Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.WebviewPhotoInterface;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.education.entity.HealthEducationContent;
import com.rendatia.pathfinder.model.news.entity.Comment;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.PersistantImageLoadingListener;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.NestedListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseContentViewer extends BaseShareActivity implements
		OnClickListener {
	/**
	 * Bound only when iniPopupWindow inflates the popup, so FontSizeSetting and showDialogas must
	 * not run before that.
	 */
	ImageView btn_add;
	ImageView btn_minus;
	CommentsAdapter commentAdapter;
	LinearLayout commentAddBox;
	NestedListView commentListView;

	RelativeLayout commentsContainer;

    EditText contentEditText;
	String id;
	View lineView;
	LinearLayout linearEditContent;
	TextView loadAll;
	/**
	 * Per-article collection store; a successful cancel writes 0 under the article id.
	 */
	SharedPreferences preferenceCollection;
	/**
	 * Like store, opened per user account in onCreate; an article counts as liked once its id is
	 * stored under itself.
	 */
	SharedPreferences preferences;
	/**
	 * Holds the "ispresscollection" flag; any non-empty value makes both back paths return result
	 * code 222.
	 */
	SharedPreferences preferIsFresh;

	private byte[] bytes = null;
	Bitmap bitmap = null;
	/**
	 * Kept between 1 and 4 by the plus/minus handlers in showDialogas; it starts at 2 here.
	 */
	int fontSize = 2;
	boolean isPop = false;
	private boolean isPopComment = false;
	/**
	 * Shared by both popups; whichever was built last is the one the dismiss handlers close and
	 * reset.
	 */
	PopupWindow pop = null;

	private ShareDialog mDialog;

	private ImageView share;
	private String title;
	private String title_share;
	private String url;
	private String url_picture;

	private String synopsis;

	private PopupWindow popComment = null;
	private View view;
	private WebView webView;
	private Activity myActivity;
    private int reviewCount;
	private Context myContext;
	List<Comment> comments = null;

	private Button senButton;

    /**
     * The single DataRequest that all three AsyncTasks call from their background threads.
     */
    protected DataRequest request = DataRequest.getInstance(this);

	private TextView newCommentEt;

	private ImageView moreComment;

	private String editString = "";

	private ImageView showComment;

	private RelativeLayout showCommentRelative;
	
	private AsyncHttpClient mAsyncHttpClient=new AsyncHttpClient();

	private TextView reviewCountTv;

	private ImageView ivBack;

	private InputMethodManager imm;
	
	/**
	 * Receives the flag from the like response.
	 */
	int flag=1;
	
	/**
	 * -1 means not collected; any other value is the collection id that a later tap passes to
	 * CancelCollectionEssay. For example, setTitle(..., 57, ...) makes the first tap cancel
	 * collection 57.
	 */
	int collectLong=-1;
	
	private Long collectLongId;

	/**
	 * GetDataTask posts an empty message here once the content fetch ends, so the comment request
	 * starts on the UI thread after it.
	 */
	Handler loadCommentsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadComment();
		}
	};

	private Handler newCommentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// the result flag is read but not acted upon
			if (msg.getData().getInt("flag") != 0) {
			}
		}
	};

	/**
	 * Receives the ListHolder built by GetCommentsTask, puts the comments into a fresh adapter and
	 * reveals the comment container.
	 */
	Handler cHandler = new Handler() {
        // Builds a new adapter from the current comments field and attaches it, so each message
        // replaces the previous adapter.
        private void initCommentsAdapter() {
            commentAdapter = new CommentsAdapter(BaseContentViewer.this, comments);
            commentListView.setAdapter(commentAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            initCommentsAdapter();

            // The "comments" key must match the key GetCommentsTask uses when it fills the Bundle.
            ListHolder<Comment> holder = (ListHolder<Comment>) msg.getData()
                    .getSerializable("comments");
            comments = holder.getData();

            commentAdapter.setComments(comments);

            commentsContainer.setVisibility(View.VISIBLE);

            // The "load all" link appears only past three comments; with 5 comments it shows, with
            // 3 its visibility is left unchanged.
            if (commentAdapter.size() > 3) {
                loadAll.setVisibility(View.VISIBLE);
            }
        }
	};
	
	/**
	 * On success, parses mainData as JSON and stores its collectionId in collectLong, so the next
	 * tap on the collect icon cancels. If parsing throws, collectLong keeps its previous value.
	 */
	final void AddCollectionEssay(Long essayId){
		mAsyncHttpClient.post(getApplicationContext(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getHealthChannelAddCollectionEssay(essayId), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

			@Override
			public void onErrorCodeError(int errorCode, String errorMessage) {
				super.onErrorCodeError(errorCode, errorMessage);
			}

			@Override
			public void onHttpError(int ErrorStatus, String errorMessage) {
				super.onHttpError(ErrorStatus, errorMessage);
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo data) {
				super.onSuccess(statusCode, data);
				
				try {
					JSONObject obj =new JSONObject(data.mainData);
					collectLong = obj.getInt("collectionId");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(getApplicationContext(), "收藏成功!", Toast.LENGTH_SHORT).show();
				
			}

		});
	}
	/**
	 * On success, writes 0 under the article id and resets collectLong to -1, so the next tap
	 * collects again.
	 */
	final void CancelCollectionEssay(int essayId){
		mAsyncHttpClient.post(getApplicationContext(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getHealthChannelCancleCollectionEssay(essayId), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

			@Override
			public void onErrorCodeError(int errorCode, String errorMessage) {
				super.onErrorCodeError(errorCode, errorMessage);
			}

			@Override
			public void onHttpError(int ErrorStatus, String errorMessage) {
				super.onHttpError(ErrorStatus, errorMessage);
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo data) {
				super.onSuccess(statusCode, data);
				preferenceCollection.edit().putLong(id, 0).commit();
				collectLong = -1;
				Toast.makeText(getApplicationContext(), "成功取消收藏！", Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Sets which font buttons are enabled for the current fontSize: at 1 minus is off, at 4 plus
	 * is off, and between them both are on.
	 */
	private void FontSizeSetting() {
		if (fontSize == 1) {
			btn_minus.setEnabled(false);
			btn_add.setEnabled(true);
		} else if (fontSize == 4) {
			btn_minus.setEnabled(true);
			btn_add.setEnabled(false);
		} else {
			btn_add.setEnabled(true);
			btn_minus.setEnabled(true);
		}
	}
    /**
     * Posts a review with type "3" and the article id, sending the account and pwd of
     * GlobalParams' current user, so it relies on sendNewComment's login check having passed.
     */
    private void addComment(String commentContent) {
        NewCommentTask task = new NewCommentTask(this);

        List<NameValuePair> pairlist = new LinkedList<NameValuePair>();

        pairlist.add(new BasicNameValuePair("actionType", "NewsReview"));
        pairlist.add(new BasicNameValuePair("actionCode", "review"));
        pairlist.add(new BasicNameValuePair("newsId", id));
        pairlist.add(new BasicNameValuePair("type", "3"));
        pairlist.add(new BasicNameValuePair("userId", GlobalParams.getInstance()
                .getUser().account));
        pairlist.add(new BasicNameValuePair("userPwd", GlobalParams
                .getInstance().getUser().pwd));

        pairlist.add(new BasicNameValuePair("content", commentContent));

        task.execute(pairlist.toArray(new BasicNameValuePair[] {}));
    }

    /**
     * Needs the footer view from rootView, because several controls are looked up in it rather
     * than in the activity layout. It reads reviewCount, so setReviewCount must be called first.
     */
    private void findViews() {
        share = (ImageView) findViewById(R.id.health_channel_share_icon);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(this);

        lineView = findViewById(R.id.view);
        moreComment = (ImageView) view.findViewById(R.id.click_more);
        newCommentEt = (TextView) view.findViewById(R.id.new_comment);

        commentListView = (NestedListView) findViewById(R.id.comments);
        commentsContainer = (RelativeLayout) findViewById(R.id.comment_box_container);

        showCommentRelative = (RelativeLayout) findViewById(R.id.show_comment_relative);
        reviewCountTv = (TextView) findViewById(R.id.review_count_tv);

        linearEditContent = (LinearLayout) findViewById(R.id.linear_edit_content);
        commentAddBox = (LinearLayout) findViewById(R.id.comment_add_box);
        loadAll = (TextView) findViewById(R.id.more_comments);

        ivBack = (ImageView) findViewById(R.id.iv_back);

        contentEditText = (EditText) findViewById(R.id.content_edittext);
        senButton = (Button) findViewById(R.id.send_btn);

        commentsContainer.setVisibility(View.GONE);
        commentListView.setVisibility(View.VISIBLE);
        showComment = (ImageView) view.findViewById(R.id.show_comment);
        // Shows the count badge when there are reviews; otherwise only the plain comment icon is
        // shown. For example, reviewCount 12 shows "12".
        if(reviewCount>0){
            showCommentRelative.setVisibility(View.VISIBLE);
            showComment.setVisibility(View.GONE);
            reviewCountTv.setText(reviewCount+"");
        }else{
            showCommentRelative.setVisibility(View.GONE);
            showComment.setVisibility(View.VISIBLE);
        }
        // No decor view exists yet, so the composer starts collapsed with only the add box shown.
        if(getWindow().peekDecorView()==null){
            linearEditContent.setVisibility(View.GONE);
            commentAddBox.setVisibility(View.VISIBLE);
        }
        newCommentEt.setOnClickListener(this);
        // Routes the back icon through the shared onClick, so it follows the same result-code
        // rules as every other path.
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseContentViewer.this.onClick(v);
            }
        });
        senButton.setOnClickListener(this);
        showComment.setOnClickListener(this);
        showCommentRelative.setOnClickListener(this);
        moreComment.setOnClickListener(this);

        loadAll.setOnClickListener(this);
        // Losing focus collapses the editor and discards the draft text.
        contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    commentAddBox.setVisibility(View.VISIBLE);
                    linearEditContent.setVisibility(View.GONE);
                    contentEditText.setText("");
                }

            }
        });
    }

    /**
     * Takes its window token from the currently focused view, so some view must hold focus when
     * this is called.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

	/**
	 * Builds the full-screen "more" popup and sets each icon from the stored state: liked from the
	 * preferences, collected from collectLong. It then shows the popup and wires the font buttons
	 * through FontSizeSetting and showDialogas.
	 */
	private void iniPopupWindow() {
		isPop = true;
		final View view = LayoutInflater.from(this).inflate(
				R.layout.health_channel_more_popuwidow, null);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		btn_minus = (ImageView) view.findViewById(R.id.btn_minus);
		btn_add = (ImageView) view.findViewById(R.id.btn_add);
		final TextView shoucangView =(TextView) view.findViewById(R.id.shoucang);
		final TextView zanView =(TextView) view.findViewById(R.id.zan);
		

		FontSizeSetting();

		LinearLayout commentAddBoxMore = (LinearLayout) view.findViewById(R.id.comment_add_box_more);
		RelativeLayout mengbanLayout = (RelativeLayout) view.findViewById(R.id.mengban);
		
		
		// An empty stored value means this user has not liked the article.
		if(preferences.getString(id, "").equals("")){   //没点赞过
			zanView.setBackgroundDrawable(getResources().getDrawable(R.drawable.health_channel_support));
		}else{       
			zanView.setBackgroundDrawable(getResources().getDrawable(R.drawable.health_channel_support_pressed));
		}
		
		if(collectLong == -1){
			shoucangView.setBackgroundDrawable(getResources().getDrawable(R.drawable.health_channel_enshrine));
		}else{
			shoucangView.setBackgroundDrawable(getResources().getDrawable(R.drawable.health_channel_enshrine_pressed));
		}
		
		zanView.setOnClickListener(new OnClickListener() {  //点赞
			
			@Override
			public void onClick(View v) {
				// Liking works one way: the id is stored before the request goes out, and later
				// taps only show a toast, with no path to undo it.
				if(preferences.getString(id, "").equals("")){
					zanView.setBackgroundDrawable(getResources().getDrawable(R.drawable.health_channel_support_pressed));
					preferences.edit().putString(id, id).commit();
					// Marks that something changed, so leaving the screen returns 222.
					preferIsFresh.edit().putString("ispresscollection", "refresh").commit();
					sendSupport(id);
				}else{
					Toast.makeText(getApplicationContext(), "已点赞~", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		shoucangView.setOnClickListener(new OnClickListener() {//收藏
			

			@Override
			public void onClick(View v) {	
				// The icon switches as soon as the request is sent, before the server answers.
				if(collectLong == -1){
					AddCollectionEssay(Long.valueOf(id));
					shoucangView.setBackgroundDrawable(getResources().getDrawable(R.drawable.health_channel_enshrine_pressed));
					
				}else{
					CancelCollectionEssay(collectLong); 
					shoucangView.setBackgroundDrawable(getResources().getDrawable(R.drawable.health_channel_enshrine));
				}
				
				// Set on both collect and cancel, so either action makes the back result 222.
				preferIsFresh.edit().putString("ispresscollection", "refresh").commit();
			}
		});

		// The bottom box and the dim layer both close the popup and clear pop and isPop, so a
		// later tap can build a new one.
		commentAddBoxMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pop.dismiss();
				pop = null;
				isPop = false;

			}
		});
		
		mengbanLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				pop = null;
				isPop = false;
			}
		});

		// Gives the popup a background so that outside touches and focus dismissal work with
		// setOutsideTouchable.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		pop.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
				location[1] - view.getHeight());

		showDialogas();

		// A release above the panel closes the popup. For example, with a 1920px view and a 600px
		// panel, any ACTION_UP with raw y below 1320 dismisses it. The listener returns true, so
		// it consumes every touch.
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.pop_layout).getHeight();
				int y = (int) event.getRawY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < view.getHeight() - height) {
						if (pop != null && pop.isShowing()) {
							pop.dismiss();
							pop = null;
							isPop = false;
						}
					}
				}
				return true;
			}
		});

	}

	// 弹出评论编辑框
	private void iniPopupWindowComment() {
		// Shows the comment editor layout at the bottom of the decor view. A release above its
		// edit area closes it, brings back the add box and divider, and clears the text.
		isPop = true;
		final View view = LayoutInflater.from(this).inflate(
				R.layout.health_channel_editcomment, null);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		View parent = getWindow().getDecorView();
		pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.linear_edit_content)
						.getHeight();
				int y = (int) event.getRawY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < view.getHeight() - height) {
						if (pop != null && pop.isShowing()) {
							pop.dismiss();
							pop = null;
							isPop = false;
							commentAddBox.setVisibility(View.VISIBLE);
							lineView.setVisibility(View.VISIBLE);
							contentEditText.setText("");
						}

					}
				}
				return true;
			}
		});

	}

	/**
	 * Asks for the review list with type "2", using the news id from GlobalParams rather than the
	 * id field. The result reaches cHandler through GetCommentsTask.
	 */
	final void loadComment() {
		GetCommentsTask task = new GetCommentsTask(this);

		List<NameValuePair> pairlist = new LinkedList<NameValuePair>();

		pairlist.add(new BasicNameValuePair("actionType", "NewsReview"));
		pairlist.add(new BasicNameValuePair("actionCode", "getNewsReviewList"));

		pairlist.add(new BasicNameValuePair("newsId", GlobalParams
				.getInstance().getNewsID()));
		pairlist.add(new BasicNameValuePair("type", "2"));
		pairlist.add(new BasicNameValuePair("userId", "tester@mail.example"));
		pairlist.add(new BasicNameValuePair("userPwd", "PASSWORD_PLACEHOLDER"));

		task.execute(pairlist.toArray(new BasicNameValuePair[] {}));
	}

	/**
	 * Assigns id before building the request, which replaces any id stored by setTitle.
	 * GetDataTask shows its progress dialog in its constructor, so this must run on the UI thread.
	 */
	private void loadData() {
		id = "393472";
		GetDataTask task = new GetDataTask(this);

		List<NameValuePair> pairlist = new LinkedList<NameValuePair>();

		pairlist.add(new BasicNameValuePair("actionType", "HealthEducation"));
		pairlist.add(new BasicNameValuePair("actionCode", "getContentJson"));

		pairlist.add(new BasicNameValuePair("id", id));

		task.execute(pairlist.toArray(new BasicNameValuePair[] {}));
	}

	/**
	 * Expects bitmap to be set already: every caller assigns it first. It then shows the share
	 * dialog at the bottom and stretches it to the display width.
	 */
	final void openShareDialog() {
		hideProgressDialog();
		shareCommonality();
		mDialog = new ShareDialog(this, R.style.dialogTheme, 1);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		mDialog.show();
		Display mDisplay = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		lp.width = mDisplay.getWidth();
		mDialog.getWindow().setAttributes(lp);
	}
	
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * Posting with zero delay runs the keyboard toggle after the current click has finished and
	 * focus has been requested.
	 */
	private void popupInputMethodWindow() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}

	/**
	 * Dispatches on the clicked view's id; the back icon and the other listeners wired in
	 * findViews all arrive here.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.new_comment) {
				commentAddBox.setVisibility(View.GONE);
				linearEditContent.setVisibility(View.VISIBLE);
                contentEditText.setFocusable(true);
                contentEditText.requestFocus();
				popupInputMethodWindow();
		} else if (viewId == R.id.send_btn) {
				// Empty input only shows a hint toast. Otherwise the editor collapses, the
				// keyboard closes, the comment is sent and the field is cleared.
				editString = contentEditText.getText().toString();
				if (editString.equals("")) {
					Toast.makeText(getApplicationContext(), "请输入评论内容~",
							Toast.LENGTH_SHORT).show();
				} else {
					commentAddBox.setVisibility(View.VISIBLE);
					lineView.setVisibility(View.VISIBLE);
					linearEditContent.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(senButton.getWindowToken(), 0); // 强制隐藏键盘
					sendNewComment(editString);
					contentEditText.setText("");
				}
		} else if (viewId == R.id.iv_back) {
				// Returns 0 when nothing was liked or collected during the visit, otherwise 222.
				Intent intent =new Intent(this, HealthEducation_Fragment.class);
				if(preferIsFresh.getString("ispresscollection", "").equals("")){
					setResult(0, intent);
				}else{
					setResult(222, intent);
				}
				finish();
		} else if (viewId == R.id.show_comment) {
				Intent intent = new Intent(this,
						HealthChannelCommentContentActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("id",id);
				startActivity(intent);
		} else if (viewId == R.id.show_comment_relative) {
                Intent intent = new Intent(this,
                        HealthChannelCommentContentActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("id",id);
                startActivity(intent);
		} else if (viewId == R.id.click_more) {
				iniPopupWindow();
		} else if (viewId == R.id.more_comments) {
				// Expands the adapter to every comment and hides the link, which cannot return
				// until cHandler runs again.
				commentAdapter.loadAll();
				loadAll.setVisibility(View.GONE);
		} else if (viewId == R.id.health_channel_share_icon) {
				// With a picture URL, loads it through ImageLoader into a throwaway ImageView.
				// Cancel and failure fall back to the bundled default image, and each outcome ends
				// in openShareDialog.
				if (url_picture != null && !url_picture.equals("")) { // 如果有就直接加载
					ImageLoader
							.getInstance()
							.displayImage(url_picture,
									new ImageView(getApplicationContext()),
									null,
									new PersistantImageLoadingListener(
											new ImageView(this)) {
										@Override
										public void onLoadingCancelled(
												String imageUri, View view) {
											hideProgressDialog();
											bitmap = BitmapFactory
													.decodeResource(
															BaseContentViewer.this
																	.getResources(),
															R.drawable.share_tacitly);
											openShareDialog();
										}

										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) {
											hideProgressDialog();
											bitmap = loadedImage;
											openShareDialog();
										}

										@Override
										public void onLoadingFailed(
												String imageUri, View view,
												FailReason failReason) {
											hideProgressDialog();
											bitmap = BitmapFactory
													.decodeResource(
															BaseContentViewer.this
																	.getResources(),
															R.drawable.share_tacitly);
											openShareDialog();
										}

										@Override
										public void onLoadingStarted(
												String imageUri, View view) {
											// Stored in mProgressDialog so that the finishing
											// callbacks can hide it through hideProgressDialog.
											mProgressDialog = Utils
													.showProgressDialog(BaseContentViewer.this);
										}
									});
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.share_tacitly);
					openShareDialog();
				}
		}

	}

	/**
	 * The like store's name starts with the current account, so likes are kept per user, and a
	 * user must be present in GlobalParams at this point.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		preferences = getSharedPreferences(GlobalParams.getInstance().getUser().getAccount()+"essaysupport",
				Context.MODE_PRIVATE);
		
		preferenceCollection=getSharedPreferences("essaycollection", Context.MODE_PRIVATE);
		
		preferIsFresh = getSharedPreferences("prefercollectionisfresh", Context.MODE_PRIVATE);
	}

	/**
	 * Back first collapses an open editor: if the keyboard was hidden or the editor is visible,
	 * the screen stays. Otherwise it leaves with the same result codes as the back icon. True is
	 * returned for every key code.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if(imm.hideSoftInputFromWindow(linearEditContent.getWindowToken(),
							0)||linearEditContent.getVisibility()==View.VISIBLE){
				commentAddBox.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
				linearEditContent.setVisibility(View.GONE);
            	imm.hideSoftInputFromWindow(senButton.getWindowToken(), 0); // 强制隐藏键盘
			}else{
				Intent intent =new Intent(this, HealthEducation_Fragment.class);
				if(preferIsFresh.getString("ispresscollection", "").equals("")){
					setResult(0, intent);
				}else{
					setResult(222, intent);
				}
				finish();
			}
		}
	    return true;

	}

    public abstract String getCommentActionCode();

	/**
	 * Appends the footer layout to rootView and wires it. It must follow setReviewCount, and
	 * setTitle for the comment intents.
	 */
	public void rootView() {
		view = LayoutInflater.from(this).inflate(R.layout.text_font_size, null);
		rootView.addView(view);
		findViews();

	}

	public abstract void sendComment(String newComment);

    /**
     * Empty text is ignored. A user who is not logged in gets a toast and is sent to LoginActivity
     * with a "channel" extra.
     */
    private void sendNewComment(String newComment) {
		if (!newComment.equals("")) {
			if (!validateUserState()) {
                Toast.makeText(getApplicationContext(), "该功能需要登录才能使用",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("channel","健康教育");
                startActivity(intent);
			} else {
				addComment(newComment);
			}
		}
	}
	
	/**
	 * Posts a like for the given article; on success it shows a toast and keeps the server's flag
	 * in the flag field.
	 */
	final void sendSupport(String essayId){
		//请求数据
		mAsyncHttpClient.post(getApplicationContext(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.sendEssaySupport(essayId), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

			@Override
			public void onErrorCodeError(int errorCode, String errorMessage) {
				super.onErrorCodeError(errorCode, errorMessage);
			}

			@Override
			public void onHttpError(int ErrorStatus, String errorMessage) {
				super.onHttpError(ErrorStatus, errorMessage);
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo data) {
				super.onSuccess(statusCode, data);
					Toast.makeText(getApplicationContext(), "点赞成功！", Toast.LENGTH_SHORT).show();
					flag =data.flag;
			}

		});
	}

	/**
	 * Runs JavaScript that sets the class of the page element with id "body"; fontSize 3 gives
	 * "main fontSize3". setWebView must have been called first.
	 */
	final void setFontSize(int fontSize) {
		webView.loadUrl("javascript:document.getElementById('body').setAttribute('class', 'main fontSize"
			+ fontSize + "')");
	}

	/**
	 * Gathers the share payload from the title, an article URL built from id, a synopsis made of
	 * the title plus a fixed suffix, the current bitmap and bytes, then hands it to the base class
	 * through setmContent.
	 */
	private void shareCommonality() {
		title_share = title;
		url ="https://share.example/smart/public/hospital/share/index.jsf?articleId="+id;
		synopsis = title_share + "——关注健康，幸福生活";

		myContext = getApplicationContext();
		myActivity = this;

		ShareContent mShareContent = new ShareContent();
		mShareContent.setUrl(url);
		mShareContent.setUrl_picture(url_picture);
		mShareContent.setTitle(title_share);
		mShareContent.setSynopsis(synopsis);

		mShareContent.setBitmap(bitmap);
		mShareContent.setBytes(bytes);

		mShareContent.setMyContext(myContext);
		mShareContent.setMyActivity(myActivity);

		setmContent(mShareContent);
	}

	/**
	 * Each tap moves fontSize one step inside 1..4, saves it, and applies it to the page. For
	 * example, minus at 2 saves 1, applies it and disables minus. At a bound the same size is
	 * applied again and only the button states change.
	 */
	private void showDialogas() {
		btn_minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fontSize > 1) {
					btn_minus.setEnabled(true);
					btn_add.setEnabled(true);
					fontSize--;
					SharedPreferencesUtils.setEducationFontSize(
							BaseContentViewer.this, fontSize);
				} else {
					btn_minus.setEnabled(false);
					btn_add.setEnabled(true);
				}
				setFontSize(fontSize);
				if (fontSize > 1) {
					btn_minus.setEnabled(true);
					btn_add.setEnabled(true);
				} else {
					btn_minus.setEnabled(false);
					btn_add.setEnabled(true);
				}
			}
		});

		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fontSize < 4) {
					btn_add.setEnabled(true);
					btn_minus.setEnabled(true);
					fontSize++;
					SharedPreferencesUtils.setEducationFontSize(
							BaseContentViewer.this, fontSize);
				} else {
					btn_add.setEnabled(false);
					btn_minus.setEnabled(true);
				}

				setFontSize(fontSize);
				if (fontSize < 4) {
					btn_add.setEnabled(true);
					btn_minus.setEnabled(true);
				} else {
					btn_add.setEnabled(false);
					btn_minus.setEnabled(true);
				}

			}
		});
	}

	public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

	/**
	 * The id is stored as its decimal string; collectLong -1 marks the article as not collected.
	 */
	public void setTitle(String title, int id, int collectLong, String url_picture) {
        this.title = title;
        this.id = String.valueOf(id);
        this.collectLong = collectLong;
        this.url_picture = url_picture;
    }

	/**
	 * A single tap collapses the comment editor. The touch listener returns false so the WebView
	 * keeps scrolling and other gestures, and the GestureDetector turns a single tap into
	 * performClick. JavaScript is enabled and an interface is exposed to the page as "Android".
	 */
	public void setWebView(WebView webView) {
        this.webView = webView;
        this.webView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                linearEditContent.setVisibility(View.GONE);
                commentAddBox.setVisibility(View.VISIBLE);
            }
        });
        final GestureDetector tapDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        BaseContentViewer.this.webView.performClick();
                        return true;
                    }
                });
        this.webView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapDetector.onTouchEvent(event);
                return false;
            }
        });
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(new WebviewPhotoInterface(this), "Android");
    }

	/**
	 * Static, with an explicit viewer reference. It fetches on a background thread, then on the UI
	 * thread parses mainData as a JSON array of Comment when flag is 0 and forwards the list to
	 * cHandler. Any other flag does nothing.
	 */
	static final class GetCommentsTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final BaseContentViewer viewer;

		public GetCommentsTask(BaseContentViewer viewer) {
			this.viewer = viewer;
		}

		@Override
	    protected ReturnInfo doInBackground(BasicNameValuePair... params) {
	        List<BasicNameValuePair> paramlist = new LinkedList<BasicNameValuePair>();
	        Collections.addAll(paramlist, params);
	        return viewer.request.getData(paramlist);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (result.flag == 0) {
				System.out.print(result.mainData);
				Gson gson = new Gson();
				
				Type listType = new TypeToken<List<Comment>>() {}.getType(); 
				List<Comment> list = gson.fromJson(result.mainData,  listType);

				
				Bundle bundle = new Bundle();
	            bundle.putSerializable("comments", new ListHolder<Comment>(list));
				Message msg = new Message();
				msg.setData(bundle);
				viewer.cHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Its constructor shows a blocking progress dialog, which onPostExecute dismisses after
	 * starting the comment load.
	 */
	static final class GetDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final BaseContentViewer viewer;

		public GetDataTask(BaseContentViewer viewer) {
			this.viewer = viewer;
			viewer.mProgressDialog = Utils.showOnlyProgressDialog(viewer);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> paramlist = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paramlist, params);

			return viewer.request.getData(paramlist);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (result.flag == 0) {
				String mainData = result.mainData;
				
				HealthEducationContent content = new HealthEducationContent();
				content.setId(Long.valueOf(viewer.id));
				content.setType("通用App");
				content.setContent(mainData);
			}
			// Sent whatever the flag, so comments load after the content request even when it
			// reports failure.
			viewer.loadCommentsHandler.sendEmptyMessage(0);

			if (viewer.mProgressDialog != null) {
				viewer.mProgressDialog.dismiss();
				viewer.mProgressDialog = null;
			}
		}

	}

	/**
	 * Shows a success or failure toast based on result.flag, then dismisses any progress dialog
	 * still stored on the viewer.
	 */
	static final class NewCommentTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final BaseContentViewer viewer;

		public NewCommentTask(BaseContentViewer newsContentActivity) {
			this.viewer = newsContentActivity;
		}

		@Override
	    protected ReturnInfo doInBackground(BasicNameValuePair... params) {
	        List<BasicNameValuePair> paramlist = new LinkedList<BasicNameValuePair>();
	        Collections.addAll(paramlist, params);

	        return viewer.request.getData(paramlist);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (result.flag == 0) {
				Toast.makeText(viewer.getApplicationContext(),
						viewer.getResources().getString(R.string.added_successfully),
						Toast.LENGTH_SHORT).show();
			} else {
	            Toast.makeText(viewer.getApplicationContext(),
	                    viewer.getResources().getString(R.string.added_notsuccessfully),
	                    Toast.LENGTH_SHORT).show();
			}

			Bundle bundle = new Bundle();
			bundle.putInt("flag", result.flag);

			Message msg = new Message();
			msg.setData(bundle);
	        if (viewer.mProgressDialog != null) {
	            viewer.mProgressDialog.dismiss();
	            viewer.mProgressDialog = null;
	        }
		}

	}
}
