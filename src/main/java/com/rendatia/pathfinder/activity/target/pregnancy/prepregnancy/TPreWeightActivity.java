/*
 * Shows a line chart of the user's weight records for a one-week window and lets the user step
 * that window backward and forward with two arrow buttons. onCreate wires the views, date() sets
 * the first window (seven days ago to today) and attaches the arrow handlers, and getData() posts
 * the window bounds to the server. Its success callback fills the parallel arrays weights and
 * recordDates from the returned JSON and calls showChart(), which builds the dataset and renderer
 * and swaps a new chart view into the container. The window bounds beforeYMD and nowYMD are shared
 * state: each arrow click moves them before fetching again.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy;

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

public class TPreWeightActivity extends BaseActivity {
    public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
    private LinearLayout backButton;
    private TextView titleView;
    /**
     * Entities from the latest response; cleared and refilled on each successful fetch.
     */
    ArrayList<StatisticsEntity> entityList = new ArrayList<StatisticsEntity>();
    TextView linechart_date_tv;

    /**
     * End of the displayed window as yyyy-MM-dd; beforeYMD is its start, and both are sent as the
     * request bounds.
     */
    String nowYMD;
    private ImageButton linechart_date_tv_left;
    private ImageButton linechart_date_tv_right;
    String earlierYMD;
    String beforeYMD;
    /**
     * currentYMD and initialBeforeYMD keep today's first window so the right arrow can snap back
     * to it.
     */
    String currentYMD;
    String initialBeforeYMD;
    /**
     * Parallel arrays: index i holds the weight and record date of the i-th kept entity, and i is
     * also that point's x value on the chart.
     */
    Double[] weights = null;
    String[] recordDates = null;
    private Double Ymin = null;
    private Double Ymax = null;
    private String earlierYMDCopy;

    int dayStep = 7;

    private int counter;
    /**
     * Number of weeks between today and the window start; 1 for the first window, so the window is
     * always [today-7*weekOffset, today-7*(weekOffset-1)].
     */
    int weekOffset = 1;//点击次数
    SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd");//日期格式化
    LinearLayout chart;
    GraphicalView chartView;//图形

    private void date() {
        // 得到当前的时间：即今天
        Date nowDate = new Date(System.currentTimeMillis());
        nowYMD = formatter.format(nowDate);
        currentYMD=nowYMD;
        Log.i("nowYMD", nowYMD);

        Calendar c = Calendar.getInstance();
        // Calendar is lenient by default, so going below day 1 rolls back into the previous month.
        c.set(c.DATE, c.get(c.DATE) - 7);//日期减7
        beforeYMD = formatter.format(c.getTime());
        Log.i("beforeYMD", beforeYMD);//日期显示
        initialBeforeYMD=beforeYMD;
        linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t" + nowYMD);

        linechart_date_tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Example: from the first window (weekOffset 1), a click makes weekOffset 2, so
                // the start becomes today-14 and the old start today-7 becomes the end.
                weekOffset++;//点击次数+1

                Calendar c = Calendar.getInstance();
                c.set(c.DATE, c.get(c.DATE) - dayStep * weekOffset);//日期减去 7*点击次数
                earlierYMD = formatter.format(c.getTime());
                nowYMD = beforeYMD;
                beforeYMD = earlierYMD;
                linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t" + nowYMD);
                System.out.println(nowYMD);
                System.out.println(beforeYMD);
                getData();
            }
        });
        linechart_date_tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Already at today's window: the fields are reset, but the label is not redrawn
                // and nothing is fetched.
                if(nowYMD.equals(currentYMD)){
                    nowYMD=currentYMD;
                    beforeYMD=initialBeforeYMD;
                    Toast.makeText(getApplicationContext(), "你要穿越吗？O(∩_∩)O哈哈~", Toast.LENGTH_LONG).show();
                }else{

                    if (weekOffset > 0) {
                        weekOffset = weekOffset - 2;

                        Calendar c = Calendar.getInstance();
                        c.set(c.DATE, c.get(c.DATE) - dayStep * weekOffset);//日期减去 7*点击次数
                        earlierYMD = formatter.format(c.getTime());
                        beforeYMD = nowYMD;
                        nowYMD = earlierYMD;
                        linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t" + nowYMD);
                        System.out.println(nowYMD);
                        System.out.println(beforeYMD);
                        getData();
                        weekOffset=weekOffset+1;
                    } else {
                        Toast.makeText(getApplicationContext(), "你要穿越吗？", Toast.LENGTH_LONG).show();
                        nowYMD=currentYMD;
                        beforeYMD=initialBeforeYMD;
                    }
                }
            }
        });
    }


    final void getData() {
        // Posts the current bounds; the response arrives later on the callback, so the chart
        // changes only after onSuccess runs.
        mAsyncHttpClient.post(this,
                NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getWeight(beforeYMD, nowYMD, 2),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(TPreWeightActivity.this, ReturnInfo.class) {

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo t) {
                        super.onSuccess(statusCode, t);
                        Log.i("BABY_Weight", t.mainData);
                        try {
                            JSONArray array = new JSONArray(t.mainData);
                            Gson gson = new Gson();
                            StatisticsEntity entity;
                            // Cleared first so rows from an earlier window are not mixed into this
                            // one.
                            entityList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                entity = gson.fromJson(array.getJSONObject(i)
                                        .toString(), StatisticsEntity.class);
                                // Null entities are skipped, so array indices follow the kept
                                // entities, not the raw JSON positions.
                                if (null != entity) {
                                    entityList.add(entity);
                                }
                            }

                            weights = new Double[entityList.size()];

                            recordDates = new String[entityList.size()];
                            int size = entityList.size();
                            for(int i=0; i<size; i++){
                                StatisticsEntity entity1 = entityList.get(i);
                                // A missing record date leaves that slot null; getRefender skips
                                // null slots when adding labels.
                                if(null != entity1.getRecord_date()){
                                    recordDates[i] = entity1.getRecord_date();
                                }
                                weights[i] = entity1.getWeight();
                            }
                            showChart();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * 构建/获取数据集
     * @return
     */
	private XYMultipleSeriesDataset getDataSet() {
		XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();

		// 生成曲线
		XYSeries series = new XYSeries("最近七天体重变化");
		//添加数据 参数两个，一个是x值，一个是y值
		for(int i=0; i<weights.length; i++){
			// The x value is the list index, so points are evenly spaced whatever the gaps between
			// their dates.
			series.add(i, weights[i]);
			
		}
		dataSet.addSeries(series);
		return dataSet;
	}

    /**
     * 设置渲染器，控制前台显示
     * @return
     */
    private XYMultipleSeriesRenderer getRefender() {

        XYMultipleSeriesRenderer render = new XYMultipleSeriesRenderer();
        render.setLabelsTextSize(20.0F);//坐标名称size
        render.setMargins(new int[]{40,100,30,30});//上下左右四个位置的边距
        render.setChartTitleTextSize(30.0F);//y轴名称的size
        // The visible ranges are fixed: weights from 0 to 105 kg and x from -0.5 to 7.5, which
        // gives half a slot of padding around indices 0 through 7.
        render.setYAxisMin(0.0);//设置X轴视角最小值
        render.setYAxisMax(105.0);//设置X轴视角最大值
        render.setXAxisMin(-0.5);//设置Y轴最小值
        render.setXAxisMax(7.5);//设置Y轴最大值
        render.setXTitle("日期");//设置X轴名字
        render.setYTitle("KG");//这是Y轴名字

        render.setYLabels(20);//x,y轴名称颜色
        render.setApplyBackgroundColor(true);//X轴网格

        //设置背景颜色
        render.setBackgroundColor(getResources().getColor(R.color.line_chart_background));
        //设置文字颜色
        render.setLabelsColor(getResources().getColor(R.color.health_care_text_select));
        render.setZoomEnabled(false);//是否支持拖动放大
        render.setPanEnabled(false, false);//支持拖动 x,y
        render.setZoomButtonsVisible(false);//是否显示x轴
        render.setShowGrid(true);// 是否显示y轴
        render.setShowLegend(false);  //不显示交互提示
        render.setGridColor(getResources().getColor(R.color.line_chart_wangge));
        render.setMarginsColor(getResources().getColor(R.color.line_chart_background));
        render.setAxesColor(getResources().getColor(R.color.line_chart_background));
        // Y labels, axes and margins all use the same colour resource as the background.
        render.setYLabelsColor(0, getResources().getColor(R.color.line_chart_background));
        render.setAxisTitleTextSize(30.0F);//轴刻度的数字size
        render.setXLabelsAlign(Paint.Align.CENTER);//x对齐方式
        render.setYLabelsAlign(Paint.Align.RIGHT);//y对齐方式
        // Zero numeric x labels, so only the text labels added in the loop below appear.
        render.setXLabels(0);//坐标轴数字左移才能显示完全
        //循环设置X轴点
        for (int i = 0; i < recordDates.length ; i++) {
        	if (recordDates[i] == null) {
        		continue;
        	}
        	// Keeps the text from index 8 on, which for a yyyy-MM-dd string is the two-digit day;
        	// the array is overwritten in place, so it must be cut only once per fetch, and a
        	// string shorter than 8 characters throws.
        	recordDates[i]=recordDates[i].substring(8);
            render.addXTextLabel(i,recordDates[i]);//设置X轴每个点的名称
        }

        render.setPointSize(8.0F);//线宽
        render.setXLabelsColor(Color.WHITE);


        render.setClickEnabled(false);//图表显示

        //设置线的颜色以及是否显示点，是否填充点
        XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
        xyRenderer.setPointStyle(PointStyle.CIRCLE);
        xyRenderer.setPointStrokeWidth(8.0F);//点大小
        xyRenderer.setColor(getResources().getColor(R.color.light_purple_top_bar));//点  颜色
        xyRenderer.setDisplayChartValues(false);//显示平滑的曲线
        xyRenderer.setChartValuesTextSize(12.0F);
        xyRenderer.setLineWidth(5.0F);// 点描边大小
        xyRenderer.setFillPoints(true);//不显示点
        xyRenderer.setDisplayChartValues(false);//是否填充
        render.addSeriesRenderer(xyRenderer);



        return render;
    }

    private void initControl() {
        linechart_date_tv = (TextView) findViewById(R.id.linechart_date_tv);
        linechart_date_tv_right = (ImageButton) findViewById(R.id.linechart_date_tv_right);
        linechart_date_tv_left = (ImageButton) findViewById(R.id.linechart_date_tv_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContainer(R.layout.jktj_tpre_weight);
        chart=(LinearLayout)findViewById(R.id.chart);
        initTitle();
        initControl();
        // date() needs the views from initControl, and getData() needs the bounds that date()
        // sets.
        date();
        getData();
    }

	@Override
	public String getFeedbackTitle() {
		return null;
	}
    
    private void initTitle() {
		// The back button simply finishes this activity.
		backButton = (LinearLayout) this.findViewById(R.id.prj_top_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setClickable(true);
		titleView = (TextView) this.findViewById(R.id.prj_top_text);
		titleView.setText("体重跟踪");
		this.setTopBarColor(TopBarColors.LIGHT_PURPLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
     * 去展示一个chart
     */
    final void showChart(){
    	for(int i=0; i<weights.length; i++){
			System.out.println(weights[i]+"\t");
			System.out.println(recordDates[i]+"\t");
		}
    	
    	// Example: weights [60.0, null, 62.0] give Ymin 55 (60 beats MAX_VALUE, then 62 is not
    	// below 55) and Ymax 65; with no non-null weight, Ymin falls back to 0.
    	Ymin = Double.MAX_VALUE;
		for (int i = 0; i < weights.length; i++) {
			if (weights[i] == null)
				continue;
			if (weights[i] < Ymin) {
				Ymin = weights[i]-5;
			}
		}
		if (Ymin == Double.MAX_VALUE)
			Ymin = 0d;
		Ymax = 0d;
		for (int i = 0; i < weights.length; i++) {
			if (weights[i] == null)
				continue;
			if (weights[i] > Ymax) {
				Ymax = weights[i]+5;
			}
		}
		
		// Null weights become Double.MAX_VALUE so getDataSet never unboxes a null when adding
		// points.
		for (int i = 0; i < weights.length; i++) {
			if (weights[i] == null)
				weights[i] = Double.MAX_VALUE;
		}
		chartView = ChartFactory.getLineChartView(this,
                getDataSet(), getRefender());
		// Removes the previous chart so each fetch replaces it instead of stacking views.
		chart.removeAllViews();
        chart.addView(chartView);
        chart.invalidate();
    }
}
