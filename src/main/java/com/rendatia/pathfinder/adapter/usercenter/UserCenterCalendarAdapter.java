/*
 * Draws one calendar cell per DateTime in datetimeList. It greys days outside the month, colors
 * disabled and selected days, and enlarges and bolds today. It marks lastSelectedDate with a
 * background image and shows an optional notification dot. A tap updates the marker on every cell
 * kept in viewMap, records the tapped date as lastSelectedDate, redraws, and reports the date to
 * the CaldroidListener.
 */
package com.rendatia.pathfinder.adapter.usercenter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.component.calendar.BHCalendarAdapter;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import hirondelle.date4j.DateTime;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class UserCenterCalendarAdapter extends BHCalendarAdapter {

	String TAG = "UserCenterCalendarAdapter";

	CaldroidListener listener;

	public final static String LAST_SELECTED_DATE_KEY_USER = "lastSelectedDateUser";
	DateTime lastSelectedDate;
	
	//通知小圈圈  0:不显示，1:显示
	private int[] notificationData;


	private static final int NUMBER_TEXT_SIZE_NOMAL = 16;
	private static final int NUMBER_TEXT_SIZE_LARGE = 23;
	
	/**
	 * Cells are stored under the position they were first inflated for. Recycled views are not
	 * re-registered, and the click handler walks exactly this set.
	 */
	HashMap<Integer,View> viewMap = new HashMap<Integer,View>();

	private boolean isFirst = true;

	private Map<DateTime, Integer> dataDates;
	
	public UserCenterCalendarAdapter(Context context, int month, int year,
			HashMap<String, Object> caldroidData,
			HashMap<String, Object> extraData, CaldroidListener listener) {
		super(context, month, year, caldroidData, extraData);
		this.listener = listener;
		dataDates = new HashMap<DateTime, Integer>();
		// If extraData has no value for the key, the cast yields null and format throws, so the
		// catch falls back to today. A null extraData ends the same way.
		try {
			lastSelectedDate = (DateTime) extraData.get(LAST_SELECTED_DATE_KEY_USER);
			Log.d(TAG, "LastSelecteDate initialize: "
					+ lastSelectedDate.format("yyyy-MM-dd"
							.toUpperCase()));
		} catch (Exception ex) {
			lastSelectedDate = getToday();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final DateTime dateTime = this.datetimeList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.usercenter_calendar_cell, null);
			viewMap.put(position, convertView);
		}

		final View cellView = convertView;
		TextView textView = (TextView) convertView
				.findViewById(R.id.usercenter_calendar_cell_dateNumber);

		ImageView seletedView = (ImageView) convertView
				.findViewById(R.id.usercenter_calendar_cell_selected);
		
		ImageView indicatorView = (ImageView) convertView.findViewById(R.id.usercenter_calendar_indicator);

		// Resets color and size first, since convertView may come from a cell that was styled as
		// today or as disabled.
		textView.setTextColor(resources.getColor(R.color.target_treat_title_nomal));
		textView.setTextSize(NUMBER_TEXT_SIZE_NOMAL);

		Resources resources = context.getResources();
		
		// Set custom color for dates in previous / next month
		if (dateTime.getMonth() != month) {
			textView.setTextColor(resources.getColor(R.color.gray_text));
		}

		// The today highlight applies only when a date is neither disabled nor selected. When both
		// apply, the selected color wins because it is set second.
		boolean shouldResetDiabledView = true;
		boolean shouldResetSelectedView = true;

		// Customize for disabled dates and date outside min/max dates
		if (minDateTime != null && dateTime.lt(minDateTime)
				|| maxDateTime != null && dateTime.gt(maxDateTime)
				|| disableDates != null && disableDates.indexOf(dateTime) != -1) {

			textView.setTextColor(CaldroidFragment.disabledTextColor);
			shouldResetDiabledView = false;
		}

		// Customize for selected dates
		if (selectedDates != null && selectedDates.indexOf(dateTime) != -1) {
			textView.setTextColor(CaldroidFragment.selectedTextColor);
			shouldResetSelectedView = false;
		}

		if (shouldResetDiabledView && shouldResetSelectedView) {
			// Highlight today
			if (dateTime.equals(getToday())) {
				textView.setTextColor(convertView.getResources().getColor(
						R.color.top_bar));
				textView.setTextSize(NUMBER_TEXT_SIZE_LARGE);
				seletedView.setVisibility(View.VISIBLE);
				
				textView.getPaint().setFakeBoldText(true);
				seletedView.setVisibility(View.VISIBLE);
			}else{
				textView.setTextSize(NUMBER_TEXT_SIZE_NOMAL);
				textView.getPaint().setFakeBoldText(false);
				seletedView.setVisibility(View.INVISIBLE);
			}
		}

		textView.setText("" + dateTime.getDay());

		// This later branch decides the marker's final visibility. The marker stays hidden on
		// today, shows the today_bg drawable on lastSelectedDate, and is hidden otherwise.
		if (dateTime.equals(getToday())) {
			seletedView.setVisibility(View.INVISIBLE);
		} else if (lastSelectedDate != null
				&& lastSelectedDate.isSameDayAs(dateTime)) {
			// Mark the last selected date

			int selectedBgResource = R.drawable.usercenter_calendar_cell_today_bg;

			// customize the background
			if (selectedBgResource != -1) {
				seletedView.setVisibility(View.VISIBLE);
				seletedView.setImageResource(selectedBgResource);
			} else {
				seletedView.setVisibility(View.INVISIBLE);
			}
		} else {
			seletedView.setVisibility(View.INVISIBLE);
		}
		cellView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Walks every stored cell, not only visible ones. It bolds the tapped position and
				// shows its marker while clearing all others. notifyDataSetChanged then rebinds
				// the cells through getView, where lastSelectedDate decides the marker.
				for (Entry<Integer,View> entry:viewMap.entrySet()) {
					int postion = entry.getKey();
					View cellView = entry.getValue();
					ImageView imageView = (ImageView)cellView.findViewById(R.id.usercenter_calendar_cell_selected);
					TextView textView = (TextView)cellView.findViewById(R.id.usercenter_calendar_cell_dateNumber);
					TextPaint paint = textView.getPaint();
					if(postion == position){
						Log.d(TAG, "selected : " + postion) ;
						paint.setFakeBoldText(true);
						imageView.setVisibility(View.VISIBLE);
					}else{
						paint.setFakeBoldText(false);
						imageView.setVisibility(View.INVISIBLE);
					}
				}
					lastSelectedDate = dateTime;
					notifyDataSetChanged();
					
				if (listener != null) {
					// Converts the tapped cell's DateTime to a java.util.Date. The second
					// argument, the view, is passed as null.
					Date date = CalendarHelper.convertDateTimeToDate(getDatetimeList()
							.get(position));
					listener.onSelectDate(date, null);
				}
			}
		});

		//绑定小圈圈
		if(notificationData!=null){
			// The array is indexed by grid position, so notificationData[10] == 1 shows the dot on
			// the eleventh cell. Positions past the array's end and values other than 0 or 1 leave
			// the indicator as the recycled view had it.
			if(position<notificationData.length){
				switch (notificationData[position]) {
				case 0:
					indicatorView.setVisibility(View.GONE);
					break;
				case 1:
					indicatorView.setVisibility(View.VISIBLE);
					break;
				}
			}
		}else{
				indicatorView.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * Clearing the date means no cell matches lastSelectedDate on the next redraw, so the
	 * last-selected marker disappears everywhere.
	 */
	public void resetLastSelectedDate(){
		this.lastSelectedDate = null;
		
		notifyDataSetChanged();
	}
	
	/**
	 * Stores the array without redrawing; cells pick it up the next time getView runs.
	 */
	public void setNotificationData(int[] notificationData) {
		this.notificationData = notificationData;
	}
}
