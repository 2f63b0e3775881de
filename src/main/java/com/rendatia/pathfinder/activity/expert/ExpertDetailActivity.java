/*
 * Shows one expert's detail screen. onCreate reads the id and name extras, binds the views, sets
 * up image display options, then loads data. Data first comes from the local store through
 * AssessDao, keyed by the id and the saved hospital name. If that lookup returns nothing, an
 * AsyncTask requests the doctor's details, fills the same views from the JSON reply and saves the
 * entity. The two paths differ: the local one shows the department and the raw schedule, the web
 * one shows charges and a reformatted schedule.
 */
package com.rendatia.pathfinder.activity.expert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertDetailEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ExpertDetailActivity extends BaseActivity {

	final String tag = ExpertDetailActivity.class.getSimpleName();

	private String doctorDetaiId = "";
	private String doctorName = "";

	ImageView mImageView;
	TextView mTexTitle;//名字
	TextView mTextment;//title
	TextView mTextView1;//门诊时间
	TextView mTextView2;//挂号费
	TextView mTextView4;//简介
	TextView expertDetail2_tag;
	TextView expertDetail1_tag;


	/**
	 * Built as a field initializer, so getHelper() runs during construction, before onCreate; it
	 * is used only to save the fetched entity.
	 */
	AssessDao operator = new AssessDao(getHelper());

	ImageLoader imageLoader;
	DisplayImageOptions options;

	/**
	 * Reads only the first entry, so callers must pass a non-empty list, as loadData checks.
	 */
	private void freash(List<ExpertDetailEntity> expEntities) {

		ExpertDetailEntity expertDetailEntity = expEntities.get(0);

		mTexTitle.setText(expertDetailEntity.getFullname());
		mTextment.setText(expertDetailEntity.getTitle());
		mTextView1.setText(expertDetailEntity.getOutpatientTime());
		mTextView2.setText(expertDetailEntity.getDepartment());
		expertDetail2_tag.setText("地点:");
		expertDetail1_tag.setText("门诊 :");
		// The five non-breaking space entities indent the introduction; Html.fromHtml turns them
		// into spaces and also renders any markup inside the introduction.
		mTextView4.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+expertDetailEntity.getIntroduction()));
		imageLoader.displayImage(expertDetailEntity.getImagepath(), mImageView, options);

	}
	/**
	 * 将逗号分隔的“前:后”各项转换为“后前”，仍以逗号分隔
	 */
	static String getScheduleByWeeK(String str){
		// Null or empty input yields an empty string.
		if(str==null||str.length()<=0){
			return "";
		}
		String timeStr="";
		String []time=str.split(",");
		for(int i=0;i<time.length;i++){
			// Each item must contain a colon, or split(":")[1] throws; for example "Mon:AM,Tue:PM"
			// builds "AMMon,PMTue," here.
			timeStr+= time[i].split(":")[1]+time[i].split(":")[0]+",";
		}
		// Drops the trailing comma, so the example above becomes "AMMon,PMTue".
		return timeStr.substring(0,timeStr.lastIndexOf(","));
	}

	private void init(){
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.prj_top_text)).setText("专家详情");
		mImageView = (ImageView) findViewById(R.id.expert_doctorDetail_photo);
		mTexTitle = (TextView) findViewById(R.id.expert_doctorDetail_name);
		mTextment = (TextView) findViewById(R.id.expert_doctorDetail_level);
		mTextView1 = (TextView)findViewById(R.id.expertDetail1);
		mTextView2 = (TextView)findViewById(R.id.expertDetail2);
		expertDetail2_tag = (TextView)findViewById(R.id.expertDetail2_tag);
		expertDetail1_tag = (TextView)findViewById(R.id.expertDetail1_tag);
		mTextView4 = (TextView)findViewById(R.id.expertDetail4);
	}

	private void initLoader(){
		imageLoader=ImageLoader.getInstance();
		// RGB_565 uses two bytes per pixel, and inSampleSize 2 decodes at half width and height, a
		// quarter of the pixels.
		BitmapFactory.Options mOptions=new BitmapFactory.Options();
		mOptions.inPreferredConfig = Bitmap.Config.RGB_565 ;
		mOptions.inPurgeable = true;
		mOptions.inInputShareable =true;
		mOptions.inSampleSize = 2;
		// The same default drawable covers loading, an empty URI and failure; images stay in
		// memory cache, and each load waits 200 ms before starting.
		options=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.expert_default).showImageForEmptyUri(R.drawable.expert_default).showImageOnFail(R.drawable.expert_default).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).delayBeforeLoading(200).decodingOptions(mOptions).cacheInMemory(true).build();

	}

	private void loadData(){
		// Any non-empty result takes the local path, and the network is not contacted.
		List<ExpertDetailEntity> expDetail = AssessDao.getExpertDetailfordocId(ExpertDetailActivity.this, doctorDetaiId, SharedPreferencesUtils.getHospitalName(getApplicationContext()));

		if(expDetail!= null && expDetail.size()>0){
			loadExpertforLocal (expDetail);
		}else{
			loadExpertforWeb ();
		}

	}

	private void loadExpertforLocal (List<ExpertDetailEntity> expertDetail){
		freash(expertDetail);

	}

	private void loadExpertforWeb (){

		// The dialog is dismissed in onPostExecute, and only if the task was not cancelled.
		mProgressDialog = Utils.showProgressDialog(this);

		task = new GetdoctorDetailTask();
		task.execute(
				new BasicNameValuePair ("actionType","DoctorInfo"),
				new BasicNameValuePair ("actionCode","getDoctorDetailInfo"),
				new BasicNameValuePair ("id", doctorDetaiId)
				);
	}

	/**
	 * 获取专家详情
	 *
	 */
	final class GetdoctorDetailTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo>{


		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			ReturnInfo ret = null;
			// Checks the outer task field, which holds this same instance once loadExpertforWeb
			// has assigned it.
			if (!task.isCancelled()) {
				List<BasicNameValuePair> parameters = new LinkedList<BasicNameValuePair>();
				Collections.addAll(parameters, params);
				ret = request.getData(parameters);
			}
			return ret;

		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			super.onPostExecute(result);
			if (!task.isCancelled()) {
				// Flag 0 is treated as success; any other flag leaves the views unchanged but
				// still dismisses the dialog.
				if(result.flag == 0){
					Log.i(tag, result.mainData);
					// mainData is parsed as a single entity object, not a list.
					ExpertDetailEntity expertDetailEntity = new Gson ().fromJson(result.mainData, new TypeToken<ExpertDetailEntity>(){}.getType());
					mTexTitle.setText(expertDetailEntity.getFullname());
					mTextment.setText(expertDetailEntity.getTitle());
					expertDetail2_tag.setText("地点:");
					expertDetail1_tag.setText("门诊 :");
					mTextView1.setText(getScheduleByWeeK(expertDetailEntity.getOutpatientTime()));
					mTextView2.setText(expertDetailEntity.getOutpatientCharges());
					mTextView4.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+expertDetailEntity.getIntroduction()));
					imageLoader.displayImage(expertDetailEntity.getImagepath(), mImageView, options);
					// Persists the fetched entity after the views are filled.
					operator.saveExpertDetailEntity(ExpertDetailActivity.this, expertDetailEntity);
				}
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.expert_list_detail);
		// getExtras() must be non-null, so the starting intent has to carry extras.
		doctorDetaiId = getIntent().getExtras().getString("doctorDetaiId");
		doctorName = getIntent().getExtras().getString("doctorName");
		// init and initLoader must run before loadData, because both load paths write to the bound
		// views and use imageLoader and options.
		init();
		initLoader();
		loadData();
	}

	@Override
	public String getFeedbackTitle() {
		// Matches the header text set in init.
		return "专家详情";
	}
}
