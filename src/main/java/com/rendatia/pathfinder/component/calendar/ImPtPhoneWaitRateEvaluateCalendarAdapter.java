/*
 * Renders each day cell of a Caldroid grid and lets a tap mark one future day. getView colors the
 * day number by month, disabled, selected and today state. setItemBg then picks an underline or an
 * image from the status code at the same index in dateList. Each inflated cell is kept in viewMap
 * by position, and a tap walks those cells to toggle the selection ring. The tap also stores the
 * day in lastSelectedDate, redraws through notifyDataSetChanged and reports the date to the
 * CaldroidListener. resetLastSelectedDate clears the stored day and redraws.
 */
package com.rendatia.pathfinder.component.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** 日历适配器 */
public class ImPtPhoneWaitRateEvaluateCalendarAdapter extends BHCalendarAdapter {
	String TAG = "TargetCalendarAdapter";
	private static final int NUMBER_TEXT_SIZE_SELECT = 30;
	private static final int NUMBER_TEXT_SIZE_LARGE = 20;
	private static final int NUMBER_TEXT_SIZE_NOMAL = 18;
	public static final String LAST_SELECTED_DATE_KEY = "lastSelectedDate";
	private Context context;
	/**
	 * Status codes, one per grid position, read by the same index as datetimeList; a non-empty
	 * list needs an entry for every position, because the get in setItemBg sits outside its try.
	 */
	private ArrayList<String> dateList = new ArrayList<String>();
	CaldroidListener listener; // needed for click listener;
	/**
	 * Cells inflated by getView, keyed by the position they were first inflated for; the click
	 * handler walks only these.
	 */
	HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
	/**
	 * Day that gets the last-selected ring in getView; null means no cell shows it.
	 */
	DateTime lastSelectedDate;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param month
	 * @param year
	 * @param caldroidData
	 * @param extraData
	 */
	public ImPtPhoneWaitRateEvaluateCalendarAdapter(Context context, int month,
			int year, HashMap<String, Object> caldroidData,
			HashMap<String, Object> extraData, ArrayList<String> calendarList,
			CaldroidListener caldroidListener) {
		super(context, month, year, caldroidData, extraData);
		this.context = context;
		this.dateList = calendarList;
		this.listener = caldroidListener;
		try {
			// A missing key yields null, so format throws and the catch falls back to today; a
			// null extraData lands in the same catch.
			lastSelectedDate = (DateTime) extraData.get(LAST_SELECTED_DATE_KEY);
			Log.d(TAG, "LastSelecteDate initialize: "
					+ lastSelectedDate.format("yyyy-MM-dd".toUpperCase()));
		} catch (Exception e) {
			lastSelectedDate = getToday();
		}
	}

	@SuppressWarnings({ "unchecked", "null" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DateTime dateTime = this.datetimeList.get(position);
		Resources resources = context.getResources();

		LayoutInflater localInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);

		// Only freshly inflated cells are recorded; a recycled convertView keeps the entry it got
		// when first inflated.
		if (convertView == null) {
			convertView = localInflater.inflate(
					R.layout.calendar_date_item_im_pt, null);
			viewMap.put(position, convertView);
		}

		// Get cell item views
		TextView numberTx = (TextView) convertView
				.findViewById(R.id.calendar_date_item_number_im_pt);
		TextView underlineTx = (TextView) convertView
				.findViewById(R.id.calendar_date_item_underline_im_pt);
		ImageView imgView = (ImageView) convertView
				.findViewById(R.id.calendar_date_item_img_im_pt);
		ImageView imgSmallCircle = (ImageView) convertView
				.findViewById(R.id.calendar_date_item_circle_im_pt);
		ImageView imgToday = (ImageView) convertView
				.findViewById(R.id.calendar_date_item_circle_today_im_pt);
		ImageView imgLastSelectedDate = (ImageView) convertView
				.findViewById(R.id.calendar_date_item_circle_selectday_im_pt);

		numberTx.setTextColor(Color.BLACK);
		numberTx.setTextSize(NUMBER_TEXT_SIZE_NOMAL);

		// Set color of the dates in previous / next month
		if (dateTime.getMonth().intValue() != month) {
			numberTx.setTextColor(resources.getColor(R.color.gray_text));
		}

		boolean shouldResetDisabledView = false;
		boolean shouldResetSelectedView = false;

		// Customize for disabled dates and date outside min/max dates
		if ((minDateTime != null && dateTime.lt(minDateTime))
				|| (maxDateTime != null && dateTime.gt(maxDateTime) || (disableDates != null && disableDates
						.indexOf(dateTime) != -1))) {

			numberTx.setTextColor(CaldroidFragment.disabledTextColor);

		} else {
			shouldResetDisabledView = true;

		}

		// The selected color is applied after the disabled color, so a date that is both disabled
		// and selected shows the selected color.
		if ((selectedDates != null && selectedDates.indexOf(dateTime) != -1)) {

			numberTx.setTextColor(CaldroidFragment.selectedTextColor);

		} else {
			shouldResetSelectedView = true;

		}

		// Today's red, enlarged number applies only when the date is neither disabled nor
		// selected; the today ring is hidden either way.
		if (shouldResetDisabledView && shouldResetSelectedView) {
			// Customize for today
			if (dateTime.equals(getToday())) {
				numberTx.setTextColor(Color.RED);
				numberTx.setTextSize(NUMBER_TEXT_SIZE_SELECT);
				imgToday.setVisibility(View.GONE);
			} else {

				imgToday.setVisibility(View.GONE);

			}
		}

		numberTx.setText("" + dateTime.getDay());
		// 设置底部提示图片和下标颜色
		if (dateList != null && dateList.size() > 0) {
			setItemBg(position, underlineTx, imgView, imgSmallCircle);
		} else {
			Log.d(TAG, "null --> " + position);
			underlineTx.setVisibility(View.GONE);
			imgView.setVisibility(View.GONE);
			imgSmallCircle.setVisibility(View.GONE);
		}
		// Today never shows the last-selected ring, even when it is the stored day.
		if (dateTime.equals(getToday())) {
			imgLastSelectedDate.setVisibility(View.GONE);
		} else if (lastSelectedDate != null
				&& lastSelectedDate.isSameDayAs(dateTime)) {
			// Customize for last selected date
			int resId = R.drawable.usercenter_calendar_cell_today_bg;
			if (resId != -1) {
				imgLastSelectedDate.setVisibility(View.VISIBLE);
				imgLastSelectedDate.setImageResource(resId);
			} else {
				imgLastSelectedDate.setVisibility(View.GONE);
			}

		} else {
			imgLastSelectedDate.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every recorded cell is reset or marked, and the date tests use only the tapped
				// date, so a tap on today or an earlier day clears all three rings on every
				// recorded cell.
				Iterator it = viewMap.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry thisEntry = (Map.Entry) it.next();
					Integer key = (Integer) thisEntry.getKey();
					View value = (View) thisEntry.getValue();
					ImageView circle = (ImageView) value
							.findViewById(R.id.calendar_date_item_circle_im_pt);
					ImageView todayCircle = (ImageView) value
							.findViewById(R.id.calendar_date_item_circle_today_im_pt);
					ImageView selectCircle = (ImageView) value
							.findViewById(R.id.calendar_date_item_circle_selectday_im_pt);
					Date dateInCurrentView = CalendarHelper.convertDateTimeToDate(dateTime);
					DateTime thisDate = (DateTime) ImPtPhoneWaitRateEvaluateCalendarAdapter.this
							.getDatetimeList().get(position);
					Date todayDate = CalendarHelper
							.convertDateTimeToDate(ImPtPhoneWaitRateEvaluateCalendarAdapter.this.getToday());
					Date thisDateInGriView = CalendarHelper.convertDateTimeToDate(thisDate);
					// Example: with today the 10th, tapping the 8th hides the rings on every
					// recorded cell, while tapping the 12th shows the select ring only on the cell
					// recorded under that position.
					if (dateTime.equals(ImPtPhoneWaitRateEvaluateCalendarAdapter.this.getToday())
							|| dateInCurrentView.before(todayDate)
							|| thisDateInGriView.before(todayDate)) {
						todayCircle.setVisibility(View.GONE);
						selectCircle.setVisibility(View.GONE);
						circle.setVisibility(View.GONE);
					} else {
						// 判断是否为点击的日期
						if (key == position) {
							Log.d(TAG, "selected : " + key);
							todayCircle.setVisibility(View.GONE);
							selectCircle.setVisibility(View.VISIBLE);
						} else {
							todayCircle.setVisibility(View.GONE);
							selectCircle.setVisibility(View.GONE);
							circle.setVisibility(View.GONE);
						}
					}
				}
				// 更改点击的日期颜色选中状态
				lastSelectedDate = dateTime;
				// Redrawing reruns getView for the visible cells, which reapplies the ring from
				// lastSelectedDate.
				ImPtPhoneWaitRateEvaluateCalendarAdapter.this.notifyDataSetChanged();
				// 执行监听
				if (listener != null) {
					// 获取点击的日期
					DateTime selectDateTime = (DateTime) ImPtPhoneWaitRateEvaluateCalendarAdapter.this
							.getDatetimeList().get(position);
					// The listener gets the tapped cell's date as a java.util.Date, with a null
					// view.
					listener.onSelectDate(CalendarHelper.convertDateTimeToDate(selectDateTime), null);
				}
			}
		});
		return convertView;
	}

	private void setItemBg(int position, TextView underlineTx, ImageView imgView,
			ImageView imgSmallCircle) {
		// A null entry matches none of the codes and falls through to the final else, hiding all
		// markers.
		String value = dateList.get(position);
		try {
			// Codes: 0 hides all; 1, 2, 3 and 5 show the underline, each in its own color; 4 shows
			// only the image; any other value hides all.
			if ("0".equals(value)) {
				underlineTx.setVisibility(View.GONE);
				imgView.setVisibility(View.GONE);
				imgSmallCircle.setVisibility(View.GONE);
			} else if ("1".equals(value)) {
				underlineTx.setVisibility(View.VISIBLE);
				underlineTx.setBackgroundColor(context.getResources().getColor(
						R.color.target_ri_date_yuejingqi));
				imgView.setVisibility(View.GONE);
				imgSmallCircle.setVisibility(View.GONE);
			} else if ("2".equals(value)) {
				underlineTx.setVisibility(View.VISIBLE);
				underlineTx.setBackgroundColor(context.getResources().getColor(
						R.color.target_ri_date_anquanqi));
				imgView.setVisibility(View.GONE);
				imgSmallCircle.setVisibility(View.GONE);
			} else if ("3".equals(value)) {
				underlineTx.setVisibility(View.VISIBLE);
				underlineTx.setBackgroundColor(context.getResources().getColor(
						R.color.target_ri_date_pailuanqi));
				imgView.setVisibility(View.GONE);
				imgSmallCircle.setVisibility(View.GONE);
			} else if ("4".equals(value)) {
				underlineTx.setVisibility(View.GONE);
				imgView.setVisibility(View.VISIBLE);
				imgSmallCircle.setVisibility(View.GONE);
			} else if ("5".equals(value)) {
				underlineTx.setVisibility(View.VISIBLE);
				underlineTx.setBackgroundColor(context.getResources().getColor(
						R.color.target_ri_date_yucejingqi));
				imgView.setVisibility(View.GONE);
				imgSmallCircle.setVisibility(View.GONE);
			} else {
				Log.d(TAG, "else --> " + position);
				underlineTx.setVisibility(View.GONE);
				imgView.setVisibility(View.GONE);
				imgSmallCircle.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "setItemBg e-> " + e.getMessage());
		}
	}

	/**
	 * Clears the stored day and redraws so no cell gets the last-selected ring; a later tap sets
	 * it again.
	 */
	public void resetLastSelectedDate() {
		lastSelectedDate = null;
		this.notifyDataSetChanged();
	}
}
