/*
 * Fetches the user's symptom records for the last mDaysCount days and shows one read-only bar per
 * symptom, filled to the number of times it was recorded. onCreate reads the day count, type and
 * colour from the arguments, and onCreateView creates the tally map and container, then calls
 * getData. getData shows a progress dialog and posts the request. Each callback path (error code,
 * HTTP error, success) closes the dialog through closeDialog. On success the comma-separated
 * symptoms are counted into mSympMap, and initProgressBars turns each entry into a row.
 */
package com.rendatia.pathfinder.fragments.target;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.SymptomEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SymptomFragment extends BaseV4Fragment{
	
	private static final String DAYS_KEY = "days_key";
	
	private static final String TPY_KEY = "tpy_key";
	private static final String COLOUR_KEY = "colour_key";
	/**
	 * Sent as the type parameter of the symptom request.
	 */
	private int typ;
	private int colour;//1.女性 2.普通 3.儿童
	/**
	 * Serves both as the length of the date window and as the maximum of every bar.
	 */
	private int mDaysCount;
	
	//症状
	private LinearLayout mSympContainer;
	/**
	 * Maps each symptom name to its number of occurrences; onSuccess fills it and initProgressBars
	 * reads it.
	 */
	Map<String, Integer> mSympMap;
	
	public static BaseV4Fragment NewInstance(int days, int typ,int colour){
		Bundle bundle = new Bundle();
		BaseV4Fragment fragment = new SymptomFragment();
		bundle.putInt(DAYS_KEY, days);
		bundle.putInt(TPY_KEY, typ);
		bundle.putInt(COLOUR_KEY, colour);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	private Dialog requestDialog;

	/**
	 * Setting the field to null afterwards makes a second call do nothing.
	 */
	final void closeDialog() {
		// 如果ProgressDialog不为空，则销毁它
		if (requestDialog != null) {
			requestDialog.cancel();
			requestDialog = null;
		}
	}
	
	/**
	 * 获取症状
	 */
	private void getData(){
		requestDialog = Utils.showProgressDialog(getActivity());
		
		String endDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
				System.currentTimeMillis()));
		Log.i("zxc", endDate);
		
		// 起始日期的计算
		Calendar rightNow = Calendar.getInstance();
		// The calendar is lenient, so a negative day rolls back into the previous month: on March
		// 3 with 7 days, DATE becomes -4, which normalizes to Feb 24.
		rightNow.set(Calendar.DATE, rightNow.get(Calendar.DATE) - mDaysCount);
		String startDate = new SimpleDateFormat("yyyy-MM-dd").format(rightNow
				.getTime());
		Log.i("asd", startDate);
		
			mAsyncHttpClient.post(getActivity(),
							   NetLayerConfigParams.BASE_URL,
							   null,
							   RequestParamsHelper.getSymptomAnalyze(startDate, endDate, typ),
							   NetLayerConfigParams.CONTENT_TYPE,
				new BaseV4Fragment.BaseHttpResponseHandler(this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String message) {
						super.onErrorCodeError(errorCode, message);
						closeDialog();
					}

					@Override
					public void onHttpError(int status, String message) {
						super.onHttpError(status, message);
						closeDialog();
					}

					@Override
					protected void onSuccess(int responseCode, ReturnInfo data) {
						super.onSuccess(responseCode, data);
						
						closeDialog();
						
						Log.i("aaa", data.mainData);
						
						try {
							// mainData must be a JSON array of objects, each of which maps onto
							// SymptomEntity.
							JSONArray jsonArray = new JSONArray(data.mainData);
							Gson gson = new Gson();
									
							for(int i=0; i<jsonArray.length(); i++){
								JSONObject itemObject = jsonArray.getJSONObject(i);
								SymptomEntity symEntity = gson.fromJson(itemObject.toString(), SymptomEntity.class);
								
								String sym = symEntity.getSymptom();
								// Records with no symptom text add nothing to the tally.
								if(sym == null || sym.equals("")){
									continue;
								}
								// A record "a,b" adds one to both "a" and "b". Pieces are not
								// trimmed, so "a, b" counts " b" as a separate key.
								String[] syms = sym.split(",");
								for(String s : syms){
									if(mSympMap.containsKey(s)){
										Integer count = mSympMap.get(s);
										count ++;
										mSympMap.put(s,count);
									}else{
										mSympMap.put(s,1);
									}
								}
							}
							// Rows are built only after every record is tallied. If parsing
							// throws, the catch below skips this call, so no rows appear.
							initProgressBars();
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * 初始化进度条
	 */
	@SuppressLint("NewApi") 
	final void initProgressBars(){
		
		int mSYMW = R.layout.woman_symptom_seekbar_module ;
		int mSYM = R.layout.symptom_seekbar_module ;
		int mSYMC = R.layout.children_symptom_seekbar_module ;
		View mSYMSeekbarModule=null;
		// HashMap gives no fixed iteration order, so the rows can appear in any order.
		for(final String s : mSympMap.keySet()){
			
			// Picks the row layout by colour.
			if(colour ==1){
				mSYMSeekbarModule = LayoutInflater.from(getActivity()).inflate(mSYMW, null);
			}else if(colour==2){
				mSYMSeekbarModule = LayoutInflater.from(getActivity()).inflate(mSYM, null);
			}else if(colour==3){
				mSYMSeekbarModule = LayoutInflater.from(getActivity()).inflate(mSYMC, null);
			}
			final Integer recordCount = mSympMap.get(s);
			SeekBar seekbar = (SeekBar) mSYMSeekbarModule.findViewById(R.id.symptom_seekbar);
			// Hiding the thumb makes the bar read as a gauge instead of a slider.
			seekbar.getThumb().setAlpha(0);
			// With 7 days and 3 records the bar is 3/7 full; setProgress clamps, so a count above
			// mDaysCount shows as a full bar.
			seekbar.setMax(mDaysCount);
			seekbar.setProgress(recordCount);
			seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {					

				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {	

				}
				
				// 不允许用户拖动，恢复为记录次数
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// setProgress called from code reports fromUser as false, so resetting here
					// does not trigger this branch again.
					if(fromUser){
						seekBar.setProgress(recordCount);
					}
				}
			});
			TextView titleView = (TextView) mSYMSeekbarModule.findViewById(R.id.symptomp_title);
			titleView.setText(s);
			TextView countView = (TextView) mSYMSeekbarModule.findViewById(R.id.symptomp_count);
			countView.setText("记录了"+recordCount+"次");
			TextView maxView = (TextView) mSYMSeekbarModule.findViewById(R.id.symptom_max);
			maxView.setText(mDaysCount+"");
			mSympContainer.addView(mSYMSeekbarModule);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDaysCount = getArguments().getInt(DAYS_KEY);
		typ = getArguments().getInt(TPY_KEY);
		colour=getArguments().getInt(COLOUR_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.symptom_fragment1, container,	false);		
		// A fresh map for each view creation keeps a recreated view from adding counts on top of
		// earlier ones.
		mSympMap = new HashMap<String, Integer>();
		mSympContainer = (LinearLayout) root.findViewById(R.id.symptomp_seekbar_container);
		getData();		
		return root;
	}

}
