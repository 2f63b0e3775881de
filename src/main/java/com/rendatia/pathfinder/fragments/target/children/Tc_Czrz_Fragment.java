/*
 * Shows a TargetCalendar that can switch between month and week view, and below it the records and
 * an advice text fetched from the server for the selected day. onCreate fills the
 * item-name-to-icon map, and onCreateView binds the views and embeds the calendar as a child
 * fragment. Once the calendar reports that its view exists, the custom title, week header and
 * toggle button are wired, and the current day is loaded. Each date tap stores the date as
 * yyyy-MM-dd and calls getDataNotice, which sends two independent POST requests: one rebuilds
 * noticeLayout, the other fills zjzdTV. refreshCalendar lets the host reload the stored date.
 */
package com.rendatia.pathfinder.fragments.target.children;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.target.WeekAdapter;
import com.rendatia.pathfinder.component.GuideDialog;
import com.rendatia.pathfinder.component.calendar.TargetCalendar;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.fragments.TextViewDialogV4Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnCalendarRefreshListener;
import com.rendatia.pathfinder.model.target.TargetNoticeEntity;
import com.google.gson.Gson;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.NestedGridview;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tc_Czrz_Fragment extends BaseV4Fragment implements
		OnCalendarRefreshListener {
	private static final String TAG = "Tc_Czrz_Fragment";
	private Button controllerBtn;
	private NestedGridview weekGV;
	private WeekAdapter weekAdapter;
	private TextView rlTitleTV, rlLeftTopLineTv, moreTV;
	TextView zjzdTV;
	LinearLayout rlLayout, labelLayout, noticeLayout;
	TargetCalendar caldroid;
	private String curWeekDay;
	Date selectedDate;
	Date today;
	/**
	 * This is the string format sent to the server. The month and day are zero-padded to two
	 * digits, which is the same shape that onCaldroidViewCreated builds with date4j's
	 * "YYYY-MM-DD".
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Stays empty until the calendar view is created or a date is tapped; getSelectedDate returns
	 * it as is.
	 */
	String curSelectedDate = "";
	/**
	 * Maps an item name to a drawable id. It is filled in onCreate, which runs before
	 * onCreateView, so resetNoticeLayout finds it built.
	 */
	Map<String, Integer> images;
	
	// 消息 0 刷新日历
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				caldroid.refreshView();
				break;
			default:
				break;
			}
		}
	};
                      
	private void findViews(View contentView) {
		rlTitleTV = (TextView) contentView
				.findViewById(R.id.fragment_targetpaper_yjrl_rl_title);
		rlLeftTopLineTv = (TextView) contentView
				.findViewById(R.id.fragment_targetpaper_yjrl_rl_left_top_line_tv);
		weekGV = (NestedGridview) contentView
				.findViewById(R.id.fragment_targetpaper_yjrl_rl_weekgv);
		controllerBtn = (Button) contentView
				.findViewById(R.id.fragment_targetpaper_yjrl_rl_controll);
		rlLayout = (LinearLayout) contentView
				.findViewById(R.id.fragment_targetpaper_yjrl_rl_layout);
		labelLayout = (LinearLayout) contentView
				.findViewById(R.id.fragment_targetpaper_yjrl_rl_label_layout);
		noticeLayout = (LinearLayout) contentView
				.findViewById(R.id.fragment_targetpaper_yjrl_noticelayout);
		zjzdTV = (TextView) contentView
				.findViewById(R.id.fragment_targetpaper_yjrl_zjzd_text);
		moreTV=(TextView) contentView
				.findViewById(R.id.fragment_targetpaper_yjrl_morebtn);
		moreTV.setTextColor(getResources().getColor(R.color.orange_top_bar));
		zjzdTV.setBackground(getActivity().getResources().getDrawable(R.drawable.ertong_sheding));
		// The labels start hidden, and the container starts at month height; initController later
		// switches both together.
		labelLayout.setVisibility(View.GONE);
		rlLeftTopLineTv.setBackgroundColor(getResources().getColor(R.color.target_treat_title_selected_orange));
		rlLayout.getLayoutParams().height=(int) getResources().getDimension(R.dimen.calendar_month_height);
		
	}
	private void getCalculateDate(String date, String years){
		Log.d(TAG, "getCalculateDate--" + " > " );
		// The reply is only logged, and nothing on screen changes.
		mAsyncHttpClient.post(getActivity(),  NetLayerConfigParams.BASE_URL,
				null, RequestParamsHelper.calculateDate(date,years),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int error_code, String error_msg) {
						super.onErrorCodeError(error_code, error_msg);
						Log.e(TAG, "onErrorCodeError: " + error_msg);
					}
					@Override
					public void onHttpError(int error_code, String error_msg) {
						super.onHttpError(error_code, error_msg);
						Log.e(TAG, "onHttpError: " + error_msg);
					}
					@Override
					protected void onSuccess(int statusCode, ReturnInfo result) {
						super.onSuccess(statusCode, result);
						 Log.d(TAG, "maindata--" + " > " + result.getMainData());
					}
					@Override
					protected ReturnInfo parseResponse(String rawJsonData) {
						return super.parseResponse(rawJsonData);
					}
			});
	}
	
	final void getDataNotice(String date) {
		Log.d(TAG, "getDataNotice--" + " > " + date);
		mAsyncHttpClient.post(getActivity(),  NetLayerConfigParams.BASE_URL,
				null, RequestParamsHelper.getMenstruationRecord(date,5),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int error_code, String error_msg) {
						super.onErrorCodeError(error_code, error_msg);
						Log.e(TAG, "onErrorCodeError: " + error_msg);
					}
					
					@Override
					public void onHttpError(int error_code, String error_msg) {
						super.onHttpError(error_code, error_msg);
						Log.e(TAG, "onHttpError: " + error_msg);
					}
					
					@Override
					protected void onSuccess(int statusCode, ReturnInfo result) {
						try {
							Log.d(TAG, "maindata--" + " > " + result.getMainData());
							// The old rows are cleared before parsing, so a reply replaces the
							// previous date's list instead of adding to it. If parsing fails
							// partway, the rows added before the error stay.
							noticeLayout.removeAllViews();
							// mainData must be a JSON array. Each element is turned into a
							// TargetNoticeEntity with Gson and shown as one row, in array order.
							JSONArray array = new JSONArray(result.getMainData());
							int length = array.length();
							
							for(int i = 0; i < length; i++){
								TargetNoticeEntity notice = new Gson().fromJson(array.getJSONObject(i).toString(), TargetNoticeEntity.class);
								resetNoticeLayout(notice);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, "getDataNotice--" + " > " + e.getMessage());
						}
					}
			});
		//诊疗建议
		zjzdTV.setText("");
		// The advice text and its click action are cleared before the request, so the previous
		// date's advice is not shown or clickable while the reply is pending. If the request
		// fails, the view stays empty.
		zjzdTV.setOnClickListener(null);
		 mAsyncHttpClient.post(getActivity(), 
        		 NetLayerConfigParams.BASE_URL,null, 
        		 RequestParamsHelper.getAdvice("childManage", "getAdvice", date),
        		 NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int error_code, String error_msg) {
						super.onErrorCodeError(error_code, error_msg);
						Log.e(TAG, "onErrorCodeError: " + error_msg);
					}
					
					@Override
					public void onHttpError(int error_code, String error_msg) {
						super.onHttpError(error_code, error_msg);
						Log.e(TAG, "onHttpError: " + error_msg);
					}
					
					@Override
					protected void onSuccess(int statusCode, ReturnInfo result) {
						super.onSuccess(statusCode, result);
						try {
							Log.d(TAG, "getZjzd-- > " + result.getMainData());
							JSONObject jsonObject = new JSONObject(result.getMainData());
							final String advice = jsonObject.optString("advice");
							// optString gives "" rather than null for a missing key, so a missing
							// or empty advice falls through to the fallback string resource.
							if(advice != null && !advice.equals("")) {
								zjzdTV.setText(Html.fromHtml(advice));
								zjzdTV.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {		
										// Html.fromHtml(...).toString() strips the markup, so the
										// dialog receives plain text.
										TextViewDialogV4Fragment.newInstance("0", Html.fromHtml(advice).toString()).show(getFragmentManager(), "");
									}
								});
							}else{
								zjzdTV.setText(getResources().getString(R.string.target_record_more_advice));
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, "getDataNotice--" + " > " + e.getMessage());
						}
					}
			});
	}
	private void initCalendarView(View contentView) {

		// The constructor gets null; month, year and display flags reach the calendar through the
		// Bundle set below.
		caldroid = new TargetCalendar(null);
		Bundle args = new Bundle();
		final Calendar cal = Calendar.getInstance();
		//设置日历显示月份
		args.putInt("month", cal.get(Calendar.MONTH) + 1);
		// The month put just above is Calendar.MONTH plus 1, because Calendar counts months from 0
		// while the calendar expects 1 to 12: January gives 0 + 1 = 1.
		args.putInt("year", cal.get(Calendar.YEAR));

		args.putBoolean("enableSwipe", true);
		args.putBoolean("sixWeeksInCalendar", true);
		args.putBoolean("showNavigationArrows", true);

		caldroid.setArguments(args);

		caldroid.setCaldroidListener(new CaldroidListener() {

			@Override
			public void onSelectDate(Date date, View view) {
				// setrltitleView reads caldroid.year and caldroid.month, so the title follows the
				// calendar's current state.
				setrltitleView();
				curSelectedDate = sdf.format(date);
				selectedDate = date;
				getDataNotice(curSelectedDate);
			}

			@Override
			public void onChangeMonth(int month, int year) {
				Log.d(TAG, "onChangeMonth: " + year + "-" + month);
				setrltitleView();

			}

			// 长按事件
			@Override
			public void onLongClickDate(Date date, View view) {
			}

			@Override
			public void onCaldroidViewCreated() {

				// The calendar's own title, weekday grid and arrows exist only once its view is
				// created, so setrltitleView and the other setup must wait for this callback
				// instead of running in initCalendarView.
				setrltitleView();
				initWeekGV();
				initController();
				DateTime dt = DateTime.forDateOnly(caldroid.year,
						caldroid.month, caldroid.day);
				curSelectedDate = dt.format("YYYY-MM-DD");
				getDataNotice(curSelectedDate);
				// today and selectedDate both take the instant captured when initCalendarView ran,
				// so inFuture returns false until a later day is tapped.
				today = cal.getTime();
				selectedDate = cal.getTime();
			}
		});
		// 放入日历
		FragmentTransaction t = getChildFragmentManager().beginTransaction();
		// The calendar is placed inside rlLayout, the container whose height findViews and
		// initController set.
		t.replace(R.id.fragment_targetpaper_yjrl_rl_layout,
				caldroid);
		t.commit();
	}
	final void initController() {
		controllerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showingMonth picks the direction. In month view the button switches to week
				// view, hides the labels and shrinks the container; otherwise it does the reverse.
				if (caldroid.showingMonth) {
					caldroid.showWeek();
					labelLayout.setVisibility(View.GONE);
					rlLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.calendar_week_height);
				} else {
					caldroid.showMonth();
					labelLayout.setVisibility(View.VISIBLE);
					rlLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.calendar_month_height);
				}
			}
		});
	}

	final void initWeekGV() {
		weekAdapter = new WeekAdapter(getActivity());
		weekGV.setAdapter(weekAdapter);
	}

	final void resetNoticeLayout(TargetNoticeEntity entity) {
		// Each entity gets its own inflated row, which is added to the end of noticeLayout.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.target_yjrl_notice_item, null);
		ImageView iv = (ImageView) v.findViewById(R.id.target_yjrl_notice_item_icon);
		TextView tv = (TextView) v.findViewById(R.id.target_yjrl_notice_item_text);
		// A name with no mapped icon makes the icon INVISIBLE instead of GONE. The row then keeps
		// the icon's space, so its text starts where it does in rows that have an icon.
		if (images.get(entity.getItemname()) != null){
			iv.setImageDrawable(getActivity().getResources().getDrawable(images.get(entity.getItemname())));
		}else{
			iv.setVisibility(View.INVISIBLE);
		}
		tv.setText(entity.getText() + "");
		noticeLayout.addView(v);
	}

	// 自定义日历标题
		final void setrltitleView() {
			// The calendar's built-in header parts are hidden, and rlTitleTV and weekGV take their
			// place. The title is the year number, one character, the month number and another
			// character.
			caldroid.getMonthTitleTextView().setVisibility(View.GONE);
			caldroid.getWeekdayGridView().setVisibility(View.GONE);
			caldroid.getLeftArrowButton().setVisibility(View.GONE);
			caldroid.getRightArrowButton().setVisibility(View.GONE);

			
			StringBuilder sb = new StringBuilder();
			sb.append(caldroid.year).append("年").append(caldroid.month).append("月");
			rlTitleTV.setText(sb.toString());
			
			// The listener is set again on every title refresh, and each call replaces the
			// previous one.
			moreTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GuideDialog d = new GuideDialog(getActivity());																				
			        d.show();
			        d.setBackground(R.drawable.woman_more_advice);
				}
			});
			
		}

	public String getSelectedDate() {
		return curSelectedDate;
	}
	/**
	 * Compares full timestamps. It returns false until both dates have been set by the calendar
	 * callbacks.
	 */
	public boolean inFuture(){
		if(selectedDate!=null && today != null){
			return selectedDate.after(today);
		}
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d(TAG, "onCreate");

		// The keys must equal the item names in the server's records; any other name gets an
		// invisible icon in resetNoticeLayout.
		images = new HashMap<String, Integer>();
		images.put("weight", R.drawable.children_redact_icon_tizhong);
		images.put("stature", R.drawable.children_redact_icon_shenchang);
		images.put("temperature", R.drawable.children_redact_icon_tiwen);
		images.put("symptom", R.drawable.children_redact_icon_zhengzhuang);
		images.put("headCircumference", R.drawable.children_redact_icon_touwei);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_targetpager_yjrl, container, false);
		findViews(v);
		initCalendarView(v);
 		return v;
	}
	
	@Override
	public void refreshCalendar() {
		// Reloads both the record list and the advice for the last stored date.
		if(curSelectedDate != null){
			getDataNotice(curSelectedDate);
		}
		
	}
}
