/*
 * Shows a pre-pregnancy record calendar that can switch between a month grid and a single-week
 * row, with a list of notices and an advice preview for the chosen day beneath it. onCreateView
 * builds the views and the TargetCalendar child fragment. Once the calendar reports its view is
 * created, the title, weekday header and toggle button are set up and the current day's data is
 * loaded. A month change asks the server for the marks of the visible range, fills dateList and
 * refreshes the calendar through mHandler. Selecting a date, or refreshCalendar, reloads the
 * notice and advice for that date.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.prepregnancy;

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
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.NestedGridview;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public class TPre_Rl_Fragment extends BaseV4Fragment implements
		OnCalendarRefreshListener {
	private static final String TAG = "TPre_Rl_Fragment";
	TargetCalendar caldroid;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private TextView targetYjrlLeftTv1, targetYjrlLeftTv2, targetYjrlLeftTv3;
	private TextView rlTitleTV;
	private TextView rlLeftTopLineTv;
	private NestedGridview weekGV;
	private Button controllerBtn;
	LinearLayout rlLayout, labelLayout, noticeLayout;
	private WeekAdapter weekAdapter;
	/**
	 * Receives one entry per comma-separated value of the server's "result", padded with "0" up to
	 * 42 entries to match the six-week grid (6 × 7 cells); it is the list handed to
	 * TargetCalendar.
	 */
	ArrayList<String> dateList = new ArrayList<String>();
	private String curWeekDay;
	TextView zjzdTV;
	private TextView moreTV;
	/**
	 * Both start as the moment captured in initCalendarView; selectedDate then follows
	 * onSelectDate, and inFuture compares the two.
	 */
	Date today, selectedDate;
	/**
	 * Maps a notice's item name to its icon; lookup is case-sensitive, which is why "finish" and
	 * "Finish" each get an entry.
	 */
	private Map<String, Integer> images;
	/**
	 * Selected day as "yyyy-MM-dd"; it stays empty until the calendar view is created or a date is
	 * picked.
	 */
	String curSelectedDate = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_targetpager_yjrl, container,
				false);
		findViews(v);
		initCalendarView(v);
		// Icons are registered here before any notice response can reach resetNoticeLayout,
		// because the first notice request is only sent once the calendar fragment reports its
		// view created.
		images = new HashMap<String, Integer>();
		images.put("finish", R.drawable.tpre_set_yjjl_icon);
		images.put("Finish", R.drawable.tpre_set_yjjl_icon);
		images.put("flow", R.drawable.tpre_set_icon_liuliang1);
		images.put("dysmenorrheaLevel", R.drawable.tpre_set_icon_tongjing1);
		images.put("color", R.drawable.jingxue_yuanse);
		images.put("mensesStatus", R.drawable.jingxue_zhuangtai);
		images.put("weight", R.drawable.tpre_set_icon_tizhong);
		images.put("stature", R.drawable.tpre_set_icon_shengao);
		images.put("temperature", R.drawable.tpre_set_icon_tiwen);
		images.put("symptom", R.drawable.tpre_set_icon_zhengzhuang);
		images.put("contraceptionType", R.drawable.tpre_set_icon_tongfang);
		images.put("folate", R.drawable.tpnt_set_icon_yesuan);
		images.put("bloodPressureLow", R.drawable.pregnancy_blood);
		images.put("bloodPressureHigh", R.drawable.pregnancy_blood);
		images.put("ovulationTest", R.drawable.tpre_test_paper);
		return v;
	}

	private void findViews(View v) {
		targetYjrlLeftTv1 = (TextView) v
				.findViewById(R.id.target_yjrl_left_tv1);
		targetYjrlLeftTv2 = (TextView) v
				.findViewById(R.id.target_yjrl_left_tv2);
		targetYjrlLeftTv3 = (TextView) v
				.findViewById(R.id.target_yjrl_left_tv3);
		rlTitleTV = (TextView) v.findViewById(R.id.fragment_targetpaper_yjrl_rl_title);
		rlLeftTopLineTv = (TextView) v
				.findViewById(R.id.fragment_targetpaper_yjrl_rl_left_top_line_tv);
		weekGV = (NestedGridview) v.findViewById(R.id.fragment_targetpaper_yjrl_rl_weekgv);
		controllerBtn = (Button) v.findViewById(R.id.fragment_targetpaper_yjrl_rl_controll);
		rlLayout = (LinearLayout) v.findViewById(R.id.fragment_targetpaper_yjrl_rl_layout);
		labelLayout = (LinearLayout) v
				.findViewById(R.id.fragment_targetpaper_yjrl_rl_label_layout);
		noticeLayout = (LinearLayout) v
				.findViewById(R.id.fragment_targetpaper_yjrl_noticelayout);
		zjzdTV = (TextView) v.findViewById(R.id.fragment_targetpaper_yjrl_zjzd_text);
		moreTV = (TextView) v.findViewById(R.id.fragment_targetpaper_yjrl_morebtn);
		moreTV.setTextColor(getResources().getColor(R.color.light_purple_top_bar));
		targetYjrlLeftTv1.setBackgroundColor(getActivity().getResources().getColor(R.color.light_purple_top_bar));
		targetYjrlLeftTv3.setBackgroundColor(getActivity().getResources().getColor(R.color.light_purple_top_bar));
		 targetYjrlLeftTv2.setBackground(getActivity().getResources().getDrawable(R.drawable.target_yjrl_circle_bg_light_purple));
		rlLeftTopLineTv.setBackgroundColor(getResources().getColor(R.color.light_purple_top_bar));
		zjzdTV.setBackground(getActivity().getResources().getDrawable(R.drawable.yunqi_sheding));
		// The calendar container starts at month height; initController later swaps it between
		// month and week heights.
		rlLayout.getLayoutParams().height = (int) getResources()
				.getDimension(R.dimen.calendar_month_height);
	}

	// 请求日历当前范围内需要标记的日期，并补齐到 42 格
	final void getCalculateDate(String minDate, String maxDate) {
		Log.d(TAG, "getCalculateDate-- > ");
		// Sends the calendar's min and max visible dates; the response's "result" string is split
		// on commas into dateList.
		this.mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.calculateDate(minDate, maxDate),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorcode, String msg) {
						super.onErrorCodeError(errorcode, msg);
						Log.e(TAG, "onErrorCodeError: " + msg);
					}
					
					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						Log.e(TAG, "onHttpError: " + msg);
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						Log.d(TAG, "maindata-- > " + returnInfo.getMainData());
						try {
							JSONObject json = new JSONObject(returnInfo.getMainData());
							String result = json.optString("result");
							String[] results = result.split(",");
							// Clearing first means a repeated response replaces the marks instead
							// of appending to them.
							dateList.clear();
							for (String s : results) {
								dateList.add(s);
							}
							// Example: "a,b,c" gives 3 entries, so 39 "0"s are appended to reach
							// 42. An empty result still yields one empty entry after split and is
							// padded the same way. Lists of 42 or more entries are left as they
							// are, so the loop only runs while it can still reach exactly 42.
							if (dateList.size() > 0 && dateList.size() < 42) {
								do {
									dateList.add("0");
								} while (dateList.size() != 42);
							}
							// The redraw goes through mHandler, so refreshView runs on the looper
							// of the thread that created the fragment rather than inside the HTTP
							// callback.
							mHandler.sendEmptyMessage(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected ReturnInfo parseResponse(String respString) {
						return super.parseResponse(respString);
					}
				});
	}
	/**
	 * Only message 0 acts: it redraws the calendar after dateList has been refilled.
	 */
	Handler mHandler = new Handler() {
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
		};
	};
	/*
	 * 加载所选日期的记录提醒和建议
	 */
	final void getDataNotice(String date) {
		Log.d(TAG, "getDataNotice-- > " + date);
		// Two independent requests run for the date: record notices, then advice. Each updates its
		// own view, so the order in which the responses arrive does not matter.
		this.mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getMenstruationRecord(date, 2),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorcode, String msg) {
						super.onErrorCodeError(errorcode, msg);
						Log.e(TAG, "onErrorCodeError: " + msg);
					}
					
					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						Log.e(TAG, "onHttpError: " + msg);
					}
					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						try {
							Log.d(TAG, "maindata-- > " + returnInfo.getMainData());
							// Old rows are removed before the new array is rendered, so switching
							// dates replaces the list; an empty array leaves it empty.
							noticeLayout.removeAllViews();
							JSONArray jsonArray = new JSONArray(returnInfo.getMainData());
							int num = jsonArray.length();
							for (int i = 0; i < num; i++) {
								TargetNoticeEntity entity = new Gson().fromJson(jsonArray
										.getJSONObject(i).toString(),
										TargetNoticeEntity.class);
								resetNoticeLayout(entity);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, "getDataNotice-- > " + e.getMessage());
						}
					}

				});
		// The previous day's advice is blanked at once so it is not shown while the new request is
		// pending.
		zjzdTV.setText("");
		this.mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getAdvice("pregnant", "getPrePregnancyAdvice", date),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorcode, String msg) {
						super.onErrorCodeError(errorcode, msg);
						Log.e(TAG, "onErrorCodeError: " + msg);
					}
					
					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						Log.e(TAG, "onHttpError: " + msg);
					}

					@Override
					protected void onSuccess(int statusCode,
							final ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						try {
							JSONObject json = new JSONObject(returnInfo
									.getMainData());
							final String allAdvice = json.optString("allAdvice");
							// Non-empty advice shows a preview ending in "..." and opens the full
							// text in a dialog on tap. Otherwise a fallback string is shown and
							// the click listener is cleared, so an earlier date's dialog cannot
							// open.
							if (allAdvice != null && !allAdvice.equals("")) {
								zjzdTV.setText(Html.fromHtml(allAdvice)+ "...");
								zjzdTV.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										TextViewDialogV4Fragment dialogFragment = TextViewDialogV4Fragment
												.newInstance(
														"0",
														Html.fromHtml(allAdvice).toString());
										dialogFragment.show(getFragmentManager(),"");
									}
								});
							}
							else{
								zjzdTV.setText(getResources().getString(R.string.target_record_more_advice)+ "...");
								zjzdTV.setOnClickListener(null);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, "getDataNotice-- > " + e.getMessage());
						}
					}

				});

	}

	private void initCalendarView(View v) {
		// Calendar.MONTH is zero-based, so 1 is added to give the 1-based month the arguments use.
		// sixWeeksInCalendar fixes the grid at 42 cells, the length dateList is padded to.
		caldroid = new TargetCalendar(dateList);
		Bundle args = new Bundle();
		final Calendar cal = Calendar.getInstance();
		args.putInt("month", cal.get(Calendar.MONTH) + 1);
		args.putInt("year", cal.get(Calendar.YEAR));
		args.putBoolean("enableSwipe", true);
		args.putBoolean("sixWeeksInCalendar", true);
		args.putBoolean("showNavigationArrows", false);
		caldroid.setArguments(args);
		caldroid.setCaldroidListener(new CaldroidListener() {
			@Override
			public void onSelectDate(Date date, View view) {
				// The title is reset and the date is stored in two forms: a string for requests
				// and a Date for inFuture.
				setrltitleView();
				curSelectedDate = sdf.format(date);
				selectedDate = date;
				getDataNotice(curSelectedDate);
			}

			@Override
			public void onChangeMonth(int month, int year) {
				Log.d(TAG, "onChangeMonth: " + year + "-" + month);
				setrltitleView();
				// The old month's marks are dropped before requesting the new visible range, so
				// they are not drawn against the new month.
				dateList.clear();
				getCalculateDate(caldroid.getMinDateTime(),
						caldroid.getMaxDateTime());
			}

			@Override
			public void onCaldroidViewCreated() {
				setrltitleView();
				initWeekGV();
				initController();
				// Builds the calendar's current day with the date4j pattern "YYYY-MM-DD", which
				// gives the same text form as sdf, so both paths send dates the server reads
				// alike.
				DateTime dt = DateTime.forDateOnly(caldroid.year,
						caldroid.month, caldroid.day);
				curSelectedDate = dt.format("YYYY-MM-DD");
				getDataNotice(curSelectedDate);
				// today keeps the time of day, while a Date passed to onSelectDate is compared
				// against it; inFuture starts false because both hold the same instant.
				today = cal.getTime();
				selectedDate = cal.getTime();
			}

			@Override
			public void onLongClickDate(Date date, View view) {
			}

		});
		// The calendar is hosted as a child fragment inside rlLayout, so its lifecycle follows
		// this fragment.
		FragmentTransaction t = this.getChildFragmentManager()
				.beginTransaction();
		t.replace(R.id.fragment_targetpaper_yjrl_rl_layout, caldroid);
		t.commit();
	}

	final void initController() {
		controllerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In week mode the label row is hidden and the container shrinks to week height;
				// month mode restores both.
				if (caldroid.showingMonth) {
					caldroid.showWeek();
					labelLayout.setVisibility(View.GONE);
					rlLayout.getLayoutParams().height = (int) getResources()
							.getDimension(R.dimen.calendar_week_height);
				} else {
					caldroid.showMonth();
					labelLayout.setVisibility(View.VISIBLE);
					rlLayout.getLayoutParams().height = (int) getResources()
							.getDimension(R.dimen.calendar_month_height);
				}

			}
		});
	}

	final void initWeekGV() {
		weekAdapter = new WeekAdapter(getActivity());
		weekGV.setAdapter(weekAdapter);
	}

	/**
	 * Inflates one row per notice entity and appends it to noticeLayout. The local TextViews
	 * shadow the fields of the same name, so the purple styling applies to the row's own views and
	 * not to the header.
	 */
	final void resetNoticeLayout(TargetNoticeEntity entity) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.target_yjrl_notice_item, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.target_yjrl_notice_item_icon);
		TextView noticeTV = (TextView) view
				.findViewById(R.id.target_yjrl_notice_item_text);
		TextView targetYjrlLeftTv1 = (TextView) view
				.findViewById(R.id.target_yjrl_left_tv1);
		TextView targetYjrlLeftTv2 = (TextView) view
				.findViewById(R.id.target_yjrl_left_tv2);
		TextView targetYjrlLeftTv3 = (TextView) view
				.findViewById(R.id.target_yjrl_left_tv3);
		targetYjrlLeftTv1.setBackgroundColor(getActivity().getResources()
				.getColor(R.color.light_purple_top_bar));
		targetYjrlLeftTv3.setBackgroundColor(getActivity().getResources()
				.getColor(R.color.light_purple_top_bar));
		 targetYjrlLeftTv2.setBackground(getActivity().getResources().getDrawable(R.drawable.target_yjrl_circle_bg_light_purple));
		
		// An unknown item name leaves the icon INVISIBLE rather than GONE, so the row keeps its
		// space and its text stays aligned with rows that have icons.
		if (images.get(entity.getItemname()) != null) {
			imageView.setImageDrawable(getActivity().getResources().getDrawable(
					images.get(entity.getItemname())));
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}
		noticeTV.setText(entity.getText() + "");

		noticeLayout.addView(view);
	}

	/**
	 * Hides the calendar's own title, weekday header and arrows, and shows the year and month in
	 * this fragment's title instead; weekGV stands in for the weekday header. It runs on view
	 * creation, date selection and month change, and each call replaces the more-button listener.
	 */
	final void setrltitleView() {
		caldroid.getMonthTitleTextView().setVisibility(View.GONE);
		caldroid.getWeekdayGridView().setVisibility(View.GONE);
		caldroid.getLeftArrowButton().setVisibility(View.GONE);
		caldroid.getRightArrowButton().setVisibility(View.GONE);
		String dateTitle = caldroid.year + "年" + caldroid.month+"月";
		rlTitleTV.setText(dateTitle);
		moreTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 GuideDialog dialog=new GuideDialog(getActivity());
			 dialog.show();
			 dialog.setBackground(R.drawable.woman_more_advice);
				
			}
		});
	};

	/**
	 * Returns an empty string until the calendar view is created or a date is selected.
	 */
	public String getSelectedDate() {
		return curSelectedDate;
	}
	/**
	 * Example: choosing the next day gives a selectedDate after today, so this returns true.
	 * Before the calendar view is created both fields are null, and it returns false.
	 */
	public boolean inFuture(){
		if(selectedDate!=null&&today!=null){
			return selectedDate.after(today);
		}else{
			return false;
		}
	}
	@Override
	public void refreshCalendar() {
		if(curSelectedDate!=null){
      getDataNotice(curSelectedDate);
		}
	}
}
