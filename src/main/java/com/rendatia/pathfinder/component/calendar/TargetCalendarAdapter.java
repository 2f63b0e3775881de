/*
 * Renders each day cell of a Caldroid grid, coloring the day number and drawing a status marker
 * and a last-selected ring. getView applies default, other-month, disabled, selected and today
 * colors. The state from SharedPreferencesUtils.getTargetEnterState then recolors today and picks
 * the ring drawable. setItemBg maps the status code at the cell's position in dateList to an
 * underline color or an image. A tap reports the date to the CaldroidListener, then stores it in
 * lastSelectedDate and redraws the grid so the ring moves.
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

public class TargetCalendarAdapter extends BHCalendarAdapter {
    private String TAG = "TargetCalendarAdapter";
    private static final int NUMBER_TEXT_SIZE_SELECT = 30;
    private static final int NUMBER_TEXT_SIZE_LARGE = 20;
    private static final int NUMBER_TEXT_SIZE_NOMAL = 18;
    private Context context;
    /**
     * Status codes indexed like datetimeList; a non-empty list must cover every position, since
     * the get in setItemBg is outside its try.
     */
    private ArrayList<String> dateList = new ArrayList<String>();
    CaldroidListener listener;// needed for click listener;
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
    /**
     * Day that draws the ring in getView; starts as the date passed under the lastSelectedDate
     * key, or today.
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
    public TargetCalendarAdapter(Context context, int month, int year,
                                 HashMap<String, Object> caldroidData,
                                 HashMap<String, Object> extraData, ArrayList<String> calendarList,
                                 CaldroidListener caldroidListener) {
        super(context, month, year, caldroidData, extraData);
        this.context = context;
        this.dateList = calendarList;
        this.listener = caldroidListener;
        try {
            // A missing key gives null, so format throws and the catch falls back to today; a null
            // extraData ends in the same catch.
            lastSelectedDate = (DateTime) extraData.get("lastSelectedDate");
            Log.d(TAG, "LastSelecteDate initialize: " + lastSelectedDate
                    .format("yyyy-MM-dd".toUpperCase()));
        } catch (Exception e) {
            lastSelectedDate = getToday();
        }
    }


    @SuppressWarnings({"unchecked", "null"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DateTime dateTime = this.datetimeList.get(position);
        Resources resources = context.getResources();

        LayoutInflater localInflater =
                (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        // Only newly inflated cells go into viewMap, under the position they were inflated for.
        if (convertView == null) {
            convertView = localInflater.inflate(R.layout.calendar_date_item, null);
            viewMap.put(position, convertView);
        }

        // Get cell item views
        TextView numberTx = (TextView) convertView.findViewById(R.id.calendar_date_item_number);
        TextView underlineTx = (TextView) convertView.findViewById(R.id.calendar_date_item_underline);
        ImageView imgView = (ImageView) convertView.findViewById(R.id.calendar_date_item_img);
        ImageView imgCircle = (ImageView) convertView.findViewById(R.id.calendar_date_item_circle);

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
                || (maxDateTime != null && dateTime.gt(maxDateTime)
                || (disableDates != null && disableDates.indexOf(dateTime) != -1))) {

            numberTx.setTextColor(CaldroidFragment.disabledTextColor);

        } else {
            shouldResetDisabledView = true;

        }

        // The selected color overrides the disabled color when both apply.
        if ((selectedDates != null && selectedDates.indexOf(dateTime) != -1)) {

            numberTx.setTextColor(CaldroidFragment.selectedTextColor);

        } else {
            shouldResetSelectedView = true;

        }

        if ((selectedDates != null && selectedDates.indexOf(dateTime) != -1)) {

            numberTx.setTextColor(CaldroidFragment.selectedTextColor);

        } else {
            shouldResetSelectedView = true;

        }

        // This first today styling runs only for a date that is neither disabled nor selected.
        if (shouldResetDisabledView && shouldResetSelectedView) {
            // Customize for today
            if (dateTime.equals(getToday())) {
                numberTx.setTextColor(resources.getColor(R.color.target_woman_zntj_underline_selected));
                numberTx.setTextSize(NUMBER_TEXT_SIZE_SELECT);
            }
        }

        // This switch is not gated by the disabled or selected state, so for states 0 to 4 today
        // always ends with the state color at the large size. Any other state keeps the color set
        // above.
        switch (SharedPreferencesUtils.getTargetEnterState(context)) {
            case 0:
            case 1:
            case 2:
                if (dateTime.equals(getToday())) {
                    numberTx.setTextColor(resources.getColor(R.color.target_weekunderline_selected_light_purple));
                    numberTx.setTextSize(NUMBER_TEXT_SIZE_SELECT);
                }
                break;
            case 3:
                if (dateTime.equals(getToday())) {
                    numberTx.setTextColor(resources.getColor(R.color.target_weekunderline_selected_purple));
                    numberTx.setTextSize(NUMBER_TEXT_SIZE_SELECT);
                }
                break;
            case 4:
                if (dateTime.equals(getToday())) {
                    numberTx.setTextColor(resources.getColor(R.color.target_weekunderline_selected_orange));
                    numberTx.setTextSize(NUMBER_TEXT_SIZE_SELECT);
                }
                break;
        }
        numberTx.setText("" + dateTime.getDay());
        // With a null or empty status list every marker is hidden.
        if (dateList != null && dateList.size() > 0) {
            setItemBg(position, underlineTx, imgView, imgCircle);
        } else {
            Log.d(TAG, "null --> " + position);
            underlineTx.setVisibility(View.GONE);
            imgView.setVisibility(View.GONE);
            imgCircle.setVisibility(View.GONE);
        }

        // Today never shows the ring, even when it is lastSelectedDate.
        if (dateTime.equals(getToday())) {
            imgCircle.setVisibility(View.GONE);

        } else {
            // Customize for last selected date
            int resId = -1;

            // Example: with state 3 and lastSelectedDate on the 12th, the 12th's cell gets
            // calendar_date_item_today_bg_women. Any state outside 0 to 4 uses the same drawable
            // as 0 to 2.
            if (lastSelectedDate != null && lastSelectedDate.isSameDayAs(dateTime)) {
                switch (SharedPreferencesUtils.getTargetEnterState(context)) {
                    case 0:
                    case 1:
                    case 2:
                        resId = R.drawable.calendar_date_item_today_yunqi;
                        break;
                    case 3://女性
                        resId = R.drawable.calendar_date_item_today_bg_women;
                        break;
                    case 4://儿童
                        resId = R.drawable.calendar_date_item_today_children;
                        break;
                    default:
                        resId = R.drawable.calendar_date_item_today_yunqi;
                        break;
                }
            }

            // resId stays -1 for every day but the stored one, so only that cell shows the ring.
            if (resId != -1) {
                imgCircle.setVisibility(View.VISIBLE);
                imgCircle.setImageResource(resId);
            } else {
                imgCircle.setVisibility(View.GONE);
            }
        }


        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener is told before the stored day changes and the grid redraws; it
                // receives a java.util.Date and a null view.
                if (listener != null) {
                    Date date = CalendarHelper.convertDateTimeToDate(dateTime);
                    listener.onSelectDate(date, null);
                }
                lastSelectedDate = dateTime;
                // Redrawing reruns getView, which moves the ring to the tapped day.
                TargetCalendarAdapter.this.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private void setItemBg(int position, TextView underlineTx, ImageView imgView, ImageView imgCircle) {
        String value = dateList.get(position);
        try {
            // Codes: 0 hides all; 1, 2, 3 and 5 show the underline in a code-specific color; 4
            // shows only the image; null or any other value hides all. imgCircle is hidden in
            // every branch, and getView sets the ring afterwards.
            if ("0".equals(value)) {
                underlineTx.setVisibility(View.GONE);
                imgView.setVisibility(View.GONE);
                imgCircle.setVisibility(View.GONE);
            } else if ("1".equals(value)) {
                underlineTx.setVisibility(View.VISIBLE);
                underlineTx.setBackgroundColor(context.getResources().getColor(R.color.target_ri_date_yuejingqi));
                imgView.setVisibility(View.GONE);
                imgCircle.setVisibility(View.GONE);
            } else if ("2".equals(value)) {
                underlineTx.setVisibility(View.VISIBLE);
                underlineTx.setBackgroundColor(context.getResources().getColor(R.color.target_ri_date_anquanqi));
                imgView.setVisibility(View.GONE);
                imgCircle.setVisibility(View.GONE);
            } else if ("3".equals(value)) {
                underlineTx.setVisibility(View.VISIBLE);
                underlineTx.setBackgroundColor(context.getResources().getColor(R.color.target_ri_date_pailuanqi));
                imgView.setVisibility(View.GONE);
                imgCircle.setVisibility(View.GONE);
            } else if ("4".equals(value)) {
                underlineTx.setVisibility(View.GONE);
                imgView.setVisibility(View.VISIBLE);
                imgCircle.setVisibility(View.GONE);
            } else if ("5".equals(value)) {
                underlineTx.setVisibility(View.VISIBLE);
                underlineTx.setBackgroundColor(context.getResources().getColor(R.color.target_ri_date_yucejingqi));
                imgView.setVisibility(View.GONE);
                imgCircle.setVisibility(View.GONE);
            } else {
                Log.d(TAG, "else --> " + position);
                underlineTx.setVisibility(View.GONE);
                imgView.setVisibility(View.GONE);
                imgCircle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "setItemBg e-> " + e.getMessage());
        }

    }


}
