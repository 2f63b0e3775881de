/*
 * Binds date cells with the same state-code marks as the Czrz adapter, and also remembers one
 * chosen date per adapter in lastSelectedDate, drawn with a ring. The constructor seeds it from
 * extraData, falling back to today. When today is neither disabled nor selected it gets a colored
 * ring chosen by the enter state from SharedPreferencesUtils, and the same state picks the ring
 * for the remembered date. A tap reports the date to the CaldroidListener, stores it and redraws
 * the grid; resetLastSelectedDate clears the mark.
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

import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TargetCalendarFastSetAdapter extends BHCalendarAdapter {
	/**
	 * 月经期，安全期，排卵期，通过以下标识区分：
	 * 0是没有状态，
	 * 1是月经期，
	 * 2是安全期，
	 * 3是排卵期，
	 * 4是备孕，
	 * 5是预排期
	 */
	
	private String TAG = "TargetCalendarAdapter";
	private static final int NUMBER_TEXT_SIZE_LARGE = 20;
	private static final int NUMBER_TEXT_SIZE_NOMAL = 18;
	private static final int NUMBER_TEXT_SIZE_SELECT = 30;
	private Context context;
	private ArrayList<String> dateList = new ArrayList<String>();
	/**
	 * Date ringed on non-today cells, null meaning no mark; each adapter instance holds its own.
	 */
	DateTime lastSelectedDate;
	CaldroidListener listener;
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
	/**
	 * Key under which extraData may carry a date4j DateTime to preselect.
	 */
	public final static String LAST_SELECTED_DATE_KEY = "lastSelectedDate";


	public TargetCalendarFastSetAdapter(Context context, int month, int year,
										HashMap<String, Object> caldroidData,
										HashMap<String, Object> extraData, ArrayList<String> dateList,
										CaldroidListener listener) {
		super(context, month, year, caldroidData, extraData);
		this.context = context;
		this.dateList = dateList;
		this.listener = listener;
		try {
			// Every failure falls back to today: a null extraData throws here, a value of another
			// type throws ClassCastException, and a missing key leaves null, which throws in
			// format on the next line. The upper-cased pattern "YYYY-MM-DD" is the date4j form.
			lastSelectedDate = (DateTime) extraData.get(LAST_SELECTED_DATE_KEY);
			Log.d(TAG,"LastSelecteDate initialize: " + lastSelectedDate.format("yyyy-MM-dd".toUpperCase()));
		} catch (Exception e) {
			lastSelectedDate = getToday();
		}
	}

	/**
	 * 0是没有状态，
	 * 1是月经期，
	 * 2是安全期，
	 * 3是排卵期，
	 * 4是备孕，
	 * 5是预排期
	 * @param position
	 * @param underlineView
	 * @param imgView
	 * @param circleView
	 */
	private void setItemBg(int position, TextView underlineView, ImageView imgView, ImageView circleView){
		// dateList needs an entry for every position, since this read sits outside the try;
		// comparing against literals sends a null entry to the last branch.
		String state = dateList.get(position);
		try {
			// Each branch sets all three views so a recycled cell drops the previous date's marks;
			// codes 1, 2, 3 and 5 differ only in underline color, and only code 4 shows the image.
			if ("0".equals(state)){
				underlineView.setVisibility(View.GONE);
				imgView.setVisibility(View.GONE);
				circleView.setVisibility(View.GONE);
			} else if ("1".equals(state)) {
				underlineView.setVisibility(View.VISIBLE);
				//月经期
				underlineView.setBackgroundColor(context.getResources()
						.getColor(R.color.target_ri_date_yuejingqi));
				imgView.setVisibility(View.GONE);
				circleView.setVisibility(View.GONE);
	
			} else if ("2".equals(state)) {
				//安全期
				underlineView.setVisibility(View.VISIBLE);
				underlineView.setBackgroundColor(context.getResources()
						.getColor(R.color.target_ri_date_anquanqi));
				imgView.setVisibility(View.GONE);
				circleView.setVisibility(View.GONE);
			} else if ("3".equals(state)) {
				//排卵期
				underlineView.setVisibility(View.VISIBLE);
				underlineView.setBackgroundColor(context.getResources()
						.getColor(R.color.target_ri_date_pailuanqi));
				imgView.setVisibility(View.GONE);
				circleView.setVisibility(View.GONE);
	
			} else if ("4".equals(state)){
				//备孕
				underlineView.setVisibility(View.GONE);
				imgView.setVisibility(View.VISIBLE);
				circleView.setVisibility(View.GONE);
			} else if ("5".equals(state)){
				//预排期
				underlineView.setVisibility(View.VISIBLE);
				underlineView.setBackgroundColor(context.getResources()
						.getColor(R.color.target_ri_date_yucejingqi));
				imgView.setVisibility(View.GONE);
				circleView.setVisibility(View.GONE);
			} else {
				Log.d(TAG, "else --> " + position);
				underlineView.setVisibility(View.GONE);
				imgView.setVisibility(View.GONE);
				circleView.setVisibility(View.GONE);
			}
		} catch (Exception e){
			e.printStackTrace();
			Log.e(TAG, "setItemBg e-> " + e.getMessage());
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Get dateTime of this cell
		final DateTime dateTime = this.datetimeList.get(position);
		Resources resources = context.getResources();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.calendar_date_item, null);
			viewMap.put(position, convertView);
		}

		TextView numberTx = (TextView) convertView.findViewById(R.id.calendar_date_item_number);
		TextView underlineTx = (TextView) convertView.findViewById(R.id.calendar_date_item_underline);
		ImageView imgIv = (ImageView) convertView.findViewById(R.id.calendar_date_item_img);
		ImageView circleIv = (ImageView) convertView.findViewById(R.id.calendar_date_item_circle);
		ImageView todayCircleIv = (ImageView) convertView.findViewById(R.id.calendar_date_item_circle_today);

		//Set color of the dates in previous / next month
		numberTx.setTextColor(Color.BLACK);
		numberTx.setTextSize(NUMBER_TEXT_SIZE_NOMAL);
		if (dateTime.getMonth() != month) {
			numberTx.setTextColor(resources.getColor(R.color.gray_text));
		}

		// Customize for disabled dates and date outside min/max dates

		boolean shouldResetDisabledView = false;
		boolean shouldResetSelectedView = false;
		// With && binding tighter than ||, a date is disabled when before minDateTime, after
		// maxDateTime or listed in disableDates; lt and gt are strict, so the bounds themselves
		// stay enabled.
		if ((minDateTime != null)
				&& (dateTime.lt(minDateTime))
				|| (maxDateTime != null)
				&& (dateTime.gt(maxDateTime))
				|| (disableDates != null) && (disableDates.indexOf(dateTime) != -1)) {

			numberTx.setTextColor(CaldroidFragment.disabledTextColor);
			shouldResetDisabledView = true;
		}

		// Customize for selected dates

		if (selectedDates != null && selectedDates.indexOf(dateTime) != -1) {
			numberTx.setTextColor(CaldroidFragment.selectedTextColor);
			shouldResetSelectedView = true;
		}

//		Customize today
		if (!shouldResetDisabledView && !shouldResetSelectedView) {
			if (dateTime.equals(getToday())) {
				// States 0, 1, 2 and any unlisted value give the light purple number and the yunqi
				// ring; 3 gives purple and the women ring; 4 leaves the number as set above and
				// the today ring untouched.
				switch (SharedPreferencesUtils.getTargetEnterState(context)) {
					case 0: //未设定
					case 1:
					case 2:
						//孕期
						numberTx.setTextColor(resources.getColor(R.color.target_weekunderline_selected_light_purple));
						numberTx.setTextSize(NUMBER_TEXT_SIZE_SELECT);
						todayCircleIv.setVisibility(View.VISIBLE);
						todayCircleIv.setBackgroundResource(R.drawable.fastsstting_yunqi_bg);
						break;
					case 3:
						//女性
						numberTx.setTextColor(resources.getColor(R.color.target_weekunderline_selected_purple));
						numberTx.setTextSize(NUMBER_TEXT_SIZE_SELECT);
						todayCircleIv.setVisibility(View.VISIBLE);
						todayCircleIv.setBackgroundResource(R.drawable.fastsstting_women_bg);
						break;
					case 4: //游客
						break;
					default:
						numberTx.setTextColor(resources.getColor(R.color.target_weekunderline_selected_light_purple));
						numberTx.setTextSize(NUMBER_TEXT_SIZE_SELECT);
						todayCircleIv.setVisibility(View.VISIBLE);
						todayCircleIv.setBackgroundResource(R.drawable.fastsstting_yunqi_bg);
						break;
				}
			} else {
				// Other days get the plain number and lose any today ring left on a reused view.
				numberTx.setTextColor(Color.BLACK);
				numberTx.setTextSize(NUMBER_TEXT_SIZE_NOMAL);
				todayCircleIv.setVisibility(View.GONE);
			}
		}
		numberTx.setText(""+dateTime.getDay());
		if (dateList != null && dateList.size() > 0){
			setItemBg(position, underlineTx, imgIv, circleIv);
		} else {
			underlineTx.setVisibility(View.GONE);
			imgIv.setVisibility(View.GONE);
			circleIv.setVisibility(View.GONE);
		}
		// Runs after setItemBg, so the choice below overrides the ring visibility it set; today
		// never shows this ring because it has its own.
		if (dateTime.equals(getToday())) {
			circleIv.setVisibility(View.GONE);
		} else {
			//如果上次选择过，在保存的日期中标记上次日期
			int backgroundId = -1;
			// isSameDayAs compares only the date part. The drawable follows the same enter-state
			// mapping as today's ring, and state 4 leaves backgroundId at -1 so the ring is
			// hidden.
			if (lastSelectedDate != null && lastSelectedDate.isSameDayAs(dateTime)) {
				switch (SharedPreferencesUtils.getTargetEnterState(context)) {
					case 0: //未设定
					case 1:
					case 2:
						//孕期
						backgroundId = R.drawable.calendar_date_item_today_yunqi;
						break;
					case 3:
						//女性
						backgroundId = R.drawable.calendar_date_item_today_bg_women;
						break;
					case 4: //游客
						break;
					default:
						backgroundId = R.drawable.calendar_date_item_today_yunqi;
						break;
				}
			}
			if (backgroundId != -1) {
				circleIv.setVisibility(View.VISIBLE);
				circleIv.setImageResource(backgroundId);
			} else {
				circleIv.setVisibility(View.GONE);
			}
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					Date date = CalendarHelper.convertDateTimeToDate(dateTime);
					listener.onSelectDate(date, null);
				}
				// notifyDataSetChanged rebinds every cell of this adapter, moving the ring from
				// the old date to the tapped one; other month adapters keep their own choice.
				lastSelectedDate = dateTime;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public void resetLastSelectedDate() {
		// With null the match above never succeeds, so after the redraw no cell is ringed.
		lastSelectedDate = null;
		notifyDataSetChanged();
	}

}
