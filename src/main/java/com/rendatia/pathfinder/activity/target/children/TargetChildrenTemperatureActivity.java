/*
 * Shows a line chart of baby temperature records for a seven-day window that the user can step
 * backward and forward. onCreate wires the top bar and date controls; date() then sets the window
 * to the last seven days and installs the arrow listeners, and getData posts the window to the
 * server. The success callback parses the returned JSON array into BBTEntity records and copies
 * them into the parallel arrays tem and str. showChart then rebuilds the chart view from those
 * arrays. The window's start and end live in beforeYMD and nowYMD, while zao and dangqian keep the
 * initial bounds for resets.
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
import com.rendatia.pathfinder.model.target.BBTEntity;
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

/**
 * 
 * 宝宝体温
 */
public class TargetChildrenTemperatureActivity extends BaseActivity {
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private LinearLayout bt_Back;
	private TextView tv;
	String nowYMD;
	String gengzao;
	String beforeYMD;
	private String gengzaoc;
	String zao;
	String dangqian;
	private int k;
	ArrayList<BBTEntity> entityList = new ArrayList<BBTEntity>();
	/**
	 * tem and str are parallel arrays: index i holds one record's temperature and date, and is
	 * also that record's x position on the chart.
	 */
	Double[] tem = null;
	private ImageButton linechart_date_tv_right;
	private ImageButton linechart_date_tv_left;
	String[] str = null;
	private Double Ymin = null;
	private Double Ymax = null;
	private String[] week = null;
	TextView linechart_date_tv;// 上一次需要获取日期
	LinearLayout chart;
	GraphicalView chartView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.jktj_children_temperature);
		chart = (LinearLayout) findViewById(R.id.chart);
		initTitle();
		initControl();
		// initControl must run before date(), which uses the text view and buttons it finds.
		// date() must run before getData(), so the window bounds are set.
		date();
		getData();
	}

	/************ 生成最近七天的数据 ************/
	int dayStep = 7;
	/**
	 * Number of weeks between today and the window start: 1 for the initial window, plus one for
	 * each step back.
	 */
	int dateOffset = 1;
	// 时间格式
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

	private void date() {
		// 获取当前系统时间
		Date curDate = new Date(System.currentTimeMillis());
		// 得到当前系统时间的字符串
		String str = formatter.format(curDate);
		nowYMD = str;
		dangqian = nowYMD;
		Log.i("nowYMD", nowYMD);

		// Calendar is lenient by default, so a day-of-month below 1 rolls back into earlier
		// months; e.g. on the 3rd, 3 - 7 = -4 lands on a day of the previous month.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH,
				calendar.get(Calendar.DAY_OF_MONTH) - dayStep);
		beforeYMD = formatter.format(calendar.getTime());
		Log.i("beforeYMD", beforeYMD);

		zao = beforeYMD;

		// 默认上次需要获取日期
		linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t" + nowYMD);
		// 显示上次需要获取日期
		linechart_date_tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves the window one week back: with dateOffset going from 1 to 2, the old start
				// becomes the end and the new start is today minus 14 days.
				dateOffset++;

				// 获得下一个dayStep的日期字符串
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.DAY_OF_MONTH, calendar
						.get(Calendar.DAY_OF_MONTH) - dayStep * dateOffset);
				gengzao = formatter.format(calendar.getTime());

				nowYMD = beforeYMD;
				beforeYMD = gengzao;
				linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t"
						+ nowYMD);
				System.out.println(nowYMD);
				System.out.println(beforeYMD);
				getData();
			}
		});
		// 显示下次需要获取日期
		linechart_date_tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Already at the newest window, so the bounds are reset to the initial ones and no
				// request is sent.
				if (nowYMD.equals(dangqian)) {
					// 已经是最新日期
					nowYMD = dangqian;
					beforeYMD = zao;
					Toast.makeText(getApplicationContext(),
							"你要穿越吗？O(∩_∩)O哈哈~", Toast.LENGTH_LONG).show();
				} else if (dateOffset > 0) {
					// Subtracting 2 here and adding 1 after the request leaves dateOffset one
					// lower overall. E.g. at 2 (window today-14 to today-7), the new end is
					// computed with 0, giving today; the old end becomes the start, and dateOffset
					// ends at 1.
					dateOffset -= 2;

					// 获得上一个dayStep的日期字符串
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.DAY_OF_MONTH, calendar
							.get(Calendar.DAY_OF_MONTH) - dayStep * dateOffset);
					gengzao = formatter.format(calendar.getTime());

					beforeYMD = nowYMD;
					nowYMD = gengzao;
					linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t"
							+ nowYMD);
					System.out.println(nowYMD);
					System.out.println(beforeYMD);
					getData();
					dateOffset++;
				} else {
					Toast.makeText(getApplicationContext(), "你要穿越吗？",
							Toast.LENGTH_LONG).show();
					nowYMD = dangqian;
					beforeYMD = zao;
				}
			}
		});
	}

	/** 获取日期范围内的体温记录 */
	final void getData() {
		// The post is asynchronous; tem, str and the chart change only when the success callback
		// runs.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getBBT(beforeYMD, nowYMD, 5),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo result) {
						super.onSuccess(statusCode, result);
						Log.i("BABY_bbt", result.mainData);
						try {
							JSONArray jsary = new JSONArray(result.mainData);
							// 保存返回的记录
							Gson gson = new Gson();
							// Cleared first, so each response replaces the previous records rather
							// than extending them; null results from Gson are skipped.
							entityList.clear();
							// result.mainData为包装数组的字符串
							for (int i = 0; i < jsary.length(); i++) {
								JSONObject jsonObj = jsary.getJSONObject(i);
								// 获取数组里面的json元素
								BBTEntity record = gson.fromJson(
										jsonObj.toString(), BBTEntity.class);
								if (record != null)
									entityList.add(record);
							}
							tem = new Double[entityList.size()];
							str = new String[entityList.size()];

							int size = entityList.size();
							for (int i = 0; i < size; i++) {
								BBTEntity entity = entityList.get(i);
								// A record without a date leaves its str slot null, and
								// getRefender adds no x label for it.
								if (entity.getRecord_date() != null) {
									str[i] = entity.getRecord_date();
								}
								tem[i] = entity.getTemperature();
							}
							showChart();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/*******************************************************************/
	/************************** 此处是图表的一系列方法 *****************************/
	/** 设置所做线的参数 **/
	private XYMultipleSeriesDataset getDataSet() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries s1 = new XYSeries("最近七天体温变化");
		for (int i = 0; i < tem.length; i++) {
			// x is the record's position in the response, not its date, so missing days do not
			// show up as gaps.
			s1.add(i, tem[i]);
		}
		dataset.addSeries(s1);
		return dataset;
	}

	/** 折线图属性设定 */
	private XYMultipleSeriesRenderer getRefender() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setLabelsTextSize(20.0F);
		renderer.setMargins(new int[] { 40, 100, 30, 30 });
		renderer.setChartTitleTextSize(30.0F);
		renderer.setYAxisMin(33.0);
		renderer.setYAxisMax(45.0);
		// The range -0.5 to 7.5 leaves half a slot around positions 0 to 7, room for eight points.
		// The y range stays fixed at 33 to 45 whatever the data.
		renderer.setXAxisMin(-0.5);
		renderer.setXAxisMax(7.5);
		renderer.setXTitle("日期");
		renderer.setYTitle("体温℃");
		renderer.setYLabels(30);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.parseColor("#444444"));
		renderer.setLabelsColor(Color.parseColor("#ffffff"));
		renderer.setZoomEnabled(false);
		renderer.setPanEnabled(false, false);
		renderer.setZoomButtonsVisible(false);
		renderer.setShowGrid(true);
		renderer.setShowLegend(false);
		renderer.setGridColor(Color.parseColor("#d1cfcf"));
		renderer.setMarginsColor(Color.parseColor("#444444"));
		renderer.setAxesColor(Color.parseColor("#444444"));
		renderer.setYLabelsColor(0, Color.parseColor("#444444"));
		renderer.setAxisTitleTextSize(30.0F);
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		// Zero numeric x labels, so only the text labels added below appear.
		renderer.setXLabels(0);

		// 设置横坐标显示的子字符串
		for (int i = 0; i < str.length; i++) {
			if (str[i] != null) {
				// For a yyyy-MM-dd date, the characters from index 8 on are the two-digit day. The
				// trimmed value is written back into str. A value shorter than eight characters
				// throws StringIndexOutOfBoundsException, which the try in getData's callback
				// catches.
				str[i] = str[i].substring(8);
				renderer.addXTextLabel(i, str[i]);
			}
		}

		renderer.setPointSize(8.0F);
		renderer.setXLabelsColor(Color.WHITE);
		renderer.setClickEnabled(false);

		// 线条的样式设置
		XYSeriesRenderer r = new XYSeriesRenderer();
		// 设置点的样式
		r.setPointStyle(PointStyle.CIRCLE);
		r.setPointStrokeWidth(8.0F);
		r.setColor(Color.parseColor("#ffab18"));
		r.setDisplayChartValues(false);
		r.setChartValuesTextSize(12.0F);
		r.setLineWidth(5.0F);
		r.setFillPoints(true);
		r.setDisplayChartValues(false);
		r.setFillBelowLine(true);
		r.setFillBelowLineColor(Color.parseColor("#f3f3f3"));
		renderer.addSeriesRenderer(r);
		return renderer;
	}

	/**********************************************************************/
	/** 初始化控件 */
	private void initControl() {
		linechart_date_tv = (TextView) findViewById(R.id.linechart_date_tv);// 上一次需要获取日期
		linechart_date_tv_right = (ImageButton) findViewById(R.id.linechart_date_tv_right);// 显示下一次需要获取日期
		linechart_date_tv_left = (ImageButton) findViewById(R.id.linechart_date_tv_left);// 显示上一次需要获取日期
	}

	/** 初始化头部 */
	private void initTitle() {
		bt_Back = (LinearLayout) this.findViewById(R.id.prj_top_back);
		bt_Back.setVisibility(View.VISIBLE);
		bt_Back.setClickable(true);
		tv = (TextView) this.findViewById(R.id.prj_top_text);
		tv.setText("宝宝体温记录");
		setTopBarColor(BaseActivity.TopBarColors.ORANGE);
		bt_Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/******************************** 显示图表 ************************************/
	final void showChart() {
		for (int i = 0; i < tem.length; i++) {
			System.out.println(tem[i] + "\t");
			System.out.println(str[i] + "\t");
		}
		// 获得+x轴数据(y轴最小值)
		Ymin = Double.MAX_VALUE;
		for (int i = 0; i < tem.length; i++) {
			if (tem[i] != null && tem[i] < Ymin) {
				Ymin = tem[i] - 2;
			}
		}
		if (Ymin == Double.MAX_VALUE) {
			Ymin = 0.0;
		}
		// 获得-x轴数据(y轴最大值)
		Ymax = 0.0;
		for (int i = 0; i < tem.length; i++) {
			if (tem[i] != null && tem[i] > Ymax) {
				Ymax = tem[i] + 2;
			}
		}
		// 图标数据是否为空设定
		for (int i = 0; i < tem.length; i++) {
			// XYSeries.add takes a primitive double, so unboxing a null would throw.
			// Double.MAX_VALUE stands in and lies far above the fixed y maximum of 45.
			if (tem[i] == null) {
				tem[i] = Double.MAX_VALUE;
			}
		}
		chartView = ChartFactory.getLineChartView(TargetChildrenTemperatureActivity.this,
				getDataSet(), getRefender());
		// Removing the old chart view first makes each fetch replace the chart rather than stack a
		// new one below it.
		chart.removeAllViews();
		chart.addView(chartView);
		chart.invalidate();
	}
}
