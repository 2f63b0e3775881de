/*
 * Supplies the seven weekday header cells of a calendar grid, Sunday first, each with its label
 * and an underline in the normal color. getWeekDay maps a yyyy-MM-dd string to the same labels.
 */
package com.rendatia.pathfinder.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UserCenterWeekAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The order follows Calendar.DAY_OF_WEEK minus one: index 0 is Sunday and index 6 is Saturday.
     */
    private static final String[] ARR_WEEKDAYS = {"日","一","二","三","四","五","六"};

    public UserCenterWeekAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return ARR_WEEKDAYS.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(
                    R.layout.fragment_targetpager_yjrl_weekitem, null
            );
        }
        TextView textView = (TextView) convertView
                .findViewById(R.id.fragment_targetpaper_yjrl_weekitem_text);
        TextView underline = (TextView) convertView.
                findViewById(R.id.fragment_targetpaper_yjrl_weekitem_underline);

        textView.setText(ARR_WEEKDAYS[position]);
        // Every cell gets the normal underline color, as this adapter has no selected state.
        underline.setBackgroundColor(mContext.getResources().getColor(
                R.color.target_weekunderline_nomal
        ));
        
        return convertView;
    }
    
    public String getWeekDay(String date){
    	String week = "";
    	// On a parse failure the stack trace is printed and cal keeps the current time. The method
    	// then returns today's weekday label rather than an empty string.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
			cal.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so exactly one branch matches. A value
        // of 4 (Wednesday) appends ARR_WEEKDAYS[3].
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
        	week += ARR_WEEKDAYS[0];
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
        	week += ARR_WEEKDAYS[1];
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
        	week += ARR_WEEKDAYS[2];
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
        	week += ARR_WEEKDAYS[3];
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
        	week += ARR_WEEKDAYS[4];
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
        	week += ARR_WEEKDAYS[5];
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
        	week += ARR_WEEKDAYS[6];
        }
    	return week;
    }

}
