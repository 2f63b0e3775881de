/*
 * Lets the user record one blood sugar reading and then shows the server's advice for it. The
 * value comes from the TuneWheel into dbt_recordFood_tv. The measure point comes from a wheel
 * dialog, defaulting from the current hour, into dbt_record_Measure and its 1-based index
 * mItemIndex. The date comes from a DatePickerDialog into dbt_record_time through the shared Time
 * field. Saving checks that all three are filled and that the date is not after the moment the
 * activity was created, then posts them; AdviceResponseHandler parses the reply and openCityDailog
 * shows a colored advice dialog whose button opens DbtFoodActivity.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.CommunityUtil;
import com.rendatia.pathfinder.view.TuneWheel;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * 记录血糖Activity
 * 
 * @Description: 记录血糖
 * 
 */
public class DbtBloodSugarActivity extends BaseActivity {
	// 血糖值
	TextView dbt_recordFood_tv;
	// 时间
	TextView dbt_record_time;
	// 测量点
	TextView dbt_record_Measure;
	// 保存
	private Button save;
	private TuneWheel arc_TuneWheel;//摇摆器
	String mItem = "";
	String mItemIndex = "";
	/**
	 * Holds the chosen record date; set to now in onCreate so the date picker first opens on
	 * today, then overwritten by each date pick.
	 */
	Time time = new Time();
	
	/**
	 * Measure point labels; a label's position plus one is the code sent to the server, so
	 * reordering this array changes what is saved.
	 */
	String [] strArray = new String [] {"早餐前","早餐后2小时","午餐前","午餐后2小时","晚餐前","晚餐后2小时","睡前","夜间","空腹","随机时间"};
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Captured once when the activity is created, so isInFuture compares against that moment, not
	 * against the time of saving.
	 */
	private Date curDate = new Date(System.currentTimeMillis());
	int numB=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dbt_blood_sugar_activity);
		time.setToNow();
		InitTitle();
		// findView must run before InitData, which attaches a listener to a view that findView
		// looks up.
		findView();
		InitData();
	}
	
	
	/**
	 * 初始化布局数据
	 */
	private void InitData(){
		//记录饮食
		dbt_recordFood_tv.setOnClickListener(new FoodPageClickListener());
	}
	
	/**
	 * 初始化顶部TITLE
	 */
	private void InitTitle(){
		TextView titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("记录血糖");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		setTopBarColor(TopBarColors.BLUE);
	}
	
	private void findView(){
		arc_TuneWheel = (TuneWheel) findViewById(R.id.arc_TuneWheel);//摇摆器
		dbt_recordFood_tv = (TextView) findViewById(R.id.dbt_recordFood_tv);
		dbt_record_time = (TextView) findViewById(R.id.dbt_record_time);
		dbt_record_Measure = (TextView) findViewById(R.id.dbt_record_Measure);
		// Preselects the point matching the current hour, e.g. at 13:00 the label at index 3.
		dbt_record_Measure.setText(getDefaultTime());
		// the measure point sent is the wheel's 1-based index of the one shown
		mItemIndex = (getDefaultTimeIndex() + 1) + "";
		save = (Button) findViewById(R.id.save);
		findViewById(R.id.ll1).setOnClickListener(new WheelDialogClickListener());// 选择时间点
		findViewById(R.id.ll2).setOnClickListener(new DatePickerClickListener());// 时间
		arc_TuneWheel.setValueChangeListener(new TuneWheelListener());
		save.setOnClickListener(new SaveClickListener());
	}

	/**
	 * Sends the reading with helper-built params to BASE_URL; the reply arrives asynchronously in
	 * AdviceResponseHandler, which opens the advice dialog on success.
	 */
	final void getAdavice(String bloodSugar,String bloodPoint,String time){
		getAsyncHttpClient().post(this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.saveBloodSugarRecord(bloodSugar,bloodPoint,time),
				NetLayerConfigParams.CONTENT_TYPE,
				new AdviceResponseHandler(this,
						ReturnInfo.class));
	}
	
	@Override
	public String getFeedbackTitle() {
		return null;
	}
	
	 //选择时间点
	private String getDefaultTime(){
		return strArray[getDefaultTimeIndex()];
	}
	
	/**
	 * Maps the device's current hour to a strArray index: 23 to 3 gives 7, 4 to 6 gives 0, 7 to 9
	 * gives 1, 10 to 11 gives 2, 12 to 14 gives 3, 15 to 17 gives 4, 18 to 20 gives 5, and 21 to
	 * 22 gives 6. For example, hour 16 fails the first test, passes times>6, and stops at
	 * times<=17, returning 4. Indexes 8 and 9 are reached only by picking them in the dialog.
	 */
	private int getDefaultTimeIndex(){
		Time time = new Time();  
		time.setToNow(); 
		int times = time.hour;
		if (times>=23 || times<=3) {
			return 7;
		}else if (times>6) {
			if (times<=9) {
				return 1;
			}else if (times<=11) {
				return 2;
			}else if (times<=14) {
				return 3;
			}else if (times<=17) {
				return 4;
			}else if (times<=20) {
				return 5;
			}else if (times<=22) {
				return 6;
			}
		}
		return 0;
	}
	//时间点选择对话框
	final void showWheelDialog(String strArray [],DialogInterface.OnClickListener clickListener,int p) {
		View wheelView = LayoutInflater.from(DbtBloodSugarActivity.this).inflate(R.layout.wheel_view, null);
		com.rendatia.pathfinder.view.wheel.WheelView wv = (com.rendatia.pathfinder.view.wheel.WheelView) wheelView.findViewById(R.id.wheel_view_wv);
		wv.setOffset(2);
		wv.setItems(Arrays.asList(strArray));
		// The wheel always opens on the hour-based default, not on the last confirmed choice;
		// mItem is read right after, so pressing OK without scrolling confirms that default.
		wv.setSeletion(getDefaultTimeIndex());
		mItem=wv.getSeletedItem();
		// Keeps mItem in step with the wheel while the user scrolls, so the OK listener sees the
		// last item shown.
		wv.setOnWheelViewListener(new WheelSelectionListener());
		new AlertDialog.Builder(this).setTitle("请在以下选项中选择").setView(wheelView).setPositiveButton("OK", clickListener).show();
	}
//摇摆器监听
	class TuneWheelListener implements TuneWheel.OnValueChangeListener{

		@Override
		public void onValueChange(double num) {
			// num is a double, so the text takes Java's double form, e.g. 6 becomes "6.0"; this
			// text is what gets saved.
			dbt_recordFood_tv.setText(num+"");
		}	
	}
	//点击保存按钮监听
	class SaveClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			String title = "";
			// Checks run in the order value, measure point, date, and only the first empty one is
			// reported.
			if (TextUtils.isEmpty(dbt_recordFood_tv.getText().toString())) {
				title = "请输入血糖值";
			}else if (TextUtils.isEmpty(dbt_record_Measure.getText().toString())) {
				title = "请输入测量点";
			}else if (TextUtils.isEmpty(dbt_record_time.getText().toString())) {
				title = "请输入测量时间";
			}
			if (!TextUtils.isEmpty(title)) {
				Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
				return;
			}
			// isInFuture shows its own toast for a future date; for a date that fails to parse it
			// also returns true, so nothing is sent and only a stack trace is logged.
			if (!isInFuture()) {
				String  foodSum=dbt_recordFood_tv.getText().toString();
				getAdavice(foodSum, mItemIndex,dbt_record_time.getText().toString());
			} 
		}
	}
	//点击时间监听
	class DatePickerClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			// Opens on the date held in time, which is today or the last pick; Time.month and the
			// picker's month are both 0-based, so no conversion is needed.
			DatePickerDialog dateDialog = new DatePickerDialog(DbtBloodSugarActivity.this, new DatePickerSetListener(), time .year, time .month, time .monthDay);
            dateDialog.show();
		}
		
	}
	
	class DatePickerSetListener implements DatePickerDialog.OnDateSetListener{

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			time .year = year;
			time .month = monthOfYear;
			time .monthDay = dayOfMonth;
			// This pattern yields the same yyyy-MM-dd text that isInFuture parses back with its
			// SimpleDateFormat.
			dbt_record_time.setText(time .format("%Y-%m-%d"));
		}
	 }

	//时间点对话框选择按钮点击监听
	class WheelDialogClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {	
			showWheelDialog(strArray,new WheelDialogOkListener(),numB);
		}
		
	}
	
	class WheelDialogOkListener implements DialogInterface.OnClickListener{
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Converts the confirmed label to its 1-based code: the label at position 1 gives "2",
			// and a label not in strArray would make indexOf return -1 and give "0".
			mItemIndex=(Arrays.asList(strArray).indexOf(mItem)+1)+"";
			dbt_record_Measure.setText(mItem);			
		}
		
	}
	//时间点选择监听
	class WheelSelectionListener extends com.rendatia.pathfinder.view.wheel.WheelView.OnWheelViewListener{
		@Override
		public void onSelected(int selectedIndex, String item) {
			mItem=item;
			// mItemIndex, not the label, is what is sent as the measure point. It is taken from
			// mItem when OK is pressed.
			numB=selectedIndex-2;
		}
	}
	//记录饮食跳转界面监听
	class FoodPageClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Opened by tapping the blood sugar value text.
			Intent intent = new Intent(DbtBloodSugarActivity.this,DbtRecordFoodPageActivity.class);
			// each meal's page shows this time while the meal has no record yet
			intent.putExtra(DbtFoodActivity.DBT_CURRENTTIME, CommunityUtil.getCurDateTime());
			startActivity(intent);
		}
	}
	
	
	class AdviceDialogClickListener implements View.OnClickListener{
		private final AlertDialog alert;
	
		AdviceDialogClickListener(AlertDialog mAlertDialog){
			alert = mAlertDialog;
		}
		
		@Override 
		public void onClick(View v) {		
			Intent intent = new Intent(getApplicationContext(), DbtFoodActivity.class);// 饮食建议界面
			// Dismisses the advice dialog before leaving, since touching outside it does not close
			// it.
			alert.dismiss();
			startActivity(intent);
			}
	}
	
	/**
	 * Builds the advice dialog: content goes into the body text, and status picks the icon, button
	 * background, text colors and heading, with "0" for normal in green, "1" for low in blue and
	 * "2" for high in red. Any other status, including a reply without bloodStatus, leaves those
	 * views as the layout defines them.
	 */
	public void openCityDailog(String status,String content) {
		LinearLayout bloodSugarDialog = new LinearLayout(this);
		getLayoutInflater().inflate(R.layout.dbt_bloodsugar_advice,bloodSugarDialog);
		ImageView dbt_Bloodsugar_blue =(ImageView) bloodSugarDialog.findViewById(R.id.dbt_bloodsugar_blue);
		Button  save =(Button) bloodSugarDialog.findViewById(R.id.save);
		TextView dbt_bloodsugar_tv =(TextView) bloodSugarDialog.findViewById(R.id.dbt_bloodsugar_tv);
		TextView dbt_bloodsugar_body =(TextView) bloodSugarDialog.findViewById(R.id.dbt_bloodsugar_body);
		AlertDialog alertDialog = new AlertDialog.Builder(this)  
            .setView(bloodSugarDialog)  
            .create(); 
		// Touching outside does not close the dialog, so its button, which leads on to the food
		// advice screen, stays the way forward.
		alertDialog.setCanceledOnTouchOutside(false);
		dbt_bloodsugar_body.setText(content);
		if (status.equals("0")) {
			dbt_Bloodsugar_blue.setImageResource(R.drawable.dbt_bloodsugar_green);
			save.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_corners_bg_shape));
			dbt_bloodsugar_tv.setTextColor(getResources().getColor(R.color.dbt_dial_green_color));
			dbt_bloodsugar_body.setTextColor(getResources().getColor(R.color.dbt_dial_green_color));
			dbt_bloodsugar_tv.setText("血糖正常");
		}else if (status.equals("1")) {
			dbt_Bloodsugar_blue.setImageResource(R.drawable.dbt_bloodsugar_blue);
			save.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_corners_bg_shape));
			dbt_bloodsugar_tv.setTextColor(getResources().getColor(R.color.prj_blue_top_bar));
			dbt_bloodsugar_body.setTextColor(getResources().getColor(R.color.prj_blue_top_bar));
			dbt_bloodsugar_tv.setText("血糖偏低");
		}else if (status.equals("2")) {
			dbt_Bloodsugar_blue.setImageResource(R.drawable.dbt_bloodsugar_red);
			save.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_corners_bg_shape));
			dbt_bloodsugar_tv.setTextColor(getResources().getColor(R.color.dbt_dial_red_color));
			dbt_bloodsugar_body.setTextColor(getResources().getColor(R.color.dbt_dial_red_color));
			dbt_bloodsugar_tv.setText("血糖偏高");
		}
		save.setOnClickListener(new AdviceDialogClickListener(alertDialog));
		alertDialog.show();
	}
	
	//判断是否为未来时间
	final boolean isInFuture() {
		Date inputTime;
		try {
			inputTime = format.parse(dbt_record_time.getText().toString());
			Calendar curDay = Calendar.getInstance();
			Calendar inputDay = Calendar.getInstance();
			curDay.setTime(curDate);
			inputDay.setTime(inputTime);
			if (curDay.compareTo(inputDay) < 0) {
				Toast.makeText(DbtBloodSugarActivity.this, "请勿输入未来的日期",
						Toast.LENGTH_SHORT).show();
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return true;
		}
		return false;
	}
	
	class AdviceResponseHandler extends BaseActivity.BaseHttpResponseHandler{
		public AdviceResponseHandler(BaseActivity context, Class<? extends ReturnInfo> mReturnInfoClass) {
			super(context, mReturnInfoClass);
		}
		
		@Override
		public void onErrorCodeError(int flag, String errorInfo) {
			super.onErrorCodeError(flag, errorInfo);
		}
		@Override
		public void onHttpError(int errorCode, String errorInfo) {
			super.onHttpError(errorCode, errorInfo);
		}
		@Override
		protected void onSuccess(int statusCode, ReturnInfo info) {
			super.onSuccess(statusCode, info);
			try {
				// Flag 0 with non-empty mainData carries a JSON object with advice and
				// bloodStatus; flag 0 with empty mainData shows errorInfo instead, and other flags
				// get only the base handler's work. A JSON failure or a null mainData is caught
				// here and only logged.
				if (info.flag == 0) {
					if (!info.mainData.equals("")) {
						JSONObject ojb = new JSONObject(info.mainData);
						String bloodSugar =ojb.optString("advice");
						String status =ojb.optString("bloodStatus");
						openCityDailog(status, bloodSugar);
					}else {
						Toast.makeText(getApplicationContext(), info.errorInfo, Toast.LENGTH_SHORT)
						.show();
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	}
