/*
 * Shows today's calorie intake against a standard amount in an arc and four meal bars. Each
 * onResume requests the standard values, and only on success requests today's intake, so
 * standardInfo is always set before setDatas divides by it. At creation, today's meal-period
 * boundaries are computed; tapping either record view opens DbtRecordFoodPageActivity with the
 * current period index and timestamp.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.diabetes.DbtCaloriInfoModel;
import com.rendatia.pathfinder.utilities.CommunityUtil;
import com.rendatia.pathfinder.view.ArcProgress;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DbtFoodActivity extends BaseActivity implements
		OnClickListener {

	private ArcProgress mArcProgress;
	private ProgressBar breakfastPro,lunchPro,dinnerPro,extraPro;
	private TextView breakfastTv,lunchTv,dinnerTv,extraTv;
	private TextView dbt_recordFood_tv;
	private LinearLayout dbt_recordFood_layout;
	/**
	 * Intent extra key for the meal-period index computed by currentItem in onClick.
	 */
	public static String DBT_CURRENTITEMTYPE = "DBTCURRENTITEMTYPE";
	public static String DBT_CURRENTTIME="DBT_CURRENTTIME";
	/**
	 * Epoch milliseconds of today's boundary times set by compareTimes; currentItem compares
	 * against time2 through time6.
	 */
	private long time1, time2, time3, time4, time5,time6;
	DbtCaloriInfoModel standardInfo;
	public AsyncHttpClient mAsyncHttpClient;
	/**
	 * Argument passed to getStandardCalori on every resume.
	 */
	private String TYPE = "6";
	
	/**
	 * 将时间由String型转化为Long型
	 */
	@SuppressLint("SimpleDateFormat")
	private long DatetoLong(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date != null ? date.getTime() : 0;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dbt_food_activity);
		mAsyncHttpClient = new AsyncHttpClient();
		// Runs once, so the boundaries stay tied to the day the activity was created for as long
		// as it lives.
		compareTimes();
		InitTitle();
		findView();
		InitData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume shows fresh totals after returning from the record page.
		loadCaloriInfo(TYPE);
		
	}

	private void InitData(){
		
	}
	
	private void InitTitle(){
		((TextView) findViewById(R.id.prj_top_text)).setText("饮食");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		setTopBarColor(TopBarColors.BLUE);
	}
	
	private void compareTimes() {
		// 获取当前date
		String currentDate = CommunityUtil.getCurDate();

		// 各时间段的时刻
		String t1 = currentDate + " " + "06:00:00";
		// Each string must parse as "yyyy-MM-dd HH:mm:ss" in DatetoLong, otherwise that boundary
		// becomes 0.
		String t2 = currentDate + " " + "09:00:00";
		String t3 = currentDate + " " + "11:00:00";
		String t4 = currentDate + " " + "13:00:00";
		String t5 = currentDate + " " + "17:00:00";
		String t6 = currentDate + " " + "20:00:00";
		time1 = DatetoLong(t1);
		time2 = DatetoLong(t2);
		time3 = DatetoLong(t3);
		time4 = DatetoLong(t4); 
		time5 = DatetoLong(t5);
		time6 = DatetoLong(t6);
	}
	
	/**
	 * Comparisons are strict, so a boundary time belongs to the later period: before 09:00 is 0,
	 * 09:00–10:59 is 1, 11:00–12:59 is 2, 13:00–16:59 is 3, 17:00–19:59 is 4, and 20:00 onward is
	 * 5. For example, 12:30 gives 2 and exactly 11:00 also gives 2.
	 */
	private int currentItem(String currentTime){
		int item;
		
		long curTime = DatetoLong(currentTime);
		if(curTime < time2){
			item = 0;
		}else if(curTime < time3){
			item = 1;
		}else if(curTime < time4){
			item = 2;
		}else if(curTime<time5){
			item = 3;
		}else if(curTime<time6){
			item = 4;
		}else{
			item = 5;
		}
		
		return item;
	}
	
	@Override
	public String getFeedbackTitle() {
		return null;
	}
	private void findView() {
		mArcProgress= (ArcProgress) this.findViewById(R.id.arc_progress);
		dbt_recordFood_tv=(TextView) findViewById(R.id.dbt_recordFood_tv);
		dbt_recordFood_layout=(LinearLayout) findViewById(R.id.dbt_recordFood_layout);
		dbt_recordFood_tv.setOnClickListener(this);
		dbt_recordFood_layout.setOnClickListener(this);
		breakfastPro=(ProgressBar)findViewById(R.id.dbt_food_breakfast_pro);
		lunchPro=(ProgressBar)findViewById(R.id.dbt_food_lunch_pro);
		dinnerPro=(ProgressBar)findViewById(R.id.dbt_food_dinner_pro);
		extraPro=(ProgressBar)findViewById(R.id.dbt_food_extra_pro);
		breakfastTv=(TextView) findViewById(R.id.dbt_food_breakfast_tv);
		lunchTv=(TextView) findViewById(R.id.dbt_food_lunch_tv);
		dinnerTv=(TextView) findViewById(R.id.dbt_food_dinner_tv);
		extraTv=(TextView) findViewById(R.id.dbt_food_extra_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both views fall through to the same handling.
		case R.id.dbt_recordFood_layout:
		case R.id.dbt_recordFood_tv:
			// One timestamp feeds both the period index and the extra, so the two always agree.
			String CurrentDateTime=CommunityUtil.getCurDateTime();
			Intent intent=new Intent(this,DbtRecordFoodPageActivity.class);
			intent.putExtra(DBT_CURRENTITEMTYPE, currentItem(CurrentDateTime));
			intent.putExtra(DBT_CURRENTTIME, CurrentDateTime);
			startActivity(intent);
			break;

		}
	}
	
	
	private void loadCaloriInfo(String type){
    	// Each of the three callbacks below hides the dialog.
    	showProgressDialog();
    	mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,  
    			RequestParamsHelper.getStandardCalori(type), NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler(this, ReturnInfo.class){

						@Override
						public void onErrorCodeError(int statusCode,
								String errorString) {
							super.onErrorCodeError(statusCode, errorString);
							hideProgressDialog();
						}

						@Override
						public void onHttpError(int statusCode, String errorString) {
							super.onHttpError(statusCode, errorString);
							hideProgressDialog();
						}

						@Override
						protected void onSuccess(int statusCode,
								ReturnInfo returnInfo) {		
							super.onSuccess(statusCode, returnInfo);
							hideProgressDialog();
							// Only flag 0 with non-empty mainData is parsed; anything else shows
							// errorInfo in a toast and skips the intake request.
							if (returnInfo.flag == 0 && returnInfo.mainData != null && !returnInfo.mainData.equals("")) {
								Gson gson = new Gson();
								standardInfo = gson.fromJson(returnInfo.mainData, DbtCaloriInfoModel.class);
								// Chained here so the intake request starts only after
								// standardInfo is set.
								loadCaloriInfoByDate();
							}else{
								Toast.makeText(DbtFoodActivity.this, returnInfo.errorInfo, Toast.LENGTH_LONG).show();
							}
						}	
				});
	}
	
    final void loadCaloriInfoByDate(){
    	String date = CommunityUtil.getCurDate();
    	// The first request's dialog is already hidden, so one dialog shows at a time.
    	showProgressDialog();
    	mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,  
    			RequestParamsHelper.getCaloriInfoByDate(date), NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler(this, ReturnInfo.class){

						@Override
						public void onErrorCodeError(int statusCode,
								String errorString) {
							super.onErrorCodeError(statusCode, errorString);
							hideProgressDialog();
						}

						@Override
						public void onHttpError(int statusCode, String errorString) {
							super.onHttpError(statusCode, errorString);
							hideProgressDialog();
						}

						@Override
						protected void onSuccess(int statusCode,
								ReturnInfo returnInfo) {		
							super.onSuccess(statusCode, returnInfo);
							hideProgressDialog();
							if (returnInfo.flag == 0 && returnInfo.mainData != null && !returnInfo.mainData.equals("")) {
								Gson gson = new Gson();
								DbtCaloriInfoModel model = gson.fromJson(returnInfo.mainData, DbtCaloriInfoModel.class);
								setDatas(model);
							}else{
								Toast.makeText(DbtFoodActivity.this, returnInfo.errorInfo, Toast.LENGTH_LONG).show();
							}
						}	
				});
	}
	protected void setDatas(DbtCaloriInfoModel model) {
		// Each percentage is intake divided by standard, times 100, truncated by the int cast:
		// 1350/1800 gives 0.75 and then 75, and 2000/1800 gives 111. A zero standard makes the
		// quotient Infinity (cast to Integer.MAX_VALUE), or NaN when intake is also zero (cast to
		// 0).
		double total =Double.valueOf(model.getTotalCalori())/Double.valueOf(standardInfo.getTotalCalori());
		int tp = (int) (total*100);
		double breakfast =Double.valueOf(model.getBreakfast())/Double.valueOf(standardInfo.getBreakfast());
		int bp = (int) (breakfast*100);
		double lunch =Double.valueOf(model.getLunch())/Double.valueOf(standardInfo.getLunch());
		int lp =(int) (lunch*100);
		double dinner=Double.valueOf(model.getDinner())/Double.valueOf(standardInfo.getDinner());
		int dp =(int) (dinner*100);
		double extra=Double.valueOf(model.getExtra())/Double.valueOf(standardInfo.getExtra());
		int ep =(int) (extra*100);
		
		//设置标准卡路里
		mArcProgress.setBottomText(standardInfo.getTotalCalori()+"kcal");
		//设置进度
		mArcProgress.setProgress(tp);
		//设置总卡路里
		mArcProgress.setText(model.getTotalCalori()+"kcal");
		//设置分项的进度
		breakfastPro.setProgress(bp);
		lunchPro.setProgress(lp);
		dinnerPro.setProgress(dp);
		extraPro.setProgress(ep);
		//设置分项的卡路里
		breakfastTv.setText(model.getBreakfast()+"/"+standardInfo.getBreakfast()+" kcal");
		lunchTv.setText(model.getLunch()+"/"+standardInfo.getLunch()+" kcal");
		dinnerTv.setText(model.getDinner()+"/"+standardInfo.getDinner()+" kcal");
		extraTv.setText(model.getExtra()+"/"+standardInfo.getExtra()+" kcal");

	}

	

	
	
}
