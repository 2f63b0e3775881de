/*
 * Embeds a TargetCalendar child fragment and, for the chosen date, fetches two things from the
 * server: a list of notice entries, drawn as rows in noticeLayout, and an advice text, shown in
 * zjzdTV. Calendar callbacks drive the flow. onCaldroidViewCreated sets up the title, week header
 * and month/week toggle, then loads data for the calendar's current day, and onSelectDate reloads
 * for the picked day. curSelectedDate, selectedDate and today are shared between those callbacks,
 * the public getters and refreshCalendar, which re-runs the fetch for the current date.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.postpregnancy;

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
import com.google.gson.Gson;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TPost_Rl_Fragment extends BaseV4Fragment implements
		OnCalendarRefreshListener {

	private static final String TAG = "TPost_Rl_Fragment";
	private TextView rlTitleTV;
	private TextView moreTV;

	private TextView targetYjrlLeftTv1;
	private TextView targetYjrlLeftTv2;
	private TextView targetYjrlLeftTv3;
	private TextView rlLeftTopLineTv;
	LinearLayout noticeLayout;
	TargetCalendar caldroid;
	LinearLayout labelLayout;

	private NestedGridview weekGV;
	private WeekAdapter weekAdapter;
	private Button controllerBtn;
	LinearLayout rlLayout;
	TextView zjzdTV;
	/**
	 * Maps a notice's item name to its icon resource; it is filled in onCreateView and read by
	 * resetNoticeLayout, which hides the icon for names not in the map.
	 */
	private Map<String, Integer> images;

	/**
	 * Zero-padded year-month-day, the same shape that today.format("YYYY-MM-DD") produces in
	 * onCaldroidViewCreated, so both paths send one date format to the server.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private String curWeekDay;
	String curSelectedDate = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}

	/**
	 * Looks up the views once per inflation and applies the purple theme: the calendar container
	 * starts at month height while the label row is hidden.
	 */
	private void findViews(View fragmentrootview) {
		targetYjrlLeftTv1 = (TextView) fragmentrootview.findViewById(R.id.target_yjrl_left_tv1);
		targetYjrlLeftTv2 = (TextView) fragmentrootview.findViewById(R.id.target_yjrl_left_tv2);
		targetYjrlLeftTv3 = (TextView) fragmentrootview.findViewById(R.id.target_yjrl_left_tv3);
		rlLeftTopLineTv = (TextView) fragmentrootview.findViewById(R.id.fragment_targetpaper_yjrl_rl_left_top_line_tv);
		rlTitleTV = (TextView) fragmentrootview.findViewById(R.id.fragment_targetpaper_yjrl_rl_title);
		weekGV = (NestedGridview) fragmentrootview.findViewById(R.id.fragment_targetpaper_yjrl_rl_weekgv);
		controllerBtn = (Button) fragmentrootview.findViewById(R.id.fragment_targetpaper_yjrl_rl_controll);
		rlLayout = (LinearLayout) fragmentrootview.findViewById(R.id.fragment_targetpaper_yjrl_rl_layout);
		labelLayout = (LinearLayout) fragmentrootview.findViewById(R.id.fragment_targetpaper_yjrl_rl_label_layout);
		noticeLayout = (LinearLayout) fragmentrootview.findViewById(R.id.fragment_targetpaper_yjrl_noticelayout);
		zjzdTV = (TextView) fragmentrootview.findViewById(R.id.fragment_targetpaper_yjrl_zjzd_text);
		moreTV = (TextView) fragmentrootview.findViewById(R.id.fragment_targetpaper_yjrl_morebtn);
		moreTV.setTextColor(getResources().getColor(R.color.light_purple_top_bar));
		targetYjrlLeftTv1.setBackgroundColor(getActivity().getResources().getColor(R.color.light_purple_top_bar));
		targetYjrlLeftTv3.setBackgroundColor(getActivity().getResources().getColor(R.color.light_purple_top_bar));
		targetYjrlLeftTv2.setBackground(getActivity().getResources().getDrawable(R.drawable.target_yjrl_circle_bg_light_purple));
		rlLeftTopLineTv.setBackgroundColor(getResources().getColor(R.color.light_purple_top_bar));
		zjzdTV.setBackground(getActivity().getResources().getDrawable(R.drawable.yunqi_sheding));
		labelLayout.setVisibility(View.GONE);
		// Height is written into the existing LayoutParams object; initController later switches
		// it between the week and month dimensions.
		rlLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.calendar_month_height);
	}

	/**
	 * Builds the calendar for the current month with swipe enabled, six week rows and no arrows,
	 * and places it in rlLayout through the child fragment manager.
	 */
	private void initCalendarView(View fragmentrootview) {
		caldroid = new TargetCalendar(null);
		Bundle args = new Bundle();
		final Calendar cal = Calendar.getInstance();
		// Calendar.MONTH runs from 0 to 11 while the calendar argument takes 1 to 12, so a MONTH
		// value of 0 is passed as 1.
		args.putInt("month", cal.get(Calendar.MONTH) + 1);
		args.putInt("year", cal.get(Calendar.YEAR));
		args.putBoolean("enableSwipe", true);
		args.putBoolean("sixWeeksInCalendar", true);
		args.putBoolean("showNavigationArrows", false);

		caldroid.setArguments(args);
		caldroid.setCaldroidListener(new CaldroidListener() {
			public void onSelectDate(Date date, View view) {

				// The title is refreshed before the fetch, and the date string and Date are
				// updated together so getSelectedDate and inFuture agree.
				setrltitleView();
				curSelectedDate = sdf.format(date);
				selectedDate = date;
				getDataNotice(curSelectedDate);

			}

			@Override
			public void onCaldroidViewCreated() {
				// Runs once the child calendar has built its views, which is why title, week
				// header and toggle setup live here: setrltitleView reaches into the calendar's
				// own child views.
				setrltitleView();
				initWeekGV();
				initController();
				// The first fetch uses the calendar's year, month and day fields, formatted to the
				// same shape as sdf output.
				DateTime today = DateTime.forDateOnly(caldroid.year,
						caldroid.month, caldroid.day);
				curSelectedDate = today.format("YYYY-MM-DD");
				getDataNotice(curSelectedDate);
				// today and selectedDate both come from cal, captured when initCalendarView ran,
				// so inFuture returns false until another date is picked.
				TPost_Rl_Fragment.this.today = cal.getTime();
				selectedDate = cal.getTime();
			}

			@Override
			public void onChangeMonth(int month, int year) {
				Log.d(TAG, "onChangeMonth: " + year + "-" + month);
				setrltitleView();
			}

			@Override
			public void onLongClickDate(Date date, View view) {
			}
		});
		// commit is asynchronous, so the listener callbacks above fire only after the transaction
		// has run.
		FragmentTransaction t = getChildFragmentManager().beginTransaction();
		t.replace(R.id.fragment_targetpaper_yjrl_rl_layout, caldroid);
		t.commit();
	}

	/**
	 * Each click reads showingMonth, so the button always flips from whatever mode the calendar is
	 * in. labelLayout is visible only in month view, and rlLayout's height follows the mode.
	 */
	final void initController() {
		controllerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentrootview = inflater.inflate(
				R.layout.fragment_targetpager_yjrl, container, false);
		findViews(fragmentrootview);
		initCalendarView(fragmentrootview);
		// Keys are the item names expected in TargetNoticeEntity; both blood pressure keys share
		// one icon.
		images = new HashMap<>();
		images.put("temperature", R.drawable.tpre_set_icon_tiwen);
		images.put("bloodPressureLow", R.drawable.tpnt_set_icon_xueya);
		images.put("bloodPressureHigh", R.drawable.tpnt_set_icon_xueya);
		images.put("symptom", R.drawable.tpre_set_icon_zhengzhuang);
		return fragmentrootview;
	}

	/**
	 * Appends one notice row to noticeLayout and does not clear it: it inflates the row, colours
	 * its timeline pieces and sets the icon and text. Clearing is left to the caller, before its
	 * loop.
	 */
	final void resetNoticeLayout(TargetNoticeEntity tne) {
		View noticeView = LayoutInflater.from(getActivity()).inflate(
				R.layout.target_yjrl_notice_item, null);
		ImageView noticeImage = (ImageView) noticeView
				.findViewById(R.id.target_yjrl_notice_item_icon);
		TextView noticetText = (TextView) noticeView
				.findViewById(R.id.target_yjrl_notice_item_text);
		// These locals shadow the fields of the same name and belong to the new row, not to the
		// fragment's header.
		TextView targetYjrlLeftTv1 = (TextView) noticeView
				.findViewById(R.id.target_yjrl_left_tv1);
		TextView targetYjrlLeftTv2 = (TextView) noticeView
				.findViewById(R.id.target_yjrl_left_tv2);
		TextView targetYjrlLeftTv3 = (TextView) noticeView
				.findViewById(R.id.target_yjrl_left_tv3);
		targetYjrlLeftTv1.setBackgroundColor(getActivity().getResources()
				.getColor(R.color.light_purple_top_bar));
		targetYjrlLeftTv3.setBackgroundColor(getActivity().getResources()
				.getColor(R.color.light_purple_top_bar));

		targetYjrlLeftTv2.setBackground(getActivity().getResources()
				.getDrawable(R.drawable.target_yjrl_circle_bg_light_purple));
		// An unmapped item name makes the image INVISIBLE rather than GONE, so the row keeps the
		// icon's space and the text stays aligned with other rows.
		if (images.get(tne.getItemname()) != null) {

			noticeImage.setImageDrawable(getActivity().getResources()
					.getDrawable(images.get(tne.getItemname())));
		} else {
			noticeImage.setVisibility(View.INVISIBLE);
		}

		// Concatenating with an empty string turns a null text into the literal "null" instead of
		// throwing.
		noticetText.setText(tne.getText() + "");

		noticeLayout.addView(noticeView);

	}

	final void initWeekGV() {
		weekAdapter = new WeekAdapter(getActivity());
		weekGV.setAdapter(weekAdapter);
	}

	/**
	 * Hides the calendar's built-in month title, weekday header and arrows, and shows year and
	 * month from the calendar's fields in rlTitleTV instead. It is called on creation, month
	 * change and date selection so the title follows swipes, and each call replaces the read-more
	 * listener with a new one.
	 */
	final void setrltitleView() {
		caldroid.getMonthTitleTextView().setVisibility(View.GONE);
		caldroid.getWeekdayGridView().setVisibility(View.GONE);
		caldroid.getLeftArrowButton().setVisibility(View.GONE);
		caldroid.getRightArrowButton().setVisibility(View.GONE);
		rlTitleTV.setText(caldroid.year + "年" + caldroid.month + "月");
		// 阅读更多事件处理
		moreTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				GuideDialog dialog = new GuideDialog(getActivity());
				dialog.show();
				dialog.setBackground(R.drawable.woman_more_advice);
			}
		});

	}

	/**
	 * Sends two independent requests for the given date: notice records (type 4) and postpartum
	 * advice. Responses may arrive in either order, and each updates only its own view.
	 */
	final void getDataNotice(String curSelectedDate) {

		Log.d(TAG, "getDataNotice-- > " + curSelectedDate);
		mAsyncHttpClient.post(
				getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getMenstruationRecord(curSelectedDate,
						4),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errMsg) {
						super.onErrorCodeError(errorCode, errMsg);
						Log.e(TAG, "onErrorCodeError: " + errMsg);
					}

					@Override
					public void onHttpError(int statusCode, String errMsg) {
						super.onHttpError(statusCode, errMsg);
						Log.e(TAG, "onHttpError: " + errMsg);
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						try {

							Log.d(TAG,
									"maindata-- > " + returnInfo.getMainData());
							// Cleared only on success, so a failed request leaves the previous
							// date's rows on screen; a successful one replaces the list wholesale.
							noticeLayout.removeAllViews();
							JSONArray array = new JSONArray(
									returnInfo.getMainData());
							int length = array.length();
							TargetNoticeEntity tne;
							for (int i = 0; i < length; i++) {
								// Each element is turned back into JSON text and parsed by Gson.
								// An exception ends the loop but keeps rows already appended, and
								// the catch below logs it.
								tne = new Gson().fromJson(array
										.getJSONObject(i).toString(),
										TargetNoticeEntity.class);
								resetNoticeLayout(tne);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG,
									"getDataNotice-- > " + e.getMessage());
						}
					}
				});
		// Cleared before the request so the previous date's advice and its click handler disappear
		// while waiting; if the request fails the view stays empty.
		zjzdTV.setText("");
		zjzdTV.setOnClickListener(null);
		mAsyncHttpClient.post(
				getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getAdvice("pregnant", "afterBirthAdvcie",
						curSelectedDate),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errMsg) {
						super.onErrorCodeError(errorCode, errMsg);
						Log.e(TAG, "onErrorCodeError: " + errMsg);
					}

					@Override
					public void onHttpError(int statusCode, String errMsg) {
						super.onHttpError(statusCode, errMsg);
						Log.e(TAG, "onHttpError: " + errMsg);
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						try {

							Log.d(TAG,
									"getZjzd-- > " + returnInfo.getMainData());
							JSONObject adviceJson = new JSONObject(
									returnInfo.getMainData());

							// optString returns an empty string when allAdvice is missing, which
							// falls into the placeholder branch below.
							final String advice = adviceJson.optString("allAdvice");

							if ((advice == null) || (advice.equals(""))) {
								zjzdTV.setText(getResources().getString(
										R.string.target_record_more_advice));
							} else {

								// The advice is HTML; the dialog gets the same content with markup
								// stripped through Html.fromHtml(...).toString().
								zjzdTV.setText(Html.fromHtml(advice));
								zjzdTV.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										TextViewDialogV4Fragment.newInstance(
												"0",
												Html.fromHtml(advice)
														.toString()).show(
												getFragmentManager(), "");
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG,
									"getDataNotice-- > " + e.getMessage());
						}
					}
				});

	}

	/**
	 * Posts a start and end date pair and only logs the returned main data; nothing is stored from
	 * the response.
	 */
	private void getCalculateDate(String startDate, String endDate) {
		Log.d(TAG, "getCalculateDate-- > ");
		mAsyncHttpClient.post(
				getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.calculateDate(startDate, endDate),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errMsg) {
						super.onErrorCodeError(errorCode, errMsg);
						Log.e(TAG, "onErrorCodeError: " + errMsg);
					}

					@Override
					public void onHttpError(int statusCode, String errMsg) {
						super.onHttpError(statusCode, errMsg);
						Log.e(TAG, "onHttpError: " + errMsg);
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						Log.d(TAG, "maindata-- > " + returnInfo.getMainData());
					}

				});
	}

	/**
	 * Message 0 asks the calendar to redraw; other message codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				caldroid.refreshView();
				break;
			}
		};
	};

	Date selectedDate;

	Date today;

	public String getSelectedDate() {
		return curSelectedDate;
	}

	/**
	 * Returns false while either date is null, that is, before onCaldroidViewCreated has run.
	 * Otherwise it compares full Date timestamps, including time of day, not just calendar days.
	 */
	public boolean inFuture() {

		if (selectedDate == null || today == null) {
			return false;
		}
		return selectedDate.after(today);
	}

	@Override
	public void refreshCalendar() {
		if (curSelectedDate != null)
			getDataNotice(curSelectedDate);
	}

}
