package com.rendatia.pathfinder.adapter.target;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

/**
 * 日历上方的星期栏：日、一 … 六，与日历的列对齐（周日在前）。
 */
public class WeekAdapterImPt extends BaseAdapter {
	private final Context mContext;
	private static final String[] ARR_WEEKDAYS = { "日", "一", "二", "三", "四", "五", "六" };

	public WeekAdapterImPt(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return ARR_WEEKDAYS.length;
	}

	@Override
	public Object getItem(int position) {
		return ARR_WEEKDAYS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_targetpager_yjrl_weekitem, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.fragment_targetpaper_yjrl_weekitem_text);
		TextView underline = (TextView) convertView.findViewById(R.id.fragment_targetpaper_yjrl_weekitem_underline);
		textView.setText(ARR_WEEKDAYS[position]);
		underline.setBackgroundColor(mContext.getResources().getColor(R.color.target_weekunderline_nomal));
		return convertView;
	}
}
