/*
 * Shows one image-text consultation: it loads the chat records for a consult id taken from the
 * Intent, then shows the first rating entry, and lets the user add or remove the consultation as a
 * favourite. onCreate reads the extras, creates one AsyncHttpClient, binds views, wires listeners
 * and starts the detail request. When that request succeeds with a non-null reply, its handler
 * starts the assessment request, so the two loads run one after the other. Each request opens the
 * progress dialog through showLoading, and its handlers close it through hideLoading, so every
 * request uses the same mProgressDialog field. The favourite state is kept in three places that
 * must agree: the isCollect string, the collect boolean and the icon's background.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.im.patient.ImPtMessageChatAdapter;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.ImPtAskToDetailModel;
import com.rendatia.pathfinder.model.im.patient.ImPtAssessListModel;
import com.rendatia.pathfinder.utilities.ImPtUtil;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnItemClickListener so the activity can register itself on the list, but onItemClick
 * does nothing.
 */
public class ImPtDoctorAskToDetailActivity extends BaseActivity implements
        OnItemClickListener
{
    private TextView titleText;
    /**
     * Pull-to-refresh list of chat records; every detail handler must call onRefreshComplete on it
     * to stop the pull indicator.
     */
    PullToRefreshListView refreshList;
    ImPtMessageChatAdapter mImPtAskToAdapter;
    /**
     * Rebuilt from scratch on each successful parse of the detail reply, so a refresh replaces the
     * list instead of adding to it.
     */
    ArrayList<ImPtAskToDetailModel> allAskToDetailDatas;
    /**
     * Holds the parsed rating entries; only the first one is ever displayed.
     */
    ArrayList<ImPtAssessListModel> allAssessDatas;
    TextView prj_top_rigth_collect;// 收藏图标
    /**
     * Visible when the user-rating checkbox is unchecked and hidden when it is checked.
     */
    LinearLayout impt_askto_pf_Layout;// 弹出评分layout
    CheckBox impt_askto_pf_yhpf_cb;// 用户评分
    private TextView impt_askto_pf_title;// 评分标题
    // 综合评分评星
    private RatingBar impt_askto_zhpf_RB;
    private TextView impt_askto_zhpf_RB_tv;
    // 问诊效果评星
    private RatingBar impt_askto_wzxg_pf_RB;
    private TextView impt_askto_wzxg_pf_RB_tv;
    // 服务态度评星
    private RatingBar impt_askto_fwtd_pf_RB;
    private TextView impt_askto_fwtd_pf_RB_tv;
    // 回复速度评星
    private RatingBar impt_askto_hfsd_pf_RB;
    private TextView impt_askto_hfsd_pf_RB_tv;
    /**
     * Filled from the "IMPT_CONSULTID" extra in onCreate and sent with every request this screen
     * makes.
     */
    private String consultId = "";
    /**
     * Expected to be "1" or "0"; findView reads it only once, to choose the starting icon and the
     * collect flag.
     */
    private String isCollect = "";// 是否收藏
    public static final String ImPtMAIN_DOCTORID = "ImPtMain_doctorId";
    /**
     * In-memory favourite state; on each tap it decides whether a save or a delete request is
     * sent.
     */
    boolean collect;
    /**
     * Item type sent with the assessment-list request; it is static, so every instance shares it.
     */
    private static String assessItemType = "imagetext";
    /**
     * Created once in onCreate, before the first request, and reused by all four request methods.
     */
    private AsyncHttpClient mAsyncHttpClient;

    /**
     * Must run after findView, because both listeners use views that findView looks up.
     */
    private void InitData()
    {
        prj_top_rigth_collect.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Chooses the request from the current flag: when the item is already a favourite
                // the tap deletes it, otherwise it saves it.
                if (collect)
                { // 已收藏，取消收藏
                    delCollect();
                }
                else
                { // 未收藏，收藏
                    saveCollect();
                }
                // Flipped as soon as the request is sent, without waiting for the reply, so the
                // next tap sends the opposite request whatever the server answered.
                collect = !collect;
            }
        });

        // A tap toggles the checkbox before onClick runs, so isChecked already holds the new state
        // here.
        impt_askto_pf_yhpf_cb.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Inverse relation: checked hides the rating panel, unchecked shows it.
                if (impt_askto_pf_yhpf_cb.isChecked())
                {
                    impt_askto_pf_Layout.setVisibility(View.GONE);
                }
                else
                {
                    impt_askto_pf_Layout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 删除个人收藏
     */
    final void delCollect()
    {
        // The dialog stays open until one of the three handler methods below calls hideLoading.
        showLoading();
        // Posts to the shared base URL with no extra headers; the parameters combine the
        // image-text type key and consultId, and the handler parses the reply as ReturnInfo.
        mAsyncHttpClient
                .post(
                        this,
                        NetLayerConfigParams.BASE_URL,
                        null,
                        RequestParamsHelper.impt_deleteCollectInfo(
                                ImPtDoctorAskToListActivity.TYPE_KEY_IMAGETEXT,
                                consultId),
                        NetLayerConfigParams.CONTENT_TYPE,
                        new BaseActivity.BaseHttpResponseHandler(this,
                                ReturnInfo.class)
                        {

                            // A server-side error code is logged and the dialog closed; the icon
                            // keeps its current look.
                            @Override
                            public void onErrorCodeError(int errcode,
                                    String errmsg)
                            {
                                super.onErrorCodeError(errcode, errmsg);
                                Log.e("ccc", "onErrorCodeError: " + errmsg);
                                hideLoading();
                            }

                            // Transport failures are handled the same way: logged, dialog closed,
                            // icon unchanged.
                            @Override
                            public void onHttpError(int errcode, String errmsg)
                            {
                                super.onHttpError(errcode, errmsg);
                                Log.e("ccc", "onHttpError: " + errmsg);
                                hideLoading();
                            }

                            @Override
                            protected void onSuccess(int type, ReturnInfo obj)
                            {
                                super.onSuccess(type, obj);
                                // Closed before the reply is examined, so the dialog goes away on
                                // every success path, including a null reply.
                                hideLoading();
                                if (obj == null)
                                {
                                    Log.v("return", "null");
                                }
                                else
                                {
                                    // Flag 0 means the server removed the favourite, and only then
                                    // does the icon return to the normal drawable.
                                    if (obj.flag == 0)
                                    {
                                        Toast.makeText(
                                                ImPtDoctorAskToDetailActivity.this,
                                                "成功取消收藏", Toast.LENGTH_LONG)
                                                .show();
                                        prj_top_rigth_collect
                                                .setBackgroundResource(R.drawable.impt_askto_collect_icon_normal);
                                    }
                                    else
                                    {
                                        // Concatenating with "" makes a null errorInfo show as the
                                        // text "null" instead of throwing.
                                        Toast.makeText(
                                                ImPtDoctorAskToDetailActivity.this,
                                                obj.errorInfo + "",
                                                Toast.LENGTH_LONG).show();
                                    }
                                }

                            }
                        });
    }

    private void findView()
    {
        // 获取头标题
        titleText = (TextView) findViewById(R.id.prj_top_text);
        // Fixed title for the top bar.
        titleText.setText("咨询记录");
        LinearLayout prj_top_back = (LinearLayout) findViewById(R.id.prj_top_back);
        // The back area is shown here because this screen uses it to close the activity.
        prj_top_back.setVisibility(View.VISIBLE);
        // 添加后退按钮功能
        prj_top_back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // Reuses the top bar's search TextView as the favourite icon; its text is cleared so only
        // the background drawable shows.
        prj_top_rigth_collect = (TextView) findViewById(R.id.prj_top_adv_search);
        prj_top_rigth_collect.setText("");
        prj_top_rigth_collect.setVisibility(View.VISIBLE);
        // Values other than "1" or "0" leave collect at its default false and the background
        // unchanged.
        if (isCollect.equals("1"))
        { // 已收藏
            prj_top_rigth_collect
                    .setBackgroundResource(R.drawable.impt_askto_collect_icon_selected);
            collect = true;
        }
        else if (isCollect.equals("0"))
        { // 未收藏
            prj_top_rigth_collect
                    .setBackgroundResource(R.drawable.impt_askto_collect_icon_normal);
            collect = false;
        }
        // 评分弹出框
        impt_askto_pf_Layout = (LinearLayout) findViewById(R.id.impt_askto_pf_Layout);
        // The checkbox that shows or hides the rating panel in InitData.
        impt_askto_pf_yhpf_cb = (CheckBox) findViewById(R.id.impt_askto_pf_yhpf_cb);

        // The title and the four rating bar/text pairs below are filled only by showPf.
        impt_askto_pf_title = (TextView) findViewById(R.id.impt_askto_pf_title);
        impt_askto_zhpf_RB = (RatingBar) findViewById(R.id.impt_askto_zhpf_RB);
        impt_askto_zhpf_RB_tv = (TextView) findViewById(R.id.impt_askto_zhpf_RB_tv);
        impt_askto_wzxg_pf_RB = (RatingBar) findViewById(R.id.impt_askto_wzxg_pf_RB);
        impt_askto_wzxg_pf_RB_tv = (TextView) findViewById(R.id.impt_askto_wzxg_pf_RB_tv);
        impt_askto_fwtd_pf_RB = (RatingBar) findViewById(R.id.impt_askto_fwtd_pf_RB);
        impt_askto_fwtd_pf_RB_tv = (TextView) findViewById(R.id.impt_askto_fwtd_pf_RB_tv);
        impt_askto_hfsd_pf_RB = (RatingBar) findViewById(R.id.impt_askto_hfsd_pf_RB);
        impt_askto_hfsd_pf_RB_tv = (TextView) findViewById(R.id.impt_askto_hfsd_pf_RB_tv);
    }

    private void initPullToRefreshListView()
    {
        // Must be set before the first load, because every detail handler calls onRefreshComplete
        // on this list.
        refreshList = (PullToRefreshListView) this
                .findViewById(R.id.Refresh_im_pt_listview);
        // 设置ListView背景色
        refreshList.setBackgroundColor(getResources().getColor(
                R.color.fragment_bg));
        // Registers the activity as the item listener; because onItemClick is empty, tapping a row
        // has no effect.
        refreshList.setOnItemClickListener(this);
        refreshList.setOnRefreshListener(new OnRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                // Pulling down reloads the details, and a successful reload also loads the ratings
                // again.
                loadAskToDetialData();
            }
        });

        // The adapter starts empty; it gets data only from a successful detail reply.
        mImPtAskToAdapter = new ImPtMessageChatAdapter(this);
        refreshList.setAdapter(mImPtAskToAdapter);
    }

    /*
     * 医生咨询
     */
    final void loadAskToDetialData()
    {
        // Opens the dialog; every handler path below closes it.
        showLoading();
        // Requests the chat records for consultId; the reply's mainData is expected to hold a JSON
        // array string.
        mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.impt_getAskToDetial(consultId),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class)
                {
                    @Override
                    public void onErrorCodeError(int errcode, String errmsg)
                    {
                        super.onErrorCodeError(errcode, errmsg);
                        // Ends the pull indicator on failure too, otherwise it would keep
                        // spinning.
                        refreshList.onRefreshComplete();
                        hideLoading();
                    }

                    @Override
                    public void onHttpError(int errcode, String errmsg)
                    {
                        super.onHttpError(errcode, errmsg);
                        refreshList.onRefreshComplete();
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(int type, ReturnInfo obj)
                    {
                        super.onSuccess(type, obj);
                        // A null reply stops here: the list is not updated, the refresh indicator
                        // is not ended and the ratings are not loaded.
                        if (obj == null)
                        {
                            hideLoading();
                            Toast.makeText(ImPtDoctorAskToDetailActivity.this,
                                    "暂无咨询数据", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // A non-zero flag is only logged, then control falls through to the
                            // shared update below, which redisplays any list from an earlier load
                            // and still loads the ratings.
                            if (obj.flag != 0)
                            {
                                Log.v("json-error",
                                        obj.flag + "------" + obj.errorInfo);
                            }
                            else
                            {
                                // Empty or missing mainData skips parsing and leaves
                                // allAskToDetailDatas as it was.
                                if (obj.mainData != null
                                        && !obj.mainData.equals(""))
                                {
                                    Log.v("json", obj.mainData);
                                    allAskToDetailDatas = new ArrayList<ImPtAskToDetailModel>();
                                    ImPtAskToDetailModel aptDoctorModel = null;
                                    Gson gson = new Gson();
                                    JSONArray array;
                                    try
                                    {
                                        // Each array element is turned back into its JSON text and
                                        // handed to Gson, which maps it onto ImPtAskToDetailModel.
                                        array = new JSONArray(obj.mainData);
                                        for (int i = 0; i < array.length(); i++)
                                        {
                                            String itemJson = array.get(i)
                                                    .toString();
                                            aptDoctorModel = new ImPtAskToDetailModel();
                                            aptDoctorModel = gson.fromJson(itemJson,
                                                    ImPtAskToDetailModel.class);
                                            allAskToDetailDatas
                                                    .add(aptDoctorModel);
                                        }
                                    }
                                    catch (JSONException e)
                                    {
                                        // If the text is not a valid array, the exception is
                                        // printed and the list keeps whatever items were parsed
                                        // before the failure.
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    Log.v("json11111", "null -----"
                                            + obj.mainData);
                                }
                            }

                            // 动态显示数据
                            if (allAskToDetailDatas != null)
                            {
                                // Null only until the first reply that reaches the parsing step;
                                // after that the adapter receives the latest list.
                                mImPtAskToAdapter
                                        .setAskToDetailDatas(allAskToDetailDatas);
                            }
                            refreshList.onRefreshComplete();
                            hideLoading();
                            // Starts the assessment request only from here, after the detail reply
                            // has been handled.
                            loadAssessListData();
                        }
                    }
                });
    }

    final void loadAssessListData()
    {
        // Opens a new dialog for the second request; the detail handler has already closed the
        // first one.
        showLoading();
        // Requests the ratings of type assessItemType for the same consultId.
        mAsyncHttpClient.post(
                this,
                NetLayerConfigParams.BASE_URL,
                null,
                RequestParamsHelper.impt_getAssessList(assessItemType,
                        consultId), NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class)
                {
                    @Override
                    public void onErrorCodeError(int errcode, String errmsg)
                    {
                        super.onErrorCodeError(errcode, errmsg);
                        hideLoading();
                    }

                    @Override
                    public void onHttpError(int errcode, String errmsg)
                    {
                        super.onHttpError(errcode, errmsg);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(int type, ReturnInfo obj)
                    {
                        super.onSuccess(type, obj);
                        // A null reply closes the dialog and shows the same "no data" toast as the
                        // detail load.
                        if (obj == null)
                        {
                            hideLoading();
                            Toast.makeText(ImPtDoctorAskToDetailActivity.this,
                                    "暂无咨询数据", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // A non-zero flag or an empty mainData is treated as an error, and the
                            // server's errorInfo is shown as a toast.
                            if (obj.flag != 0 || obj.mainData == null
                                    || obj.mainData.equals(""))
                            {
                                Log.v("json-error",
                                        obj.flag + "------" + obj.errorInfo);
                                Toast.makeText(
                                        ImPtDoctorAskToDetailActivity.this,
                                        obj.errorInfo, Toast.LENGTH_SHORT)
                                        .show();
                            }
                            else
                            {
                                // An empty array "[]" is skipped, so the rating panel keeps
                                // whatever it showed before.
                                if (!obj.mainData.equals("[]"))
                                {
                                    Log.v("json", obj.mainData);
                                    // A fresh list per reply; if parsing fails partway, it holds
                                    // only the entries read before the failure.
                                    allAssessDatas = new ArrayList<ImPtAssessListModel>();
                                    ImPtAssessListModel impApplyModel = null;
                                    Gson gson = new Gson();
                                    JSONArray array;
                                    try
                                    {
                                        array = new JSONArray(obj.mainData);
                                        for (int i = 0; i < array.length(); i++)
                                        {
                                            String itemJson = array.get(i)
                                                    .toString();
                                            impApplyModel = new ImPtAssessListModel();
                                            impApplyModel = gson
                                                    .fromJson(itemJson,
                                                            ImPtAssessListModel.class);
                                            allAssessDatas.add(impApplyModel);
                                        }
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }

                                    // 显示评分
                                    if ((allAssessDatas != null)
                                            && allAssessDatas.size() > 0)
                                    {
                                        // Only the first rating entry is shown, for example the
                                        // first of three returned.
                                        showPf(allAssessDatas.get(0));
                                    }
                                }
                            }
                            // Closes the dialog on every non-null reply, whether it was an error,
                            // an empty array or parsed data.
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * 添加收藏
     */
    final void saveCollect()
    {
        // Same flow as delCollect, but the request saves the favourite.
        showLoading();
        // The parameters are built from the same image-text type key and consultId as the delete
        // request, so both act on the same item.
        mAsyncHttpClient
                .post(this, NetLayerConfigParams.BASE_URL, null,
                        RequestParamsHelper.impt_saveCollectInfo(
                                ImPtDoctorAskToListActivity.TYPE_KEY_IMAGETEXT,
                                consultId),
                        NetLayerConfigParams.CONTENT_TYPE,
                        new BaseActivity.BaseHttpResponseHandler(this,
                                ReturnInfo.class)
                        {
                            @Override
                            public void onErrorCodeError(int errcode,
                                    String errmsg)
                            {
                                super.onErrorCodeError(errcode, errmsg);
                                Log.e("ccc", "onErrorCodeError: " + errmsg);
                                hideLoading();
                            }

                            @Override
                            public void onHttpError(int errcode, String errmsg)
                            {
                                super.onHttpError(errcode, errmsg);
                                Log.e("ccc", "onHttpError: " + errmsg);
                                hideLoading();
                            }

                            @Override
                            protected void onSuccess(int type, ReturnInfo obj)
                            {
                                super.onSuccess(type, obj);
                                // Closed first, so no success path can leave the dialog open.
                                hideLoading();
                                if (obj == null)
                                {
                                    Log.v("return", "null");
                                }
                                else
                                {
                                    // Only flag 0 switches the icon to the selected drawable.
                                    if (obj.flag == 0)
                                    {
                                        Toast.makeText(
                                                ImPtDoctorAskToDetailActivity.this,
                                                "收藏成功", Toast.LENGTH_LONG)
                                                .show();
                                        prj_top_rigth_collect
                                                .setBackgroundResource(R.drawable.impt_askto_collect_icon_selected);
                                    }
                                    else
                                    {
                                        Toast.makeText(
                                                ImPtDoctorAskToDetailActivity.this,
                                                obj.errorInfo + "",
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
    }

    /**
     * 显示加载进度条
     */
    private void showLoading()
    {
        // Replaces the shared dialog field; hideLoading dismisses whichever dialog was assigned
        // last.
        mProgressDialog = Utils.showProgressDialog(this);
    }

    @Override
    public String getFeedbackTitle()
    {
        // This screen supplies no feedback title.
        return null;
    }

    /**
     * 隐藏加载进度条
     */
    protected void hideLoading()
    {
        // The null check makes extra hideLoading calls harmless, and clearing the field marks the
        // dialog as dismissed.
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView looks up any view.
        setContainer(R.layout.impt_doctoraskto_detail_activity);

        if (getIntent() != null)
        {
            // Both values come from the Intent extras; isCollect must be set here because findView
            // reads it.
            consultId = getIntent().getExtras().getString("IMPT_CONSULTID");
            isCollect = getIntent().getExtras().getString("IMPt_ISCOLLECT");
        }
        // Created before any request method can run.
        mAsyncHttpClient = new AsyncHttpClient();

        // Order matters: views first, then the list and adapter, then listeners, and the first
        // load last, since its handlers use the list and adapter.
        findView();
        initPullToRefreshListView();
        InitData();
        loadAskToDetialData();

    }

    /**
     * Required by OnItemClickListener; it has no body, so taps on rows are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Tells the adapter to pause whenever the activity pauses.
        mImPtAskToAdapter.pause();
    }

    // 设置评分
    protected void showPf(ImPtAssessListModel model)
    {
        // A null model leaves the rating panel unchanged.
        if (model != null)
        {
            String consulterName = model.getConsulterName();
            // Anonymous entries ("1") with a non-empty name are masked to the first character plus
            // "**", so "abc" becomes "a**".
            if (model.getIsAnonymous().equals("1") && consulterName != null
                    && !consulterName.equals(""))
            {
                // 是匿名
                consulterName = consulterName.charAt(0) + "**";
            }
            // 设置评分名称
            impt_askto_pf_title.setText(consulterName + " 的评分");
            // 综合评分/问诊效果/服务态度/回复速度
            Float synthesizeAssess = Float.parseFloat(model
                    .getSynthesizeAssess());
            // Only the overall score is rounded up before halving; for example "7.2" becomes 8,
            // shown as 4 stars. The other three scores are halved without rounding, so "7" becomes
            // 3.5. A non-numeric string makes Float.parseFloat throw.
            synthesizeAssess = (float) Math.ceil(synthesizeAssess);
            // Scores are stored on a scale twice the star count, which is why every value below is
            // divided by 2.
            Float inquiryEffect = Float.parseFloat(model.getInquiryEffect());
            Float serviceAndttitude = Float.parseFloat(model
                    .getServiceAndttitude());
            Float regenerationRate = Float.parseFloat(model
                    .getRegenerationRate());

            // 文字显示
            impt_askto_zhpf_RB_tv.setText(ImPtUtil
                    .subZeroAndDot((synthesizeAssess / 2) + "") + "分");
            // The text is built from the float's string form, such as "3.5" or "4.0", passed
            // through ImPtUtil.subZeroAndDot, with "分" appended.
            impt_askto_wzxg_pf_RB_tv.setText(ImPtUtil
                    .subZeroAndDot((inquiryEffect / 2) + "") + "分");
            impt_askto_fwtd_pf_RB_tv.setText(ImPtUtil
                    .subZeroAndDot((serviceAndttitude / 2) + "") + "分");
            impt_askto_hfsd_pf_RB_tv.setText(ImPtUtil
                    .subZeroAndDot((regenerationRate / 2) + "") + "分");

            // 评星显示 （换算 float/2）
            impt_askto_zhpf_RB.setRating(synthesizeAssess / 2);
            // The stars use the same halved values as the text, so each bar matches its label.
            impt_askto_wzxg_pf_RB.setRating(inquiryEffect / 2);
            impt_askto_fwtd_pf_RB.setRating(serviceAndttitude / 2);
            impt_askto_hfsd_pf_RB.setRating(regenerationRate / 2);

        }
    }
}
