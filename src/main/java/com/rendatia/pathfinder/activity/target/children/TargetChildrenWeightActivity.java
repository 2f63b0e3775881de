/*
 * Shows a line chart of weight records fetched from the server, one week at a time, with two
 * buttons that move the date window back and forward. onCreate finds the views, then date() sets
 * today and the date seven days earlier into nowYMD and beforeYMD and installs the paging
 * listeners. The first load and each page change call getData(), which posts the window to the
 * server. Its callback fills entityList, tem and str, and showChart() builds a new chart view that
 * replaces the old one in the container. initControl() must run before date(), because date()
 * writes to the label and the buttons.
 */
package com.rendatia.pathfinder.activity.target.children;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.StatisticsEntity;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONObject;

public class TargetChildrenWeightActivity extends BaseActivity {
    private ImageButton linechart_date_tv_left;
    private ImageButton linechart_date_tv_right;
    public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
    /**
     * Rebuilt from scratch on each server response, so it only holds the records of the current
     * window.
     */
    ArrayList<StatisticsEntity> entityList = new ArrayList<StatisticsEntity>();
    LinearLayout chart;
    GraphicalView chartView;
    TextView linechart_date_tv;
    /**
     * Weight of each record, in response order; index i is drawn at x = i + 1.
     */
    Double[] tem = null;
    /**
     * Record date of each point, parallel to tem; it stays null where the record had no date, and
     * getRefender() cuts it down to the day.
     */
    String[] str = null;
    private Double Ymin = null;
    private Double Ymax = null;
    private LinearLayout top_bar_bg;
    private TextView tv;
    private LinearLayout bt_Back;
    /**
     * Length of the window in days, and the step each button moves it.
     */
    int dayStep = 7;//下个星期的天数
    /**
     * How many weeks back from today the window's start lies; 1 is the first window (today-7 to
     * today), 2 is today-14 to today-7, and so on.
     */
    int weekOffset = 1; //当前的星期数

    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    String nowYMD;
    String beforeYMD;
    String gengzao;
    String zao;
    /**
     * Today's date, fixed once in date(); the forward button compares nowYMD to it to stop paging
     * past today.
     */
    String dangqian;
    private String gengzaoc;
    private int pageCount;

    private void date() {
        Date curDate = new Date(System.currentTimeMillis());
        nowYMD = formatter.format(curDate);
        dangqian = nowYMD;
        Log.i("nowYMD", nowYMD);
        //计算7天前的日期
        Calendar beginDate = Calendar.getInstance();
        // Subtracting past the start of the month gives zero or a negative day. The lenient
        // default Calendar rolls that back into the previous month, so on the 3rd, day = -4 lands
        // in the month before.
        int date = beginDate.get(Calendar.DATE);
        //将dayStep天赋值给天数
        int day = date - dayStep;
        //并重新赋给日历，后面获取具体日期
        beginDate.set(Calendar.DATE, day);

        beforeYMD = formatter.format(beginDate.getTime());
        Log.i("beforeYMD", beforeYMD);
        // The start of the first window, kept so the forward button can restore it.
        zao = beforeYMD;
        linechart_date_tv.setText((beforeYMD) + "\t\t" + "至" + "\t" + nowYMD);
        /**
         * 按钮向后
         */
        linechart_date_tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Raise the offset first, so the new start is dayStep * weekOffset days before
                // today. Going from 1 to 2 gives today-14.
                weekOffset++;

                Calendar beginDate = Calendar.getInstance();
                int date = beginDate.get(Calendar.DATE);
                int day = date - dayStep * weekOffset;
                beginDate.set(Calendar.DATE, day);

                gengzao = formatter.format(beginDate.getTime());

                // The old start becomes the new end, so consecutive windows share their boundary
                // date.
                nowYMD = beforeYMD;
                beforeYMD = gengzao;

                linechart_date_tv.setText((beforeYMD) + "\t\t" + "至" + "\t" + nowYMD);
                System.out.println(nowYMD);
                System.out.println(beforeYMD);
                getData();

            }
        });
        /**
         * 按钮向前
         */
        linechart_date_tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When the window already ends today there is nothing newer to show. The dates are
                // reset and only a toast is shown, with no request.
                if (nowYMD.equals(dangqian)) {
                    nowYMD = dangqian;
                    beforeYMD = zao;
                    Toast.makeText(getApplicationContext(), "你要穿越吗？O(∩_∩)O哈哈~", Toast.LENGTH_LONG).show();
                } else {
                    if (weekOffset > 0) {
                        // The offset is lowered twice so that the computed date is the new end,
                        // one week later than the current end. From offset 2 it drops to 0 and
                        // gives today; from offset 3 it drops to 1 and gives today-7.
                        weekOffset--;
                        weekOffset--;
                        Calendar beginDate = Calendar.getInstance();
                        int date = beginDate.get(Calendar.DATE);
                        int day = date - dayStep * weekOffset;
                        beginDate.set(Calendar.DATE, day);

                        gengzao = formatter.format(beginDate.getTime());

                        // The current end becomes the new start. From offset 3 (today-21 to
                        // today-14) this yields today-14 to today-7.
                        beforeYMD = nowYMD;
                        nowYMD = gengzao;

                        linechart_date_tv.setText((beforeYMD) + "\t\t" + "至" + "\t" + nowYMD);

                        System.out.println(nowYMD);
                        System.out.println(beforeYMD);
                        getData();
                        // Raises the offset back by one, so it again names the new window's start:
                        // net one less than before the click.
                        weekOffset++;
                    } else {
                        Toast.makeText(getApplicationContext(), "你要穿越吗？", Toast.LENGTH_LONG).show();
                        nowYMD = dangqian;
                        beforeYMD = zao;
                    }
                }
            }


        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContainer(R.layout.jktj_childrrn_weight);
        chart = (LinearLayout) findViewById(R.id.chart);

        initTitle();
        initControl();
        // Needs linechart_date_tv and both buttons, which initControl() has just found.
        date();

        getData();
    }

    /**
     * Sends the current window (beforeYMD to nowYMD) to the server, with the fixed argument 5
     * passed to the request helper. The answer arrives later in the callback, so the chart changes
     * only after the response.
     */
    final void getData() {
        mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getWeight(beforeYMD, nowYMD, 5), NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {
                    @Override
                    protected void onSuccess(int arg0, ReturnInfo entity) {
                        super.onSuccess(arg0, entity);
                        Log.i("BABY_Weight", entity.mainData);
                        try {
                            // mainData must be a JSON array of record objects; any parse error
                            // goes to the catch below, and the old chart stays as it was.
                            JSONArray jsonArray = new JSONArray(entity.mainData);
                            Gson gson = new Gson();
                            // Cleared only after the array parsed, so a bad response leaves the
                            // previous records in place.
                            entityList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = jsonArray.getJSONObject(i);
                                StatisticsEntity bbb = gson.fromJson(j.toString(), StatisticsEntity.class);
                                // Null objects are skipped, so tem and str are sized from the kept
                                // records, not from jsonArray.length().
                                if (bbb != null)
                                    entityList.add(bbb);
                            }


                            // New arrays on each response, so a shorter week never leaves stale
                            // points from the last one.
                            tem = new Double[entityList.size()];
                            str = new String[entityList.size()];

                            for (int i = 0, len = entityList.size(); i < len; i++) {
                                StatisticsEntity gg = entityList.get(i);
                                if (gg.getRecord_date() != null) {
                                    str[i] = gg.getRecord_date();

                                }
                                tem[i] = gg.getWeight();

                            }
                            showChart();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Puts one series of points at x = 1..n, where n is tem.length. With the axis fixed at 0.5 to
     * 7.5, a full week of seven records fits centred in the frame.
     */
    private XYMultipleSeriesDataset getDataSet() {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        XYSeries xyseries = new XYSeries("最近七天体重变化");

        for (int i = 0; i < tem.length; i++) {
            xyseries.add(i + 1, tem[i]);
        }

        dataset.addSeries(xyseries);
        return dataset;

    }

    /**
     * Builds the chart styling with a fixed Y range of 0 to 155 kg and replaces the numeric x
     * labels with day-of-month labels taken from str.
     */
    private XYMultipleSeriesRenderer getRefender() {
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.setLabelsTextSize(20f);


        // 设置图表边距
        int[] margins = {40, 100, 30, 30};
        // The array order is top, left, bottom, right; the wide left margin leaves room for the Y
        // title and labels.
        mRenderer.setMargins(margins);//top, left, bottom, right
        mRenderer.setChartTitleTextSize(30f);


        //设置x轴和y轴的最小值和最大值
        mRenderer.setYAxisMin(0.0);
        mRenderer.setYAxisMax(155.0);
        mRenderer.setXAxisMin(0.5);
        mRenderer.setXAxisMax(7.5);

        //设置x轴和y轴的名字
        mRenderer.setXTitle("日期");
        mRenderer.setYTitle("KG");

        mRenderer.setYLabels(20);

        mRenderer.setApplyBackgroundColor(true);
        mRenderer.setBackgroundColor(Color.parseColor("#444444"));
        mRenderer.setLabelsColor(Color.parseColor("#ffffff"));
        mRenderer.setZoomEnabled(false);
        mRenderer.setPanEnabled(false, false);
        mRenderer.setZoomButtonsVisible(false);

        mRenderer.setShowGrid(true);
        mRenderer.setShowLegend(false);

        mRenderer.setGridColor(Color.parseColor("#d1cfcf"));

        mRenderer.setMarginsColor(Color.parseColor("#444444"));
        // Axes and y labels use the background colour, so they blend in and only the grid and x
        // labels stand out.
        mRenderer.setAxesColor(Color.parseColor("#444444"));
        mRenderer.setYLabelsColor(0, Color.parseColor("#444444"));
        mRenderer.setAxisTitleTextSize(35f);
        //设置坐标轴刻度align
        mRenderer.setXLabelsAlign(Paint.Align.CENTER);
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        // Zero automatic x labels, so the custom text labels added below are the only ones drawn.
        mRenderer.setXLabels(0);

        // x轴标签只保留日期中的日
        for (int i = 0; i < str.length; i++) {
            if (str[i] != null) {
                // For a yyyy-MM-dd value, index 8 onward is the two-digit day. This changes str in
                // place, once for each chart build.
                str[i] = str[i].substring(8);
                mRenderer.addXTextLabel(i + 1, str[i]);
            }
        }

        mRenderer.setPointSize(8f);
        mRenderer.setXLabelsColor(Color.WHITE);
        mRenderer.setClickEnabled(false);
        XYSeriesRenderer xyrender = new XYSeriesRenderer();
        xyrender.setPointStyle(PointStyle.CIRCLE);
        xyrender.setPointStrokeWidth(8f);
        xyrender.setColor(Color.parseColor("#ffab18"));
        xyrender.setDisplayChartValues(false);
        xyrender.setChartValuesTextSize(12f);
        xyrender.setLineWidth(5f);
        xyrender.setFillPoints(true);
        xyrender.setDisplayChartValues(false);
        mRenderer.addSeriesRenderer(xyrender);
        return mRenderer;
    }


    private void initControl() {
        linechart_date_tv = (TextView) findViewById(R.id.linechart_date_tv);
        linechart_date_tv_right = (ImageButton) findViewById(R.id.linechart_date_tv_right);
        linechart_date_tv_left = (ImageButton) findViewById(R.id.linechart_date_tv_left);

    }

    private void initTitle() {

        bt_Back = (LinearLayout) findViewById(R.id.prj_top_back);
        bt_Back.setVisibility(View.VISIBLE);
        bt_Back.setClickable(true);
        tv = (TextView) findViewById(R.id.prj_top_text);
        tv.setText("体重跟踪");
        // setTopBarColor and TopBarColors are not declared in this class, so they come from
        // BaseActivity.
        setTopBarColor(TopBarColors.ORANGE);


        bt_Back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }


    /**
     * Must run after str and tem are filled, since getDataSet() and getRefender() read them. It is
     * called from the response callback for that reason.
     */
    final void showChart() {
        for (int i = 0; i < tem.length; i++) {
            System.out.println(tem[i] + "\t");
            System.out.println(str[i] + "\t");
        }
        Ymin = Double.MAX_VALUE;
        for (int i = 0; i < tem.length; i++) {

            if (tem[i] != null && tem[i] < Ymin) {
                Ymin = tem[i] - 5;
            }

        }
        if (Ymin == Double.MAX_VALUE) {
            Ymin = 0.0;
        }
        Ymax = 0D;
        for (int i = 0; i < tem.length; i++) {

            if (tem[i] != null && tem[i] > Ymax) {
                Ymax = tem[i] + 5;
            }

        }

        // A record without a weight is moved to Double.MAX_VALUE instead of being left null. That
        // keeps the series buildable and puts the point far above the fixed 155 maximum, out of
        // sight.
        for (int i = 0; i < tem.length; i++) {
            if (tem[i] == null) {
                tem[i] = Double.MAX_VALUE;
            }
        }
        chartView = ChartFactory.getLineChartView(this, getDataSet(), getRefender());
        // Drops the previous chart view, so paging shows a single chart and not a growing stack.
        chart.removeAllViews();
        chart.addView(chartView);

        chart.invalidate();

    }


    @Override
    public String getFeedbackTitle() {
        return null;
    }

}
