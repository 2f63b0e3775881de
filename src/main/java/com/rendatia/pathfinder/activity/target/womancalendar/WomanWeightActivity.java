/*
 * Fetches weight records for a date window from a server and shows them as a line chart. onCreate
 * binds the views, then date() sets a seven-day window ending today and registers the arrow
 * listeners, and getData posts the window's start and end dates. getData parses the reply's JSON
 * array into StatisticsEntity objects and fills the parallel weights and recordDates arrays, then
 * calls showChart, which builds the chart from getDataSet and getRefender. The arrow listeners
 * move the window by changing nowYMD, beforeYMD and stepIndex, then request again. Each request
 * opens a progress dialog, which closeDialog cancels on success or on either kind of error.
 */
package com.rendatia.pathfinder.activity.target.womancalendar;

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

public class WomanWeightActivity extends BaseActivity {

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	public AsyncHttpClient mAsyncHttpClient 				= new AsyncHttpClient();
	ArrayList<StatisticsEntity> entityList 					= new ArrayList<StatisticsEntity>();
	/**
	 * weights and recordDates are parallel arrays rebuilt on each successful response; index i in
	 * both refers to the same record and becomes x coordinate i in the chart.
	 */
	Double[] weights  										= null;
	String[] recordDates 									= null;
	
	private Double Ymin = null;
	private Double Ymax = null;
	
	private Dialog requestDialog;
	private TextView tv;

	GraphicalView chartView;

	LinearLayout chart;
	
	/**
	 * nowYMD and beforeYMD are the window's end and start as yyyy-MM-dd strings sent with the
	 * request; dangqian keeps today's date and initialBeforeYMD the first start date, and both are
	 * used to reset the window.
	 */
	String nowYMD;
	String beforeYMD;
	String gengzao;
	String dangqian;
	private LinearLayout bt_Back;
	TextView linechart_date_tv;
	private ImageButton linechart_date_tv_right;
	private ImageButton linechart_date_tv_left;
	/**
	 * dayStep is the window length in days; stepIndex is how many windows back from today the
	 * current start lies, starting at 1 for the first window.
	 */
	int dayStep=7;
	String initialBeforeYMD;
	int stepIndex=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jktj_weight);
		chart = (LinearLayout) findViewById(R.id.chart);
		initTitle();
		initControl();
		// date() has to run after initControl because it writes to linechart_date_tv and attaches
		// listeners to the arrow buttons found there.
		date();
		getData();
	}
	
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	private void date(){
		Date curDate =new Date(System.currentTimeMillis());//获取当前时间
		nowYMD=formatter.format(curDate);
		dangqian=nowYMD;
		Log.i("nowYMD", nowYMD);
		
		
		Calendar c = Calendar.getInstance();
		// A day below 1 is rolled back into the previous month by the lenient Calendar, so on the
		// 3rd the value -4 still gives the date seven days earlier.
		c.set(Calendar.DAY_OF_MONTH,c.get(Calendar.DAY_OF_MONTH)-7);
		beforeYMD = formatter.format(c.getTime());
		Log.i("beforeYMD", beforeYMD);
		initialBeforeYMD=beforeYMD;
		linechart_date_tv.setText(beforeYMD+"\t\t"+"至"+"\t"+nowYMD);
		
		
		//左箭头
		linechart_date_tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// stepIndex is raised first so the new start is dayStep*stepIndex days before
				// today, and the old start becomes the new end; from stepIndex 1 the window
				// becomes 14 to 7 days back.
				stepIndex++;
				Calendar c = Calendar.getInstance();
				c.set(Calendar.DAY_OF_MONTH,c.get(Calendar.DAY_OF_MONTH)-dayStep*stepIndex);
				gengzao = formatter.format(c.getTime());
				nowYMD=beforeYMD;
				beforeYMD=gengzao;
				
				linechart_date_tv.setText(beforeYMD+"\t\t"+"至"+"\t"+nowYMD);
				System.out.println(nowYMD);
				System.out.println(beforeYMD);
				getData();
			}
		});
		
		//右箭头
		linechart_date_tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When the window already ends today, it is reset to the first seven-day window
				// and no request is sent.
				if(nowYMD.equals(dangqian)){
					nowYMD=dangqian;
					beforeYMD=initialBeforeYMD;
					Toast.makeText(getApplicationContext(), "你要穿越吗？O(∩_∩)O哈哈~", Toast.LENGTH_LONG).show();
				}else{
					if(stepIndex>0){
						// stepIndex drops by two to place the new end, then rises by one after the
						// request, a net step of one; from stepIndex 2 (14 to 7 days back) the end
						// is computed with 0, i.e. today, the old end becomes the start, and
						// stepIndex finishes at 1.
						stepIndex--;
						stepIndex--;
						Calendar c = Calendar.getInstance();
						c.set(Calendar.DAY_OF_MONTH,
								c.get(Calendar.DAY_OF_MONTH)-dayStep*stepIndex);
						gengzao = formatter.format(c.getTime());
						beforeYMD=nowYMD;
						nowYMD=gengzao;
						linechart_date_tv.setText(beforeYMD + "\t\t" + "至"
								+ "\t" + nowYMD);
						System.out.println(nowYMD);
						System.out.println(beforeYMD);
						getData();
						stepIndex++;
					}else{
						Toast.makeText(getApplicationContext(), "你要穿越吗？", Toast.LENGTH_LONG).show();
						nowYMD=dangqian;
						beforeYMD=initialBeforeYMD;
					}
					
				}
				
			}
		});
	}
	
	/**
	 * 请求数据
	 */
	final void getData(){
		// The dialog is kept in a field so closeDialog can cancel it from whichever callback
		// fires.
		requestDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(
				this,
				NetLayerConfigParams.BASE_URL,
				null, 
				RequestParamsHelper.getWeight(beforeYMD, nowYMD, 1),
				NetLayerConfigParams.CONTENT_TYPE, 
				new BaseActivity.BaseHttpResponseHandler<ReturnInfo>(this,ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorcode,
							String errorMessage) {
						super.onErrorCodeError(errorcode, errorMessage);
						closeDialog();
					}

					@Override
					public void onHttpError(int error, String message) {
						super.onHttpError(error, message);
						closeDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						closeDialog();
						Log.i("bbb", returnInfo.mainData);
						try {
							JSONArray jsonArr = new JSONArray(returnInfo.mainData);
							Gson gson = new Gson();
							// Clearing drops the previous window's records; null entities are
							// skipped, so the arrays below hold one slot per parsed, non-null
							// record.
							entityList.clear();
							for (int i = 0; i < jsonArr.length(); i++) {
								StatisticsEntity Entity = gson.fromJson(jsonArr.getJSONObject(i).toString(),
									StatisticsEntity.class);
								if(Entity!=null){
									entityList.add(Entity);
								}
							}
							
							weights = new Double[entityList.size()];
							recordDates = new String[entityList.size()];
							int len = entityList.size();
							for (int i = 0; i < len; i++) {
								StatisticsEntity entry = entityList.get(i);
								// A record without a date leaves its slot null, which getRefender
								// skips when adding labels.
								if(entry.getRecord_date()!=null){
									recordDates[i]=entry.getRecord_date();
								}
								weights[i] = entry.getWeight();
							}
							// showChart runs only if parsing succeeded; any exception is printed
							// and the chart from the previous window stays on screen.
							showChart();
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	//构建图表数据集
        private XYMultipleSeriesDataset getDataSet() {  
            XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();  
            // 创建第一条线对象  
            XYSeries series = new XYSeries("最近七天体重变化");  
            // 把x，y坐标加入到线对象中，这里是依次添加的  
            for (int i = 0; i < weights.length; i++) {  
                // The x value is the record's position in the list, not its date; the date text is
                // attached as a label in getRefender.
                series.add(i, weights[i]);  
            }  
            // 将线对象放入数据集  
            dataset.addSeries(series);  
            return dataset;
        }  
   
        

      
        private XYMultipleSeriesRenderer getRefender() {
        	XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        	renderer.setLabelsTextSize(20.0F); // 两个刻度轴标签的文本大小
        	renderer.setMargins(new int[] { 20, 100, 30, 30 });// 上左下右的边距
        	renderer.setChartTitleTextSize(30.0F); //设置图表标题文字的大小
        	// The Y axis is fixed at 15 to 155 kg, and X spans -0.5 to 7.5, so indices 0 to 7 fit
        	// with half a unit of padding on each side.
        	renderer.setYAxisMin(15.0); //设置Y轴最小值
        	renderer.setYAxisMax(155.0); // 设置Y轴最大值
        	renderer.setXAxisMin(-0.5);
        	renderer.setXAxisMax(7.5);
        	renderer.setXTitle("日期");//设置X轴显示的标题
        	renderer.setYTitle("KG");//设置Y轴显示的标题
        	renderer.setYLabels(20);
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
        	
        	// Y labels are drawn in the same colour as the background.
        	renderer.setYLabelsColor(0, Color.parseColor("#444444"));
      
        	renderer.setLegendTextSize(16.0F);
        	renderer.setAxisTitleTextSize(30.0F);
        	renderer.setXLabelsAlign(Paint.Align.CENTER);
        	renderer.setYLabelsAlign(Paint.Align.RIGHT);

        	// Zero numeric X labels leaves only the text labels added below.
        	renderer.setXLabels(0);
        	// X轴标签只保留日期中的日
        	for (int i = 0; i < recordDates.length; i++) {
        		if (recordDates[i] == null) {
        			continue;
        		}
        		// A yyyy-MM-dd string keeps only its two-digit day; the array is overwritten in
        		// place, so the full dates are gone afterwards.
        		recordDates[i]=recordDates[i].substring(8);
            	renderer.addXTextLabel(i, recordDates[i]);
            	}

        	renderer.setPointSize(8.0F);
        	renderer.setXLabelsColor(0xFFFFFFFF);
        	renderer.setClickEnabled(false);
		
        	// One series renderer matches the one series built in getDataSet; the chart pairs them
        	// by position.
        	XYSeriesRenderer r = new XYSeriesRenderer();
        	r.setPointStyle(PointStyle.CIRCLE);// 点的风格 圆形
        	r.setPointStrokeWidth(20.0F);
        	r.setColor(Color.parseColor("#ee187d"));// 线条颜色
        	r.setChartValuesTextSize(12.0F);
        	r.setLineWidth(5.0F);
        	r.setFillPoints(true);
        	r.setDisplayChartValues(false);
        	renderer.addSeriesRenderer(r);
		 
        	return renderer;
        }  

    private void initControl(){
    	linechart_date_tv=(TextView) findViewById(R.id.linechart_date_tv);
    	linechart_date_tv_right=(ImageButton) findViewById(R.id.linechart_date_tv_right);
    	linechart_date_tv_left=(ImageButton) findViewById(R.id.linechart_date_tv_left);
    }
   
   
    private void initTitle() {
    	
		bt_Back = (LinearLayout) findViewById(R.id.prj_top_back);
		bt_Back.setVisibility(View.VISIBLE);
		bt_Back.setClickable(true);
		
		tv = (TextView) findViewById(R.id.prj_top_text);
		tv.setText("体重跟踪");
		setTopBarColor(TopBarColors.PURPLE);
		
		bt_Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WomanWeightActivity.this.finish();
			}
		});
    }
    
	/**
	 * Setting the field to null means a second call does nothing.
	 */
	final void closeDialog() {
        if(requestDialog != null) {
            requestDialog.cancel();
            requestDialog = null;
        }
    }


	/**
	 * 显示图表
	 */
	final void showChart() {

		for(int i = 0; i < weights.length; i++) {
			System.out.println(weights[i] + "\t");	
			System.out.println(recordDates[i] + "\t");
		}
		Ymin = Double.MAX_VALUE;
		for(int i = 0; i < weights.length; i++) {
			if(weights[i] != null) {
				if(weights[i] < Ymin)
					Ymin = (weights[i])-5;
			}
		}
		if(Ymin == Double.MAX_VALUE)
			Ymin = 0.0;
		Ymax = 0.0;
		for(int i = 0; i < weights.length; i++) {
			if(weights[i] != null) {
				if(weights[i] > Ymax)
					Ymax = (weights[i])+5;
			}
		}
		// Null weights become Double.MAX_VALUE so the series has no nulls; with the Y axis capped
		// at 155, such a point lies above the visible area.
		for(int i = 0; i < weights.length; i++){
			if(weights[i] == null){
				weights[i] = Double.MAX_VALUE;
			}
		}
        
		chartView = ChartFactory.getLineChartView(this ,getDataSet(), getRefender());
		// The old chart view is removed first so each response leaves exactly one chart in the
		// container.
		chart.removeAllViews();
		chart.addView(chartView);
		chart.invalidate();
	}
	
}
