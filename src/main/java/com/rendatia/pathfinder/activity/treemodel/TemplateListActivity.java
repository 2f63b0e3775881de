/*
 * Shows a searchable, pull-to-refresh list of templates for the department and disease name passed
 * in the launching intent, fetched page by page with AsyncHttpClient posts. onCreate reads the
 * extras, builds the top bar and search box, then calls loadData(true). The first successful
 * response creates the adapter and list view; later responses either replace the rows (refresh or
 * search) or append them (load more). startIndex and keyword are shared state that every list
 * request reads, so search and pull-to-refresh set startIndex back to 0 before loading. Like,
 * dislike and favorite taps are filtered per template id through two maps, then posted through
 * templateEvaluate, which updates the adapter's counts on success.
 */
package com.rendatia.pathfinder.activity.treemodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.activity.target.TargetTreatActivity;
import com.rendatia.pathfinder.adapter.treemodel.TemplateListAdapter;
import com.rendatia.pathfinder.component.MarqueeText;
import com.rendatia.pathfinder.component.pullrefreshListview.PullRefreshAndLoadMoreListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnCureHealthUpdataInterface;
import com.rendatia.pathfinder.interfaces.OnTemplateListActionListener;
import com.rendatia.pathfinder.model.treemodel.TemplateListModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateListActivity extends BaseActivity implements OnCureHealthUpdataInterface,
        OnTemplateListActionListener {

    /**
     * Created in onCreate before the first loadData, and shared by every post in this class and in
     * subclasses.
     */
    protected AsyncHttpClient      mAsyncHttpClient;
    private String                 depart;
    private String                 diseaseName;
    /**
     * Sent with each list request, alongside depart, diseaseName and keyword; it is null when the
     * launching intent has no such extra.
     */
    private String                 requestId;
    /**
     * Is -1 when the extra is missing; OnTemplateSelected passes it on unchanged to the next
     * screen.
     */
    private int                    type;
    /**
     * Stays null until the first successful list response calls initPullToRefreshListView, which
     * is why the error handlers check it before stopping the refresh indicators.
     */
    protected PullRefreshAndLoadMoreListView
                                   listView;
    /**
     * Created together with listView on the first successful load; loadData checks both to choose
     * between building the list and updating it.
     */
    protected TemplateListAdapter  mAdapter;

    // 搜索按钮
    private ImageView              mLLSerchBtn;
    // 搜索内容输入框
    EditText                       mEtSearchContext;
    // 清空搜索
    ImageView                      mIVClear;
    // 重新加载
    boolean                        resetSearch   = false;
    // 搜索关键字验证
    String                         keyword       = "";

    private ImageView              favoriteButton;
    /**
     * Read from the intent and applied in initView; it is null when the extra is absent.
     */
    private TopBarColors           topBarColors;

    public final static String     TOP_BAR_COLOR = "topbarcolors";

    /**
     * Offset of the next page to request. It grows after each successful load by the number of
     * rows received, up to length. For example, from 0 a response of 10 rows gives 10, and a
     * following response of 4 rows gives 14.
     */
    Long                           startIndex    = 0l;
    /**
     * Page size sent with each request, and also the threshold that decides how far startIndex
     * advances.
     */
    Long                           length        = 10l;

    /**
     * 方案、过程评价的需求
     */
    private Map<String, Boolean>   likedOrDisliked;
    /**
     * Template ids already favorited on this screen. likedOrDisliked holds one flag for both like
     * and dislike, so either vote blocks the other. Both maps live only as long as this activity
     * instance.
     */
    private Map<String, Boolean>   favorited;

    /**
     * Intent extra keys read by getIntentInfo; code that launches this screen must use these keys.
     */
    public static final String     DEPART_KEY    = "depart";
    public static final String     DISEASE_KEY   = "disease_key";
    public static final String     REQUEST_ID    = "request_id";
    public static final String     TYPE          = "from_type";

    public TemplateListActivity() {
        likedOrDisliked = new HashMap<String, Boolean>();
        favorited = new HashMap<String, Boolean>();
    }

    /**
     * Must run before initView and loadData, because the marquee title and the request parameters
     * read these fields.
     */
    private void getIntentInfo() {
        Intent intent = getIntent();
        depart = intent.getStringExtra(DEPART_KEY);
        diseaseName = intent.getStringExtra(DISEASE_KEY);
        requestId = intent.getStringExtra(REQUEST_ID);
        type = intent.getIntExtra(TYPE, -1);
        topBarColors = (TopBarColors) intent.getSerializableExtra(TOP_BAR_COLOR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContainer(R.layout.template_list_activity);

        // 初始化AsyncHttpClient工具
        mAsyncHttpClient = new AsyncHttpClient();

        // Runs before initView and loadData so that diseaseName, depart and requestId are set when
        // they are used.
        getIntentInfo();

        initView();

        isShowGuide();

        // First load, with reset true while startIndex is still 0.
        loadData(true);
    }

    private void isShowGuide() {
    }

    private void initView() {
        setTopBarColor(topBarColors);
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);

        findViewById(R.id.prj_top_text).setVisibility(View.GONE);

        // The disease name is shown in the marquee view, which replaces the plain title hidden
        // just above.
        MarqueeText marqueeText = (MarqueeText) findViewById(R.id.prj_top_text_marquee);
        marqueeText.setText(diseaseName);
        marqueeText.setVisibility(View.VISIBLE);

        favoriteButton = (ImageView) findViewById(R.id.prj_top_favorite);
        favoriteButton.setVisibility(View.GONE);

        mEtSearchContext = (EditText) findViewById(R.id.prj_search_keyword);
        mLLSerchBtn = (ImageView) findViewById(R.id.prj_search_button);

        mEtSearchContext.setHint(R.string.healthCenter_hint);

        mLLSerchBtn.setOnClickListener(new KeyWordSearch());

        mIVClear = (ImageView) findViewById(R.id.iv_clear);

        // Shows the clear icon when text is inserted and hides it when the field becomes empty. If
        // a search had been run, emptying the field drops the keyword so that the next request is
        // unfiltered; no reload is triggered here.
        mEtSearchContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted, so a deletion does not change the
                // icon until the field is empty.
                if (count > 0) {
                    mIVClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable key) {
                if (key.toString().equals("")) {
                    // Only a keyword taken from a search click is cleared; text that was typed and
                    // never searched leaves keyword as it is.
                    if (resetSearch) {
                        keyword = "";
                        resetSearch = false;
                    }
                    mIVClear.setVisibility(View.GONE);
                }
            }
        });

        mIVClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setText fires afterTextChanged first, which already clears keyword and
                // resetSearch when a search was active.
                mEtSearchContext.setText("");
                mIVClear.setVisibility(View.GONE);
                if (resetSearch) {
                    keyword = "";
                    resetSearch = false;
                }
            }
        });
    }

    /**
     * Stores the field text as keyword and marks resetSearch, so emptying the field later clears
     * it again, then lists the templates found for it from the first.
     */
    private class KeyWordSearch implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closes the soft keyboard before the request so that the results are not hidden
            // behind it.
            inputManager.hideSoftInputFromWindow(mEtSearchContext.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            // An empty field is allowed and gives an unfiltered list.
            keyword = mEtSearchContext.getText().toString();
            resetSearch = true;
            startIndex = 0l;
            loadData(true);
        }
    }

    /**
     * 
     * @param action
     *            1 赞 2 踩 3 收藏
     */
    private void templateEvaluate(String templateId, final Integer action, final int position) {
        // Posts one evaluation for templateId with action and the fixed argument 8. Only a success
        // changes the adapter row at position and shows a toast. On either error the dialog is
        // closed, but the per-id flag set by the caller remains.
        mProgressDialog = Utils.showProgressDialog(this);
        mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.postTemplateAction(templateId, 8, action), NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {
                    @Override
                    public void onErrorCodeError(int errorCode, String msg) {
                        super.onErrorCodeError(errorCode, msg);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(int statusCode, String content) {
                        super.onHttpError(statusCode, content);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo data) {
                        StringBuilder sb = new StringBuilder();
                        // action is unboxed here; a value other than 1 to 3 shows an empty toast
                        // and changes no count.
                        switch (action) {
                            case 1:
                                sb.append("谢谢反馈");
                                mAdapter.updateLikeCount(position);
                                break;
                            case 2:
                                sb.append("谢谢反馈");
                                mAdapter.updateDislikeCount(position);
                                break;
                            case 3:
                                sb.append("收藏成功");
                                mAdapter.updateFavoriteCount(position);
                                break;
                            default:
                                break;
                        }
                        Toast.makeText(getApplicationContext(), sb, Toast.LENGTH_SHORT).show();

                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                });
    }

    @Override
    public void OnTemplateSelected(String id, String name, String pictureUri) {
        Intent intent = new Intent();
        intent.putExtra("uuidkey", id);
        intent.putExtra("name_key", name);
        intent.putExtra("curehealth_type_key", type);
        intent.putExtra("url_picture", pictureUri);
        intent.setClass(this, TargetTreatActivity.class);

        startActivity(intent);
    }

    @Override
    public String getFeedbackTitle() {
        // The simple class name, so a subclass reports its own name.
        return this.getClass().getSimpleName();
    }

    /**
     * Called only from the first successful load. Pull-to-refresh sets startIndex to 0 and
     * replaces the rows; load-more keeps startIndex and appends the rows.
     */
    protected void initPullToRefreshListView(List<TemplateListModel> dataList) {

        mAdapter = new TemplateListAdapter(this, this, this, dataList);

        listView = (PullRefreshAndLoadMoreListView) findViewById(R.id.template_listview);
        listView.setAdapter(mAdapter);
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                startIndex = 0l;
                loadData(true);
            }
        });
        listView.setOnLoadMoreListener(new PullRefreshAndLoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
    }

    /**
     * reset true replaces the adapter rows and false appends them. Each request carries the
     * current startIndex, length and keyword. A progress dialog is shown on every call, and each
     * handler dismisses it and clears the field.
     */
    protected void loadData(final boolean reset) {
        mProgressDialog = Utils.showProgressDialog(this);
        mAsyncHttpClient.post(
                this,
                NetLayerConfigParams.BASE_URL,
                null,
                RequestParamsHelper.getCureTemplateList(depart, diseaseName, startIndex, length,
                        requestId, keyword), NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {
                    @Override
                    public void onErrorCodeError(int errorCode, String msg) {
                        super.onErrorCodeError(errorCode, msg);
                        // Both indicators are stopped because the handler cannot tell whether a
                        // pull-refresh or a load-more started the request.
                        if (listView != null) {
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                        }
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(int statusCode, String content) {
                        super.onHttpError(statusCode, content);
                        if (listView != null) {
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                        }
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo data) {
                        super.onSuccess(statusCode, data);

                        Gson gson = new Gson();
                        try {
                            // If mainData has no "data" field, JSONException skips the list
                            // update, the startIndex step and the indicator stops; the dialog is
                            // still closed below.
                            JSONObject returnInfoObject = new JSONObject(data.mainData);
                            String dataStr = returnInfoObject.getString("data");
                            List<TemplateListModel> dataList = gson.fromJson(dataStr,
                                    new TypeToken<List<TemplateListModel>>() {
                                    }.getType());

                            // The first success builds the adapter and list view from this page.
                            // Afterwards, reset chooses between replacing the rows and appending
                            // them.
                            if (mAdapter != null && listView != null) {
                                if (reset) {
                                    mAdapter.refreshData(dataList);
                                } else {
                                    mAdapter.addData(dataList);
                                }
                            } else {
                                initPullToRefreshListView(dataList);
                            }

                            // 记录下次要加载的内容
                            if (dataList.size() < length) {
                                // A short page means the end was reached. With length 10, a page
                                // of 3 rows moves startIndex from 20 to 23.
                                startIndex += dataList.size();
                            } else {
                                startIndex += length;
                            }

                            // listView is not null here, because it either already existed or was
                            // just created above.
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                });
    }

    @Override
    public void onFavorite(int position, String templateId) {
        // Checks for null first, because unboxing a missing Boolean would throw.
        if (favorited.get(templateId) != null && favorited.get(templateId)) {
            Toast.makeText(this, "你已经收藏过了", Toast.LENGTH_SHORT).show();
        } else {
            templateEvaluate(templateId, 3, position);
            // The flag is set when the request is sent, not when it succeeds, so a second tap
            // while the post is pending also gets the toast.
            favorited.put(templateId, true);
        }
    }

    @Override
    public void onLike(int position, String templateId) {
        // The same map as onDislike, so one vote per template covers both like and dislike.
        if (likedOrDisliked.get(templateId) != null && likedOrDisliked.get(templateId)) {
            Toast.makeText(this, "你已经给过意见了", Toast.LENGTH_SHORT).show();
        } else {
            templateEvaluate(templateId, 1, position);
            likedOrDisliked.put(templateId, true);
        }
    }

    @Override
    public void onDislike(int position, String templateId) {
        if (likedOrDisliked.get(templateId) != null && likedOrDisliked.get(templateId)) {
            Toast.makeText(this, "你已经给过意见了", Toast.LENGTH_SHORT).show();
        } else {
            templateEvaluate(templateId, 2, position);
            likedOrDisliked.put(templateId, true);
        }
    }

    @Override
    public void onDoctorDetail(String doctorUid) {
    }

    /**
     * 公共接口 专家点击“详情”时
     * 
     * @param doctorName
     * @param detailId
     * @param doctorUid
     */
    @Override
    public void update(Context context, String doctorName, String detailId, String doctorUid) {
        // The context and detailId parameters are not used; the detail id extra is always the
        // string "-1".
        Intent intent = new Intent(getApplicationContext(), ExpertDetailPageActivity.class);
        intent.putExtra("doctorName", doctorName);
        intent.putExtra("doctorDetaiId", "-1");
        intent.putExtra("doctorUid", doctorUid);
        startActivity(intent);
    }
}
