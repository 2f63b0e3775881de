/*
 * Binds each cell of a month grid: the inherited datetimeList gives the date at a position and
 * dateList gives a state code for the same position. getView styles the day number (gray outside
 * the month, disabled and selected colors, larger orange text for today), then setItemBg turns the
 * code into an underline color or an image. Each inflated cell is kept in viewMap so a tap can
 * show the ring on the tapped cell only and pass its date to the CaldroidListener.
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
import java.util.Map;

public class TargetCalendarCzrzAdapter extends BHCalendarAdapter {
	/**
	 * 月经期，安全期，排卵期，通过以下标识区分：
	 * 0是没有状态，
	 * 1是月经期，
	 * 2是安全期，
	 * 3是排卵期，
	 * 4是备孕，
	 * 5是预排期
	 */
	
	String TAG = "TargetCalendarAdapter";
	private static final int NUMBER_TEXT_SIZE_LARGE = 20;
	private static final int NUMBER_TEXT_SIZE_NOMAL = 18;
	private static final int NUMBER_TEXT_SIZE_SELECT = 30;
	private Context context;
	/**
	 * One state string per grid position, read with the same index as datetimeList; the
	 * constructor replaces this initial list with the caller's own reference.
	 */
	private ArrayList<String> dateList = new ArrayList<String>();
	
	CaldroidListener listener;
	/**
	 * Cells inflated so far, keyed by the position they were created for; the click handler walks
	 * it to move the ring.
	 */
	HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	public TargetCalendarCzrzAdapter(Context context, int month, int year,
                                     HashMap<String, Object> caldroidData,
                                     HashMap<String, Object> extraData, ArrayList<String> dateList,
                                     CaldroidListener listener) {
		super(context, month, year, caldroidData, extraData);
		this.context = context;
		this.dateList = dateList;
		this.listener = listener;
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
		// dateList must hold an entry for this position: the read sits outside the try, so an
		// out-of-range index throws out of getView. Comparing against the literals lets a null
		// state fall through to the last branch, which hides everything like code 0.
		String state = dateList.get(position);
		try {
			// Every branch sets all three views, so a reused cell never keeps the marks of the
			// date it showed before; codes 1, 2, 3 and 5 differ only in underline color, and code
			// 4 alone shows the image.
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
		// For reusing the view
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.calendar_date_item, null);
			viewMap.put(position, convertView);
		}

		TextView numberTx = (TextView) convertView
				.findViewById(R.id.calendar_date_item_number);
		TextView underlineTx = (TextView)convertView.findViewById(R.id.calendar_date_item_underline);
		ImageView imgIv = (ImageView) convertView.findViewById(R.id.calendar_date_item_img);
		ImageView circleIv = (ImageView) convertView.findViewById(R.id.calendar_date_item_circle);

		// Reset on every bind because a reused view may still carry today's large orange number.
		numberTx.setTextColor(Color.BLACK);
		numberTx.setTextSize(NUMBER_TEXT_SIZE_NOMAL);

		// Get dateTime of this cell
		DateTime dateTime = this.datetimeList.get(position);
		Resources resources = context.getResources();

		// Set color of the dates in previous / next month
		if (dateTime.getMonth() != month) {
			numberTx.setTextColor(resources.getColor(R.color.gray_text));
		}

		// Customize for disabled dates and date outside min/max dates

		boolean shouldResetDisabledView = false;
		boolean shouldResetSelectedView = false;
		// Since && binds tighter than ||, this is (before min) or (after max) or (in
		// disableDates); with minDateTime on the 5th, the 3rd is disabled but the 5th is not,
		// because lt is strict.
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
		if (shouldResetDisabledView == false && shouldResetSelectedView == false
				&& dateTime.equals(getToday())) {
			numberTx.setTextColor(resources
					.getColor(R.color.target_weekunderline_selected_orange));
			numberTx.setTextSize(NUMBER_TEXT_SIZE_SELECT);
		}
		//设置今天
		if (dateTime.equals(getToday())){
			numberTx.setTextColor(resources.getColor(R.color.target_weekunderline_selected_orange));
			numberTx.setTextSize(NUMBER_TEXT_SIZE_SELECT);
		}
		numberTx.setText(""+dateTime.getDay());
		// With a null or empty dateList no state marks are drawn and all three views are hidden.
		if (dateList != null && dateList.size() > 0){
			setItemBg(position, underlineTx, imgIv, circleIv);
		} else {
			Log.d(TAG, "null --> " + position);
			underlineTx.setVisibility(View.GONE);
			imgIv.setVisibility(View.GONE);
			circleIv.setVisibility(View.GONE);
		}

		// Show the circle only on the tapped cell and report the selected date
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ring shown here lasts only until the cell is bound again, since setItemBg or
				// the empty-list branch hides it on every getView.
				for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
					int targetPosition = entry.getKey();
					ImageView circleView = (ImageView)entry.getValue().findViewById(R.id.calendar_date_item_circle);
					if (targetPosition==position) {
						Log.d(TAG,"selected : "+targetPosition);
						circleView.setVisibility(View.VISIBLE);
					} else {
						circleView.setVisibility(View.GONE);
					}
				}
				// Without a listener the tap only moves the ring; otherwise the date at the
				// captured position is sent with a null view argument.
				if (listener != null){
					Date date = CalendarHelper.convertDateTimeToDate(getDatetimeList().get(position));
					listener.onSelectDate(date, null);
				}
			}
		});

		return convertView;
	}

}
