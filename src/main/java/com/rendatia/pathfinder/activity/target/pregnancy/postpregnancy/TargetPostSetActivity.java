/*
 * Lets the user edit one day's record of body temperature, low and high blood pressure and symptom
 * text, for the date passed in the intent. onCreate binds the views and title bar, then getData
 * fetches any saved record for that date. Only once that request ends, on success or on error,
 * does initViews build the temperature row and wire the symptom and confirm handlers. Seekbar
 * listeners, step buttons, the symptom dialog and setCurData all write into shared state
 * (arrCurvalue, the two pressure bars, curZhengzhuangValue) and raise the change flag. Confirming
 * checks that low pressure does not exceed high, and sendData posts only when change is set.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.postpregnancy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.target.Target_Tab;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.EverydayRecordEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONObject;

import java.text.DecimalFormat;

public class TargetPostSetActivity extends BaseActivity implements OnClickListener,OnSeekBarChangeListener{
	private static final String TAG = "TargetPntSetActivity";
	private static final String[] ARR_NAME={"体温（℃）","血压"};
	private static final int[] ARR_ICON=
		{R.drawable.tpnt_set_icon_tiwen,
		 R.drawable.tpnt_set_icon_xueya};

	/**
	 * Parallel to ARR_NAME by row index: each row's value runs from min to max in steps of perInc,
	 * so temperature covers 34 to 44 at 0.1 per step.
	 */
	private static final int[] ARR_VALUE_MIN={34,90};
	private static final int[] ARR_VALUE_MAX={44,140};
	private static final float[] ARR_VALUE_PERINC={0.1F,1F};
	/**
	 * Raised by every progress change, step button and non-empty symptom choice; sendData posts
	 * only while it is true.
	 */
	boolean change = false;
	DecimalFormat dFormat = new DecimalFormat("##0.0");
	/**
	 * Index 0 holds the temperature shown by the dynamic row; setCurData overwrites it and
	 * sendData reads it.
	 */
	float[] arrCurvalue = new float[] { 37.0f, 100f, 120f };

	private Dialog requestDialog;
	private AsyncHttpClient mAsyncHttpClient;
	/**
	 * Shared by both requests; nulling the field makes a second call do nothing.
	 */
	final void closeDialog() {
		if (requestDialog != null) {
			requestDialog.cancel();
			requestDialog = null;
		}
	}
	private Button yuezi_seekbar_xueya_di_jianshao_button;// 血压-低压减少按钮
	private Button yuezi_seekbar_xueya_di_zengjia_button;// 血压-低压增加按钮
	private Button yuezi_seekbar_xueya_gao_jianshao_button;// 血压-高压减少按钮
	private Button yuezi_seekbar_xueya_gao_zengjia_button;// 血压-高压增加按钮
	private TextView target_yuezi_diya;
	private TextView target_yuezi_gaoya;

	SeekBar yuezi_seekbar_xueya_di;
	SeekBar yuezi_seekbar_xueya_gao;
	
	private LinearLayout seekbarLayout;
	private LinearLayout zhengzhuangLayout;
	private Button confirmBtn;

	private void findViews(){
		seekbarLayout=(LinearLayout)findViewById(R.id.target_chanhou_set_seekbarlayout);
		zhengzhuangLayout=(LinearLayout)findViewById(R.id.target_chanhou_set_zhengzhuang_layout);
		confirmBtn=(Button) findViewById(R.id.target_chanhou_set_confirm);
		yuezi_seekbar_xueya_di = (SeekBar) findViewById(R.id.yuezi_seekbar_xueya_di);
		yuezi_seekbar_xueya_gao = (SeekBar) findViewById(R.id.yuezi_seekbar_xueya_gao);
		yuezi_seekbar_xueya_di.setOnSeekBarChangeListener(this);
		yuezi_seekbar_xueya_gao.setOnSeekBarChangeListener(this);
		target_yuezi_diya = (TextView) findViewById(R.id.target_yuezi_diya);
		target_yuezi_gaoya = (TextView) findViewById(R.id.target_yuezi_gaoya);
		yuezi_seekbar_xueya_di_jianshao_button = (Button) findViewById(R.id.yuezi_seekbar_xueya_di_jianshao_button);
		yuezi_seekbar_xueya_di_zengjia_button = (Button) findViewById(R.id.yuezi_seekbar_xueya_di_zengjia_button);
		yuezi_seekbar_xueya_gao_jianshao_button = (Button) findViewById(R.id.yuezi_seekbar_xueya_gao_jianshao_button);
		yuezi_seekbar_xueya_gao_zengjia_button = (Button) findViewById(R.id.yuezi_seekbar_xueya_gao_zengjia_button);
		yuezi_seekbar_xueya_di_jianshao_button.setOnClickListener(this);
		yuezi_seekbar_xueya_di_zengjia_button.setOnClickListener(this);
		yuezi_seekbar_xueya_gao_jianshao_button.setOnClickListener(this);
		yuezi_seekbar_xueya_gao_zengjia_button.setOnClickListener(this);
		showTV = (TextView) findViewById(R.id.yuezi_zhengzhuang_show);
	}
	/**
	 * Taken from the intent, then used as the title text, the fetch key and the saved recordDate.
	 */
	private String date = "";
	/**
	 * Rows are built only after the fetch, so a loaded temperature becomes the row's starting
	 * value. The error callbacks close the dialog and build the rows with the default values.
	 */
	private void getData(){
		requestDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getEverydayRecord(date,4), NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler(this,ReturnInfo.class)
				{
					@Override
					public void onErrorCodeError(int code, String msg) {
						super.onErrorCodeError(code, msg);
						Log.e(TAG, "onErrorCodeError: " + msg);
						closeDialog();
						initViews();
					}
					
					@Override
					public void onHttpError(int code, String errorResponse) {
						super.onHttpError(code, errorResponse);
						Log.e(TAG, "onHttpError: " + errorResponse);
						closeDialog();
						initViews();
					}
					
					@Override
					protected void onSuccess(int arg0, ReturnInfo returnInfo){
						super.onSuccess(arg0, returnInfo);
						closeDialog();
						try {
							if (returnInfo != null) {
								if (returnInfo.mainData != null) {
									Log.d(TAG, returnInfo.mainData);
									// A malformed mainData throws here and is caught below; the
									// finally block still builds the rows with default values.
									JSONObject jsonObject = new JSONObject(returnInfo.mainData);
									Gson gson = new Gson();
									EverydayRecordEntity everydayData = gson.fromJson(jsonObject.toString(), EverydayRecordEntity.class);
									if (everydayData != null) {
										// A record without a date counts as no saved record, so
										// the defaults stay.
										if (everydayData.getRecordDate() != null) {
											setCurData(everydayData);
										}
									}
									
								}
							}
						} catch(Exception e) {
							Log.e(TAG, "onSuccess e---> " + e.getMessage());
							e.printStackTrace();
						} finally {
							initViews();
						}
						
						
					}
				});
	}
	private void initConfirm(){
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both bars add the same 20 offset, so comparing raw progress equals comparing
				// mmHg; equal values are accepted.
				if (yuezi_seekbar_xueya_di.getProgress()>yuezi_seekbar_xueya_gao.getProgress()) {
					Toast.makeText(getApplicationContext(), "低压要小于高压哦~请重新设定血压", Toast.LENGTH_SHORT).show();
				}else {
					sendData();
				}
			}
		});
	}
	private void initSeekBar(){
		// With two names the loop runs once, so only the temperature row is inflated; blood
		// pressure uses the layout's own bars.
		int num=ARR_NAME.length-1;
		for(int i=0;i<num;i++){
			View v=LayoutInflater.from(this).inflate(R.layout.seekbar_layout, null);
			setSeekBarItem(i, ARR_ICON[i], v,ARR_NAME[i], 
					arrCurvalue[i], 
					ARR_VALUE_MIN[i], 
					ARR_VALUE_MAX[i], 
					ARR_VALUE_PERINC[i]);
			SeekBar s = (SeekBar)v.findViewById(R.id.seekbar_layout_seekbar);
			s.setThumb(getResources().getDrawable(R.drawable.huakuai_zise));
			// Empty view 15 pixels tall, used as a spacer after each row.
			TextView tv=new TextView(this);
			LayoutParams params=
					new LayoutParams(LayoutParams.MATCH_PARENT, 15);
			tv.setLayoutParams(params);
			seekbarLayout.addView(v);
			seekbarLayout.addView(tv);
		}
	}
	private void initTitleView() {
		LinearLayout prjTopBack = (LinearLayout) findViewById(R.id.prj_top_back);
		TextView prjTopTv = (TextView) findViewById(R.id.prj_top_text);
		ImageView prjTopCheck = (ImageView) findViewById(R.id.iv_wenhao);
		prjTopBack.setVisibility(View.VISIBLE);
		prjTopTv.setVisibility(View.VISIBLE);
		prjTopCheck.setVisibility(View.VISIBLE);
		prjTopTv.setText("" + date);
		prjTopBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		prjTopCheck.setImageResource(R.drawable.prj_top_check);
		prjTopCheck.setClickable(true);
		prjTopCheck.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same check as the confirm button, so the title icon also saves.
				if (yuezi_seekbar_xueya_di.getProgress()>yuezi_seekbar_xueya_gao.getProgress()) {
					Toast.makeText(getApplicationContext(), "低压要小于高压哦~请重新设定血压", Toast.LENGTH_SHORT).show();
				}else {
					sendData();
				}
			}
		});
		setTopBarColor(TopBarColors.LIGHT_PURPLE);
	}
	
	/**
	 * Each fetch callback path calls this once; a second call would append another set of rows to
	 * seekbarLayout.
	 */
	final void initViews(){
		initSeekBar();
		initZhengzhuangLayout();
		initConfirm();
	}
	private void initZhengzhuangLayout(){
		zhengzhuangLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openZhengzhuangDialog();
			}
		});
	}
	private YueziRecordSymptomDialog zhengzhuangDialog;
	private void closeZhengzhuangDialog() {
		if (zhengzhuangDialog != null) {
			zhengzhuangDialog.cancel();
			zhengzhuangDialog = null;
		}
	}
	
	final void openZhengzhuangDialog() {
		closeZhengzhuangDialog();
		// The dialog starts from the current symptom text, and its callback replaces that text and
		// shows it in showTV.
		zhengzhuangDialog = new YueziRecordSymptomDialog(this, curZhengzhuangValue,new YueziRecordSymptomDialog.OnSureClickListener(){
			
			@Override
			public void onclick(String symptoms) {
				curZhengzhuangValue = symptoms;
				if (curZhengzhuangValue != "") {
					change = true;
				}
				showTV.setText(curZhengzhuangValue);
			}});
		// 无标题
		zhengzhuangDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		zhengzhuangDialog.show();
	}
	
	/**
	 * Posts only when something was marked changed; otherwise it just closes.
	 */
	final void sendData(){
		// Without change the record is not posted; the user gets a notice and the screen closes.
		if (change) {
			requestDialog = Utils.showProgressDialog(this);
			EverydayRecordEntity everydayData = new EverydayRecordEntity();
			everydayData.setRecordDate(date);
			everydayData.setTemperature(arrCurvalue[0] + 0.0);
			// Progress 0 is treated as unset and the pressure is left out; otherwise the bar's 20
			// offset is added back, so progress 60 is sent as 80.
			if (yuezi_seekbar_xueya_di.getProgress()!=0) {
				everydayData.setBloodPressureLow(yuezi_seekbar_xueya_di.getProgress()+20);
			}
			if (yuezi_seekbar_xueya_gao.getProgress()!=0){
				everydayData.setBloodPressureHigh(yuezi_seekbar_xueya_gao.getProgress()+20);
			}
			everydayData.setSymptom(curZhengzhuangValue);
			mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
					RequestParamsHelper.setEverydayRecord(everydayData, 4), NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler(this,ReturnInfo.class)
					{
						// On failure only the progress dialog closes; the screen stays open so the
						// user can retry.
						@Override
						public void onErrorCodeError(int code, String msg) {
							super.onErrorCodeError(code, msg);
							Log.e(TAG, "onErrorCodeError: " + msg);
							closeDialog();
						}
						
						@Override
						public void onHttpError(int code, String errorResponse) {
							super.onHttpError(code, errorResponse);
							Log.e(TAG, "onHttpError: " + errorResponse);
							closeDialog();
						}
						
						@Override
						protected void onSuccess(int arg0, ReturnInfo returnInfo){
							super.onSuccess(arg0, returnInfo);
							closeDialog();
							try {
								Log.d(TAG, returnInfo.mainData);
								Toast.makeText(TargetPostSetActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
								// The caller receives RESULT_OK with "key_type" 8 before this
								// screen finishes.
								Intent intent=new Intent(TargetPostSetActivity.this,Target_Tab.class);
								intent.putExtra("key_type", 8);
								TargetPostSetActivity.this.setResult(RESULT_OK, intent);
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			
		}else{
			Toast.makeText(getApplicationContext(), "数据未做改变", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	TextView showTV;
	String curZhengzhuangValue = "";
	final void setCurData(EverydayRecordEntity everyday){
		// Runs before initViews, so the temperature row is built from this loaded value.
		arrCurvalue[0] = (float) (everyday.getTemperature() + 0.0);
		// Inverse of the +20 offset in sendData: 80 mmHg -> progress 60. These setProgress calls
		// go through onProgressChanged, which sets change. A pressure left out of the record keeps
		// its bar at 0, as sendData leaves it out.
		if (everyday.getBloodPressureLow() != null)
			yuezi_seekbar_xueya_di.setProgress(everyday.getBloodPressureLow().intValue() - 20);
		if (everyday.getBloodPressureHigh() != null)
			yuezi_seekbar_xueya_gao.setProgress(everyday.getBloodPressureHigh().intValue() - 20);
		curZhengzhuangValue = everyday.getSymptom();
		showTV.setText(curZhengzhuangValue);
	}
	
	private void setSeekBarItem(final int index,int iconId,View v,String name,
			final float curValue,final int min,final int max,final float perInc){
		ImageView iv=(ImageView)v.findViewById(R.id.seekbar_layout_iv);
		TextView tvName=(TextView)v.findViewById(R.id.seekbar_layout_tv1);
		final TextView tvCurValue=(TextView)v.findViewById(R.id.seekbar_layout_tv2);
		final SeekBar seekBar=(SeekBar)v.findViewById(R.id.seekbar_layout_seekbar);
		Button btnMinus=(Button)v.findViewById(R.id.seekbar_layout_decrease);
		Button btnPlus=(Button)v.findViewById(R.id.seekbar_layout_increase);
		TextView tvMin=(TextView)v.findViewById(R.id.seekbar_layout_min);
		TextView tvMax=(TextView)v.findViewById(R.id.seekbar_layout_max);		
		iv.setBackgroundResource(iconId);
		tvName.setText(name);
		tvCurValue.setText(""+curValue);
		tvMin.setText(""+min);
		tvMax.setText(""+max);
		
		// Steps run from 0 to (max - min) / perInc: for temperature 10 / 0.1 gives 100, and a
		// start of 37.0 gives round(3 / 0.1) = 30.
		int SeekBarMax=(int)((max-min)/perInc);
		int SeekBarProgress=Math.round((curValue-min)/perInc);
		seekBar.setMax(SeekBarMax);
		// Set before the listener is attached, so the starting position does not raise change.
		seekBar.setProgress(SeekBarProgress);
		
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Log.d(TAG, "progress-> "+progress);
				change = true;
				// Maps progress back linearly: with max 100, progress 30 gives 34 + 10 * 30 / 100
				// = 37.0, shown as "37.0".
				arrCurvalue[index]=(min+(max-min)*progress/(seekBar.getMax()+0.0F));
				tvCurValue.setText(""+dFormat.format(arrCurvalue[index]));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
		});
		
		btnMinus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				change = true;
				int progress=seekBar.getProgress();
				// At progress 0 nothing moves, yet change is still set and the value recomputes to
				// min.
				if(progress>0){
					seekBar.setProgress(--progress);
				}
				arrCurvalue[index]=(min+(max-min)*progress/(seekBar.getMax()+0.0F));
				tvCurValue.setText(""+dFormat.format(arrCurvalue[index]));
				
			}
		});
		
		btnPlus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				change = true;
				int progress=seekBar.getProgress();
				// At the top step nothing moves, but change was already set above.
				if(progress<seekBar.getMax()){
					seekBar.setProgress(++progress);
					arrCurvalue[index]=(min+(max-min)*progress/(seekBar.getMax()+0.0F));
					tvCurValue.setText(""+dFormat.format(arrCurvalue[index]));
				}
			}
		});
		
	}
	
	@Override
	public String getFeedbackTitle() {
		
		return null;
	}

	@Override
	public void onClick(View v) {
		// Each button moves its bar by one step. SeekBar clamps progress to its range, and when
		// progress really changes the activity's onProgressChanged updates the mmHg label.
		switch (v.getId()) {
		case R.id.yuezi_seekbar_xueya_di_jianshao_button: //血压-低压减少
			
			yuezi_seekbar_xueya_di.setProgress(yuezi_seekbar_xueya_di.getProgress()-1);
			
			break;
		case R.id.yuezi_seekbar_xueya_di_zengjia_button:
			
			yuezi_seekbar_xueya_di.setProgress(yuezi_seekbar_xueya_di.getProgress()+1);

			break;
		case R.id.yuezi_seekbar_xueya_gao_jianshao_button:
			
			yuezi_seekbar_xueya_gao.setProgress(yuezi_seekbar_xueya_gao.getProgress()-1);

			break;
		case R.id.yuezi_seekbar_xueya_gao_zengjia_button:
			
			yuezi_seekbar_xueya_gao.setProgress(yuezi_seekbar_xueya_gao.getProgress()+1);

			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.target_chanhou_set);
		mAsyncHttpClient = new AsyncHttpClient();
		// Read before getData, which needs the date as its fetch key.
		date = getIntent().getStringExtra("date");
		findViews();
		initTitleView();
		// Comes last because its callbacks build rows into the views bound by findViews.
		getData();
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		int temp;
		temp = progress;
		switch (seekBar.getId()) {
		case R.id.yuezi_seekbar_xueya_di:
			change = true;
			// Shows progress plus the 20 offset that sendData and setCurData also use, so progress
			// 100 reads "120mmHg".
			target_yuezi_diya.setText(temp+20+"mmHg");
			break;
		case R.id.yuezi_seekbar_xueya_gao:
			change = true;
			target_yuezi_gaoya.setText(temp+20+"mmHg");
			break;
		default:
			break;
		}
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only warns when low pressure is above high; the values stay as they are, and saving is
		// blocked by the confirm check.
		switch (seekBar.getId()) {
		case R.id.yuezi_seekbar_xueya_di:
			if (yuezi_seekbar_xueya_di.getProgress()>yuezi_seekbar_xueya_gao.getProgress()) {
				Toast.makeText(getApplicationContext(), "低压要小于高压哦~", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.yuezi_seekbar_xueya_gao:
			if (yuezi_seekbar_xueya_di.getProgress()>yuezi_seekbar_xueya_gao.getProgress()) {
				Toast.makeText(getApplicationContext(), "低压要小于高压哦~", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
	}

}
