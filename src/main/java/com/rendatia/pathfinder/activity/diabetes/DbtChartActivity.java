/*
 * Shows a line chart of blood sugar, BMI or blood pressure readings, chosen by a type string in
 * the launching Intent. onCreate reads that type and an optional date, builds the title bar and
 * controls, sets up the date window in date(), and then fetches data for that window. The two
 * arrow buttons move the window and fetch again. Each response is parsed into DbtChartEntry
 * objects and turned into x label and y value arrays, which showChart plots after fixing the y
 * range and swapping a new chart into the container. The fields nowYMD, beforeYMD and navIndex are
 * shared state that each fetch and button press reads and rewrites.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.diabetes.DbtChartEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import org.json.JSONArray;

/**
 * 血糖，BMI，血压图标统计
 */
public class DbtChartActivity extends BaseActivity {
	/**
	 * Intent extra key. Its value is compared with the three type constants below, and that type
	 * decides the title, the request, the series and the y range throughout the class.
	 */
	public static String JKTJ_TYPE = "jktj_type";
	public static String JKTJ_XT_TYPE = "jktj_xt_type";
	public static String JKTJ_XY_TYPE = "jktj_xy_type";
	public static String JKTJ_BMI_TYPE = "jktj_bmi_type";
	private LinearLayout bt_Back;
	private TextView tv;
	/**
	 * Copied from the Intent in onCreate. Every method calls equals on it, so it must be set
	 * before initTitle runs.
	 */
	String type;
	// 糖尿病获取统计、血糖走势
	String str_bmi = "bmi";
	/**
	 * Passed to getData as statisticParams for blood pressure; str_bmi plays the same role for
	 * BMI.
	 */
	String str_xy = "bloodpressure_high,bloodpressure_low";
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private RelativeLayout linechart_rl;
	TextView linechart_date_tv;
	/**
	 * Entries from the latest response. getData clears and refills this list, while getXTData
	 * replaces it.
	 */
	List<DbtChartEntry> mData = new ArrayList<DbtChartEntry>();
	/**
	 * Null until showChart sets them by type. getRefender reads them, so it must run after that
	 * assignment.
	 */
	private Double Ymin = null;
	private Double Ymax = null;
	private ImageButton linechart_date_tv_left, linechart_date_tv_right;
	/**
	 * dayStep is the window length in days: 7, or 1 for blood sugar, set in date(). navIndex
	 * counts how many windows back from today the BMI and pressure views are, starting at 1 for
	 * the current window.
	 */
	int dayStep = 7, navIndex = 1;
	/**
	 * nowYMD and beforeYMD are the end and start of the window in yyyy-MM-dd form. dangqian and
	 * zao keep the first end and start so the right arrow can reset to them, and gengzao holds a
	 * newly computed date.
	 */
	String nowYMD, beforeYMD, zao, dangqian, gengzao;
	// 日期
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Optional day from the Intent extra "date". When it is non-empty, it replaces today as
	 * nowYMD.
	 */
	private String date;

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * Must run before date(), which writes to linechart_date_tv and attaches listeners to the two
	 * arrow buttons.
	 */
	private void initControl() {
		linechart_rl = (RelativeLayout) findViewById(R.id.linechart_rl);
		linechart_date_tv = (TextView) findViewById(R.id.linechart_date_tv);
		linechart_date_tv_right = (ImageButton) findViewById(R.id.linechart_date_tv_right);
		linechart_date_tv_left = (ImageButton) findViewById(R.id.linechart_date_tv_left);
	}

	private void initTitle() {
		bt_Back = (LinearLayout) findViewById(R.id.prj_top_back);
		bt_Back.setVisibility(View.VISIBLE);
		bt_Back.setClickable(true);
		ImageView button = (ImageView) findViewById(R.id.iv_wenhao);
		button.setImageResource(R.drawable.dm_jktj_xtjl_bt);
		tv = (TextView) findViewById(R.id.prj_top_text);
		// Only blood sugar makes the help button visible here. Its listener opens the blood sugar
		// history screen and is attached for every type.
		if (type.equals(JKTJ_XT_TYPE)) {
			tv.setText("血糖记录");
			button.setVisibility(View.VISIBLE);
		} else if (type.equals(JKTJ_BMI_TYPE)) {
			tv.setText("BMI记录");
		} else if (type.equals(JKTJ_XY_TYPE)) {
			// Only blood pressure shows the extra reference text under the date.
			TextView text = (TextView) findViewById(R.id.linechart_date_tv_001);
			text.setVisibility(View.VISIBLE);
			tv.setText("血压记录");
			text.setText("收缩压正常范围是:90-130mmhg\n理想血压:60 ≤ BP ≤ 80\n正常血压 : 60 ≤ BP ＜ 85\n正常高值 85~89，高血压≥90");
		}
		setTopBarColor(TopBarColors.BLUE);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						DbtBloodSugarHistoryActivity.class);
				startActivity(intent);
			}
		});
		bt_Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	LinearLayout chart;
	GraphicalView chartView;

	final void getData(String statisticParams) {
		// Requests statistics from beforeYMD to nowYMD for the given fields, then builds labels
		// and values in the callback. Any parse failure, including a non-numeric pressure string,
		// is caught and logged, and showChart is not called, so the previous chart stays.
		mAsyncHttpClient.post(DbtChartActivity.this, NetLayerConfigParams.BASE_URL,
				null, RequestParamsHelper.getStatisticList(beforeYMD,
						nowYMD, 6, statisticParams), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo respnseObj) {
						super.onSuccess(statusCode, respnseObj);
						Log.i("getStatisticList", respnseObj.mainData);
						try {
							JSONArray json = new JSONArray(respnseObj.mainData);
							Gson g = new Gson();
							// Cleared first so entries from an earlier window do not carry over.
							// Null results from Gson are skipped.
							mData.clear();
							for (int i = 0; i < json.length(); i++) {
								DbtChartEntry item = g.fromJson(json
										.getJSONObject(i).toString(),
										DbtChartEntry.class);
								if (item != null)
									mData.add(item);
							}
							if (type.equals(JKTJ_XY_TYPE)) {
								// x, y and y1 share mData's size and index, so point i of both
								// pressure series lines up with label i. A missing record date
								// leaves x[i] null.
								String[] x = new String[mData.size()];
								Double[] y = new Double[mData.size()];
								Double[] y1 = new Double[mData.size()];
								for (int i = 0, len = mData.size(); i < len; i++) {
									DbtChartEntry entry = mData.get(i);
									if (entry.getRecord_date() != null)
										x[i] = entry.getRecord_date();
									// Missing or empty readings become null here; showChart later
									// maps null to Double.MAX_VALUE.
									if (entry.getBloodpressure_high() != null
											&& !entry.getBloodpressure_high().equals("")) {
										y[i] = Double.valueOf(entry
												.getBloodpressure_high()
												.toString());
									} else {
										y[i] = null;
									}
									if (entry.getBloodpressure_low() != null
											&& !entry.getBloodpressure_low().equals("")) {
										y1[i] = Double.valueOf(entry
												.getBloodpressure_low()
												.toString());
									} else {
										y1[i] = null;
									}
								}
								// High readings go in as y and low readings as y1, in the same
								// order as getDataSet adds the two series.
								showChart(y, x, y1);
							}
							if (type.equals(JKTJ_BMI_TYPE)) {
								String[] x = new String[mData.size()];
								Double[] y = new Double[mData.size()];
								for (int i = 0, len = mData.size(); i < len; i++) {
									DbtChartEntry entry = mData.get(i);
									if (entry.getRecord_date() != null)
										x[i] = entry.getRecord_date();
									// A missing or non-numeric BMI becomes null here, and showChart
									// later turns it into Double.MAX_VALUE.
									y[i] = null;
									if (entry.getBmi() != null) {
										try {
											y[i] = Double.valueOf(entry.getBmi()
													.toString());
										} catch (NumberFormatException nfe) {
											y[i] = null;
										}
									}
								}
								// BMI has one series, so y1 is null. showChart and getDataSet only
								// read y1 for the pressure type.
								showChart(y, x, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 血糖走势
	final void getXTData(String day) {
		// Fetches one day's blood sugar by passing the same day as both ends of the range.
		mAsyncHttpClient.post(DbtChartActivity.this, NetLayerConfigParams.BASE_URL,
				null, RequestParamsHelper.getjktj_XTData(day, day),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo respnseObj) {
						super.onSuccess(statusCode, respnseObj);
						Log.i("XT", respnseObj.mainData);
						try {
							Gson g = new Gson();
							mData = g.fromJson(respnseObj.mainData,
									new TypeToken<List<DbtChartEntry>>() {
									}.getType());
							// Seven fixed meal-time slots at x 0 to 6, which fit inside the
							// renderer's x range of -0.5 to 7.5.
							String[] x = {"早餐前", "\n\n\n\n\n早餐后", "午餐前",
									"\n\n\n\n\n午餐后", "晚餐前", "\n\n\n\n\n晚餐后", "睡前" };
							// Only the first entry is plotted. An empty list gives a chart with
							// every slot empty.
							Double[] y = mData.isEmpty() ? new Double[x.length]
									: mData.get(0).getValues();
							showChart(y, x, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Returns true only if dateText parses as yyyy-MM-dd with lenient parsing off, so an
	 * impossible month or day fails. A null text or any parse error is caught and gives false.
	 */
	public static boolean IsDateFormat(String dateText) {
		boolean IsFormat = false;
		try {
			SimpleDateFormat simpledateformat = new SimpleDateFormat(
					"yyyy-MM-dd");
			simpledateformat.setLenient(false);
			simpledateformat.parse(dateText);
			IsFormat = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return IsFormat;
	}

	private void date() {
		// Sets up the first window and wires both arrows. beforeYMD is counted back dayStep days
		// from the current day, not from nowYMD. For example, dayStep 7 gives the seven days
		// ending today.
		if (type.equals(JKTJ_XT_TYPE)) {
			dayStep = 1;
		}
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		nowYMD = formatter.format(curDate);
		dangqian = nowYMD;
		if (date != null && !date.equals("")) {
			nowYMD = date;
		}
		Log.i("nowYMD", nowYMD);
		Calendar now = Calendar.getInstance();
		// Calendar is lenient by default, so a day of month below 1 rolls back into the previous
		// month.
		now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH)
				- dayStep);
		beforeYMD = formatter.format(now.getTime());
		Log.i("beforeYMD", beforeYMD);
		// zao and dangqian keep this first window so the right arrow can restore it.
		zao = beforeYMD;
		if (type.equals(JKTJ_XT_TYPE)) {
			linechart_date_tv.setText(nowYMD);
		} else {
			linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t" + nowYMD);
		}

		/**
		 * 点击日期往前走
		 */
		linechart_date_tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blood sugar steps one day back from nowYMD and fetches that day; navIndex is
				// left unchanged.
				if (type.equals(JKTJ_XT_TYPE)) {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd");// 设置日期格式
					try {
						Date date1 = simpleDateFormat.parse(nowYMD);
						Date oneDayAgo = getDateBefore(date1, 1);
						nowYMD = simpleDateFormat.format(oneDayAgo);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					linechart_date_tv.setText(nowYMD);
					getXTData(nowYMD);

				} else if (type.equals(JKTJ_BMI_TYPE)) {

					// Each step back moves the window one dayStep further from today. The old
					// start becomes the new end, and the new start is today minus dayStep times
					// navIndex. From navIndex 1 (today minus 7 to today), one click gives navIndex
					// 2 and the range today minus 14 to today minus 7.
					navIndex += 1;
					Calendar now = Calendar.getInstance();
					now.set(Calendar.DAY_OF_MONTH,
							now.get(Calendar.DAY_OF_MONTH) - dayStep
									* navIndex);
					gengzao = formatter.format(now.getTime());
					nowYMD = beforeYMD;
					beforeYMD = gengzao;
					linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t"
							+ nowYMD);
					System.out.println(nowYMD);
					System.out.println(beforeYMD);

					linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t"
							+ nowYMD);

					getData(str_bmi);
				} else if (type.equals(JKTJ_XY_TYPE)) {

					// Same window shift as the BMI branch, but fetching the pressure fields.
					navIndex += 1;
					Calendar now = Calendar.getInstance();
					now.set(Calendar.DAY_OF_MONTH,
							now.get(Calendar.DAY_OF_MONTH) - dayStep
									* navIndex);
					gengzao = formatter.format(now.getTime());
					nowYMD = beforeYMD;
					beforeYMD = gengzao;
					linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t"
							+ nowYMD);
					System.out.println(nowYMD);
					System.out.println(beforeYMD);

					linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t"
							+ nowYMD);
					getData(str_xy);
				}
			}
		});

		/**
		 * 点击日期往后走
		 */
		linechart_date_tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the window already ends today, dates are reset to the first window and only
				// a toast is shown, with no new request.
				if (nowYMD.equals(dangqian)) {
					nowYMD = dangqian;
					beforeYMD = zao;
					Toast.makeText(getApplicationContext(), "你要穿越吗？O(∩_∩)O哈哈~", Toast.LENGTH_LONG)
							.show();
				} else if (navIndex > 0) {
					// Blood sugar moves one day forward from nowYMD and fetches that day.
					if (type.equals(JKTJ_XT_TYPE)) {
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");// 设置日期格式
						try {
							Date date1 = simpleDateFormat.parse(nowYMD);
							Date oneDayAgo = getDateAfter(date1, 1);
							nowYMD = simpleDateFormat.format(oneDayAgo);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						linechart_date_tv.setText(nowYMD);
						getXTData(nowYMD);

					} else if (type.equals(JKTJ_BMI_TYPE)) {

						// Subtracting two here and adding one after the branch nets one window
						// forward. From navIndex 2 (today minus 14 to today minus 7), navIndex 0
						// gives a new end of today, the old end becomes the start, and navIndex
						// finishes at 1.
						navIndex -= 2;
						Calendar now = Calendar.getInstance();
						now.set(Calendar.DAY_OF_MONTH,
								now.get(Calendar.DAY_OF_MONTH) - dayStep
										* navIndex);
						gengzao = formatter.format(now.getTime());
						beforeYMD = nowYMD;
						nowYMD = gengzao;
						linechart_date_tv.setText(beforeYMD + "\t\t" + "至"
								+ "\t" + nowYMD);
						System.out.println(nowYMD);
						System.out.println(beforeYMD);
						linechart_date_tv.setText(beforeYMD + "\t\t" + "至"
								+ "\t" + nowYMD);
						getData(str_bmi);
					} else if (type.equals(JKTJ_XY_TYPE)) {

						navIndex -= 2;
						Calendar now = Calendar.getInstance();
						now.set(Calendar.DAY_OF_MONTH,
								now.get(Calendar.DAY_OF_MONTH) - dayStep
										* navIndex);
						gengzao = formatter.format(now.getTime());
						beforeYMD = nowYMD;
						nowYMD = gengzao;
						linechart_date_tv.setText(beforeYMD + "\t\t" + "至"
								+ "\t" + nowYMD);
						System.out.println(nowYMD);
						System.out.println(beforeYMD);
						linechart_date_tv.setText(beforeYMD + "\t\t" + "至"
								+ "\t" + nowYMD);
						getData(str_xy);
					}
					// This also runs for blood sugar, where navIndex only grows. The navIndex > 0
					// test therefore stays true there, and the today check above is the only
					// limit.
					navIndex += 1;
				} else {
					// Reached with navIndex at or below zero. It shows a toast and resets the
					// dates without fetching.
					Toast.makeText(getApplicationContext(), "你要穿越吗？", Toast.LENGTH_LONG).show();
					nowYMD = dangqian;
					beforeYMD = zao;
				}
			}
		});
	}

	// 获取xy x不变，y对应的数据
	private XYMultipleSeriesDataset getDataSet(Double values[], Double values1[]) {
		// Point x values are the array indexes 0 to n-1, which getRefender labels with
		// addXTextLabel at the same indexes. The diastolic loop runs to values.length, so for the
		// pressure type values1 must be at least that long.
		XYMultipleSeriesDataset sdataset = new XYMultipleSeriesDataset();
		// values are the high readings (收缩压, systolic), values1 the low ones (舒张压, diastolic)
		XYSeries series = new XYSeries("收缩压");
		for (int k = 0; k < values.length; k++) {
			series.add(k, values[k]);
		}
		sdataset.addSeries(series);
		if (type.equals(JKTJ_XY_TYPE)) {
			XYSeries series1 = new XYSeries("舒张压");
			for (int i = 0; i < values.length; i++) {
				series1.add(i, values1[i]);
			}
			sdataset.addSeries(series1);
		}
		return sdataset;
	}

	/**
	 * Adds days through the lenient Calendar, so a sum past the month's end rolls into the next
	 * month. getDateBefore mirrors this, and a result of day 0 becomes the previous month's last
	 * day.
	 */
	public static Date getDateAfter(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
		return now.getTime();
	}

	public static Date getDateBefore(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
		return now.getTime();
	}

	// 紫色e752ff 绿色38bc4b
	private XYMultipleSeriesRenderer getRefender(String valx[]) {
		// Builds the axis, label and line styling. Ymin and Ymax are unboxed by setYAxisMin and
		// setYAxisMax, so showChart must assign them first. The fixed x range shows slots 0 to 7.
		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
		multiRenderer.setLegendTextSize(20.0F); // 这个两个 给布局添加的padding
		multiRenderer.setLegendHeight(80);
		multiRenderer.setLabelsTextSize(20.0F);
		multiRenderer.setMargins(new int[] { 40, 70, 60, 30 });// 边的宽度 左，上，右，下
		// 给标题 添加空间，也就是距离x轴的距离
		multiRenderer.setChartTitleTextSize(30.0F);
		// 坐标轴范围：y轴 Ymin 到 Ymax，x轴 -0.5 到 7.5
		multiRenderer.setYAxisMin(Ymin);
		multiRenderer.setYAxisMax(Ymax);
		multiRenderer.setXAxisMin(-0.5);
		multiRenderer.setXAxisMax(7.5);

		if (type.equals(JKTJ_XT_TYPE)) {
			multiRenderer.setXTitle("");
			multiRenderer.setYTitle("血糖值");
			multiRenderer.setYLabels(20);
			multiRenderer.setShowLegend(false);
		} else if (type.equals(JKTJ_BMI_TYPE)) {
			multiRenderer.setXTitle("日期");
			multiRenderer.setYTitle("BMI值");
			multiRenderer.setYLabels(20);
			multiRenderer.setShowLegend(false);
		} else if (type.equals(JKTJ_XY_TYPE)) {
			multiRenderer.setXTitle("日期");
			multiRenderer.setYTitle("血压值");
			multiRenderer.setYLabels(20);
			multiRenderer.setShowLegend(true);
		}
		// 设置背景颜色
		multiRenderer.setApplyBackgroundColor(true);
		multiRenderer.setBackgroundColor(Color.parseColor("#444444"));
		multiRenderer.setLabelsColor(Color.parseColor("#ffffff"));
		multiRenderer.setZoomEnabled(false);
		multiRenderer.setPanEnabled(false, false);
		multiRenderer.setZoomButtonsVisible(false);
		// 设置是否显示坐标轴网格
		multiRenderer.setShowGrid(true);
		multiRenderer.setGridColor(Color.parseColor("#d1cfcf"));
		multiRenderer.setMarginsColor(Color.parseColor("#444444"));
		// 设置坐标轴颜色
		multiRenderer.setAxesColor(Color.parseColor("#444444"));
		multiRenderer.setYLabelsColor(0, Color.parseColor("#444444"));

		multiRenderer.setAxisTitleTextSize(20.0F);
		multiRenderer.setXLabelsAlign(Align.CENTER);
		multiRenderer.setYLabelsAlign(Align.RIGHT);
		multiRenderer.setXLabels(0);// 不显示y轴小坐标
		// x轴标签：血糖用原文，其余只取日期中的日
		for (int i = 0; i < valx.length; i++) {
			if (type.equals(JKTJ_XT_TYPE)) {
				valx[i] = valx[i];
			} else {
				// For a yyyy-MM-dd string, index 8 onward is the two-digit day. valx is rewritten
				// in place.
				valx[i] = valx[i].substring(8);
			}
			multiRenderer.addXTextLabel(i, valx[i]);
		}

		multiRenderer.setPointSize(8.0F);
		multiRenderer.setXLabelsColor(Color.WHITE);
		multiRenderer.setClickEnabled(false);
		// The first renderer, in purple, styles the first dataset series. The pressure type adds a
		// green second renderer, matching the order in which getDataSet adds the diastolic series.
		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setPointStyle(PointStyle.CIRCLE);
		renderer.setPointStrokeWidth(8.0F);
		renderer.setColor(Color.parseColor("#e752ff"));
		renderer.setDisplayChartValues(false);
		renderer.setChartValuesTextSize(12.0F);
		renderer.setLineWidth(5.0F);
		renderer.setFillPoints(true);
		renderer.setDisplayChartValues(false);
		multiRenderer.addSeriesRenderer(renderer);
		// 添加第二折线图的样式
		if (type.equals(JKTJ_XY_TYPE)) {
			renderer = new XYSeriesRenderer();
			renderer.setPointStyle(PointStyle.CIRCLE);
			renderer.setPointStrokeWidth(8.0F);
			renderer.setColor(Color.parseColor("#38bc4b"));
			renderer.setDisplayChartValues(false);
			renderer.setChartValuesTextSize(12.0F);
			renderer.setLineWidth(5.0F);
			renderer.setFillPoints(true);
			renderer.setDisplayChartValues(false);
			multiRenderer.addSeriesRenderer(renderer);
		}
		return multiRenderer;
	}

	final void showChart(Double[] y, String[] x, Double[] y1) {
		// Sets the y range by type, then replaces null readings in place with Double.MAX_VALUE,
		// which lies far above every Ymax and so falls outside the visible range. It then rebuilds
		// the chart view and swaps it into the container.
		if (type.equals(JKTJ_XT_TYPE)) {
			Ymin = 0.0;
			Ymax = 33.3;
		} else if (type.equals(JKTJ_BMI_TYPE)) {
			Ymin = 15.0;
			Ymax = 35.0;
		} else if (type.equals(JKTJ_XY_TYPE)) {
			Ymin = 0.0;
			Ymax = 220.0;
		}
		for (int j = 0; j < y.length; j++) {
			if (y[j] == null) {
				y[j] = Double.MAX_VALUE;
			}
			if (type.equals(JKTJ_XY_TYPE)) {
				if (y1[j] == null) {
					y1[j] = Double.MAX_VALUE;
				}
			}
		}
		chartView = ChartFactory.getLineChartView(DbtChartActivity.this,
				getDataSet(y, y1), getRefender(x));
		// Removing the old view first keeps exactly one chart in the container across fetches.
		chart.removeAllViews();
		chart.addView(chartView);
		chart.invalidate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContainer(R.layout.jktj_dbt_chart);
		chart = (LinearLayout) findViewById(R.id.chart);
		if (getIntent() != null) {
			// getExtras() is used without a check, so the launching Intent must carry extras that
			// include the type.
			type = getIntent().getExtras().getString(JKTJ_TYPE);
			date = getIntent().getExtras().getString("date");
		}
		// Order matters: initTitle and date() read type, and date() needs the controls from
		// initControl and sets nowYMD before the first fetch.
		initTitle();
		initControl();
		date();

		if (type.equals(JKTJ_XT_TYPE)) {
			getXTData(nowYMD);
		} else if (type.equals(JKTJ_BMI_TYPE)) {
			getData(str_bmi);
		} else if (type.equals(JKTJ_XY_TYPE)) {
			getData(str_xy);
		}
	}
}
