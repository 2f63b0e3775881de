/*
 * Shows one expert's details: name, title, department, HTML introduction, photo and a weekly
 * morning/afternoon duty grid. onCreate reads the doctor name and an optional "appointment" flag
 * from the intent, wires the views, then calls loadData. loadData looks the expert up through
 * AssessDao and only falls back to the GetdoctorDetailTask request when no local entity is found.
 * Both paths end in freash, which fills the views and calls setWorkScheduleDisplay. The progress
 * dialog inherited as mProgressDialog is shown before a request and dismissed and nulled once the
 * result is handled.
 */
package com.rendatia.pathfinder.activity.appointment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.Expert.entity.ExpertDetailEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 专家详细界面
 */
public class AppointmentExpertDetailActivity extends BaseActivity {

	private AsyncHttpClient mAsyncHttpClient;
	private ImageView mImageView;
	private TextView mTVName, mTVTitle, mTVDepartment, mTVDetailInfor;
	private String doctorDetaiId = "";
	private ImageView mIVCall;
	final String tag = AppointmentExpertDetailActivity.class.getSimpleName();
	
	/**
	 * Set from the intent extra under APPOINTMENT_KEY; only the exact value "appointment" makes
	 * loadData query the duty table instead of the expert table.
	 */
	private String appointment = "";
	private String APPOINTMENT_KEY = "appointment_key";

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String experName;
	AssessDao operator = new AssessDao(getHelper());
	/**
	 * Seven day rows filled by init from Monday to Sunday, so index i matches dayNames[i] and
	 * character i of each half of the schedule string.
	 */
	private List<LinearLayout> days;

	class GetdoctorDetailTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		/**
		 * Copies the varargs pairs into a list and passes them to request.getData; when the task
		 * is already cancelled it returns null without a request.
		 */
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... param) {

			if (task.isCancelled()) {
				return null;
			}

			List<BasicNameValuePair> basicparams = new LinkedList<BasicNameValuePair>();
			Collections.addAll(basicparams, param);

			return request.getData(basicparams);

		}

		/**
		 * Parses the response only when the task is not cancelled and flag is 0, then always
		 * dismisses the dialog.
		 */
		@Override
		protected void onPostExecute(ReturnInfo returnInfo) {
			super.onPostExecute(returnInfo);
			// 没有取消并且没有错误代码返回才处理数据
			if (task.isCancelled() == false && returnInfo.flag == 0) {
				Log.i(tag, returnInfo.mainData);

				Gson gson = new Gson();
				try {
					
					List<ExpertDetailEntity> backs = new ArrayList<ExpertDetailEntity>();
					List<ExpertDetailEntity> backs1 = new ArrayList<ExpertDetailEntity>();
					// mainData is a JSON array of rows, each itself an array read by position: 0
					// full name, 1 image path, 3 department, 4 title, 5 introduction, 8 schedule
					// string; a row shorter than nine entries throws JSONException, which ends
					// parsing with nothing shown or saved.
					JSONArray jsonArray = new JSONArray(returnInfo.mainData);
					for (int i = 0; i < jsonArray.length(); i++) {
						ExpertDetailEntity expert = new ExpertDetailEntity();
						JSONArray contentJson = jsonArray.getJSONArray(i);
						expert.setDepartment(contentJson.getString(3));
						expert.setFullname(contentJson.getString(0));
						expert.setTitle(contentJson.getString(4));
						// The hospital name comes from shared preferences, not from the response
						// row.
						expert.setHospitalName(SharedPreferencesUtils.getHospitalName(AppointmentExpertDetailActivity.this.getApplicationContext()));
						expert.setIntroduction(contentJson.getString(5));
						expert.setImagepath(contentJson.getString(1));
						expert.setSchedulingString(contentJson.getString(8));
						
						
						backs.add(expert);
					}

					freash(backs);
					// Only the first parsed entity is stored; an empty response stores a blank
					// ExpertDetailEntity.
					operator.saveExpertDetailEntity(AppointmentExpertDetailActivity.this, backs.size() > 0 ? backs.get(0) : new ExpertDetailEntity());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// 取消对话框
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}

	}

	/**
	 * 填充数据
	 * 
	 * @param backs
	 */
	
	final void freash(List<ExpertDetailEntity> backs) {
		// Reveals the scrolling content area, which stays hidden until data arrives from either
		// source.
		findViewById(R.id.ui_sc).setVisibility(View.VISIBLE);
		if(backs.size()==0){
			mTVDetailInfor.setText("");
		}
		// Each entity overwrites the same views, so with several entries the last one is what
		// remains on screen.
		for (ExpertDetailEntity expert : backs) {
			mTVName.setText(expert.getFullname());
			mTVTitle.setText(expert.getTitle());
			mTVDepartment.setText(expert.getDepartment());
			String str = expert.getIntroduction();
			// An empty introduction leaves the detail text unchanged; a null one would throw here,
			// so entities are expected to carry at least an empty string.
			if(!str.equals("")){
				mTVDetailInfor.setText(Html.fromHtml(str));
			}
			// While loading, for an empty path and on failure, the expert_default drawable set up
			// in initLoader is shown.
			imageLoader.displayImage(expert.getImagepath(), mImageView, options);
			setWorkScheduleDisplay(expert);
		}
	}

	private static String getScheduleByWeeK(String pm) {
		String arr[] = pm.split(",");
		String schedule = "";
		for (int j = 0; j < arr.length; j++) {
			String dayAndTime = arr[j];
			String timeAndDay = dayAndTime.split(":")[1] + dayAndTime.split(":")[0];
			schedule += timeAndDay + ",";
		}
		schedule = schedule.substring(0, schedule.lastIndexOf(","));

		return schedule;
	}

	/**
	 * Must run before loadData, because freash writes to these views and to days.
	 */
	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText("专家详情");
		mImageView = (ImageView) findViewById(R.id.expert_doctorDetail_photo);
		mTVName = (TextView) findViewById(R.id.tv_expert_name);
		mTVName.setText(experName);
		mTVTitle = (TextView) findViewById(R.id.tv_expert_level);
		mTVDepartment = (TextView) findViewById(R.id.tv_expert_department);
		mTVDetailInfor = (TextView) findViewById(R.id.tv_expert_detail);
		mIVCall = (ImageView) findViewById(R.id.iv_refresh);
		mIVCall.setVisibility(View.VISIBLE);
		// The refresh icon in the top bar is reused as a call button that opens CallDialog.
		mIVCall.setImageDrawable(getResources().getDrawable(R.drawable.appointment_phone));
		mIVCall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCallAlert();
			}
		});

		
		days = new ArrayList<LinearLayout>();
		days.add((LinearLayout) findViewById(R.id.monday));
		days.add((LinearLayout) findViewById(R.id.tuesday));
		days.add((LinearLayout) findViewById(R.id.wednesday));
		days.add((LinearLayout) findViewById(R.id.thursday));
		days.add((LinearLayout) findViewById(R.id.friday));
		days.add((LinearLayout) findViewById(R.id.saturday));
		days.add((LinearLayout) findViewById(R.id.sunday));
	}

	/**
	 * 初始化图片加载配置
	 */
	private void initLoader() {
		// Must run before loadData, since the local path calls freash synchronously and needs
		// imageLoader and options.
		imageLoader = ImageLoader.getInstance();

		BitmapFactory.Options infos = new BitmapFactory.Options();
		infos.inPreferredConfig = Bitmap.Config.RGB_565;
		infos.inPurgeable = true;
		infos.inInputShareable = true;
		// Sample size 2 decodes the photo at half width and height, and RGB_565 uses two bytes per
		// pixel, keeping memory low.
		infos.inSampleSize = 2;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.expert_default)
				.showImageForEmptyUri(R.drawable.expert_default).showImageOnFail(R.drawable.expert_default)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).delayBeforeLoading(200).decodingOptions(infos).cacheInMemory(true).build();

	}

	/**
	 * Nothing loads when the doctor name is null or empty, leaving the content area hidden.
	 */
	private void loadData() {
		if(experName != null && !experName.equals("")){
			List<ExpertDetailEntity> entitys;
			if(appointment !=null && appointment.equals("appointment")){
				entitys = AssessDao.getTableDutyDetailfordocId(this, experName);
			} else{
				entitys = AssessDao.getExpertDetailfordocId(this, experName,SharedPreferencesUtils.getHospitalName(getApplicationContext()));
			}
			
			// A null or empty local result sends the lookup to the network task instead.
			if(entitys != null && entitys.size() > 0){
				loadExpertforLocal(entitys);
			} else {
				loadExpertforWebList();
			}
		}
	}
	
	private void loadExpertforLocal(List<ExpertDetailEntity> entitys){
		freash(entitys);
	}

	private void loadExpertforWeb() {

		mProgressDialog = Utils.showProgressDialog(this);

		mAsyncHttpClient
				.post(this, NetLayerConfigParams.BASE_URL,
						RequestParamsHelper.geNewsHeader(), RequestParamsHelper
								.getDoctorDet(experName, getString(R.string.app_hospitalNames)),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler(this, ReturnInfo.class) {

							@Override
							public void onErrorCodeError(int flag, String msg) {
								super.onErrorCodeError(flag, msg);
								// 取消对话框
								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
							}

							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo response) {
								super.onSuccess(statusCode, response);
								List<ExpertDetailEntity> backs = new ArrayList<ExpertDetailEntity>();
								try {
									JSONArray jsonArray = new JSONArray(
											response.mainData);
									for (int i = 0; i < jsonArray.length(); i++) {
										ExpertDetailEntity experts = new ExpertDetailEntity();
										JSONArray contentJson = jsonArray
												.getJSONArray(i);
										experts.setDepartment(contentJson
												.getString(3));
										experts.setFullname(contentJson
												.getString(0));
										experts.setTitle(contentJson
												.getString(4));
										experts.setIntroduction(contentJson
												.getString(5));
										experts.setImagepath(contentJson
												.getString(1));
										experts.setSchedulingString(contentJson.getString(8));
										experts.setHospitalName(SharedPreferencesUtils.getHospitalName(AppointmentExpertDetailActivity.this.getApplicationContext()));
										backs.add(experts);
									}

									freash(backs);

								} catch (JSONException e) {
									e.printStackTrace();
								} finally {
									// 取消对话框
									if (mProgressDialog != null) {
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}
								}

							}

							@Override
							public void onHttpError(int statusCode, String msg) {
								super.onHttpError(statusCode, msg);
								// 取消对话框
								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
							}

						});
	}

	private void loadExpertforWebList() {
			// The task is kept in the inherited task field so doInBackground and onPostExecute can
			// check whether it was cancelled.
			mProgressDialog = Utils.showProgressDialog(this);
			task = new GetdoctorDetailTask();
			task.execute(new BasicNameValuePair("actionType", "appointment"),
					new BasicNameValuePair("actionCode", "getDoctorInfo2"),
					new BasicNameValuePair("doctorName", experName));
	}
	
	
	/**
	 * The schedule string is split in half: the first half is mornings, the second afternoons, one
	 * character per day from Monday. For example "10100000100000" gives am "1010000" (Monday and
	 * Wednesday mornings) and pm "0100000" (Tuesday afternoon). Each half needs at least seven
	 * characters or charAt throws.
	 */
	private void setWorkScheduleDisplay(ExpertDetailEntity d) {
		
		String[] dayNames = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		String shedule = d.getSchedulingString();
		CharSequence am = shedule.subSequence(0, shedule.length() / 2);
		CharSequence pm = shedule.subSequence(shedule.length() / 2,
				shedule.length());
		
		for (int i = 0; i < dayNames.length; i++) {
			
			LinearLayout schTime = days.get(i);
			
			boolean visible = false;
			
			TextView dayName = (TextView) schTime.findViewById(R.id.day);
			ImageView tri = (ImageView) schTime.findViewById(R.id.triangle);
			TextView amAvail = (TextView) schTime.findViewById(R.id.am);
			TextView pmAvail = (TextView) schTime.findViewById(R.id.pm);
			
			dayName.setText(dayNames[i]);
			
			// Only the character '1' marks a shift as available; any other character leaves that
			// label as it was.
			if(am.charAt(i) == '1') {
				
				amAvail.setVisibility(View.VISIBLE);
				// 要在右边显示三角
				visible = true;
				
			}
			
			if(pm.charAt(i) == '1') {
				
				pmAvail.setVisibility(View.VISIBLE);
				visible = true;
				
			}
			
			// The triangle marks a day with at least one shift; views are only ever made visible
			// here, never hidden again.
			if(visible) {
				tri.setVisibility(View.VISIBLE);
			}
			
		}
	
		
	}
	
	final void showCallAlert() {
		
		CallDialog dialog = new CallDialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();

	}

	@Override
	public String getFeedbackTitle() {
		return "专家详情";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.ui_appointment_expert_list_detail);

		// getExtras() must be non-null here, and "doctorName" must be present, since experName is
		// dereferenced below.
		doctorDetaiId = getIntent().getExtras().getString("doctorDetaiId");
		experName = getIntent().getExtras().getString("doctorName");
		appointment = getIntent().getStringExtra(APPOINTMENT_KEY);
		if (experName.endsWith("　")) {
			experName = experName.substring(0, experName.indexOf("　"));
		}
		init();
		mAsyncHttpClient = new AsyncHttpClient();

		// 初始化ImageLoader
		initLoader();

		
		loadData();
	}
}
