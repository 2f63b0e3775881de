/*
 * Shows a pull-to-refresh list of assessment templates split over two tabs, and lets the user
 * rate, favorite or open each template. onCreate sets the global template type from the "from"
 * extra, builds the views and an empty adapter, then calls loadData. loadData reads the offline
 * store, or the cached web rows for the current tab, and starts a GetDataTask request when that
 * cache is empty. The shared fields leftOrRight, keyword and LocalData drive every reload, and
 * GetDataTask saves each response under the tab it was started for. Row buttons update counts
 * locally and post the action through UpTemplateDataTask; item clicks open QuestionActivity,
 * downloading the template first with GetTemplateDataTask when it is not stored locally.
 */
package com.rendatia.pathfinder.activity.healthforecast;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.curecenter.CureFavoriteListActivity;
import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.adapter.CureDataAdapter;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.interfaces.OnCureHealthUpdataInterface;
import com.rendatia.pathfinder.model.curecenter.entity.CHCureFavoriteEntity;
import com.rendatia.pathfinder.model.curecenter.service.CureFavoriteService;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.healthforecast.entity.HFHealthforecast;
import com.rendatia.pathfinder.model.healthforecast.entity.HFTemplateInfo;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.ActionListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the click listener for the tabs, search and clear views, the item listener for list
 * rows, the listener for the good, poor and favorite buttons inside rows, the adapter's callback
 * for opening an expert page, and the watcher for the search box text.
 */
@SuppressLint({ "ResourceAsColor","NewApi" })
public class HealthForecastActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, OnCureHealthUpdataInterface,
        ActionListView.OnActionClickListener, TextWatcher {
    // Intent extra key. Its incoming value is kept in HealthForecast_key and passed unchanged to
    // QuestionActivity, and the WOMAN value also switches the title in init.
    public static final String HEALTHFORECAST_KEY = "HEALTHFORECAST_KEY";
    public static final String HEALTHFORECAST_KEY_VALUE_USER = "USER";
    public static final String HEALTHFORECAST_KEY_VALUE_WOMAN = "WOMAN";
    public static final String HEALTHFORECAST_KEY_VALUE_CLOUD = "CLOUD";
    // Extra keys set on the QuestionActivity intent in onItemClick. PREDICTION_ID_KEY is set only
    // when the template is already stored locally.
    public static final String CURE_NAME_KEY = "cureName_key";
    public static final String PREDICTION_ID_KEY = "prediction_id";
    // Incoming HEALTHFORECAST_KEY value, or null when the extra is absent; it is only forwarded on
    // item click.
    private  String HealthForecast_key;

    // Value of the "from" extra, -1 when absent, used only to choose the global template type.
    private int from;
    private TextView titleView;
    private TextView expertForecast;
    private TextView departForecast;
    ActionListView mListView;
    private TextView prj_depart_tab_line;
    private TextView prj_depart_tab_line2;
    private EditText keywordEditText;
    private ImageView imageButton;
    private ImageView favoriteButton;
    private CureDataAdapter cureDataAdapter;
    String tag = HealthForecastActivity.class.getSimpleName();
    Intent intent; // ListView项点击事件跳转Intent

    // Current tab: "1" after a prj_depart_tab click and "2" after a prj_expert_tab click. It is
    // sent as orderBy, and it is the key under which rows are cached and read back.
    String leftOrRight = "1";

    // Stays "1", because configGlobalTemplateType writes to a local variable of the same name.
    // This field is what the adapters, the favorites screen, the evaluate request and saved
    // favorite entities receive.
    private String templateType = "1";

    // 收藏标记
    private List<String> favoriteList = new ArrayList<String>();
    // 好评差评已点击状态记录
    private List<String> clickedList = new ArrayList<String>();

    // Row button actions; uploadToServer sends them as evaluateType "1", "2" and "3".
    enum USERCLICK {
        GOOD, POOR, FAVORITE
    };

    private UpTemplateDataTask upTemplateTask; // 异步任务提交用户操作


    // Rows built by the last successful GetDataTask; uploadToServer falls back to this list when
    // LocalData is empty.
    List<HashMap<String, Object>> data;

    private GetTemplateDataTask templateTask;

    private CureFavoriteService<CHCureFavoriteEntity> favoriteService;

    // All local reads and writes of templates, counts and cached rows go through this DAO, built
    // from getHelper() when the activity object is constructed.
    AssessDao operator = new AssessDao(getHelper());

    // Search text sent as keyWords. It is set only when the search button is pressed and reset to
    // "" by the clear icon.
    private String keyword = "";
    // Passed to every CureDataAdapter this activity builds; nothing here changes it.
    private boolean showShare = false;
    private ImageView mIVClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in order: the layout is set before any findViewById, and initListView
        // creates the adapter before loadData, because both load paths call
        // cureDataAdapter.refresh.
        super.onCreate(savedInstanceState);
        setContainer(R.layout.healthforecast);
        from = this.getIntent().getIntExtra("from", -1);
        HealthForecast_key=this.getIntent().getStringExtra(HEALTHFORECAST_KEY);
        favoriteService = new CureFavoriteService<CHCureFavoriteEntity>(this);
        configGlobalTemplateType();
        init();
        initListView();
        initPullToRefreshListView(this.mListView);

        loadData();
        isShowGuide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断是否显示向导页
     */
    private void isShowGuide() {
        // The class name is the preference key. The guide is shown when guideCheck reports true,
        // then hideGuideCheck is called so later launches skip it.
        String guideKey = HealthForecastActivity.class.getSimpleName();
        if (SharedPreferencesUtils.guideCheck(this, guideKey)) {
            guideDialog.show();
            setBackground(R.drawable.guide_cure_bg);
            SharedPreferencesUtils.hideGuideCheck(this, guideKey);
        }
    }

    /**
     * 根据来源配置全局模板类型
     */
    private void configGlobalTemplateType() {
        // Shadows the field of the same name, so the result reaches only GlobalParams. Examples:
        // from 21 gives "201", from 13 gives "3", and from -1 (no extra) matches no case and
        // leaves null.
        String templateType = null;
        switch (from) {
            case 11:
                // Source 11 also depends on the health care type: 0 to 3 map to "21" to "24". Any
                // other type, for example 5, gives "2".
                switch (GlobalParams.getInstance().getHealthCareType()) {
                    case 0:
                    templateType = "21";
                    break;
                    case 1:
                    templateType = "22";
                    break;
                    case 2:
                    templateType = "23";
                    break;
                    case 3:
                    templateType = "24";
                    break;
		default:
		    templateType = "2";
		    break;
                }
                break;
            case 21:
                templateType = "201";
                break;
            case 22:
                templateType = "202";
                break;
            case 23:
                templateType = "203";
                break;
            case 9:
                templateType = "1";
                break;
            case 13:
                templateType = "3";
                break;
            case 5:
                templateType = "0";
                break;

            default:
                break;
        }
        // Stores null when "from" matched no case.
        GlobalParams.getInstance().setTemplateType(templateType);
    }

    private void loadData() {
        // The offline flag picks the local store. Otherwise cached web rows are used, and the
        // network is reached only when that cache is empty.
        if (GlobalParams.getInstance().isOffline()) {
            loadLocalData();
        } else {
            loadWebData();
        }
    }

    /**
     * 加载模板数据
     */
    private void loadWebData() {
        // Reads rows previously saved by GetDataTask for the current tab. A non-empty result is
        // shown without a request, and an empty one starts GetDataTask. LocalData is reassigned
        // either way, so the row buttons work on this list.
        LocalData = operator.getHealthforecast(this, leftOrRight);
        if (LocalData.size() > 0) {
            cureDataAdapter.refresh(LocalData);
        } else {
            initAdapter(mListView);
        }
    }

    // Called by GetDataTask only when its tab is still the selected one. It reuses the existing
    // adapter, then binds the adapter and the row button listener to the list again.
    final void freshData(ActionListView listView, List<HashMap<String, Object>> data) {
        if (cureDataAdapter == null) {
            cureDataAdapter = new CureDataAdapter(getApplicationContext(), data, templateType, true);
            cureDataAdapter.showShareIcon(showShare);
            cureDataAdapter.setUpdataInterface(HealthForecastActivity.this);
        } else {
            cureDataAdapter.refresh(data);
        }

        listView.setAdapter(cureDataAdapter,
                R.id.cure_listItem_Arrowitem,
                R.id.item_info,
                R.id.cure_listItem_Arrow,
                true);
        listView.setItemActionListener(this, R.id.cure_good_button, R.id.cure_poor_button, R.id.cure_favorite_button);
    }

    /**
     * 加载本地数据
     */
    private void loadLocalData() {
        // Replaces LocalData with the offline rows for the current tab and shows them.
        LocalData = operator
                .getHealthForecastLocal(this, leftOrRight);
        cureDataAdapter.refresh(LocalData);
    }

    // Offline, the refresh is completed at once and a toast is shown, so the spinner stops without
    // a request. Online, initAdapter always asks the server and skips the cache that loadWebData
    // would use.
    private void initPullToRefreshListView(final ActionListView actionListView) {
        actionListView.setOnItemClickListener(this);
        actionListView
                .setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (GlobalParams.getInstance().isOffline()) {
                            mListView.onRefreshComplete();
                            Toast.makeText(HealthForecastActivity.this, "是离线状态，不能刷新", Toast.LENGTH_LONG).show();
                            return;
                        }
                        initAdapter(mListView);
                    }
                });

    }

    private void initListView() {
        // The adapter starts with an empty list, so the later refresh calls always have an adapter
        // to update.
        mListView = (ActionListView) findViewById(R.id.forecast_listview);
        mListView.setOnItemClickListener(this);
        mListView.setStyle("show_bottom");
        // 设置MyListView中的按钮的点击监听
        mListView.setItemActionListener(this, R.id.cure_good_button, R.id.cure_poor_button, R.id.cure_favorite_button);
        cureDataAdapter = new CureDataAdapter(getApplicationContext(),
                new ArrayList<HashMap<String, Object>>(), templateType, true);
        cureDataAdapter.showShareIcon(showShare);
        cureDataAdapter.setUpdataInterface(HealthForecastActivity.this);
        mListView.setAdapter(cureDataAdapter,
                R.id.cure_listItem_Arrowitem,
                R.id.item_info,
                R.id.cure_listItem_Arrow, true);
    }

    // Several views are made visible here; the favorite button is then set to GONE further down,
    // so it ends up hidden.
    private void init() {
        findViewById(R.id.prj_top_home).setVisibility(View.VISIBLE);
        findViewById(R.id.prj_top_favorite).setVisibility(View.VISIBLE);
        findViewById(R.id.forecast_listview).setVisibility(View.VISIBLE);
        findViewById(R.id.health_seachr_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.healthforecast_choose).setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.prj_top_text);
        // Only the WOMAN value of HEALTHFORECAST_KEY changes the title; the native guide's intent carries none.
        if(HEALTHFORECAST_KEY_VALUE_WOMAN.equals(getIntent().getStringExtra(HEALTHFORECAST_KEY)))
        {
            titleView.setText("疾病预防");
        }else
        {
            titleView.setText("健康风险评估");
        }
        // Bound the other way round from their names: expertForecast holds prj_depart_tab and
        // departForecast holds prj_expert_tab. onClick compares view ids, not these fields.
        expertForecast = (TextView) findViewById(R.id.prj_depart_tab);
        departForecast = (TextView) findViewById(R.id.prj_expert_tab);
        prj_depart_tab_line = (TextView) findViewById(R.id.prj_depart_tab_line);
        prj_depart_tab_line2 = (TextView) findViewById(R.id.prj_depart_tab_line2);
        expertForecast.setOnClickListener(this);
        departForecast.setOnClickListener(this);

        keywordEditText = (EditText) findViewById(R.id.prj_search_keyword);
        keywordEditText.setHint(R.string.healthCenter_hint);
        keywordEditText.addTextChangedListener(this);
        imageButton = (ImageView) findViewById(R.id.prj_search_button);
        imageButton.setOnClickListener(this);
        favoriteButton = (ImageView) findViewById(R.id.prj_top_favorite);
        favoriteButton.setOnClickListener(this);
        favoriteButton.setVisibility(View.GONE);

        mIVClear = (ImageView) findViewById(R.id.iv_clear);
        mIVClear.setOnClickListener(this);
    }

    // Starts a GetDataTask and stores it in the inherited task field, which GetDataTask checks for
    // cancellation. The parameters are read now: keyword, the current tab as orderBy, and
    // isDiabetes "1" only when Config.hospital is DIABETES, otherwise "0".
    final void initAdapter(ActionListView listView) {
        task = new GetDataTask(listView);
        task.execute(new BasicNameValuePair("actionType", "Assess"),
                new BasicNameValuePair("actionCode", "getAssessTemplates"),
                new BasicNameValuePair("keyWords", keyword),
                new BasicNameValuePair("orderBy", leftOrRight),
                new BasicNameValuePair("isDiabetes", Config.hospital == Config.Hospital.DIABETES ? "1" : "0"),
                new BasicNameValuePair("userId", GlobalParams.getInstance()
                        .getUser().account),
                new BasicNameValuePair("userPwd", GlobalParams.getInstance()
                        .getUser().pwd));
    }

    /**
     * 改变列表标题样式, 并由改变加载本地数据/网络数据
     */
    private void changeStyle() {
        // The first argument of each call is the view to highlight. Tab "1" highlights
        // prj_depart_tab and its line, tab "2" highlights prj_expert_tab and its line. loadData
        // then reloads the list for the new tab.
        if ("1".equals(leftOrRight))
        {
            setTextColor(expertForecast, departForecast);
            setTextbgColor(prj_depart_tab_line, prj_depart_tab_line2);
        } else {
            setTextColor(departForecast, expertForecast); // 设置字体颜色
            setTextbgColor(prj_depart_tab_line2, prj_depart_tab_line);
        }
        loadData();
    }

    // Adapter callback that opens the expert page, passing the doctor name and uid with a fixed
    // detail id of "-1".
    @Override
    public void update(Context context, String name, String id,
                       String doctorUid) {
        Intent intent = new Intent(getApplicationContext(),
                ExpertDetailPageActivity.class);
        intent.putExtra("doctorName", name);
        intent.putExtra("doctorDetaiId", "-1");
        intent.putExtra("doctorUid", doctorUid);
        this.startActivity(intent);
    }

    /**
     * 选项卡点击切换列表标题
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.prj_depart_tab) {
            if ("2".equals(leftOrRight)) // 防止多次点击出现请求
            {
                leftOrRight = "1";
                changeStyle();
            }
        } else if (viewId == R.id.prj_expert_tab) {
            if ("1".equals(leftOrRight)) // 防止多次点击出现请求
            {
                leftOrRight = "2";
                changeStyle();
            }
        } else if (viewId == R.id.prj_search_button) {
            /**
             * 隐藏键盘
             */
            inputManager.hideSoftInputFromWindow(keywordEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

            // The keyword is taken only here, when the button is pressed; typing just toggles the
            // clear icon.
            keyword = keywordEditText.getText().toString();
            initAdapter(mListView);
        } else if (viewId == R.id.prj_top_favorite) {

            // Opens the favorites screen filtered by the field templateType.
            Intent intent = new Intent(getApplicationContext(),CureFavoriteListActivity.class);
            intent.putExtra("templateType", templateType);
            startActivity(intent);

        } else if (viewId == R.id.iv_clear) {
            /**
             * 清空关键字并刷新数据
             */
            keyword = "";
            // keyword is reset before initAdapter because the request parameters are built
            // immediately. Clearing the text also fires onTextChanged with count 0.
            initAdapter(mListView);
            keywordEditText.setText("");
            mIVClear.setVisibility(View.GONE);
        }

    }

    // The template id comes from the tag on the pressed button. clickedList is shared by the good
    // and poor buttons, so a template can be rated once per activity instance, in either
    // direction. Favorites are tracked apart, in favoriteList. Both lists live only in memory.
    @Override
    public void onClick(View itemView, View btnView, int btnIndex) {
        int viewId = btnView.getId();
        if (viewId == R.id.cure_good_button) {
            String templateId = btnView.getTag().toString();
            if (this.clickedList.contains(templateId)) {
                Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
            } else {
                this.uploadToServer(templateId, USERCLICK.GOOD, this.LocalData);
            }
        } else if (viewId == R.id.cure_poor_button) {
            String templateId = btnView.getTag().toString();
            if (this.clickedList.contains(templateId)) {
                Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
            } else {
                this.uploadToServer(templateId, USERCLICK.POOR, this.LocalData);
            }
        } else if (viewId == R.id.cure_favorite_button) {
            String templateId = btnView.getTag().toString();
            if (this.favoriteList.contains(templateId)) {
                Toast.makeText(this, "你已经收藏了", Toast.LENGTH_SHORT).show();
            } else {
                uploadToServer(templateId, USERCLICK.FAVORITE, this.LocalData);
            }
        }

    }

    List<HashMap<String, Object>> LocalData;

    /**
     * 将用户操作提交至服务端
     *
     * @param templateId
     *            模板ID
     * @param userClick
     *            用户点击内容
     * @param list
     */
    private void uploadToServer(String templateId, USERCLICK userClick,
                                List<HashMap<String, Object>> list) {
        // An empty LocalData, as when the list was filled by a network response, switches to the
        // rows from the last GetDataTask. A null list is passed on unchanged.
        if (list != null) {
            if (list.size() <= 0) {
                list = data;
            }
        }
        switch (userClick) {
            case GOOD:
                // Matches rows by the string form of their id, for example a Long 42 becomes "42"
                // and matches the tag "42". The count is stored as a string such as "7", is parsed
                // and incremented to 8, and is put back as an Integer. The local up_count is
                // updated too. break stops at the first match.
                for (HashMap<String, Object> map : list) {
                    if ((map.get("id") + "").equals(templateId)) {
                        Toast.makeText(this, "你评论了模板，给了好评", Toast.LENGTH_SHORT).show();
                        int cureGoodAmount = Integer.parseInt(map.get(
                                "cureGoodAmount").toString()) + 1;
                        map.remove("cureGoodAmount");
                        map.put("cureGoodAmount", cureGoodAmount);
                        ContentValues values = new ContentValues();
                        values.put("up_count", cureGoodAmount);
                        operator.updateHealthForeUp(getApplicationContext(),
                                templateId, values);
                        break;
                    }
                }
                // 记录操作
                clickedList.add(templateId);
                // evaluateType "1" is a good rating. It is recorded and sent even when no row
                // matched.
                updateUserOP(templateId, "1");

                break;
            case POOR:
                for (HashMap<String, Object> map : list) {
                    if ((map.get("id") + "").equals(templateId)) {
                        Toast.makeText(this, "你评论了模板，给了差评", Toast.LENGTH_SHORT)
                                .show();
                        int curePoorAmount = Integer.parseInt(map.get(
                                "curePoorAmount").toString()) + 1;
                        map.remove("curePoorAmount");
                        map.put("curePoorAmount", curePoorAmount);
                        ContentValues values = new ContentValues();
                        values.put("down_count", curePoorAmount);
                        operator.updateHealthForeDown(getApplicationContext(),
                                templateId, values);
                        break;
                    }
                }
                // 记录操作
                clickedList.add(templateId);
                // evaluateType "2" marks a poor rating.
                updateUserOP(templateId, "2");
                break;
            case FAVORITE:
                for (HashMap<String, Object> map : list) {
                    if ((map.get("id") + "").equals(templateId)) {
                        Toast.makeText(this, "你添加了收藏", Toast.LENGTH_SHORT).show();
                        int cureFavoriteAmount = Integer.parseInt(map.get(
                                "cureFavoriteAmount").toString()) + 1;
                        map.remove("cureFavoriteAmount");
                        map.put("cureFavoriteAmount", cureFavoriteAmount);
                        ContentValues values = new ContentValues();
                        values.put("collect_ount", cureFavoriteAmount);
                        operator.updateHealthForeFavorite(
                                getApplicationContext(), templateId, values);
                        break;
                    }
                }
                // Marked as favorited and sent as evaluateType "3". It is also saved as a local
                // favorite entity with the current user and templateType; Integer.parseInt throws
                // if the tag is not numeric.
                favoriteList.add(templateId);
                updateUserOP(templateId, "3");
                // 保存至本地数据库
                CHCureFavoriteEntity entity = new CHCureFavoriteEntity();
                entity.setCreateDate(new Date());
                entity.setTemplateId(Integer.parseInt(templateId));
                entity.setTemplateType(templateType);
                entity.setUsername(GlobalParams.getInstance().getUser()
                        .getAccount());
                favoriteService.save(entity);
                break;
            default:
                break;
        }

        // Refreshes the adapter with the list that was changed, so the incremented counts appear
        // at once.
        if (cureDataAdapter == null) {
            cureDataAdapter = new CureDataAdapter(getApplicationContext(),
                    list, templateType, true);
            cureDataAdapter.showShareIcon(showShare);
            cureDataAdapter.setUpdataInterface(HealthForecastActivity.this);
        } else {
            cureDataAdapter.refresh(list);
        }
    }

    /**
     * 将用户对模板的操作提交至服务端
     *
     * @param templateId
     * @param evaluateType
     */
    private void updateUserOP(String templateId, String evaluateType) {
        // Each action starts a new task; the field only holds the latest one.
        upTemplateTask = new UpTemplateDataTask();
        upTemplateTask.execute(new BasicNameValuePair("actionType", "Cure2"),
                new BasicNameValuePair("actionCode", "evaluate"),
                new BasicNameValuePair("templateId", templateId),
                new BasicNameValuePair("evaluateType", evaluateType),
                new BasicNameValuePair("templateType", templateType),
                new BasicNameValuePair("userId", GlobalParams.getInstance()
                        .getUser().account),
                new BasicNameValuePair("userPwd", GlobalParams.getInstance()
                        .getUser().pwd));

    }

    final class UpTemplateDataTask extends
            AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
        /**
         * Runs on the thread that creates the task and replaces the shared mProgressDialog
         * reference. Every task here uses that same reference.
         */
        UpTemplateDataTask() {
            mProgressDialog = Utils.showProgressDialog(HealthForecastActivity.this);
        }

        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... params) {
            List<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
            Collections.addAll(paramsList, params);
            return request.getData(paramsList);
        }

        @Override
        protected void onPostExecute(ReturnInfo result) {
            // Only the flag is logged. The counts already changed locally in uploadToServer stay
            // as they are whatever the result.
            Log.i(tag, result.getFlag() + "");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position,
                            long id) {

        // The intent is kept in a field because, when the template must be downloaded first,
        // GetTemplateDataTask starts it later.
        intent = new Intent(getApplicationContext(), QuestionActivity.class);
        intent.putExtra(HEALTHFORECAST_KEY, HealthForecast_key);
        String templateName = (String) ((HashMap<String, Object>) parent
                .getItemAtPosition(position)).get("cureName");

        intent.putExtra(CURE_NAME_KEY, (templateName).toString());

        // 根据TID查找模板
        final String tid = ((Long) ((HashMap<String, Object>) parent
                .getItemAtPosition(position)).get("id")).toString();
        GlobalParams.getInstance().setTemplateID(tid);

        if (GlobalParams.getInstance().isOffline()) {
            // Offline, the intent starts without PREDICTION_ID_KEY, without a download, and
            // without the use-count updates below.
            startActivity(intent); // 离线状态下离线加载
            return;
        }

		// When the template is not stored locally it is downloaded, and the activity starts from
		// onPostExecute without PREDICTION_ID_KEY. Otherwise it starts now with the id.
		if (!operator.hasTemplate(this, GlobalParams.getInstance().getTemplateID())) {
            loadTemplateById(GlobalParams.getInstance().getTemplateID());
        } else {
            intent.putExtra(PREDICTION_ID_KEY, tid);
            startActivity(intent);
        }
        // The adapter's count is updated for the clicked row. The stored use count is written on a
        // separate thread so the database write stays off the UI thread.
        cureDataAdapter.updateCount(position);
        // 用户点击统计
        new Thread(new Runnable() {
            @Override
            public void run() {
                operator.updateCureExpertUseCount(getApplicationContext(), tid);
            }
        }).start();
    }

    /**
     * 从云端获取模板
     *
     * @param tid
     */
    private void loadTemplateById(String tid) {
        // Requests a single template by id from the server. On flag 0 the task stores it and then
        // opens the saved intent.
        templateTask = new GetTemplateDataTask();
        templateTask.execute(
                new BasicNameValuePair("actionType", "Assess"),
                new BasicNameValuePair("actionCode", "getTemplate"),
                new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
                new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd),
                new BasicNameValuePair("templateId", tid));
    }

    /**
     * 异步加载模板数据
     *
     */
    final class GetTemplateDataTask extends
            AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

        GetTemplateDataTask() {
            mProgressDialog = Utils.showProgressDialog(HealthForecastActivity.this);
        }

        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... params) {
            List<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
            Collections.addAll(paramsList, params);

            ReturnInfo returnInfo  = request.getData(paramsList);
            // The response is written to the local store on the background thread when the flag
            // is 0.
            if (returnInfo.flag == 0)
                operator.saveTemplateWithJSON(getApplicationContext(), returnInfo.mainData);
            return returnInfo;
        }

        @Override
        protected void onPostExecute(ReturnInfo result) {
            // On flag 0 the template is already saved by doInBackground, so the intent from
            // onItemClick can start. Any other flag shows a failure toast.
            if (result.flag == 0) {
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "获取数据失败",
                        Toast.LENGTH_SHORT).show();
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    // Fetches the template list for one tab, caches the parsed rows under that tab, and fills the
    // list only if the user is still on it.
    final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
        ActionListView listView;
        // The tab selected when this request was started.
        String requestTab = leftOrRight;
        public GetDataTask(ActionListView listView) {
            this.listView = listView;
            mProgressDialog = Utils.showProgressDialog(HealthForecastActivity.this);

        }

        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... params) {
            ReturnInfo returnInfo = null;
            // Checks the inherited task field, which initAdapter points at the most recently
            // started GetDataTask, not necessarily this instance. When it is cancelled the result
            // stays null.
            if (!task.isCancelled()) {
                List<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
                Collections.addAll(paramsList, params);
                returnInfo = request.getData(paramsList);
            }
            return returnInfo;
        }

        @Override
        protected void onPostExecute(ReturnInfo result) {

            if (!task.isCancelled()) {
                List<HFTemplateInfo> templates = null;
                // Any flag other than 0 skips parsing; only the dialog dismissal below runs, with
                // no toast and no end to the refresh.
                if (result.flag == 0) {
                    data = new ArrayList<HashMap<String, Object>>();

                    Gson gson = new Gson();
                    List<HFHealthforecast> healthforecasts = null;
                    try {
                        // A JsonSyntaxException here leaves templates null, which leads to the
                        // failure toast below.
                        templates = gson.fromJson(result.mainData,
                                new TypeToken<List<HFTemplateInfo>>() {
                                }.getType());

                        healthforecasts = new ArrayList<HFHealthforecast>();
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(result.mainData);
                            // An empty array clears the list and completes the refresh, then
                            // returns before the cache is saved. The finally block below still
                            // dismisses the progress dialog.
                            if (jsonArray.length() < 1) {
                                if (requestTab.equals(leftOrRight)) {
                                    freshData(listView, data);
                                }
                                new mHandler(listView).sendEmptyMessage(0);
                                return;
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                HFHealthforecast childForecast = gson
                                        .fromJson(jsonArray
                                                        .getJSONObject(i)
                                                        .toString(),
                                                HFHealthforecast.class);
                                // Each element is parsed a second time as HFHealthforecast for the
                                // cache and tagged with the tab the request was made for. The
                                // typed list above is only used for display.
                                if (childForecast != null) {
                                    childForecast.setLeftOrRight(requestTab);
                                }
                                healthforecasts.add(childForecast);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON parse failure also sends the response down the failure path,
                            // even if Gson parsed it.
                            templates = null;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } finally {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    // A null templates list, after either parse error, shows a toast and stops the
                    // refresh spinner without changing the list.
                    if (templates == null) {
                        Toast.makeText(getApplicationContext(), "获取数据失败",
                                Toast.LENGTH_SHORT).show();
                        new mHandler(listView).sendEmptyMessage(0);
                        return;
                    }
                    // Builds one row map per template, using the keys that uploadToServer and
                    // onItemClick read: "id" holds the raw id, and the good, poor and favorite
                    // counts are strings. The use count is stored twice, as a string under
                    // cureUseAccount and as the raw value under useCount.
                    for (int i = 0; i < templates.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("id", templates.get(i).getId());
                        map.put("cureName", templates.get(i).getName()
                                .toString());
                        map.put("cureExpert",
                                templates.get(i).getDoctorName().toString());
                        map.put("cureExpertTitle",
                                templates.get(i).getDoctorLevel().toString());
                        map.put("cureExpertDepart",
                                templates.get(i).getDoctorDepartment()
                                        .toString());
                        map.put("cureUseAccount",
                                templates.get(i).getUseCount() + "");
                        map.put("cureGoodAmount",
                                templates.get(i).getUpCount().toString());
                        map.put("curePoorAmount",
                                templates.get(i).getDownCount().toString());
                        map.put("cureFavoriteAmount",
                                templates.get(i).getCollectCount().toString());
                        map.put("imageView",
                                templates.get(i).getImagepath().toString());
                        map.put("useCount", templates.get(i).getUseCount());
                        map.put("doctorId", templates.get(i).getDoctorId()
                                .toString());
                        data.add(map);
                    }
                    // Saved under the tab the request was made for so that loadWebData can later
                    // serve it from the cache.
                    operator.saveHealthForecast(HealthForecastActivity.this, healthforecasts, requestTab);
                    if (requestTab.equals(leftOrRight)) {
                        freshData(listView, data);
                    }
                    // The refresh is completed whether or not the list was changed for the current
                    // tab.
                    new mHandler(listView).sendEmptyMessage(0);
                }
                // Needed only on the flag-not-0 path. On the success path the finally block has
                // already cleared the dialog reference.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }
    // Handler with no looper argument, so it binds to the thread that creates it. Here that is the
    // UI thread in onPostExecute, where onRefreshComplete then runs.
    class mHandler extends Handler {
        private ActionListView listView;
        public mHandler(ActionListView listView) {
            this.listView = listView;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listView.onRefreshComplete();
        }
    }


    @Override
    public String getFeedbackTitle() {

        // Fixed title returned to the base activity.
        return "选择科室";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    // count is the number of characters inserted by this edit, not the text length. Typing "a"
    // gives 1 and shows the icon; deleting one character of "ab" gives 0 and hides it, even though
    // "a" remains.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count > 0)
            mIVClear.setVisibility(View.VISIBLE);
        else
            mIVClear.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
