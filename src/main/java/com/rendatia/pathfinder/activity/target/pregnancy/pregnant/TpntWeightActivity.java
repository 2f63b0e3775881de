/*
 * Shows a line chart of weight records for a one-week window and lets the user step that window
 * back and forward. onCreate finds the chart and controls, then date() sets the first window from
 * seven days ago to today and wires the arrow buttons, then getData posts a request for that
 * window. When the reply arrives, its JSON array is parsed into StatisticsEntity objects, copied
 * into parallel weights and dates arrays, and showChart rebuilds the chart from them. The window
 * is held in nowYMD (later bound) and beforeYMD (earlier bound), and offset tracks how many weeks
 * back the earlier bound lies.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

import android.graphics.Paint.Align;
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

/**
 * 体重跟踪
 */
public class TpntWeightActivity extends BaseActivity
{
	/**
	 * Shared by every getData call; each arrow click sends a new request with this client.
	 */
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	/**
	 * Cleared and refilled by each successful reply.
	 */
	ArrayList<StatisticsEntity> entityList = new ArrayList<StatisticsEntity>();
	/**
	 * Parallel arrays sized to entityList; index j of both holds the same record, and that index
	 * is also the point's X position.
	 */
	Double weights[] = null;
	String dates[] = null;
	private LinearLayout bt_Back;
	private TextView tv;
	LinearLayout chart;
	GraphicalView chartView;
	TextView linechart_date_tv;
	private ImageButton linechart_date_tv_left;
	private ImageButton linechart_date_tv_right;
	/**
	 * dangqian and zao keep today and the first earlier bound so the right arrow can reset to
	 * them; gengzao holds a newly computed bound.
	 */
	String nowYMD, beforeYMD,gengzao,dangqian,zao;
	private Double Ymin = null;
	private Double Ymax = null;
	int dayStep = 7;// 每一次向前或者向后的天数
	/**
	 * Weeks back from today to beforeYMD; starts at 1 to match the first seven-day window set in
	 * date().
	 */
	int offset = 1;
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Must run after initControl, because it writes to the date label and attaches listeners to
	 * both arrow buttons.
	 */
	private void date()
	{
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		nowYMD = formatter.format(curDate);
		dangqian=nowYMD;
		Log.i("nowYMD", nowYMD);
		
		int dayMinus = 7;// 前7天
		Calendar calendar = Calendar.getInstance();// 创建日历对象
		// Calendar is lenient by default, so a day number below 1 rolls into the previous month;
		// for example, day 3 minus 7 gives day -4, which normalizes to seven days before the 3rd.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - dayMinus);// 日历天数减去7天
		Date date = calendar.getTime();// 获取calendar修改后的日期
		beforeYMD = formatter.format(date);// 格式化日期
		Log.i("beforeYMD", beforeYMD);
		zao=beforeYMD;
		linechart_date_tv.setText(nowYMD + "\t\t" + "至" + "\t" + beforeYMD);
		linechart_date_tv_left.setOnClickListener(new OnClickListener()
		{// 点击向前点
			@Override
			public void onClick(View arg0)
			{
				// Steps back one week. Starting from offset 1 (today-7 to today), a click makes
				// offset 2 and dayMinus 14, so the window becomes today-14 to today-7.
				offset++;
				int dayMinus = dayStep * offset;
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - dayMinus);
				Date date = calendar.getTime();
				gengzao=formatter.format(date);
				nowYMD=beforeYMD;
				beforeYMD=gengzao;
				linechart_date_tv.setText(nowYMD + "\t\t" + "至" + "\t" + beforeYMD);
				System.out.println(nowYMD);
				System.out.println(beforeYMD);
				getData();
			}
		});
		linechart_date_tv_right.setOnClickListener(new OnClickListener()
		{// 点击向后点
			@Override
			public void onClick(View arg0)
			{
				// If the later bound is already today, the window stays at the first week and only
				// a toast is shown.
				if (nowYMD.equals(dangqian))
				{
					nowYMD=dangqian;
					beforeYMD=zao;
					Toast.makeText(getApplicationContext(), "你要穿越吗？O(∩_∩)O哈哈~", Toast.LENGTH_LONG).show();
				}
				else if (offset > 0)
				{
					// Offset drops by two to compute the new later bound, then rises by one after
					// the request. From offset 3 (today-21 to today-14), this gives dayMinus 7, a
					// window of today-14 to today-7, and offset 2.
					offset--;
					offset--;
					int dayMinus = dayStep * offset;
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - dayMinus);
					Date date = calendar.getTime();
					gengzao=formatter.format(date);
					beforeYMD=nowYMD;
					nowYMD=gengzao;
					linechart_date_tv.setText(nowYMD + "\t\t" + "至" + "\t" + beforeYMD);
					System.out.println(nowYMD);
					System.out.println(beforeYMD);
					getData();
					offset++;
				} else
				{
					Toast.makeText(getApplicationContext(), "你要穿越吗？", Toast.LENGTH_LONG).show();
					nowYMD=dangqian;
					beforeYMD=zao;
				}
			}
		});
	}

	/**
	 * 获取体重数据
	 */
	final void getData()
	{
		// Requests records between beforeYMD and nowYMD; the reply is handled only in onSuccess,
		// so other outcomes leave the current chart as it is.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getWeight(beforeYMD, nowYMD, 3), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class)
				{

					@Override
					protected void onSuccess(int code, ReturnInfo data)
					{
						super.onSuccess(code, data);
						Log.i("BABY_Weight", data.mainData);
						try
						{
							JSONArray array = new JSONArray(data.mainData);
							Gson gson = new Gson();
							// The list is cleared before parsing so records from an earlier window
							// don't mix with the new ones; null entities are skipped.
							entityList.clear();
							for (int i = 0; i < array.length(); i++)
							{
								StatisticsEntity entity = gson.fromJson(array.getJSONObject(i).toString(),
										StatisticsEntity.class);
								if (entity != null)
								{
									entityList.add(entity);
								}
							}
							weights = new Double[entityList.size()];
							dates = new String[entityList.size()];
							for (int j = 0, size = entityList.size(); j < size; j++)
							{
								StatisticsEntity statisticsEntity = entityList.get(j);
								// A record with no date leaves its dates slot null; getRefender
								// then gives that point no X label.
								if (statisticsEntity.getRecord_date() != null)
								{
									dates[j] = statisticsEntity.getRecord_date();
								}
								weights[j] = statisticsEntity.getWeight();
							}
							// Any parse failure is caught and printed, and the chart is not
							// redrawn.
							showChart();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * X values are array indices, not dates, so points are spaced evenly whatever the gaps between
	 * record dates.
	 */
	private XYMultipleSeriesDataset getDataSet()
	{
		XYMultipleSeriesDataset xyMultipleSeriesDataset = new XYMultipleSeriesDataset();
		XYSeries xyWeightSeries = new XYSeries("最近七天体重变化");
		for (int i = 0; i < weights.length; i++)
		{
			xyWeightSeries.add(i, weights[i]);
		}
		xyMultipleSeriesDataset.addSeries(xyWeightSeries);
		return xyMultipleSeriesDataset;
	}

	/** 构建体重折线图的渲染器 **/
	private XYMultipleSeriesRenderer getRefender()
	{
		XYMultipleSeriesRenderer xymultipleseriesrenderer = new XYMultipleSeriesRenderer();
		xymultipleseriesrenderer.setLabelsTextSize(20.0F);// 设置标题大小
		xymultipleseriesrenderer.setMargins(new int[] { 40, 100, 30, 30 }); // 上 左 下 右
																	// 空白
		xymultipleseriesrenderer.setChartTitleTextSize(30.0F);// Y坐标标签字体大小
		xymultipleseriesrenderer.setYAxisMin(15.0);// 显示最小Y坐标值
		xymultipleseriesrenderer.setYAxisMax(155.0);// 显示最大Y坐标值
		xymultipleseriesrenderer.setXAxisMin(-0.5);// X坐标轴最小值
		// The X range -0.5 to 7.5 leaves room for indices 0 to 7, that is, up to eight points.
		xymultipleseriesrenderer.setXAxisMax(7.5);// X坐标轴最大值
		xymultipleseriesrenderer.setXTitle("日期");// X轴标题
		xymultipleseriesrenderer.setYTitle("KG");// Y轴标题
		xymultipleseriesrenderer.setYLabels(20);// X轴坐标标签字体大小
		xymultipleseriesrenderer.setApplyBackgroundColor(true);// 背景渲染显示为True
		xymultipleseriesrenderer.setBackgroundColor(getResources().getColor(R.color.line_chart_background));// 设置背景渲染颜色
		xymultipleseriesrenderer.setLabelsColor(getResources().getColor(R.color.health_care_text_select));// 标题颜色
		xymultipleseriesrenderer.setZoomEnabled(false);// 隐藏Y轴之前字体说明
		xymultipleseriesrenderer.setPanEnabled(false, false);
		xymultipleseriesrenderer.setZoomButtonsVisible(false);// 隐藏X坐标最大值
		xymultipleseriesrenderer.setShowGrid(true);// 显示网格
		xymultipleseriesrenderer.setShowLegend(false);// 不可设置滑动缩放
		xymultipleseriesrenderer.setGridColor(getResources().getColor(R.color.line_chart_wangge));// 网格颜色
		xymultipleseriesrenderer.setMarginsColor(getResources().getColor(R.color.line_chart_background));// 设置X轴坐标文字颜色
		xymultipleseriesrenderer.setAxesColor(getResources().getColor(R.color.line_chart_background));// X轴颜色
		xymultipleseriesrenderer.setYLabelsColor(0, getResources().getColor(R.color.line_chart_background));
		xymultipleseriesrenderer.setAxisTitleTextSize(30.0F);
		xymultipleseriesrenderer.setXLabelsAlign(Align.CENTER);// 标题居中
		xymultipleseriesrenderer.setYLabelsAlign(Align.RIGHT);// Y轴文字设置在右方
		// Zero numeric X labels means only the text labels added from dates below appear on the X
		// axis.
		xymultipleseriesrenderer.setXLabels(0);// 设置X轴内框右侧与Y轴对其的距离为0
		for (int i = 0; i < dates.length; i++)
		{
			if (dates[i] != null)
			{
				// For a yyyy-MM-dd string, substring(8) keeps only the two-digit day. The dates
				// array itself is changed, so this runs once for each reply.
				dates[i] = dates[i].substring(8);
				xymultipleseriesrenderer.addXTextLabel(i, dates[i]);// 设置X坐标轴文字
			}
		}
		xymultipleseriesrenderer.setPointSize(8.0F);
		// -1 as an ARGB int is opaque white.
		xymultipleseriesrenderer.setXLabelsColor(-1);
		xymultipleseriesrenderer.setClickEnabled(false);
		XYSeriesRenderer weightRender = new XYSeriesRenderer();
		weightRender.setPointStyle(PointStyle.CIRCLE);
		weightRender.setPointStrokeWidth(8.0f);
		weightRender.setColor(getResources().getColor(R.color.light_purple_top_bar));
		weightRender.setDisplayChartValues(false);
		weightRender.setChartValuesTextSize(12.0F);
		weightRender.setLineWidth(5.0F);
		weightRender.setFillPoints(true);
		weightRender.setDisplayChartValues(false);
		xymultipleseriesrenderer.addSeriesRenderer(weightRender);
		return xymultipleseriesrenderer;
	}

	private void initControl()
	{
		linechart_date_tv = (TextView) findViewById(R.id.linechart_date_tv);
		linechart_date_tv_right = (ImageButton) findViewById(R.id.linechart_date_tv_right);
		linechart_date_tv_left = (ImageButton) findViewById(R.id.linechart_date_tv_left);
	}

	private void initTitle()
	{
		bt_Back = (LinearLayout) findViewById(R.id.prj_top_back);
		bt_Back.setVisibility(View.VISIBLE);
		bt_Back.setClickable(true);
		tv = (TextView) findViewById(R.id.prj_top_text);
		tv.setText("体重跟踪");
		setTopBarColor(TopBarColors.LIGHT_PURPLE);
		bt_Back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
	}

	/**
	 * Runs only after getData has filled weights and dates, since it reads both.
	 */
	final void showChart()
	{
		for (int i = 0; i < weights.length; i++)
		{
			System.out.println(weights[i] + "\t");
			System.out.println(dates[i] + "\t");
		}

		Ymin = Double.MAX_VALUE;
		for (int i = 0; i < weights.length; i++)
		{
			if (weights[i] != null && weights[i] < Ymin)
			{
				Ymin = weights[i] - 5;
			}
		}
		if (Ymin == Double.MAX_VALUE)
		{
			Ymin = 0D;
		}
		Ymax = 0D;
		for (int j = 0; j < weights.length; j++)
		{
			if (weights[j] != null && weights[j] > Ymax)
			{
				Ymax = weights[j] + 5;
			}
		}
		// With the renderer's fixed Y range of 15 to 155, a missing weight set to Double.MAX_VALUE
		// is plotted far above the visible area.
		for (int i = 0; i < weights.length; i++)
		{
			if (weights[i] == null)
			{
				weights[i] = Double.MAX_VALUE;// 体重没有数据的地方设置为系统最大值
			}
		}
		chartView = ChartFactory.getLineChartView(this, getDataSet(), getRefender());
		// Old views are removed before the new chart is added, so repeated loads replace the chart
		// instead of stacking charts.
		chart.removeAllViews();// 体重图表动态刷新
		chart.addView(chartView);
		chart.invalidate();
	}

	@Override
	public String getFeedbackTitle()
	{
		return null;
	}

	/**
	 * The chart container and controls must be found before date() and getData run, since both use
	 * them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContainer(R.layout.jktj_tpnt_weight);
		chart = (LinearLayout) findViewById(R.id.chart);
		initTitle();
		initControl();
		date();
		getData();
	}

}
