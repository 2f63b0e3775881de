/*
 * Shows basal body temperature readings as a line chart for a seven-day window, which the user
 * pages backward and forward with two arrow buttons. onCreate finds the views, then date() sets
 * the window to the last seven days and wires the arrows. Each change of window calls getData,
 * which posts the window's start and end dates to the server. The response fills the parallel
 * arrays temperatures and recordDates, which showChart turns into a dataset and renderer and swaps
 * into the chart container. The bounds beforeYMD and nowYMD, with pageOffset, are the state the
 * buttons and the request share.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint.Align;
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

/**
 *    健康监测-备孕基础体温
 *    
 * */
public class TPreTemperatureActivity extends BaseActivity {
	private String gengzaoc;
	private int k;
	private ImageButton linechart_date_tv_left, linechart_date_tv_right;
	TextView linechart_date_tv;
	private LinearLayout top_bar_bg;
	private LinearLayout bt_Back;
	private TextView tv;
	LinearLayout chart;
	GraphicalView chartView;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	/**
	 * Reused across requests and cleared at the start of each successful response, so it only ever
	 * holds the latest window's readings.
	 */
	ArrayList<BBTEntity> entityList = new ArrayList<BBTEntity>();
	
	// Y轴数据
		/**
		 * 各个坐标点上的数值
		 * */
		Double temperatures[] = null;
		/**
		 * 各个坐标点上的日期
		 * */
		String recordDates[] = null;
		private Double Ymin = null;
		private Double Ymax = null;
	
	/**
	 * Days per window. pageOffset counts windows back from today, 1 being the window ending today,
	 * so the start of window n is today minus dayStep*n; for example, n=3 gives today-21.
	 */
	int dayStep = 7;
	int pageOffset = 1;
	/**
	 * dangqian and zao keep the first window's end and start, so the right arrow can reset to
	 * them.
	 */
	String dangqian;
	String zao;
	String gengzao;
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * beforeYMD and nowYMD are the start and end of the shown window in formatter's yyyy-MM-dd
	 * form, and are what getData sends.
	 */
	String beforeYMD;
	String nowYMD;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.jktj_tpre_temperature);
		chart = (LinearLayout) findViewById(R.id.chart);
		initTitle();
		// initControl must run before date(), which sets text and listeners on the views that
		// initControl finds.
		initControl();
		date();
		getData();
	}
	@Override
	public String getFeedbackTitle() {
		return null;
	}
	private void date() {
		 Date date = new Date(System.currentTimeMillis());
		 nowYMD = formatter.format(date);
		 dangqian = nowYMD;
		 Log.i("nowYMD",nowYMD);
		 
		 Calendar calendar = Calendar.getInstance();
			// The default Calendar is lenient, so a day of month that drops below 1 rolls back
			// into the previous month instead of failing.
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 7);
			beforeYMD = formatter.format(calendar.getTime());
			Log.i("beforeYMD", beforeYMD);
			zao = beforeYMD;
			
			
			linechart_date_tv.setText(beforeYMD
					+ "\t\t" + "至" + "\t" + nowYMD);
			
			linechart_date_tv_left
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Going back one window: from pageOffset 1 the click makes it 2, the old start
					// becomes the new end, and today-14 becomes the new start, giving today-14 to
					// today-7.
					pageOffset++;
					// 获取前一段时间，首先定义一个calendar，相当于日期
					Calendar calendar1 = Calendar.getInstance();
					// 设置calendar的日相当于-7、-14等等
					calendar1.set(calendar1.DATE, calendar1
							.get(calendar1.DATE)
							- dayStep * pageOffset);
					gengzao = formatter.format(calendar1.getTime());
					nowYMD = beforeYMD;
					beforeYMD = gengzao;

					linechart_date_tv.setText(beforeYMD
							+ "\t\t" + "至" + "\t" + nowYMD);
					System.out.println(nowYMD);
					System.out.println(beforeYMD);
					getData();
					
				}
			});

	linechart_date_tv_right
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// The window already ends today, so the bounds are reset, a toast is shown and
					// no request is made.
					if (nowYMD.equals(dangqian)) {
						nowYMD = dangqian;
						beforeYMD = zao;
						// 设置toast时间为较长的显示时间
						Toast.makeText(getApplicationContext(), "你要穿越吗？O(∩_∩)O哈哈~",
								Toast.LENGTH_LONG).show();
					} else {
						if (pageOffset > 0) {

							// Decrementing twice makes dayStep*pageOffset the new end date rather
							// than a start. With pageOffset 3 showing today-21 to today-14, it
							// drops to 1 and gives an end of today-7, while the old end, today-14,
							// becomes the start.
							pageOffset--;
							pageOffset--;
							// pageOffset先减2，计算完日期后再加回1
							// 获取后一段时间，首先定义一个calendar，相当于日期
							Calendar calendar2 = Calendar.getInstance();
							// 设置calendar的日相当于-7、-14等等
							calendar2.set(calendar2.DATE, calendar2
									.get(calendar2.DATE)
									- dayStep * pageOffset);
							gengzao = formatter.format(calendar2.getTime());
							beforeYMD = nowYMD;
							nowYMD = gengzao;

							linechart_date_tv.setText(beforeYMD
									+ "\t\t" + "至" + "\t" + nowYMD);
							System.out.println(nowYMD);
							System.out.println(beforeYMD);
							getData();
							// Restores pageOffset to the window now shown, 2 in that example.
							// getData runs asynchronously but reads only the date bounds, not
							// pageOffset.
							pageOffset++;
						} else {
							// 设置toast时间
							Toast.makeText(getApplicationContext(), "你要穿越吗？", Toast.LENGTH_LONG).show();
							// 恢复为最新时间的那一段
							nowYMD = dangqian;
							beforeYMD = zao;

						}
					}

				}
			});

}
	
	/**
	 * 获取所选日期范围内的基础体温数据并显示图表
	 * */
final void getData(){
	// Sends the window bounds through RequestParamsHelper.getBBT with a third argument of 2. Only
	// the success callback is overridden here.
	mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getBBT(beforeYMD, nowYMD,2),
			NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(TPreTemperatureActivity.this, ReturnInfo.class) {

				private JSONArray array;

				@Override
				protected void onSuccess(int statusCode, ReturnInfo res) {
					super.onSuccess(statusCode, res);
					Log.i("BABY_bbt",res.mainData);
					try {
						// mainData is parsed as a JSON array of readings. Any parse or chart error
						// is caught below and printed, and the old chart view stays in the
						// container.
						array = new JSONArray(res.mainData);
					
							Gson mGson = new Gson();
							entityList.clear();
							for (int i = 0; i < array.length(); i++) {
								BBTEntity reading = mGson.fromJson(array.getJSONObject(i).toString(), BBTEntity.class);
								// Null results from Gson are skipped, so both arrays are sized by
								// the readings kept.
								if (reading != null) {
									entityList.add(reading);
								}
							}
							
							temperatures = new Double[entityList.size()];
							recordDates = new String[entityList.size()];
						
						
						// Both arrays are filled by the same index, so recordDates[i] labels
						// temperatures[i]. A reading without a date leaves its label slot null.
						int i = 0;
						for (BBTEntity enti : entityList) {

							
								// 确定散点
						
								if (enti.getRecord_date() != null)
									recordDates[i] = enti.getRecord_date();
							
								temperatures[i] = enti.getTemperature();
							i++;
						}

						showChart();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
}
	/**
	 * 提供一个xy表（刻度）
	 * 设置曲线图
	 * 
	 * */
	private XYMultipleSeriesDataset getDataSet() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries series = new XYSeries("最近七天体温变化");
		// X is the reading's position in the list, not its date, so missing days do not appear as
		// gaps.
		for (int i = 0; i < temperatures.length; i++) {
			series.add(i, temperatures[i]);// 添加坐标点
		}
		dataset.addSeries(series);
		return dataset;
	}

	/**
	 * 对表的各种设置
	 * */
	@SuppressLint("ResourceAsColor")
	private XYMultipleSeriesRenderer getRefender() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setLabelsTextSize(20f);// 设置坐标的字体大小
		renderer.setMargins(new int[] { 40, 100, 30, 30 });// 设置表横纵坐标起始点间隔 //边距
		renderer.setChartTitleTextSize(30f);// 设置Y坐标刻度字体大小。
		// 设置Y纵坐标轴的最小值
		renderer.setYAxisMin(33.0);

		// 设置Y纵坐标轴的最大值
		renderer.setYAxisMax(45.0);

		// 设置Y刻度的长度
		renderer.setXAxisMin(-0.5);
		// 设置X刻度的长度
		renderer.setXAxisMax(7.5); // X 轴上的点
		// x 轴的名字
		renderer.setXTitle("日期");
		// y轴的名字
		renderer.setYTitle("体温℃");

		// 设置绘制时坐标刻度字体的大小
		renderer.setYLabels(30);
		renderer.setApplyBackgroundColor(true);
		// 设置表的背景颜色

		renderer.setBackgroundColor(getResources().getColor(R.color.line_chart_background));
		// 设置刻度线和刻度值字体的颜色
		renderer.setLabelsColor(getResources().getColor(R.color.health_care_text_select));

		renderer.setZoomEnabled(false);// 图标的坐标轴和模型距离Panel的坐标轴的距离。即留白空间// 为0时靠近

		// 设置Y与Y0是否有重叠
		renderer.setPanEnabled(false, false);

		// 设置表的格网背景
		renderer.setZoomButtonsVisible(false);
		renderer.setShowGrid(true);
		renderer.setShowLegend(false);
		// 设置表格网的颜色
		renderer.setGridColor(getResources().getColor(R.color.line_chart_wangge));

		renderer.setMarginsColor(getResources().getColor(R.color.line_chart_background));

		// The axis line and the Y labels take the background color, so they blend into it.
		renderer.setAxesColor(getResources().getColor(R.color.line_chart_background));
		renderer.setYLabelsColor(0, getResources().getColor(R.color.line_chart_background));

		// 设置图表文字边距（除了X轴和Y轴的文字）
		renderer.setAxisTitleTextSize(30f);

		// 设置X横坐标刻度字体的对齐角度。
		renderer.setXLabelsAlign(Align.CENTER);
		renderer.setYLabelsAlign(Align.RIGHT);

		// 设置x坐标在表的中间
		renderer.setXLabels(0);

		// setXLabels(0) turns off numeric X labels, and this loop adds a text label at each index
		// instead. X runs from -0.5 to 7.5, leaving half a unit around indexes 0 to 7.
		int i = 0;

		for (String s : recordDates) {
			if (s != null) {
				// Keeps the characters from index 8 on, which is the two-digit day for a
				// yyyy-MM-dd value. A string shorter than eight characters throws, and the try in
				// getData catches it. The array is rewritten in place, so this must run once per
				// fetched set, as showChart does.
				recordDates[i] = s.substring(8);
				renderer.addXTextLabel(i, recordDates[i]);
			}
			i++;
		}
		renderer.setPointSize(8.0f);
		renderer.setXLabelsColor(Color.WHITE);//x刻度下方的文字颜色
		renderer.setClickEnabled(false);//X0与Y0是否有重合

		// One renderer for the single series, drawing filled circles joined by a line with the
		// area below it filled.
		XYSeriesRenderer pointSet = new XYSeriesRenderer();
		pointSet.setPointStyle(PointStyle.CIRCLE);
		pointSet.setPointStrokeWidth(8f);
		pointSet.setColor(getResources().getColor(R.color.light_purple_top_bar));
		pointSet.setDisplayChartValues(false);
		pointSet.setChartValuesTextSize(12f);
		pointSet.setLineWidth(5f);
		pointSet.setFillPoints(true);
		pointSet.setDisplayChartValues(false);
		pointSet.setFillBelowLine(true);
		pointSet.setFillBelowLineColor(getResources().getColor(R.color.line_chart_xianxia));
		renderer.addSeriesRenderer(pointSet);
		return renderer;
	}
	/**
	 * 显示图表
	 * */
	final void showChart() {
		for(int i =0;i<temperatures.length;i++){
			System.out.println(temperatures[i]+"\t");
			System.out.println(recordDates[i]+"\t");
		}
		for(int i =0;i<temperatures.length;i++){
			 // getDataSet unboxes each Double, and a null would throw, so null temperatures become
			 // Double.MAX_VALUE, far above the Y range of 33 to 45.
			 if(temperatures[i]==null){
				 temperatures[i]=Double.MAX_VALUE;
			 }
		}
		XYMultipleSeriesDataset dataset = getDataSet();
		XYMultipleSeriesRenderer renderer = getRefender();
		chartView = ChartFactory.getLineChartView(this, dataset, renderer);
		// Removes the previous chart view so that repeated fetches replace the chart instead of
		// stacking charts.
		chart.removeAllViews();
		chart.addView(chartView);
		chart.invalidate();
	}
	private void initControl() {
		linechart_date_tv = (TextView) findViewById(R.id.linechart_date_tv);
		linechart_date_tv_right = (ImageButton) findViewById(R.id.linechart_date_tv_right);
		linechart_date_tv_left = (ImageButton) findViewById(R.id.linechart_date_tv_left);
	}
	/**
	 * Initial Title Bar
	 */
	private void initTitle() {
		setTopBarColor(TopBarColors.LIGHT_PURPLE);
		bt_Back = (LinearLayout)findViewById(R.id.prj_top_back);
		bt_Back.setVisibility(View.VISIBLE);
		bt_Back.setClickable(true);
		tv=(TextView)findViewById(R.id.prj_top_text);
		tv.setText("基础体温");
		// The back button closes this activity.
		bt_Back.setOnClickListener(new View.OnClickListener() {  
	        @Override  
	            public void onClick(View v) {  
	                finish();  
	            }  
         });
	}
}
