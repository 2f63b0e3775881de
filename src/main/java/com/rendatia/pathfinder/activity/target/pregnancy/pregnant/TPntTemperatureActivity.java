/*
 * Shows body-temperature readings for a date window as a line chart and lets the user step that
 * window back and forward by weeks. onCreate wires the views, then date() sets the first window
 * (seven days back to today) and attaches the arrow handlers, and getData() requests readings for
 * the current beforeYMD–nowYMD range. A successful response fills the temperatures and dates
 * arrays, which showChart() turns into a freshly built chart view. The window strings, weekOffset
 * and the arrays are shared state that the handlers, the network callback and the chart builders
 * all read or rewrite.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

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
 * 体温
 */
public class TPntTemperatureActivity extends BaseActivity {
	
	private LinearLayout bt_Back;
	private TextView tv;
	
	LinearLayout chart;
	GraphicalView chartView;
	  TextView linechart_date_tv;
	  private ImageButton linechart_date_tv_right;
	  private ImageButton linechart_date_tv_left;
	  String nowYMD;
	  String beforeYMD;
	  /**
	   * dangqian and zao keep the first window's end (today) and start, so the right arrow can
	   * restore them; gengzao is scratch space for a newly computed date.
	   */
	  String dangqian;
	  String gengzao;
	  String zao;
	private int spare;
	
	public TPntTemperatureActivity() {
		super();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}
	public AsyncHttpClient mAsyncHttpClient=new AsyncHttpClient();
	ArrayList<BBTEntity> entityList=new ArrayList<BBTEntity>();
	Double[] temperatures =null;
	String[] dates=null;
	/**
	 * Days per step; weekOffset is how many steps back from today the window's start lies,
	 * starting at 1 for the first window.
	 */
	int dayStep=7;
	int weekOffset=1;
	SimpleDateFormat formatter=new SimpleDateFormat ("yyyy-MM-dd");

	  private void date() {
		  Date curDate = new Date(System.currentTimeMillis());
		  nowYMD = formatter.format(curDate);
		  dangqian=nowYMD;
		  Log.i("nowYMD", nowYMD);
		  Calendar calendar = Calendar.getInstance();
		  // Setting DATE to a smaller or negative value rolls back into earlier months, because
		  // Calendar is lenient by default.
		  calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)-dayStep);
		  beforeYMD = formatter.format(calendar.getTime());//7天前，即与nowYMD相差一个星期
		  Log.i("beforeYMD", beforeYMD);
		  zao=beforeYMD;
		  linechart_date_tv.setText(beforeYMD + "\t\t" + "至" + "\t" + nowYMD);
		  linechart_date_tv_left.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Example: the first click raises weekOffset from 1 to 2, so the start becomes
					// today minus 14 days and the old start becomes the new end.
					weekOffset++;
					Calendar calendar = Calendar.getInstance();//当前日期
					calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)-dayStep*weekOffset);
					 gengzao=formatter.format(calendar.getTime());
					 nowYMD=beforeYMD;
					 beforeYMD= gengzao;
					linechart_date_tv.setText(beforeYMD + "\t\t" + "至"
						+ "\t" + nowYMD);
						System.out.println(nowYMD);
						System.out.println(beforeYMD);
						getData();
					}
		  		});
		  linechart_date_tv_right.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// At the first window there is nothing newer to show, so the initial bounds
					// are put back and only a toast appears.
					if(nowYMD.equals(dangqian)){
						nowYMD = dangqian;
						beforeYMD = zao;
						Toast.makeText(getApplicationContext(), "你要穿越吗？O(∩_∩)O哈哈~",
						Toast.LENGTH_LONG).show();
					}else{
						if(weekOffset>0){
							// Takes off two so that the computed date is the new end, one step
							// later than the current one; the increment after getData leaves a net
							// change of one. Example: weekOffset 2 becomes 0, the end becomes
							// today and the start becomes the old end, then weekOffset returns to
							// 1.
							weekOffset -= 2;
							Calendar calendar = Calendar.getInstance();//当前日期
							calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)-dayStep*weekOffset);
							 gengzao=formatter.format(calendar.getTime());
							 //底下互换
							 beforeYMD=nowYMD;
							 nowYMD= gengzao;
					    	linechart_date_tv.setText(beforeYMD + "\t\t" + "至"
									+ "\t" + nowYMD);
									System.out.println(nowYMD);
									System.out.println(beforeYMD);
									getData();
									 weekOffset++;
						}else{
							Toast.makeText(getApplicationContext(), "你要穿越吗？",
									Toast.LENGTH_LONG).show();
								// Here the bounds are reset but no request is made.
								nowYMD = dangqian;
								beforeYMD = zao;
						}
					}
				}
			});
	}
	final void getData(){
		// The arguments 3, beforeYMD and nowYMD are passed to RequestParamsHelper.getBBT, so both
		// strings must already be set by date() or an arrow handler.
		mAsyncHttpClient.post(this,NetLayerConfigParams.BASE_URL,null ,RequestParamsHelper.getBBT(beforeYMD, nowYMD,3),NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this,ReturnInfo.class) {
			@Override
			protected void onSuccess(int statusCode, ReturnInfo info) {
				super.onSuccess(statusCode, info);
				
				Log.i("BABY_bbt", info.mainData);
				try {
					// mainData is expected to be a JSON array of reading objects; any parse
					// failure is caught below and leaves the previous chart in place.
					JSONArray jsonArr=new JSONArray(info.mainData);
					Gson gson=new Gson();
					BBTEntity entity=null;
					// Cleared on each success so that readings from an earlier window do not carry
					// over.
					entityList.clear();
					for(int i=0;i<jsonArr.length();i++){
						entity=gson.fromJson(jsonArr.getJSONObject(i).toString(),BBTEntity.class);
						if(entity!=null){entityList.add(entity);}
					}
					// Both arrays are sized from the parsed list, so index i in each refers to the
					// same reading, which getDataSet and getRefender rely on.
					temperatures =new Double[entityList.size()];
					dates=new String[entityList.size()];
					int count=entityList.size();
					for (int i = 0; i < count; i++) {
						entity=entityList.get(i);
						if(entity.getRecord_date()!=null){
							dates[i]=entity.getRecord_date();
						}
						temperatures[i] =entity.getTemperature();
					}
					showChart(); 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
						
		});
	}

	private XYMultipleSeriesDataset getDataSet() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries series = new XYSeries("最近七天体温变化");
		// Readings are plotted by position, so x is 0, 1, 2… and not the day itself.
		int count=temperatures.length;
		for (int i = 0; i < count; i++) {
						series.add(i, temperatures[i]);
		}
		dataset.addSeries(series);
		return dataset;
	}
	
	private  XYMultipleSeriesRenderer getRefender() {
		
		 /**
		 * 设置属性
		 */
				XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
				 
				renderer.setLabelsTextSize(20f);//坐标轴刻度字体大小
		        renderer.setMargins(new int[] { 40, 100, 30, 30 });// 上左下右
		        renderer.setChartTitleTextSize(30f);//图表标题的字体大小
		        // The Y range is fixed at 33–45 and is not adjusted to the data.
		        renderer.setYAxisMin(33.0);
				renderer.setYAxisMax(45.0);
			    // The X range spans indices 0 through 7 with half a unit of padding on each side.
			    renderer.setXAxisMin(-0.5);
			    renderer.setXAxisMax(7.5);
				renderer.setXTitle("日期");
				renderer.setYTitle("体温℃");
				renderer.setYLabels(30);
				renderer.setApplyBackgroundColor(true);
				renderer.setBackgroundColor(getResources().getColor(R.color.line_chart_background));
				renderer.setLabelsColor(getResources().getColor(R.color.health_care_text_select));
				renderer.setZoomEnabled(false);
				renderer.setPanEnabled(false, false);
				renderer.setZoomButtonsVisible(false);
				renderer.setShowGrid(true);
				renderer.setShowLegend(false);
				renderer.setGridColor(getResources().getColor(R.color.line_chart_wangge));//设置网格颜色  
				renderer.setMarginsColor(getResources().getColor(R.color.line_chart_background));//背景
				renderer.setAxesColor(getResources().getColor(R.color.line_chart_background));//x,y轴标签颜色
				renderer.setYLabelsColor(0, getResources().getColor(R.color.line_chart_background));//最左边背景
				renderer.setAxisTitleTextSize(30f);
				 
				
				renderer.setXLabelsAlign(Align.CENTER);
				renderer.setYLabelsAlign(Align.RIGHT);
				// With zero numeric X labels, only the date text labels added below appear on the
				// axis.
				renderer.setXLabels(0);
				int x = 0;
				for(int i=0;i<dates.length;i++){
					if(dates[i]!=null){
						// For a value like yyyy-MM-dd this keeps only the two-digit day, and it
						// overwrites the entry in the dates array.
						dates[i]=dates[i].substring(8);
						renderer.addXTextLabel( x, dates[i]);
					}
					// x advances even for a missing date, so every label stays on its own
					// reading's index.
					x++;
				}
				renderer.setPointSize(8f);  //点的大小
				renderer.setXLabelsColor(Color.WHITE);
				renderer.setClickEnabled(false);
				XYSeriesRenderer r = new XYSeriesRenderer();
				r.setPointStyle(PointStyle.CIRCLE);
				r.setPointStrokeWidth(8f);
				
				r.setColor(getResources().getColor(R.color.light_purple_top_bar));
				r.setDisplayChartValues(false);//设置图表触控是否显示图表中坐标点的值
				r.setChartValuesTextSize(12f);//设置坐标点字体大小
				r.setLineWidth(5f);//设置图表线条宽度
				r.setFillPoints(true);//折线显示点
				r.setDisplayChartValues(false);
				r.setFillBelowLine(true);// 折线下的填充
				r.setFillBelowLineColor(getResources().getColor(R.color.line_chart_xianxia));
	
				renderer.addSeriesRenderer(r);
	
	     return renderer;
	}
	
	private void initControl() {
		linechart_date_tv = ((TextView) findViewById(R.id.linechart_date_tv));
		linechart_date_tv_right = ((ImageButton) findViewById(R.id.linechart_date_tv_right));
		linechart_date_tv_left = ((ImageButton) findViewById(R.id.linechart_date_tv_left));
	}

	private void initTitle() {
		setTopBarColor(TopBarColors.LIGHT_PURPLE);
		bt_Back = (LinearLayout) findViewById(R.id.prj_top_back);
		bt_Back.setVisibility(View.VISIBLE);
		bt_Back.setClickable(true);
		tv = (TextView) findViewById(R.id.prj_top_text);
		tv.setText("体温");
		bt_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TPntTemperatureActivity.this.finish();
			}
		});

	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call.
		setContainer(R.layout.jktj_tpnt_temperature);
		 chart = (LinearLayout) findViewById(R.id.chart);
		initTitle();
		// initControl must run before date(), which writes to and attaches listeners on these
		// views; date() must run before getData(), which reads the window strings.
		initControl(); 
		date();
		getData();
	}
	
	final void showChart() {
		int len=temperatures.length;
		for (int i = 0; i < len; i++) {
			System.out.println(temperatures[i]+"\t");
			System.out.println(dates[i]+"\t");
		}
		for (int i = 0; i < len; i++) {
			// Nulls are replaced because series.add unboxes each value; Double.MAX_VALUE lies far
			// above the 45 axis maximum.
			if (temperatures[i] == null)
				temperatures[i] = Double.MAX_VALUE;
		}
		
		
		chartView = ChartFactory.getLineChartView(this, getDataSet(),getRefender());
		// 先清除
		chart.removeAllViews();
		chart.addView(chartView);
		// 再更新
		chart.invalidate();

	}
	

}
