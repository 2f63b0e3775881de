/*
 * Shows a line chart of temperature records for a date window and lets the user step that window
 * backward and forward by stepDays days. onCreate binds the views. date() sets the first window,
 * ending today, and wires the two arrow buttons. getData posts the window bounds to the server. On
 * success, the response becomes the parallel temperatures and dates arrays, which showChart passes
 * through getDataSet and getRefender to rebuild the chart. The bounds nowYMD and beforeYMD, with
 * multiplier, are shared state: the button handlers move them and getData reads them.
 */
package com.rendatia.pathfinder.activity.target.womancalendar;

import android.app.Dialog;
import android.graphics.Color;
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
import com.rendatia.pathfinder.model.target.BBTEntity;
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

public class WomanTemperatureActivity extends BaseActivity {

	private LinearLayout bt_Back;
	private TextView tv;
	private ImageButton linechart_date_tv_left;
	private ImageButton linechart_date_tv_right;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private Dialog requestDialog;
	/**
	 * entityList is cleared and refilled on each successful response; temperatures and dates are
	 * then rebuilt at the same length, so index j in both arrays refers to the same record.
	 */
	ArrayList<BBTEntity> entityList = new ArrayList<BBTEntity>();
	Double[] temperatures = null;
	String[] dates = null;
	LinearLayout chart;	
	GraphicalView chartView;
	/**
	 * multiplier counts how many steps of stepDays the window's start lies before today, so it is
	 * 1 for the first window.
	 */
	int stepDays = 7;
	int multiplier = 1;
	SimpleDateFormat formatter;
	{
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}

	TextView linechart_date_tv;
	String nowYMD;
	String beforeYMD;
	/**
	 * gengzao holds the bound computed during a click; dangqian keeps today's date and zao the
	 * first window's start, so the right button can restore the first window.
	 */
	String gengzao;
	String dangqian;
	String zao;

	/**
	 * Nulling the field after cancelling makes later calls do nothing until getData shows a new
	 * dialog.
	 */
	final void closeDialog() {
		if (requestDialog != null) {
			requestDialog.cancel();
			requestDialog = null;
		}
	}

	private void date() {

		Date d = new Date(System.currentTimeMillis());
		nowYMD=formatter.format(d);
		dangqian = nowYMD;
		
		Log.i("nowYMD", nowYMD);
		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient by default, so a day below 1 rolls into the previous month: on March
		// 3 of a non-leap year, DATE becomes -4 and resolves to February 24.
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - stepDays);
		beforeYMD = formatter.format(calendar.getTime());
		Log.i("beforeYMD", beforeYMD);
		zao = beforeYMD;
		linechart_date_tv.setText(beforeYMD + "\t\t至"+ "\t" + nowYMD);
		
		linechart_date_tv_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps one window earlier: the old start becomes the new end, and the new start
				// is today minus stepDays*multiplier. From the first window, a click gives
				// multiplier 2, start today-14 and end today-7.
				multiplier++;
				
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)
						- stepDays * multiplier);
				gengzao = formatter.format(calendar.getTime());
				nowYMD = beforeYMD;
				beforeYMD = gengzao;
				linechart_date_tv.setText(beforeYMD + "\t\t至"+ "\t" + nowYMD);
				System.out.println(nowYMD);
				System.out.println(beforeYMD);
				getData();
			}
		});
		linechart_date_tv_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// At the newest window no later step is allowed, so the bounds are reset to the
				// first window and nothing is fetched.
				if(nowYMD.equals(dangqian)){
					nowYMD=dangqian;
					beforeYMD=zao;
					Toast.makeText(getApplicationContext(), "你要穿越吗？O(∩_∩)O哈哈~", Toast.LENGTH_LONG).show();
					return;
				}
				else {
					if(multiplier>0){
						// Subtracting 2 and adding 1 after the request is a net step of one window
						// later. With multiplier 3 (today-21 to today-14), it drops to 1, the new
						// end is today-7, the old end today-14 becomes the start, and multiplier
						// ends at 2. getData has already read the updated bounds, so the later
						// increment does not change the request.
						multiplier=multiplier-2;
						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)
								- (stepDays * multiplier));
						gengzao = formatter.format(calendar.getTime());
						beforeYMD = nowYMD;
						nowYMD = gengzao;
						linechart_date_tv.setText(beforeYMD+ "\t\t至"  + "\t" +nowYMD);
						System.out.println(nowYMD);
						System.out.println(beforeYMD);
						getData();
						multiplier++;
					}else {
						Toast.makeText(getApplicationContext(), "你要穿越吗？", Toast.LENGTH_LONG).show();
						nowYMD=dangqian;
						beforeYMD=zao;
					}
				}				
			}
		});
	}

	/**
	 * Shows a progress dialog and posts the current beforeYMD and nowYMD pair; each of the three
	 * callbacks closes the dialog. On success, mainData is parsed as a JSON array of objects.
	 */
	final void getData() {

		requestDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getBBT(beforeYMD, nowYMD, 1),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						closeDialog();
					}

					@Override
					public void onHttpError(int errorCode, String errorMsg) {
						super.onHttpError(errorCode, errorMsg);
						closeDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						closeDialog();
						Log.i("aaa", returnInfo.mainData);
						try {
							// Any exception while parsing or charting is only printed, so the
							// previous chart stays on screen.
							JSONArray arr = new JSONArray(returnInfo.mainData);
							Gson json = new Gson();
							 entityList.clear();
							BBTEntity entity = null;
							for (int i = 0; i < arr.length(); i++) {
								String obj = arr.getJSONObject(i).toString();
								entity = json.fromJson(obj, BBTEntity.class);
								// Null Gson results are skipped, so the arrays hold only parsed
								// records, in response order.
								if (entity != null)
									entityList.add(entity);
							}
							temperatures=new Double[entityList.size()];
							dates=new String[entityList.size()];
							for (int j = 0, k = entityList.size(); j < k; j++) {
								BBTEntity entity2=entityList.get(j);
								// A record with no date leaves null in dates, which getRefender
								// skips when adding labels.
								if(entity2.getRecord_date()!=null){
									dates[j]=entity2.getRecord_date();
								}
								temperatures[j]=entity2.getTemperature();
							}
							showChart();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * Each temperature is plotted at x equal to its index, so horizontal position follows response
	 * order, and dates appear only as text labels.
	 */
	private XYMultipleSeriesDataset getDataSet() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries series = new XYSeries("最近七天体温变化");
		
		for (int k = 0; k < temperatures.length; k++) {
			// series.add takes double, so a null element would throw when unboxed here; showChart
			// replaces nulls before this runs.
			series.add(k, temperatures[k]);
		}
		dataset.addSeries(series);
		return dataset;
	}

	private XYMultipleSeriesRenderer getRefender() {
		// 获取渲染器renderer
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setLabelsTextSize(20f);// 轴标题文本大小
		renderer.setMargins(new int[] { 40, 100, 30, 30 });// 上、左、下、右
		renderer.setChartTitleTextSize(30f);
		renderer.setYAxisMin(33.0);// Y轴样式
		renderer.setYAxisMax(45.0);// Y轴样式
		// The range -0.5 to 7.5 fits indexes 0 to 7 with half a step of padding; points with
		// higher indexes fall outside it, and zoom and pan are turned off below.
		renderer.setXAxisMin(-.5);
		renderer.setXAxisMax(7.5);
		renderer.setXTitle("日期");
		renderer.setYTitle("体温℃");// 轴标题文本
		renderer.setYLabels(30);// 图表数字文字大小
		// 设置显示网格(X,Y轴叉叉)
		renderer.setApplyBackgroundColor(true);
		// 设置背景色
		renderer.setBackgroundColor(getResources().getColor(R.color.line_chart_background));
		// 设置图表文字颜色
		renderer.setLabelsColor(getResources().getColor(R.color.health_care_text_select));
		renderer.setZoomEnabled(false);//可动
		renderer.setPanEnabled(false, false);
		renderer.setZoomButtonsVisible(false);
		renderer.setShowGrid(true);
		renderer.setShowLegend(false);
		renderer.setGridColor(getResources().getColor(R.color.line_chart_wangge));
		renderer.setMarginsColor(getResources().getColor(R.color.line_chart_background));
		renderer.setAxesColor(getResources().getColor(
				R.color.line_chart_background));
		renderer.setYLabelsColor(0, getResources().getColor(
				R.color.line_chart_background));
		// 左上角标题设置
		renderer.setAxisTitleTextSize(30f);

		// 设置x轴对齐方式
		renderer.setXLabelsAlign(Align.CENTER);
		renderer.setYLabelsAlign(Align.RIGHT);
		// Zero automatic x labels leaves only the day-number text labels added in the loop below.
		renderer.setXLabels(0);// 设置x一开始的坐标值
		
		// 横坐标只显示日期中的“日”部分
		for (int m = 0; m < dates.length; m++) {
			// This keeps only the day part of a "yyyy-MM-dd" date. It overwrites dates in place,
			// so it must run once per fetch. A null record date gets no label.
			if (dates[m] == null) {
				continue;
			}
			dates[m]=dates[m].substring(8);
			renderer.addXTextLabel(m,dates[m]);
		}
		
		// 原点形状配置
		renderer.setPointSize(8f);
		// 横坐标标签颜色
		renderer.setXLabelsColor(Color.WHITE);
		renderer.setClickEnabled(false);// no labels
		// 设置 一条曲线 颜色
		XYSeriesRenderer aRenderer = new XYSeriesRenderer();
		aRenderer.setPointStyle(PointStyle.CIRCLE);
		aRenderer.setPointStrokeWidth(8f);// 点大小
		aRenderer.setColor(getResources().getColor(R.color.purple_top_bar));
		// 曲线是否添加折射点
		aRenderer.setDisplayChartValues(false);
		// 曲线上面出现值文本大小
		aRenderer.setChartValuesTextSize(12f);
		aRenderer.setLineWidth(5f);
		aRenderer.setFillPoints(true);// 设置是否显示点
		aRenderer.setDisplayChartValues(false);
		aRenderer.setFillBelowLine(true);// 填充
		aRenderer.setFillBelowLineColor(getResources().getColor(
				R.color.line_chart_xianxia));
		renderer.addSeriesRenderer(aRenderer);
		return renderer;
	}

	private void initControl() {
		this.linechart_date_tv = (TextView) this
				.findViewById(R.id.linechart_date_tv);
		this.linechart_date_tv_right = (ImageButton) this
				.findViewById(R.id.linechart_date_tv_right);
		this.linechart_date_tv_left = (ImageButton) this
				.findViewById(R.id.linechart_date_tv_left);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById. initControl must run before date(),
		// which uses the label and buttons. date() must run before getData, which reads the bounds
		// it sets.
		setContentView(R.layout.woman_animalheat_inechart);
		chart = (LinearLayout) this.findViewById(R.id.chart);
		initTitle();
		initControl();
		date();
		getData();

	}

	private void initTitle() {
		bt_Back = (LinearLayout) this.findViewById(R.id.prj_top_back);
		bt_Back.setVisibility(View.VISIBLE);
		bt_Back.setClickable(true);
		tv = (TextView) this.findViewById(R.id.prj_top_text);
		tv.setText("体温详情");
		setTopBarColor(TopBarColors.PURPLE);

		// The back button only finishes this activity.
		bt_Back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				WomanTemperatureActivity.this.finish();
			}
		});
	}

	/**
	 * 曲线IMG
	 */

	final void showChart() {
		for (int m = 0, n = temperatures.length; m < n; m++) {
			System.out.println(temperatures[m]+ "\t");
			System.out.println(dates[m]+"\t");
		}
		for (int i = 0, j = temperatures.length; i < j; i++) {
			// A null temperature becomes Double.MAX_VALUE, far above the Y axis maximum of 45 set
			// in getRefender; the replacement also lets getDataSet unbox every element.
			if (temperatures[i] == null) {
				temperatures[i] =Double.MAX_VALUE;
			}
		}
		chartView = ChartFactory.getLineChartView(WomanTemperatureActivity.this, getDataSet(),
				getRefender());
		// The old chart view is removed first, so the container only ever holds the chart from the
		// latest response.
		chart.removeAllViews();
		chart.addView(chartView);
		chart.invalidate();// 用于重新绘制界面内容变化的图标
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

}
