/*
 * Lets a patient pick a day on a calendar and then one of a doctor's phone-consultation time
 * slots, and hands the choice to a payment screen. onCreate reads the doctor and consultation
 * model from the intent, binds views, wires the slot list and commit button, and then adds the
 * calendar fragment. Each chosen day is formatted into several shared string fields (title,
 * phoneDay, consultRealtionDate), and its weekday key drives a POST for the doctor's slots; the
 * reply refills the list adapter and clears the selection. The commit button reads these shared
 * fields, copies the slot and date into the model and starts the next screen for a result.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.adapter.im.patient.ImPtDoctorTimeAdapter;
import com.rendatia.pathfinder.adapter.target.WeekAdapterImPt;
import com.rendatia.pathfinder.component.calendar.ImPtPhoneWaitRateEvaluateCalendar;
import com.rendatia.pathfinder.component.calendar.ImPtPhoneWaitRateEvaluateCalendarAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.SubmitConsultInfoModel;
import com.rendatia.pathfinder.model.im.patient.imptDoctorPhoneTimeModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.widget.MyListview;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.NestedGridview;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Hosts the calendar fragment and slot list; its own onClick only rebuilds time from phoneDay and
 * selectTime.
 */
public class ImPtPhoneWaitRateSelectTimeActivity extends  BaseFragmentActivity implements OnClickListener  {
	private Button            btnCommit;
	private String            week = "";
	ImageView                 controllerBtn;
	private Button            lastmonthBtn, nextmonthBtn;
	private String            weekint;
	private WeekAdapterImPt   weekAdapter,weekAdapterImPt;
	private NestedGridview    weekGV;
	String                    depart = "", doctorName = "";
	String                    phoneDay = "";
	String                    time;
	String                    selectTime;
	private String            selectPrice;
	private TextView          selectPriceTv;
    private String            doctorID;
	private String            ids;
	private ImPtPhoneWaitRateEvaluateCalendarAdapter imPtPhoneWaitRateEvaluateCalendarAdapter;
	
	private MyListview            impt_select_time_list;
	
	
	public static final String WEEK_KEY                 = "weekkey";
	public static final String CONSULT_REALTION_DSTE_KEY= "consultRealtionDateKEY";              
	public static final String IDS_KEY                  = "idskey";
	/**
	 * Formats only the weekday under the Chinese locale, so getweek can match short names such as
	 * 周日 whatever the device locale is.
	 */
	private static final SimpleDateFormat sdFormatweek = new SimpleDateFormat("E", Locale.CHINA);
	/**
	 * These use the device default locale: sdFormat fills the title, sdFormatTime prefixes time at
	 * commit, and sdFormatPhoneTime gives phoneDay.
	 */
	static final SimpleDateFormat sdFormat = new SimpleDateFormat(" E MM月dd,yyyy"),
			sdFormatTime = new SimpleDateFormat(" E MM月dd"),
			sdFormatPhoneTime = new SimpleDateFormat(" EEEE MM月dd日  ");
			
	TextView   rlTitleTV;

	ImPtPhoneWaitRateEvaluateCalendar caldroid;
	public  AsyncHttpClient      mAsyncHttpClient = new AsyncHttpClient();
	DateTime lastDateTime;
	LinearLayout  rlLayout ;
	private RelativeLayout targetRilixialaRelativeLayout;
	/**
	 * Set by onSelectDate and checked by the commit button; when a past day is tapped the handler
	 * returns early, so the other date fields keep the previous day's values.
	 */
	public boolean isBeforeToDay;
	/**
	 * Handed to the calendar fragment's constructor; onCaldroidViewCreated stores lastDateTime in
	 * it under "lastSelectedDate".
	 */
	HashMap<String, Object > extraData = new HashMap<String, Object>();
	/**
	 * Gives eight digits, year then two-digit month and day, which is stored as
	 * consultRealtionDate and sent with the model.
	 */
	SimpleDateFormat yMdDateFormat = new SimpleDateFormat("yyyyMMdd");
	private Calendar thisCalendar = Calendar.getInstance();
	private String lastStartDate = "";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
		time = new StringBuilder().append(phoneDay).append(" ").append(selectTime).toString();
	}
	/**
	 * Slots from the latest reply: null before the first reply, and empty after a non-zero flag or
	 * a parse failure, which the commit button treats as no slots.
	 */
	ArrayList<imptDoctorPhoneTimeModel> phoneTimeModels;
	ImPtDoctorTimeAdapter mTimeAdapter;
	private String infoVersion = "";
	
	
	SubmitConsultInfoModel msubModel ;
	/**
	 * Must run after setContentView and after msubModel is read from the intent, because it reads
	 * the charges into the price text.
	 */
	private void findView(){
		btnCommit= (Button) findViewById(R.id.select_time_btn_commit);
		rlTitleTV = (TextView) findViewById(R.id.target_fastset_rl_title);
		selectPriceTv = (TextView) findViewById(R.id.im_pt_select_price_tv);
		weekGV=(NestedGridview) findViewById(R.id.target_fastset_rl_weekgv);
		controllerBtn = (ImageView) findViewById(R.id.target_rilixiala);
		targetRilixialaRelativeLayout =(RelativeLayout)findViewById(R.id.target_rilixiala_relativelayout);
		 rlLayout =(LinearLayout)findViewById(R.id.target_fastset_rl_layout);
		lastmonthBtn=(Button) findViewById(R.id.target_fastset_rl_title_lastmonth);
		nextmonthBtn=(Button) findViewById(R.id.target_fastset_rl_title_nextmonth);
		selectPriceTv.setText(msubModel.getCharges() + "元/30分钟");
		selectPrice = selectPriceTv.getText().toString();
		impt_select_time_list = (MyListview)findViewById(R.id.impt_select_time_list);
		mTimeAdapter = new ImPtDoctorTimeAdapter(ImPtPhoneWaitRateSelectTimeActivity.this);
		impt_select_time_list.setAdapter(mTimeAdapter);
		// Starts the calendar container at month height; initController later switches it between
		// the week and month sizes.
		rlLayout.getLayoutParams().height= (int) getResources().getDimension(R.dimen.calendar_month_height);
	}
	
	/**
	 * Needs findView to have run first, since both listeners are attached to views and the adapter
	 * it created.
	 */
	private void InitData(){
		impt_select_time_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 记录一下点击的位置信息
				
				startConsultTime= mTimeAdapter.getTimeDatas().get(position).getStartConsultTime();
				// Start and end times are read as HHmm strings of at least four characters; "0930"
				// and "1000" give selectTime "09:30-10:00".
				endConsultTime = mTimeAdapter.getTimeDatas().get(position).getEndConsultTime();
				
				selectTime = startConsultTime.substring(0,2) +":"+ startConsultTime.substring(2,4)+"-"+
						     endConsultTime.substring(0,2) +":"+ endConsultTime.substring(2,4);
				time = phoneDay+selectTime ;
				// The stored index is what the commit button checks; -1 means no slot chosen.
				Flag_phoneTime = position;
				mTimeAdapter.setSelectedPos(position);
			}
		});
		
	 btnCommit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: no slots loaded, no slot picked, no time text, then a past
				// day; only when all pass is the model filled and the next screen started.
				if(phoneTimeModels==null||phoneTimeModels.size()==0){
					Toast.makeText(ImPtPhoneWaitRateSelectTimeActivity.this, "非设定日期不可提交", Toast.LENGTH_SHORT).show();
				} else{
					if (Flag_phoneTime==-1) {
						Toast.makeText(ImPtPhoneWaitRateSelectTimeActivity.this, "请先选择医生的时间", Toast.LENGTH_SHORT).show();
					} else {
					if (selectTime == null) {
						Toast.makeText(getApplication(), "请选择空闲时间段", Toast.LENGTH_SHORT).show();
					} else {	
					  	// Rebuilt from rlTitleTvTime rather than phoneDay, with two spaces before
					  	// the range.
					  	time = rlTitleTvTime+"  "+selectTime;
					  	if(isBeforeToDay){
					  		Toast.makeText(getApplication(), "请勿选择之前的日期。。", Toast.LENGTH_SHORT).show();
					  	}else{
					  		Intent ititent = new Intent();
							msubModel.setStartConsultTime(startConsultTime);
							msubModel.setEndConsultTime(endConsultTime);
							msubModel.setConsultRealtionDate(consultRealtionDate);
						  	ititent.setClass(getApplication(), ImPtPhoneWaitRateAffirmPayActivity.class);
							ititent.putExtra("time", time);
							ititent.putExtra("DEPTART", depart);
							ititent.putExtra("ImPtMain_doctor_name", doctorName);
							ititent.putExtra("IMPT_SUBINFR",msubModel);
							// Request code 200 is the one onActivityResult matches.
							startActivityForResult(ititent, 200);
					  	}
					}
				    }
				}
			}
       });
	}

	/**
	 * Called with a weekday key from getweek. hideLoading runs first so any dialog left by an
	 * earlier request is dismissed before showLoading replaces the single mProgressDialog
	 * reference.
	 */
	final void getDoctorTimeData(String weekDay){
		hideLoading();
		showLoading();
		mAsyncHttpClient.post(ImPtPhoneWaitRateSelectTimeActivity.this, NetLayerConfigParams.BASE_URL,
				null, RequestParamsHelper.getDoctorTime(doctorID, weekDay),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						ImPtPhoneWaitRateSelectTimeActivity.this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						hideLoading();

					}

					@Override
					public void onHttpError(int statusCode, String errorMsg) {
						super.onHttpError(statusCode, errorMsg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo mInfo) {
						super.onSuccess(statusCode, mInfo);
						hideLoading();
						//初始化
						phoneTimeModels  =  new ArrayList<imptDoctorPhoneTimeModel>();
						// The list and selection are cleared before parsing, so an error flag or a
						// bad reply leaves no slot from an earlier day selectable.
						mTimeAdapter.setTimeDatas(phoneTimeModels);
						Flag_phoneTime = -1;
						if (mInfo != null) {
							// Only flag 0 with mainData counts as slot data; mainData is parsed as
							// a JSON array and each element is mapped by Gson, with null results
							// skipped.
							if (mInfo.flag == 0 && mInfo.mainData != null) {
								Log.i("aaa",mInfo.mainData);
								org.json.JSONArray jsonArray;
								try {
									jsonArray = new JSONArray(mInfo.mainData);
									Gson gson = new Gson();
									for (int i = 0; i < jsonArray.length(); i++) {
										imptDoctorPhoneTimeModel phoneTime = gson.fromJson(jsonArray.getJSONObject(i).toString(), imptDoctorPhoneTimeModel.class);
										if (phoneTime != null) {
											phoneTimeModels.add(phoneTime);
										}
									}
									mTimeAdapter.setTimeDatas(phoneTimeModels);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(ImPtPhoneWaitRateSelectTimeActivity.this, "无医生咨询时间，请选择其他时间段", Toast.LENGTH_SHORT).show();
							}
							hideLoading();
						}

					}

				});

	}

	
	/**
	 * 从日期获取星期
	 */
	final String getweek(Date date) {
		 // Maps the Chinese short weekday to "week_0" for Sunday through "week_6" for Saturday; a
		 // Wednesday formats as 周三 and yields "week_3". If no name matches, the last value of week
		 // is returned.
		 weekint = sdFormatweek.format(date);
		if (weekint.equals("周日")) {
			week="week_0";
		} else if (weekint.equals("周一")) {
			week="week_1";
		} else if (weekint.equals("周二")) {
			week="week_2";
		} else if (weekint.equals("周三")) {
			week="week_3";
		} else if (weekint.equals("周四")) {
			week="week_4";
		} else if (weekint.equals("周五")) {
			week="week_5";
		} else if (weekint.equals("周六")) {
			week="week_6";
		}
		
		System.out.println(weekint+"**************"+week);
		return week;

	}
	
	private void initButtons() {
		
		// Month paging is delegated to the calendar fragment.
		lastmonthBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				caldroid.prevMonth();
			
			}
		});

		nextmonthBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				caldroid.nextMonth();
			}
		});
		
	}

	/**
	 * lastDateTime defaults to the current time once and is then reused. Calendar.MONTH is
	 * zero-based, so one is added before it goes into the bundle.
	 */
	private void initCalendarView() {
		caldroid = new ImPtPhoneWaitRateEvaluateCalendar(extraData);
		if (lastDateTime==null) {
			lastDateTime = CalendarHelper.convertDateToDateTime(thisCalendar.getTime());
		}

		Bundle mbundle = new Bundle();
		Calendar calendar = Calendar.getInstance();
		mbundle.putInt("month", (calendar.get(Calendar.MONTH) + 1));
		mbundle.putInt("year", calendar.get(Calendar.YEAR));
		mbundle.putBoolean("enableSwipe", true);
		mbundle.putBoolean("sixWeeksInCalendar", true);
		caldroid.setArguments(mbundle);

		caldroid.setCaldroidListener(new CaldroidListener() {
			@Override
			public void onChangeMonth(int month, int year) {

				// Resets the title and slots to today, not to the month now shown.
				setrltitleView();
			}

			@Override
			public void onSelectDate(Date date, View view) {
				// Midnight today is the cut-off, so any time on today itself is not "before" and
				// can be booked.
				Calendar todayStart = Calendar.getInstance();
				todayStart.set(Calendar.HOUR_OF_DAY, 0);
				todayStart.set(Calendar.MINUTE, 0);
				todayStart.set(Calendar.SECOND, 0);
				todayStart.set(Calendar.MILLISECOND, 0);
				if(date.before(todayStart.getTime())){
					Toast.makeText(ImPtPhoneWaitRateSelectTimeActivity.this.getApplicationContext(),
							ImPtPhoneWaitRateSelectTimeActivity.this.getResources().getString(R.string.calendar_in_before), Toast.LENGTH_SHORT).show();
					isBeforeToDay=true;
					return;
				}else{
					isBeforeToDay= false;
				}
				// All date fields are set before the request so the commit button uses the day
				// whose slots are shown.
				rlTitleTV.setText(sdFormat.format(date));	
				rlTitleTvTime= sdFormatTime.format(date);
				consultRealtionDate= yMdDateFormat.format(date);
				phoneDay = sdFormatPhoneTime.format(date);
				getDoctorTimeData(getweek(date));
				
			}

			@Override
			public void onCaldroidViewCreated() {
				// 在日历创建后首先设置选中日期
				Calendar mCalendar = Calendar.getInstance();
				mCalendar.clear();
				int lastYear = caldroid.year;
				int lastMonth = caldroid.month -1;
				int lastDate = caldroid.day;
				int lastWeek =ImPtPhoneWaitRateEvaluateCalendar.WEDNESDAY;
				mCalendar.set(Calendar.YEAR, lastYear);
				mCalendar.set(Calendar.MONTH, lastMonth);
				mCalendar.set(Calendar.DATE, lastDate);
				mCalendar.set(Calendar.WEEK_OF_MONTH, lastWeek);
				Date lastSelectedDate = mCalendar.getTime();
				// 指定显示最近选择日期月份
				caldroid.moveToDate(CalendarHelper.convertDateTimeToDate(lastDateTime));
				updateLastSelectedDateViews(lastDateTime.format("yyyy-MM-dd".toUpperCase()));
				extraData.put("lastSelectedDate", lastDateTime);
				// 初始化日历月份title
				setrltitleView();
				// 初始化周数组
				initWeekGV();
				// 设置日历顶部控制按钮
				initController();
			}

			@Override
			public void onLongClickDate(Date date, View view) {
			}
		});

		caldroid.refreshView();
		FragmentTransaction mFragTran = getSupportFragmentManager()
				.beginTransaction();
		// The fragment fills rlLayout, whose height findView and initController control.
		mFragTran.add(R.id.target_fastset_rl_layout, caldroid);
		mFragTran.commit();
	}

	/**
	 * 初始化按钮
	 */
	final void initController() {
		// showingMonth is read from the fragment on each tap; month view switches to week view at
		// the week height, and week view goes back to month view at the smaller month height.
		targetRilixialaRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (caldroid.showingMonth) {
					caldroid.showWeek();
					rlLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.calendar_week_height_im_pt);
					controllerBtn.setBackgroundResource(R.drawable.rili_xiala);
				}else {
					caldroid.showMonth();
					rlLayout.getLayoutParams().height= (int) getResources().getDimension(R.dimen.calendar_month_height_min);
					controllerBtn.setBackgroundResource(R.drawable.rili_shangla1);
				}
			}
		});
	}

	private void initTitleView() {
		// The back bar only closes this screen, with no result set.
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		TextView titleTV = (TextView) findViewById(R.id.prj_top_text);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleTV.setVisibility(View.VISIBLE);
		titleTV.setText("电话咨询");
	}

	/**
	 * 显示星期
	 */
	final void initWeekGV() {
		// Shows the weekday header above the calendar in place of the fragment's own header, which
		// setrltitleView hides.
		weekAdapter = new WeekAdapterImPt(this);
		weekGV.setAdapter(weekAdapter);
	}
	private void setLastYjDate(String date) {
		// A null date leaves the previous lastStartDate in place.
		if (date!=null) {
			lastStartDate=date;
		}
	}
	/**
	 * 更新标题日期
	 */
	final void setrltitleView() {
		// Hides the fragment's own title, weekday row and arrows, since this screen shows its own
		// title and month buttons.
		caldroid.getMonthTitleTextView().setVisibility(View.GONE);
		caldroid.getWeekdayGridView().setVisibility(View.GONE);
		caldroid.getLeftArrowButton().setVisibility(View.GONE);
		caldroid.getRightArrowButton().setVisibility(View.GONE);
		new StringBuilder().append(caldroid.month).append("月").append(caldroid.day).append(",").append(caldroid.year).toString();
		// Always uses the current date, so every call selects today and requests today's slots.
		rlTitleTV.setText(sdFormat.format(new Date()));
		rlTitleTvTime = sdFormatTime.format(new Date());
		consultRealtionDate = yMdDateFormat.format(new Date());
		phoneDay =  sdFormatPhoneTime.format(new Date());
		getDoctorTimeData(getweek(new Date()));
	}

	/**
	 * 更新顶部日期
	 */
	final void updateLastSelectedDateViews(String date) {
		// Hides the same fragment header parts, records the date and puts it in the title as
		// given.
		caldroid.getMonthTitleTextView().setVisibility(View.GONE);
		caldroid.getWeekdayGridView().setVisibility(View.GONE);
		caldroid.getLeftArrowButton().setVisibility(View.GONE);
		caldroid.getRightArrowButton().setVisibility(View.GONE);
		setLastYjDate(date);
		rlTitleTV.setText(date);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_pt_telephone_wait_rate_select_time);
		if(getIntent()!=null){
			// A missing department becomes an empty string; doctorID and msubModel are kept as
			// given.
			depart = getIntent().getExtras().getString("DEPTART");
			if(depart==null) depart = "";
			doctorName= getIntent().getExtras().getString("ImPtMain_doctor_name");
			doctorID = getIntent().getExtras().getString("ImPtMain_doctorId");
			msubModel = (SubmitConsultInfoModel) getIntent().getExtras().getSerializable("IMPT_SUBINFR");
		}
		// Order matters: findView reads msubModel, InitData uses the bound views, and the calendar
		// is added last because its callbacks request slots through the adapter.
		findView();
		InitData();
		initTitleView();
		initButtons();
		initCalendarView();
		
	}
	private void showLoading() {
		// Stores the dialog so hideLoading can dismiss it and clear the reference.
		mProgressDialog = Utils.showProgressDialog(this);
	}
	protected void hideLoading(){
		if(null != mProgressDialog){
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	
	String endConsultTime;
	String startConsultTime;
	String consultRealtionDate;
	String rlTitleTvTime;
	/**
	 * -1 means no slot chosen; each slot reply resets it.
	 */
	int Flag_phoneTime=-1;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    // When the payment screen returns result 64 (0x40), this screen passes the same code back
	    // and closes; other results leave it open.
	    switch (requestCode) {
	    case 200:
	    	switch (resultCode) {
			case 64:
				setResult(0x40);
				finish();
			}
	    	break;
		}
	    super.onActivityResult(requestCode, resultCode, data);
	}
}
