/*
 * Shows a line chart of daily statistics for one date window, either exercise or diet depending on
 * the actionCode intent extra. onCreate has to find the date views before date() wires the arrow
 * buttons, and date() sets the window bounds that getData sends to the server. Each response is
 * parsed into the parallel weightValues and dates arrays. showChart then scales and patches those
 * arrays and hands them to getDataSet and getRefender to build the view. The left and right arrows
 * move the window by a week and fetch again, and nowYMD, beforeYMD and weekOffset carry the window
 * between clicks.
 */
package com.rendatia.pathfinder.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.rendatia.pathfinder.utilities.Utils;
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

public class UserHealthStatsWeightActivity extends BaseActivity{
	LinearLayout chart;
	private Dialog requestDialog;
	GraphicalView chartView;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	ArrayList<StatisticsEntity> entityList = new ArrayList<StatisticsEntity>();
	/**
	 * Parallel arrays filled from the latest response, where index i is both the X coordinate of
	 * point i and the slot of its label.
	 */
	Double[] weightValues = null;
	String[] dates = null;
	private Double Ymin = null;
	/**
	 * Top of the Y axis; showChart sets it before getRefender reads it.
	 */
	private Double Ymax = null;
	public static final String ACTIONCODE = "actionCode";
	public static final int EXERCISE = 1;
	public static final int DIET = 2;
	private static final int defaultType = -1;
	/**
	 * Read in onCreate and -1 when the extra is absent, in which case getData sends no request and
	 * the title stays empty.
	 */
	private int type;// 1-运动，2-饮食
	private LinearLayout bt_Back;
	private TextView titleView;
	TextView linechart_date_tv;
	private ImageButton linechart_date_tv_right;
	private ImageButton linechart_date_tv_left;
	String nowYMD;//当前的年月日
	String beforeYMD;//上一个年月日
	String zao;//初始的上一个年月日
	String dangqian;//初始的当前年月日
	String gengzao;//更早的年月日
	int dayStep = 7;
	/**
	 * Number of 7-day steps from today back to the window start; the window always runs from
	 * today-7*weekOffset to today-7*(weekOffset-1), so 1 means the initial week.
	 */
	int weekOffset = 1;//步数
	/**
	 * Its yyyy-MM-dd strings serve both as the displayed range and as the request bounds.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jktj_weight);
		chart = (LinearLayout) findViewById(R.id.chart);
		type = getIntent().getIntExtra(ACTIONCODE,defaultType);
		initTitle();
		initControl();
		// date() must run after initControl, whose views it uses, and before getData, which reads
		// beforeYMD and nowYMD.
		date();
		getData();
	}

	/**
	 * Nulling the field after cancel makes a second call, from another callback, do nothing.
	 */
	final void closeDialog(){
		if(requestDialog!=null){
			requestDialog.cancel();
			requestDialog = null;
		}
	}
	@Override
	public String getFeedbackTitle() {
		return null;
	}
	
	@SuppressLint("SimpleDateFormat")
	private void date() {
		Date date = new Date(System.currentTimeMillis());
		nowYMD = formatter.format(date);
		dangqian = nowYMD;
		Log.i("nowYMD", nowYMD);
		Calendar c = Calendar.getInstance();
		// The calendar is lenient by default, so a day value below 1 rolls back into the previous
		// month or year.
		c.set(Calendar.DATE, c.get(Calendar.DATE) - 7);
		beforeYMD = formatter.format(c.getTime());
		Log.i("beforeYMD", beforeYMD);
		zao = beforeYMD;
		linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t" + nowYMD);
		linechart_date_tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With weekOffset at 1, the first click makes it 2, and the window becomes
				// today-14 to today-7, whose end is the old start.
				weekOffset++;
				Calendar c1 = Calendar.getInstance();
				c1.set(Calendar.DATE, c1.get(Calendar.DATE) - dayStep*weekOffset);
				gengzao = formatter.format(c1.getTime());
				nowYMD = beforeYMD;
				beforeYMD = gengzao;
				linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t" + nowYMD);
				System.out.println(nowYMD);
				System.out.println(beforeYMD);
				getData();
			}
		});
		linechart_date_tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Already at the newest window, so the original bounds are restored and no request
				// is sent.
				if(nowYMD.equals(dangqian)){
					nowYMD = dangqian;
					beforeYMD = zao;
					Toast.makeText(getApplicationContext(), "你要穿越吗？O(∩_∩)O哈哈~", Toast.LENGTH_LONG).show();
				}else{
					if(weekOffset>0){
						// Going back by 2 lets the same formula yield the new end date: from
						// weekOffset 3 it gives today-7, with the old end today-14 as the new
						// start.
						weekOffset=weekOffset-2;
						Calendar c1 = Calendar.getInstance();
						c1.set(Calendar.DATE, c1.get(Calendar.DATE) - dayStep*weekOffset);
						gengzao = formatter.format(c1.getTime());
						beforeYMD = nowYMD;
						nowYMD = gengzao;
						linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t" + nowYMD);
						System.out.println(nowYMD);
						System.out.println(beforeYMD);
						getData();
						// Net change is -1, which restores the rule that weekOffset counts weeks
						// back to the window start.
						weekOffset++;
					}else{
						Toast.makeText(getApplicationContext(), "你要穿越吗？", Toast.LENGTH_LONG).show();
						nowYMD = dangqian;
						beforeYMD = zao;
					}
				}
				
			}
		});
	}
	
	final void getData(){
		if(type!=defaultType){
			String action = null;
			switch(type){
			case EXERCISE:action = "sportStatistic";break;
			case DIET:action = "foodStatistic";break;
			}
			// A type other than 1 or 2 leaves action null, so nothing is sent and no dialog is
			// shown.
			if(action!=null){
				requestDialog = Utils.showProgressDialog(this);
				// Every callback closes the progress dialog, so it is dismissed whether the
				// request fails or succeeds.
				mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getCalorie(beforeYMD, nowYMD, action), NetLayerConfigParams.CONTENT_TYPE,new BaseHttpResponseHandler(UserHealthStatsWeightActivity.this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String errorHint) {
						super.onErrorCodeError(errorCode, errorHint);
						closeDialog();
					}
					@Override
					public void onHttpError(int httpErrorCode, String errorHint) {
						super.onHttpError(httpErrorCode, errorHint);
						closeDialog();
					}
					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						super.onSuccess(statusCode, data);
						closeDialog();
						Log.i("bbb",data.mainData);
						try {
							JSONArray jsonArray = new JSONArray(data.mainData);
							Gson gson = new Gson();
							// Cleared first so entries from the previous window are not carried
							// into the new arrays.
							entityList.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								StatisticsEntity statisticsEntity = gson
										.fromJson(jsonArray.getJSONObject(i)
												.toString(),
												StatisticsEntity.class);
								if (statisticsEntity != null) {
									entityList.add(statisticsEntity);
								}
							}
							weightValues = new Double[entityList.size()];
							dates = new String[entityList.size()];
							for (int i = 0, len = entityList.size(); i < len; i++) {
								StatisticsEntity statisticsEntity = entityList
										.get(i);
								// A missing date leaves a null slot, and getRefender skips that
								// slot when adding labels.
								if (statisticsEntity.getDate() != null) {
									dates[i] = statisticsEntity.getDate();
								}
								// A missing value1 stores null here; showChart later replaces it
								// before plotting.
								weightValues[i] = statisticsEntity.getValue1() != null ? statisticsEntity.getValue1().doubleValue() : null;

							}
							showChart();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}
	
	private XYMultipleSeriesDataset getDataSet() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries series = new XYSeries("最近七天体重变化");
		for (int i = 0; i < weightValues.length; i++) {
			// Nulls were already replaced in showChart, so unboxing here never meets a null.
			series.add(i, weightValues[i]);
		}
		dataset.addSeries(series);
		return dataset;
	}

	private XYMultipleSeriesRenderer getRefender() {

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setLabelsTextSize(20f);// 标题文字大小
		renderer.setMargins(new int[] { 50, 110, 30, 30 });// 上左下右
		renderer.setChartTitleTextSize(30f);// 刻度文字
		renderer.setYAxisMin(0.0);// Y轴最小值
		renderer.setYAxisMax(Ymax);// Y轴最大值
		renderer.setXAxisMin(-0.5);// X轴最小值
		// Fixed range covering indices 0 through 7 with half a unit of padding on each side;
		// points with a higher index fall outside it.
		renderer.setXAxisMax(7.5);// X轴最大值

		renderer.setXTitle("日期");// X轴标题
		renderer.setYTitle("热量");// Y轴标题
		renderer.setYLabels(20);// 坐标图标显示内容的大小
		renderer.setApplyBackgroundColor(true);// 显示网格
		renderer.setBackgroundColor(Color.parseColor("#444444"));// X轴线网格颜色
		renderer.setLabelsColor(Color.parseColor("#ffffff"));// Y轴线网格颜色
		renderer.setZoomEnabled(false);// 是否显示背景
		renderer.setPanEnabled(false, false);
		renderer.setZoomButtonsVisible(false);// 是否有点

		renderer.setShowGrid(true);// 是否显示曲线上的值
		renderer.setShowLegend(false);
		renderer.setGridColor(Color.parseColor("#d1cfcf"));// 设置标签颜色
		renderer.setMarginsColor(Color.parseColor("#444444"));// X轴刻度颜色
		renderer.setAxesColor(Color.parseColor("#444444"));// Y轴刻度颜色

		
		renderer.setYLabelsColor(0, Color.parseColor("#444444"));// 坐标颜色
		renderer.setLegendTextSize(16f);// 坐标轴标题字体大小
		renderer.setAxisTitleTextSize(30f);
		renderer.setXLabelsAlign(Paint.Align.CENTER);// X 轴标题对齐方式

		renderer.setYLabelsAlign(Paint.Align.RIGHT);// Y 轴标题对齐方式
		// Zero numeric labels means only the text labels added below appear on the X axis.
		renderer.setXLabels(0);// Y轴放在左边，1表示在右边
		for (int i = 0; i < dates.length; i++) {
			if (dates[i] != null) {
				// For a yyyy-MM-dd string, substring(8) keeps the day of month; it overwrites the
				// array entry in place.
				dates[i] = dates[i].substring(8);
				renderer.addXTextLabel(i, dates[i]);// 设置坐标轴刻度X
			}

		}
		renderer.setPointSize(8f);// 刻度字体大小
		renderer.setXLabelsColor(-1);// 曲线上值得颜色

		renderer.setClickEnabled(false);

		XYSeriesRenderer xyseries = new XYSeriesRenderer();
		xyseries.setPointStyle(PointStyle.CIRCLE);// 圈上画个空心圈
		xyseries.setPointStrokeWidth(20f);// 节点图标的大小--线的粗细
		xyseries.setColor(Color.parseColor("#f76f6f"));// 节点颜色
		xyseries.setChartValuesTextSize(12f);// 圈上值得大小
		xyseries.setLineWidth(5f);// 圈上值的间距
		xyseries.setFillPoints(true);
		xyseries.setDisplayChartValues(false);
		renderer.addSeriesRenderer(xyseries);
		return renderer;
	}

	private void initControl() {
		linechart_date_tv = (TextView) findViewById(R.id.linechart_date_tv);
		linechart_date_tv_right = (ImageButton) findViewById(R.id.linechart_date_tv_right);
		linechart_date_tv_left = (ImageButton) findViewById(R.id.linechart_date_tv_left);
	}
	
	private void initTitle() {
		bt_Back = (LinearLayout)findViewById(R.id.prj_top_back);
		bt_Back.setVisibility(View.VISIBLE);
		bt_Back.setClickable(true);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		this.setTopBarColor(TopBarColors.DEFAULT);
		String title = "";
		switch(type){
		case EXERCISE:title = "运动统计";break;
		case DIET:title = "饮食统计";break;
		}
		titleView.setText(title);
		
		bt_Back.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	final void showChart() {
		for (int i = 0; i < weightValues.length; i++) {
			System.out.println(weightValues[i] + "\t");
			System.out.println(dates[i] + "\t");

		}
		Ymin = Double.MAX_VALUE;
		for (int i = 0; i < weightValues.length; i++) {
			if (weightValues[i] != null && weightValues[i] < Ymin) {
				Ymin = weightValues[i] - 1000;
			}
		}
		if (Ymin == Double.MAX_VALUE)
			Ymin = 0.0;

		// Floor of 3000, raised to a value plus 500 when that value exceeds the current top:
		// values 2800 and 3600 give 4100, and a later 3800 leaves 4100 because it is not above it.
		Ymax = 3000.0;
		for (int i = 0; i < weightValues.length; i++) {
			if (weightValues[i] != null && weightValues[i] > Ymax) {
				Ymax = weightValues[i] + 500;
			}
		}

		for (int i = 0; i < weightValues.length; i++) {
			if (weightValues[i] == null || weightValues[i] == 0) {
				// Missing or zero days are moved far above Ymax instead of being drawn at zero.
				weightValues[i] = Double.MAX_VALUE;
			}

		}
		chartView = ChartFactory.getLineChartView(this,
				getDataSet(), getRefender());
		// The old chart view is removed so that each fetch shows a single chart.
		chart.removeAllViews();
		chart.addView(chartView);
		chart.invalidate();

	}

}
