/*
 * Shows a menstruation detail table for a date window that spans dayInterval days and loads its
 * rows from the server. onCreate reads actionType from the launching intent and binds the views.
 * It then sets the window to run from dayInterval days ago to today and calls loadData. The left
 * and right arrow buttons shift that window and call loadData again. loadData posts the window and
 * a type, parses the JSON array in the reply into StatisticsEntity objects and splits them into
 * parallel lists, which chuanDiAdapterOne hands to gridview2. requestDialog is shared between
 * loadData and closeDialog, and closeDialog is called from each of the three response callbacks.
 */
package com.rendatia.pathfinder.activity.target.womancalendar;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.target.TargetMenstruationParticularsAdapter;
import com.rendatia.pathfinder.adapter.target.TargetMenstruationParticularsAdapterTwo;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.StatisticsEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WomanMenstruationParticularsActivity extends BaseActivity {
    private TextView tv;
    private LinearLayout bt_Back;

    private GridView gridview1;// 二
    private GridView gridview2;// 一
    /**
     * Set from the intent extra CROWD in onCreate. Only CROWD_ONE and CROWD_TWO lead to a request,
     * and CROWD_TWO also picks the lighter top bar colour.
     */
    private int actionType;
    public static final String CROWD = "actionCode";
    public static final int CROWD_ONE = 1;
    public static final int CROWD_TWO = 2;
    private Dialog requestDialog;
    TextView yjxq_date_tv;
    TextView yjxq_date_tv2;
    private ImageButton yjxq_date_tv_left;
    private ImageButton yjxq_date_tv_right;

    /**
     * Sentinel that makes loadData return before building any request.
     */
    private static final int defaultType = -1;
    /**
     * nowYMD and beforeYMD are the end and start of the shown window, both in yyyy-MM-dd form, and
     * loadData passes both to the request builder.
     */
    String nowYMD;
    String beforeYMD;
    /**
     * dangqian and zao keep the first window's end and start, so the right button can compare
     * against them and restore them; gengzao holds each newly computed date.
     */
    String dangqian;
    String zao;
    String gengzao;
    public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
    /**
     * Reused across responses and cleared before each parse, so it holds only the entities of the
     * latest reply.
     */
    ArrayList<StatisticsEntity> entityList = new ArrayList<StatisticsEntity>();// 获取gson数据list

    /**
     * Parallel lists rebuilt on every successful response, where index i of each comes from the
     * same entity; dateList is the exception, because it skips entities that have no record date.
     */
    List<String> mensesstatuslisList;// 是否来月经
    List<Integer> colorList;// 经血的颜色
    List<Integer> dysmenorrhealevelList;// 痛经程度
    List<Integer> flowList;// 经量
    List<String> dateList;// 时间
    int dayInterval = 6;// 横向时间间隔

    /**
     * Builds a new adapter from the current lists and sets it on gridview2, so it has to run after
     * onSuccess has replaced those lists.
     */
    final void chuanDiAdapterOne() {
        TargetMenstruationParticularsAdapter adapter = new TargetMenstruationParticularsAdapter(
                WomanMenstruationParticularsActivity.this, mensesstatuslisList, colorList, dysmenorrhealevelList,
                flowList, dateList);
        gridview2.setAdapter(adapter);
    };

    /**
     * Binds gridview1 to an adapter built from the context alone, taking no data from this
     * activity's lists.
     */
    private void chuanDiAdapterTwo() {
        TargetMenstruationParticularsAdapterTwo adapter2 = new TargetMenstruationParticularsAdapterTwo(
                WomanMenstruationParticularsActivity.this);
        gridview1.setAdapter(adapter2);
    }

    /**
     * The null check lets every response path call this, and setting the field to null makes a
     * second call do nothing.
     */
    final void closeDialog() {
        if (requestDialog != null) {
            requestDialog.cancel();
            requestDialog = null;
        }
    }

    /**
     * Number of dayInterval steps back from today to the start of the shown window: 1 for the
     * first window, plus one for each left press.
     */
    int stepCount = 1;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    private void date() {
        // With the default dayInterval of 6, the first window is [today-6, today].
        Date day = new Date(System.currentTimeMillis());
        nowYMD = formatter.format(day);
        dangqian = nowYMD;
        Log.i("nowYMD", nowYMD);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, c.get(Calendar.DATE) - dayInterval);// 往前推dayInterval天，更改该值可改变滑动的时间间隔
        beforeYMD = formatter.format(c.getTime());
        Log.i("beforeYMD", beforeYMD);
        zao = beforeYMD;

        yjxq_date_tv.setText(nowYMD);
        yjxq_date_tv2.setText(beforeYMD);

        // A left press moves the window back one step: the old start becomes the new end, and a
        // new start is computed from today. Example with dayInterval 6: stepCount goes from 1 to
        // 2, and [today-6, today] becomes [today-12, today-6].
        yjxq_date_tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                stepCount++;
                Calendar c1 = Calendar.getInstance();
                // The date is counted back from today rather than from beforeYMD, so the start of
                // the window depends only on stepCount.
                c1.set(Calendar.DATE, c1.get(Calendar.DATE) - (dayInterval * stepCount));
                gengzao = formatter.format(c1.getTime());// 获取更早的横向时间
                nowYMD = beforeYMD;// nowYMD表示当前时间，beforeYMD表示稍早于当前时间，在右键时同理也是
                beforeYMD = gengzao;

                yjxq_date_tv.setText(nowYMD);
                yjxq_date_tv2.setText(beforeYMD);

                System.out.println(nowYMD);
                System.out.println(beforeYMD);
                loadData();
            }
        });

        // A right press moves the window forward one step, or shows a toast and sends no request
        // when the first window is already showing.
        yjxq_date_tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Compares strings with the first window's end; a match means no newer window
                // exists, so the first window's values are kept.
                if (nowYMD.equals(dangqian)) {
                    nowYMD = dangqian;
                    beforeYMD = zao;
                    Toast.makeText(getApplicationContext(), "你要穿越吗？O(∩_∩)O哈哈~", Toast.LENGTH_LONG).show();
                } else if (stepCount > 0) {
                    // Two decrements here and one increment after loadData give a net change of
                    // -1, while the new end uses the lowered value. Example: after one left press,
                    // stepCount is 2 and the window is [today-12, today-6]. Here stepCount drops
                    // to 0, the end becomes today and the start becomes today-6, and then
                    // stepCount goes back to 1.
                    stepCount--;
                    stepCount--;
                    Calendar c2 = Calendar.getInstance();
                    c2.set(Calendar.DATE, c2.get(Calendar.DATE) - (dayInterval * stepCount));
                    gengzao = formatter.format(c2.getTime());
                    beforeYMD = nowYMD;
                    nowYMD = gengzao;

                    yjxq_date_tv.setText(nowYMD);
                    yjxq_date_tv2.setText(beforeYMD);

                    System.out.println(nowYMD);
                    System.out.println(beforeYMD);
                    loadData();
                    stepCount++;
                } else {
                    Toast.makeText(getApplicationContext(), "你要穿越吗？", Toast.LENGTH_LONG).show();
                    nowYMD = dangqian;
                    beforeYMD = zao;
                }

            }
        });

    }

    private void initControl() {
        yjxq_date_tv = (TextView) findViewById(R.id.yjxq_date_tv);
        yjxq_date_tv2 = (TextView) findViewById(R.id.yjxq_date_tv2);

        yjxq_date_tv_right = (ImageButton) findViewById(R.id.yjxq_date_tv_right);
        yjxq_date_tv_left = (ImageButton) findViewById(R.id.yjxq_date_tv_left);

        gridview1 = (GridView) findViewById(R.id.GridView1);
        gridview2 = (GridView) findViewById(R.id.GridView2);
    }

    // 按所选时间段请求月经详情数据
    final void loadData() {

        // A missing CROWD extra reads as 0 through Bundle.getInt, which falls to the default case
        // below and also returns.
        if (actionType == defaultType) {
            return;
        }

        int type = 0;

        switch (actionType) {
        case CROWD_ONE:
            type = 1;
            break;
        case CROWD_TWO:
            type = 2;
            break;

        default:
            break;
        }

        if (type == 0) {
            return;
        }

        // Stored in requestDialog so that the response callbacks can close it.
        requestDialog = Utils.showProgressDialog(this);
        mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getMenstruationParticulars(beforeYMD, nowYMD, type),
                NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int statusCode, String message) {
                        super.onErrorCodeError(statusCode, message);
                        closeDialog();
                    }

                    @Override
                    public void onHttpError(int errorNo, String strMsg) {
                        super.onHttpError(errorNo, strMsg);
                        closeDialog();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo data) {
                        super.onSuccess(statusCode, data);
                        closeDialog();
                        Log.i("bbb", data.mainData);
                        // 解析gson
                        try {
                            // mainData has to be the text of a JSON array; anything else throws
                            // and ends up in the catch below.
                            JSONArray array = new JSONArray(data.mainData);
                            Gson gson = new Gson();
                            entityList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // Each element is turned back into a string and mapped by Gson,
                                // and null results are dropped.
                                StatisticsEntity session = gson.fromJson(object.toString(), StatisticsEntity.class);
                                if (session != null) {
                                    entityList.add(session);
                                }
                            }

                            mensesstatuslisList = new ArrayList<String>();
                            colorList = new ArrayList<Integer>();
                            dysmenorrhealevelList = new ArrayList<Integer>();
                            flowList = new ArrayList<Integer>();
                            dateList = new ArrayList<String>();
                            for (int i = 0, l = entityList.size(); i < l; i++) {
                                StatisticsEntity bean = entityList.get(i);
                                // Drops the first five characters, which for a yyyy-MM-dd string
                                // leaves MM-dd; a shorter string throws into the catch.
                                if (bean.getRecord_date() != null) {
                                    dateList.add(bean.getRecord_date().substring(5));// 去除那个年号
                                }

                                mensesstatuslisList.add(bean.getMensesstatus());
                                // An empty string means no value and maps to 0. A value that isn't
                                // a number makes Integer.valueOf throw. The catch then logs it,
                                // empties the grid and tells the user.
                                if ("".equals(bean.getColor())) {
                                    colorList.add(0);
                                } else {
                                    colorList.add(Integer.valueOf(bean.getColor()));
                                }
                                if ("".equals(bean.getDysmenorrhealevel())) {
                                    dysmenorrhealevelList.add(0);
                                } else {
                                    dysmenorrhealevelList.add(Integer.valueOf(bean.getDysmenorrhealevel()));
                                }
                                if ("".equals(bean.getFlow())) {
                                    flowList.add(0);
                                } else {
                                    flowList.add(Integer.valueOf(bean.getFlow()));
                                }

                            }

                            chuanDiAdapterOne();// 传递adapter中的值到界面中
                            System.out.println(mensesstatuslisList);
                            System.out.println(colorList);
                            System.out.println(dysmenorrhealevelList);
                            System.out.println(flowList);
                            System.out.println(dateList);

                        } catch (Exception e) {
                            // On any parse or conversion failure, gridview2 is emptied rather than
                            // left showing the previous window's rows.
                            e.printStackTrace();
                            gridview2.setAdapter(null);
                            Toast.makeText(getApplicationContext(), "数据加载失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public String getFeedbackTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jktj_menstruation_particulars);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            actionType = bundle.getInt(CROWD);
        }

        tv = (TextView) findViewById(R.id.prj_top_text);
        tv.setText("月经详情");
        bt_Back = (LinearLayout) findViewById(R.id.prj_top_back);
        bt_Back.setVisibility(View.VISIBLE);
        bt_Back.setClickable(true);

        // Only CROWD_TWO gets the light purple bar; any other value, including a missing extra,
        // gets purple.
        if (actionType == CROWD_TWO) {
            setTopBarColor(TopBarColors.LIGHT_PURPLE);
        } else {
            setTopBarColor(TopBarColors.PURPLE);
        }

        bt_Back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Order matters: initControl binds the date views and buttons that date() writes to, and
        // date() sets beforeYMD and nowYMD before loadData sends them.
        initControl();
        date();// 执行日期方法
        loadData();// 对显示在表格中的具体信息进行操作
        chuanDiAdapterTwo();
    }
}
