/*
 * Fetches body temperature records from the server for a date range and draws them as a line
 * chart, with two buttons that move the range back or forward by seven days. onCreate binds the
 * views, then date() sets the first range and the paging listeners, and getData() requests the
 * records. On success, getData() parses the JSON into entityList, fills the parallel arrays tem
 * and str, and calls showChart(), which builds the chart from getDataSet() and getRefender(). The
 * range strings nowYMD and beforeYMD, together with pageIndex, are shared between the listeners
 * and getData(), which reads them when it is called.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.postpregnancy;

import android.app.Dialog;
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
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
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
import org.json.JSONObject;

public class YueziTemperatureActivity extends BaseActivity {

	GraphicalView chartView; // 折线图主类
	LinearLayout chart;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private Dialog requestDialog;
	/**
	 * Cleared and refilled on each successful response, so it only holds the latest range's
	 * records.
	 */
	ArrayList<BBTEntity> entityList = new ArrayList<BBTEntity>();
	/**
	 * tem and str are parallel arrays: index i is the x coordinate of a point, and str[i] is its
	 * date text.
	 */
	Double[] tem = null;
	String[] str = null;
	String nowYMD;// 当前日期
	String beforeYMD; // 往前七天的日期
	String gengzao; // 增加或减少天后的日期
	/**
	 * zao and dangqian keep the first range's start and end so the forward button can detect the
	 * newest range and reset to it.
	 */
	String zao;
	String dangqian;
	private Double Ymin = null;
	private Double Ymax = null;
	private ImageButton linechart_date_tv_left, linechart_date_tv_right;
	int daysPerPage = 7; // 显示的天数
	/**
	 * Counts seven-day steps from today back to the range start; it begins at 1 because the first
	 * start is seven days ago.
	 */
	int pageIndex = 1; // 向前滑动时用，每次加一，7天前
	TextView linechart_date_tv;
	private LinearLayout bt_Back;
	private TextView tv;
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContainer(R.layout.jktj_tpre_temperature);

		chart = (LinearLayout) findViewById(R.id.chart);
		initTitle();
		initControl();
		// date() must run after initControl() because it uses the date text and buttons, and
		// getData() must run after date() because it reads the range strings.
		date();
		getData();
		
	}

	/**
	 * 关闭网络加载框
	 */
	final void closeDialog() {
		// Nulling the field after cancel lets every response callback call this without effect
		// when no dialog is open.
		if (requestDialog != null) {
			requestDialog.cancel();
			requestDialog = null;
		}
	}

	private void date() {
		// 获得当前日期
		Date date = new Date(System.currentTimeMillis());
		nowYMD = formatter.format(date);
		dangqian = nowYMD;
		Log.i("nowYMD", nowYMD);
		// 获得七天前的日期
		Calendar ca = Calendar.getInstance();
		// Calendar is lenient by default, so a day-of-month of 3 minus 7 rolls back into the
		// previous month instead of failing.
		ca.set(Calendar.DATE, ca.get(Calendar.DATE) - 7);
		beforeYMD = formatter.format(ca.getTime());
		Log.i("beforeYMD", beforeYMD);
		zao = beforeYMD;
		linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t" + nowYMD);
		// 向后退
		linechart_date_tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Trace: pageIndex 1 becomes 2, so the new start is today minus 14 and the old
				// start becomes the end. Adjacent ranges therefore share their boundary day.
				pageIndex++;
				Calendar ca = Calendar.getInstance();
				ca.set(Calendar.DATE, ca.get(Calendar.DATE)
						- (daysPerPage * pageIndex));
				gengzao = formatter.format(ca.getTime());
				nowYMD = beforeYMD;
				beforeYMD = gengzao;
				linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t"
						+ nowYMD);
				System.out.println(nowYMD);
				System.out.println(beforeYMD);
				getData();
			}
		});
		// 向前退
		linechart_date_tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An end equal to today's date means the newest range is already shown; the fields
				// are reset and no request is sent.
				if (nowYMD.equals(dangqian)) {
					nowYMD = dangqian; // 当前
					beforeYMD = zao;
					Toast.makeText(getApplicationContext(), "你要穿越吗？O(∩_∩)O哈哈~",
							Toast.LENGTH_LONG).show();
				} else if (pageIndex > 0) {
					// Decrementing twice and adding one back after the request gives a net step of
					// one. Trace from pageIndex 2 (today-14 to today-7): index 0 gives today as
					// the new end, today-7 becomes the start, and pageIndex ends at 1.
					pageIndex--;
					pageIndex--;
					Calendar ca = Calendar.getInstance();
					ca.set(Calendar.DATE, ca.get(Calendar.DATE)
							- (daysPerPage * pageIndex)); // 减
					gengzao = formatter.format(ca.getTime());
					beforeYMD = nowYMD;
					nowYMD = gengzao;
					linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t"
							+ nowYMD);
					System.out.println(nowYMD);
					System.out.println(beforeYMD);
					getData();
					pageIndex++;
				} else {
					// Resets the range fields to the first range without updating the date text or
					// reloading data.
					Toast.makeText(getApplicationContext(), "你要穿越吗？",
							Toast.LENGTH_LONG).show();
					nowYMD = dangqian;
					beforeYMD = zao;
				}
			}
		});

	}

	final void getData() {
		requestDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient
				.post(this,
						NetLayerConfigParams.BASE_URL,
						null,
						RequestParamsHelper.getBBT(beforeYMD, nowYMD, 4),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler(this, ReturnInfo.class) {

							@Override
							public void onErrorCodeError(int errorCode,
									String errorMsg) {
								// The dialog is closed after the base handler has processed the
								// error.
								super.onErrorCodeError(errorCode, errorMsg);
								closeDialog();
							}

							@Override
							public void onHttpError(final int httpCode,
									final String errorMsg) {
								super.onHttpError(httpCode, errorMsg);
								closeDialog();
							}

							@Override
							protected void onSuccess(int statusCode,
									final ReturnInfo response) {
								super.onSuccess(statusCode, response);
								closeDialog();
								Log.i("BABY_bbt", response.mainData);
								
								JSONArray array = null;
								try {
									// mainData must be a JSON array string; an exception from
									// parsing or drawing is only printed.
									array = new JSONArray(response.mainData);
									Gson gson = new Gson();
									entityList.clear();
									for (int i = 0; i < array.length(); i++) {
										JSONObject object = null;
										object = array.getJSONObject(i);
										// Each element is parsed again with Gson; null results are
										// skipped, so array indexes follow only the kept entries.
										BBTEntity BBTEntities = gson.fromJson(
												object.toString(),
												BBTEntity.class);
										if (BBTEntities != null) {
											entityList.add(BBTEntities);
										}
									}
									// Both arrays are sized to the kept entries. str[i] stays null
									// when the record date is missing, so that point gets no x
									// label.
									tem = new Double[entityList.size()];
									str = new String[entityList.size()];

									for (int i = 0, j = entityList.size(); i < j; i++) {
										BBTEntity es = entityList.get(i);
										if (es.getRecord_date() != null) {
											str[i] = es.getRecord_date();
										}
										tem[i] = es.getTemperature();
									}
									showChart();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	}

	/**
	 * 得到数据或线
	 */
	private XYMultipleSeriesDataset getDataSet() {

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries series = new XYSeries("最近七天体温变化");
		// The x value is the array position, not the date; getRefender() attaches the date text to
		// each position.
		for (int i = 0; i < tem.length; i++) {
			series.add(i, tem[i]);
		}
		dataset.addSeries(series);
		return dataset;
	}

	/**
	 * 得到渲染器
	 */
	private XYMultipleSeriesRenderer getRefender() {
		// 由于X轴显示为日期，所以只能自己计算
		XYMultipleSeriesRenderer simpleRenderer = new XYMultipleSeriesRenderer();
		simpleRenderer.setLabelsTextSize(20.0f);// x轴刻度字的大小
		simpleRenderer.setMargins(new int[] { 40, 100, 30, 30 });// 图表边框,上左下右
		simpleRenderer.setChartTitleTextSize(30.0f);// y轴刻度字大小
		// The y axis is fixed at 33 to 45. An x axis from -0.5 to 7.5 pads indices 0 to 7, the
		// eight days of an inclusive seven-day range.
		simpleRenderer.setYAxisMin(33.0);// Y轴最小值最大值
		simpleRenderer.setYAxisMax(45.0);
		simpleRenderer.setXAxisMin(-0.5);// Y轴点的间距
		simpleRenderer.setXAxisMax(7.5);// X轴点的间距--其实不会显示的
		simpleRenderer.setXTitle("日期");
		simpleRenderer.setYTitle("体温℃");
		simpleRenderer.setYLabels(30);// X，Y轴样式
		simpleRenderer.setApplyBackgroundColor(true);// 设置是否显示Y轴刻度
		simpleRenderer.setBackgroundColor(getResources().getColor(R.color.line_chart_background));// X标签颜色
		simpleRenderer.setLabelsColor(getResources().getColor(
				R.color.health_care_text_select));// Y标签颜色
		simpleRenderer.setZoomEnabled(false);// 是否显示网格
		// Panning and zooming are disabled, so points outside these fixed bounds cannot be brought
		// into view.
		simpleRenderer.setPanEnabled(false, false);
		simpleRenderer.setZoomButtonsVisible(false);// 是否显示图例，默认为true
		simpleRenderer.setShowGrid(true);// 是否显示点
		simpleRenderer.setShowLegend(false);
		simpleRenderer.setGridColor(getResources().getColor(
				R.color.line_chart_wangge));// 设置网格颜色---竖线
		simpleRenderer.setMarginsColor(getResources().getColor(R.color.line_chart_background));// 顶部标题颜色
		simpleRenderer.setAxesColor(getResources().getColor(
				R.color.line_chart_background));// 轴标题的颜色
		simpleRenderer.setYLabelsColor(0, getResources().getColor(
				R.color.line_chart_background));// 设置背景色
		simpleRenderer.setAxisTitleTextSize(30.0f);
		simpleRenderer.setXLabelsAlign(Paint.Align.CENTER);// 横坐标显示在中间
		simpleRenderer.setYLabelsAlign(Paint.Align.RIGHT);// 纵坐标显示在右边
		// Zero turns off the numeric x labels, so only the date text labels added below appear.
		simpleRenderer.setXLabels(0);// 表格颜色默认为黑色--
		for (int j = 0; j < str.length; j++) {
			if (str[j] != null) {
				// str is shortened in place, so this method must run only once per response. For a
				// value shaped like yyyy-MM-dd, it keeps the two-digit day.
				str[j] = str[j].substring(8);
				simpleRenderer.addXTextLabel(j, str[j]);
			}
		}

		simpleRenderer.setPointSize(8.0f);// X轴
		simpleRenderer.setXLabelsColor(Color.WHITE);//
		simpleRenderer.setClickEnabled(false);

		// 设置折线的渲染器
		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setPointStyle(PointStyle.CIRCLE);
		seriesRenderer.setPointStrokeWidth(8.0f);
		seriesRenderer.setColor(getResources().getColor(
				R.color.light_purple_top_bar));
		seriesRenderer.setDisplayChartValues(false);// 是否显示填充
		seriesRenderer.setChartValuesTextSize(12.0f);// 设置标记点文字大小
		seriesRenderer.setLineWidth(5.0f);// 设置标记点文字偏移
		seriesRenderer.setFillPoints(true);
		seriesRenderer.setDisplayChartValues(false);
		seriesRenderer.setFillBelowLine(true);
		seriesRenderer.setFillBelowLineColor(getResources().getColor(
				R.color.line_chart_xianxia));// 线条上显示的数字的颜色

		simpleRenderer.addSeriesRenderer(seriesRenderer);
		return simpleRenderer;
	}

	private void initControl() {
		// 日期布局
		linechart_date_tv = (TextView) findViewById(R.id.linechart_date_tv);
		linechart_date_tv_right = (ImageButton) findViewById(R.id.linechart_date_tv_right);
		linechart_date_tv_left = (ImageButton) findViewById(R.id.linechart_date_tv_left);

	}

	private void initTitle() {
		setTopBarColor(TopBarColors.LIGHT_PURPLE);
		bt_Back = (LinearLayout) findViewById(R.id.prj_top_back);
		bt_Back.setVisibility(View.VISIBLE);
		bt_Back.setClickable(true);
		tv = (TextView) findViewById(R.id.prj_top_text);
		tv.setText("体温详情");
		bt_Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 画图
	 */
	final void showChart() {
		for (int i = 0; i < tem.length; i++) {
			System.out.println(tem[i] + "\t");
			System.out.println(str[i] + "\t");
		}
		for (int i = 0; i < tem.length; i++) {
			if (tem[i] == null) {
				// XYSeries needs non-null values. Double.MAX_VALUE places a missing reading far
				// above the fixed maximum of 45, outside the visible area.
				tem[i] = Double.MAX_VALUE;
			}
		}

		// A new chart view is built for every response; removing the old views first keeps only
		// one chart in the container.
		chartView = ChartFactory.getLineChartView(this, getDataSet(), getRefender());
		chart.removeAllViews();
		chart.addView(chartView); // 重新显示
		chart.invalidate();
	}

	@Override
	public String getFeedbackTitle() {
		// Returns no feedback title for this screen.
		return null;
	}

}
