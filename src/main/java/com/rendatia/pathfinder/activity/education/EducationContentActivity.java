/*
 * Shows one health-education or news item in a WebView, with a comment thread below it. onCreate
 * reads the item's extras from the Intent, and init binds the views and listeners. loadData then
 * renders cached content from EducationOperator, or fetches it with GetDataTask, which renders and
 * caches it; comments are requested in every case through GetCommentsTask. Task results reach the
 * UI through Handlers that rebuild or update the CommentsAdapter. A new comment is queued in the
 * adapter first, then kept or dropped by the server's flag. Font size runs from 1 to 4, is stored
 * in shared preferences and is applied by swapping a CSS class through JavaScript.
 */
package com.rendatia.pathfinder.activity.education;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.MyApplication;
import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.CommentsAdapter;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.education.dao.EducationOperator;
import com.rendatia.pathfinder.model.education.entity.HealthEducationContent;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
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
import org.json.JSONObject;

/**
 * <p/>
 * 内容
 * <p/>
 */
public class EducationContentActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate. TYPEDETAIL carries the content type that picks both the
     * cache lookup and the request; only "sbnk_jkjy" and "sbnk_xwdt" lead to a request.
     */
    public static final String TYPETITLE = "type_title";
    public static final String TYPESUBTITLE = "type_sub_title";
    public static final String TYPEDETAIL = "type_detail";
    public static final String TYPEERYUAN = "type_eryuan";
    /**
     * Replaced by a new instance on every initCommentsAdapter call, including each time a comment
     * list arrives, so other objects should not keep a reference to it.
     */
    CommentsAdapter commentAdapter;
    RelativeLayout commentsContainer;
    NestedListView commentListView;
    EditText newCommentText;//评论框
    ImageView mIVClear;
    TextView loadAll;
    TextView clickSendComment;
    String id;
    /**
     * Null until cHandler stores the first fetched list, so the adapter built in init starts with
     * a null list.
     */
    List<com.rendatia.pathfinder.model.news.entity.Comment> comments;

    /**
     * 标题
     */
    private TextView titleTv;
    private TextView listHeader;
    private WebView webView;

    private TextView titleView;//上面标题
    private String title;
    private String subTitle;
    private String hospital;
    private LinearLayout comment_add_box;
    /**
     * loadData and GetDataTask call type.equals, so this must be non-null whenever no cached
     * content exists for the id.
     */
    String type;

    /**
     * 标识字体
     */
    int fontSize = 2;

    /**
     * Copied from GlobalParams in onCreate and -1 before that; only the value 16 changes
     * getFeedbackTitle's result.
     */
    private int from = -1;

    ImageView btn_add;
    ImageView btn_minus;
    /**
     * pop is non-null from iniPopupWindow until one of its own dismiss handlers nulls it and
     * clears isPop; an outside touch or the back key can dismiss it without nulling it.
     */
    PopupWindow pop = null;
    boolean isPop = false;
    private ImageButton moreComment;
    /**
     * Cache of fetched content keyed by id and type: read in loadData and written by GetDataTask
     * after a successful fetch.
     */
    EducationOperator operator = new EducationOperator(getHelper());

    /**
     * Sets which font buttons are enabled for the range 1 to 4; for example fontSize 4 disables
     * add and 1 disables minus. The buttons live in the popup layout, so this works only after
     * iniPopupWindow has looked them up.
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
     * Any message it receives triggers loadComments on the main thread; the message content is
     * ignored.
     */
    private Handler loadCommentsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadComments();
        }
    };

    /**
     * Expects a Bundle holding a ListHolder under "comments", as sent by GetCommentsTask. It
     * rebuilds the adapter, installs the list and reveals the container that init hid. The "load
     * all" link shows only when the adapter reports more than 3, so 5 comments show it and 3 do
     * not.
     */
    Handler cHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            initCommentsAdapter();

            // The ListHolder wrapper makes the list Serializable so it can travel in the Bundle;
            // its data replaces the comments field.
            ListHolder h = (ListHolder) msg.getData().getSerializable("comments");
            comments = h.getData();
            commentAdapter.setComments(comments);

            commentsContainer.setVisibility(View.VISIBLE);
            if (commentAdapter.size() > 3) {
                loadAll.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Flag 0 means the server accepted the comment, so the queued entry moves onto the visible
     * list; any other flag drops it. Clearing the input in both cases also hides the clear icon
     * and disables send through the TextWatcher.
     */
    Handler newCommentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.getData().getInt("flag") == 0) {
                commentAdapter.moveQueueOntoList();
            } else {
                commentAdapter.removeQueue();
            }
            newCommentText.setText("");
        }
    };


    /**
     * 添加评论
     *
     * @param content
     */
    private void addComments(String content) {

        // Sends a "review" action with type "2", the current news id and the logged-in user's
        // credentials; sendNewComment checks the login state before calling this.
        AsyncTask<BasicNameValuePair, Integer, ReturnInfo> task = new NewCommentTask(this);

        task.execute(
                new BasicNameValuePair("actionType", "NewsReview"),
                new BasicNameValuePair("actionCode", "review"),
                new BasicNameValuePair("newsId", GlobalParams.getInstance().getNewsID()),
                new BasicNameValuePair("type", "2"),
                new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
                new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd),
                new BasicNameValuePair("content", content)
        );
    }

    /**
     * Posts one comment in the background. The constructor shows a progress dialog on the calling
     * thread; onPostExecute shows a toast, forwards the flag to newCommentHandler and dismisses
     * the dialog.
     */
    final class NewCommentTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

        final EducationContentActivity activity;

        public NewCommentTask(EducationContentActivity activity) {
            this.activity = activity;

            // The dialog goes into the activity's mProgressDialog field, which GetDataTask also
            // uses; onPostExecute dismisses and nulls whatever that field holds.
            activity.mProgressDialog = Utils.showProgressDialog(activity.commentListView.getContext());
        }

        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... content) {
            // Copies the varargs into a list for the inherited request object, whose network call
            // runs off the UI thread here.
            LinkedList<BasicNameValuePair> arrayList = new LinkedList<BasicNameValuePair>();
            Collections.addAll(arrayList, content);
            return request.getData(arrayList);
        }

        @Override
        protected void onPostExecute(ReturnInfo result) {
            // A flag of 0 means success, the same rule the other tasks in this class follow.
            if (result.flag == 0) {
                Toast.makeText(activity.getApplicationContext(), getResources().getString(R.string.added_successfully), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), getResources().getString(R.string.added_notsuccessfully), Toast.LENGTH_SHORT).show();
            }

            Bundle b = new Bundle();
            b.putInt("flag", result.flag);

            // The handler, not this task, resolves the adapter's queued comment, so the
            // move-or-remove happens in one place.
            Message m = new Message();
            m.setData(b);
            activity.newCommentHandler.sendMessage(m);

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    /**
     * 弹出窗口
     */
    final void iniPopupWindow() {
        // isPop is set before anything else so the flag reflects an open popup throughout setup.
        isPop = true;
        // 页面
        final View channelView = LayoutInflater.from(this).inflate(
                R.layout.education_more, null);
        // Full-screen and focusable, so the popup takes all touches while shown; its own touch
        // listener decides where to dismiss.
        pop = new PopupWindow(channelView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        btn_minus = (ImageView) channelView.findViewById(R.id.btn_minus);
        btn_add = (ImageView) channelView.findViewById(R.id.btn_add);
        FontSizeSetting();
        LinearLayout comment_add_box_more = (LinearLayout) channelView.findViewById(R.id.comment_add_box_more);
        ImageView click_more = (ImageView) channelView.findViewById(R.id.click_more);
        click_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                pop = null;
                isPop = false;
            }
        });
        comment_add_box_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                pop = null;
                isPop = false;
            }
        });


        // On PopupWindow, a background drawable together with outside-touchable lets outside
        // touches and the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        // The inflated view is not attached yet, so its screen location and height are still 0
        // here; the popup therefore opens at the top left, and being full-screen it covers the
        // window.
        int[] location = new int[2];
        channelView.getLocationOnScreen(location);
        pop.showAtLocation(channelView, Gravity.NO_GRAVITY, location[0],
                location[1] - channelView.getHeight());


        // 控制方法
        showDialogas();

        // On ACTION_UP, a tap above the pop_layout panel dismisses the popup. For example, with a
        // total height of 1920 and a panel of 400, a tap at y 1000 dismisses and one at 1700 does
        // not. Returning true consumes every touch.
        channelView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = channelView.findViewById(R.id.pop_layout).getHeight();
                int y = (int) event.getRawY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < channelView.getHeight() - height) {
                        if (pop != null) {
                            if (pop.isShowing()) {
                                pop.dismiss();
                                pop = null;
                                isPop = false;
                            }
                        }
                    }
                }
                return true;
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        comment_add_box = (LinearLayout) findViewById(R.id.comment_add_box);
        titleView = (TextView) findViewById(R.id.prj_top_text);
        titleTv = (TextView) findViewById(R.id.education_content_text_tv);
        titleTv.setText(subTitle);
        titleView.setVisibility(View.VISIBLE);
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        titleView.setText("查看详情");
        webView = (WebView) findViewById(R.id.education_content_text);

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on because setFontSize changes the page through a javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        commentsContainer = (RelativeLayout) findViewById(R.id.comment_box_container);
        commentsContainer.setVisibility(View.GONE);//默认不显示
        commentListView = (NestedListView) findViewById(R.id.comments);
        commentListView.setVisibility(View.VISIBLE);
        // Must run after commentListView is assigned, because initCommentsAdapter attaches the
        // adapter to it.
        initCommentsAdapter();
        newCommentText = (EditText) findViewById(R.id.new_comment);
        newCommentText.setVisibility(View.VISIBLE);

        mIVClear=(ImageView)findViewById(R.id.iv_clear);
        loadAll = (TextView) findViewById(R.id.more_comments);
        clickSendComment = (TextView) findViewById(R.id.click_send_comment);
        clickSendComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendNewComment(newCommentText.getText().toString());
            }
        });
        moreComment = (ImageButton) findViewById(R.id.click_more);
        moreComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A popup dismissed by an outside touch or the back key is non-null but not
                // showing, and this branch creates a fresh one for it too.
                if (pop == null || !pop.isShowing()) {
                    iniPopupWindow();
                } else {
                    if (pop.isShowing()) {
                        pop.dismiss();
                        pop = null;
                        isPop = false;
                    }
                }
            }
        });

        newCommentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Send is clickable and tinted only while there is text; sendNewComment also
                // ignores an empty string.
                if (charSequence.length() > 0) {
                    mIVClear.setVisibility(View.VISIBLE);
                    clickSendComment.setTextColor(getResources().getColor(R.color.teal));
                    clickSendComment.setClickable(true);
                } else {
                    mIVClear.setVisibility(View.GONE);
                    clickSendComment.setTextColor(getResources().getColor(R.color.gray_text));
                    clickSendComment.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mIVClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                newCommentText.setText("");
            }
        });
        newCommentText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Returning true marks the editor action as consumed after sending.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                    handled = true;
                    sendNewComment(newCommentText.getText().toString());
                }
                return handled;
            }
        });
        // Asks the adapter to show every comment and hides the link; it returns only when cHandler
        // rebuilds with more than 3 comments.
        loadAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                commentAdapter.loadAll();
                loadAll.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Creates a new adapter over the current comments field, which may be null, and attaches it to
     * the list view.
     */
    final void initCommentsAdapter() {
        commentAdapter = new CommentsAdapter(this, comments);
        commentListView.setAdapter(commentAdapter);
    }

    /**
     * Requests the review list for the current news id with type "2" and the stored user's
     * credentials, so GlobalParams must hold a user at this point.
     */
    final void loadComments() {

        AsyncTask<BasicNameValuePair, Integer, ReturnInfo> task = new GetCommentsTask(this);
        task.execute(
                new BasicNameValuePair("actionType", "NewsReview"),
                new BasicNameValuePair("actionCode", "getNewsReviewList"),
                new BasicNameValuePair("newsId", GlobalParams.getInstance().getNewsID()),
                new BasicNameValuePair("type", "2"),
                new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().getAccount()),
                new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().getPwd())
        );
    }

    /**
     * Fetches comments without a progress dialog. On flag 0 it parses mainData as a JSON array of
     * Comment with Gson and posts it to cHandler; any other flag does nothing, so the comment box
     * stays hidden.
     */
    final class GetCommentsTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

        final EducationContentActivity activity;

        public GetCommentsTask(EducationContentActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... params) {
            LinkedList<BasicNameValuePair> arrayList = new LinkedList<BasicNameValuePair>();
            Collections.addAll(arrayList, params);
            return request.getData(arrayList);
        }

        @Override
        protected void onPostExecute(ReturnInfo result) {
            if (result.flag == 0) {
                System.out.print(result.mainData);
                Gson gson = new Gson();
                // An anonymous TypeToken subclass keeps the generic List<Comment> type that Gson
                // needs to build typed elements.
                java.lang.reflect.Type listType = new TypeToken<List<com.rendatia.pathfinder.model.news.entity.Comment>>() {
                }.getType();
                List<com.rendatia.pathfinder.model.news.entity.Comment> cl = gson.fromJson(result.mainData, listType);
                Bundle b = new Bundle();
                b.putSerializable("comments", new ListHolder<com.rendatia.pathfinder.model.news.entity.Comment>(cl));

                Message m = new Message();
                m.setData(b);
                activity.cHandler.sendMessage(m);
            }
        }
    }

    /**
     * 获取数据
     */
    private void loadData() {
        // Uses the shared news id from GlobalParams as the cache key and request id, together with
        // type.
        id = GlobalParams.getInstance().getNewsID();
        List<HealthEducationContent> healthEducationContent = operator.getHealthEducationContent(this, id, type);
        if (healthEducationContent != null && healthEducationContent.size() > 0) {
            // Each call replaces the WebView page, so if the cache returns several rows, the last
            // one is what remains shown.
            for (HealthEducationContent educationContent : healthEducationContent) {
                setWebData(educationContent.getContent());
            }
        } else {
            AsyncTask<BasicNameValuePair, Integer, ReturnInfo> task;
            // The two content types use different actions and id parameter names ("id" versus
            // "newsID"); any other type sends no content request.
            if (type.equals("sbnk_jkjy")) {
                task = new GetDataTask(this);
                task.execute(
                        new BasicNameValuePair("actionType", "HealthEducation"),
                        new BasicNameValuePair("actionCode", "getContentJson"),
                        new BasicNameValuePair("id", id)
                );
            } else if (type.equals("sbnk_xwdt")) {
                task = new GetDataTask(this);
                task.execute(
                        new BasicNameValuePair("actionType", "HealthAdvisory"),
                        new BasicNameValuePair("actionCode", "getNewsInfo"),
                        new BasicNameValuePair("newsID", id)
                );
            }

        }
        // Comments are requested whether the content came from the cache or from the network.
        loadComments();
    }

    /**
     * Fetches the content with a progress dialog. For "sbnk_jkjy", mainData is itself the content.
     * For "sbnk_xwdt", mainData is a JSON array whose first element is an object holding the
     * content under "content_json". Either way it renders the content, then saves it for later
     * visits.
     */
    final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

        final EducationContentActivity activity;

        public GetDataTask(EducationContentActivity activity) {
            super();
            this.activity = activity;
            activity.mProgressDialog = Utils.showOnlyProgressDialog(this.activity);
        }


        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... content) {
            LinkedList<BasicNameValuePair> arrayList = new LinkedList<BasicNameValuePair>();
            Collections.addAll(arrayList, content);
            return request.getData(arrayList);
        }

        @Override
        protected void onPostExecute(ReturnInfo result) {
            if (result.flag == 0) {
                HealthEducationContent healthEducationContent = null;
                if (activity.type.equals("sbnk_jkjy")) {
                    String jsonObjectStr = result.mainData;
                    healthEducationContent = new HealthEducationContent();
                    // Long.valueOf requires a numeric id; a non-numeric one throws
                    // NumberFormatException here.
                    healthEducationContent.setId(Long.valueOf(activity.id));
                    healthEducationContent.setType(activity.type);
                    healthEducationContent.setContent(jsonObjectStr);

                    activity.setWebData(jsonObjectStr);
                } else if (activity.type.equals("sbnk_xwdt")) {
                    JSONArray array = null;
                    try {
                        array = new JSONArray(result.mainData);
                        // The first array element is read as a string and parsed again as an
                        // object.
                        JSONObject jsonObject = new JSONObject(array.getString(0));
                        // optString yields an empty string when "content_json" is absent, so the
                        // page renders empty rather than throwing.
                        activity.setWebData(jsonObject.optString("content_json"));

                        healthEducationContent = new HealthEducationContent();
                        healthEducationContent.setId(Long.valueOf(activity.id));
                        healthEducationContent.setType(activity.type);
                        healthEducationContent.setContent(jsonObject.optString("content_json"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Runs only for flag 0, so a later visit with the same id and type is served by
                // loadData from this cache without a request.
                operator.saveHealthEducationContent(activity.getApplicationContext(), healthEducationContent);

            }
            // The dialog is dismissed whatever the flag, so a failed fetch still clears it.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }


    /*去掉iframe*/
    private String removeiFrame(String content) {
        // Puts a marker before every '<' and splits on it, so each piece starts with one tag and
        // the text after it. The content must not contain the marker itself. The first piece
        // holding "<div" is emptied; each piece holding "iframe" is emptied together with the
        // piece before it. For example, "<p>a<div>b<iframe src=x></iframe>c" splits into "",
        // "<p>a", "<div>b", "<iframe src=x>", "</iframe>c" and yields "<p>a", losing the "c" that
        // shared the closing tag's piece.
        final String REPSIGN = "!!!@@@###";
        String res = "";
        //先加上需要分隔的标志
        String tmp = content.replaceAll("<", REPSIGN + "<");
        //然后分隔
        String[] arr = tmp.split(REPSIGN);
        boolean firstDivPending = true;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].contains("<div") && firstDivPending) {
                arr[i] = "";
                firstDivPending = false;
            } else if (arr[i].contains("iframe")) {
                //去除当前的和前面的
                arr[i] = "";
                arr[i - 1] = "";
            }
        }
        for (String str : arr) {
            res += str;
        }
        System.out.print(res);
        return res;
    }

    /**
     * Empty input is ignored. For a logged-in user, it builds a local Comment named after the user
     * with the "now" string as its time, queues it in the adapter and posts it. Otherwise it shows
     * a toast and builds a LoginActivity intent with a channel extra.
     */
    final void sendNewComment(String content) {
        if (!content.equals("")) {
            if (validateUserState()) {
                com.rendatia.pathfinder.model.news.entity.Comment c = new com.rendatia.pathfinder.model.news.entity.Comment();
                c.setContent(content);
                c.setUid(GlobalParams.getInstance().getUser().name);
                c.setCreateTime(getResources().getString(R.string.now));
                c.setFullName(c.getUid());

                // The comment is queued before the request so newCommentHandler can later move or
                // remove exactly this entry.
                commentAdapter.queueNewComment(c);
                addComments(content);

            } else {
                Toast.makeText(getApplicationContext(), "该功能需要登录才能使用", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("channel", "健康教育");
            }
        }
    }

    /**
     * Sets the class of the page element with id 'body' to "main fontSizeN"; for example 3 gives
     * "main fontSize3". The rendered HTML must contain that element and those classes.
     */
    final void setFontSize(int fontSize) {
        webView.loadUrl("javascript:document.getElementById('body').setAttribute('class', 'main fontSize" + fontSize + "')");
    }

    /**
     * Utils extracts the body from the stored string and wraps it as HTML, which loads with no
     * base URL. The saved font preference is then applied.
     */
    final void setWebData(String jsonObjectStr) {
        String htmlContent = Utils.getHtmlContent(Utils.getItemBody(jsonObjectStr), false);
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        //请求文字大小的偏好设置值
        int educationFontSize = SharedPreferencesUtils.getEducationFontSize(MyApplication.getInstance());
        setFontSize(educationFontSize);
    }

    /**
     * Attaches the handlers for the popup's font buttons; it must run after iniPopupWindow has
     * found them. Each click keeps fontSize within 1 to 4, saves any change to preferences,
     * applies the size and updates the enabled states. For example, add at 4 leaves the size at 4
     * and disables add.
     */
    private void showDialogas() {
        // 减
        btn_minus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fontSize > 1) {
                    btn_minus.setEnabled(true);
                    btn_add.setEnabled(true);
                    fontSize--;
                    //进行偏好的保存
                    SharedPreferencesUtils.setEducationFontSize(EducationContentActivity.this, fontSize);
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
        // 添加
        btn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an actual increase is saved; at the upper limit the current size is still
                // reapplied.
                if (fontSize < 4) {
                    btn_add.setEnabled(true);
                    btn_minus.setEnabled(true);
                    fontSize++;
                    SharedPreferencesUtils.setEducationFontSize(EducationContentActivity.this, fontSize);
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

    /**
     * Returns a separate title only when the screen was reached with from set to 16.
     */
    @Override
    public String getFeedbackTitle() {

        String GoBack = "";
        switch (from) {
            case 16:
                GoBack = "查看详细";
                break;
            default:
                GoBack = "健康教育-教育内容";
                break;
        }

        return GoBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, since init looks up every view with findViewById.
        setContainer(R.layout.education_content);

        from = GlobalParams.getInstance().getFrom();

        // 获取Intent对象
        Intent intent = getIntent();
        // Extras are read before init, which shows subTitle, and before loadData, which needs
        // type.
        subTitle = intent.getStringExtra(TYPESUBTITLE);
        type = intent.getStringExtra(TYPEDETAIL);
        title = intent.getStringExtra(TYPETITLE);
        hospital = intent.getStringExtra(TYPEERYUAN);

        // 做初始化
        init();
        loadData();
        // Read after loadData, so fontSize keeps its initial 2 until this line. The popup can only
        // open after onCreate, so its buttons reflect the stored size.
        fontSize = SharedPreferencesUtils.getEducationFontSize(this);
    }
}
