/*
 * Feeds a list of consultation time slots to a list view, showing each one as "HH:MM - HH:MM" with
 * a dashed separator under every row except the last. The caller supplies the slots with
 * setTimeDatas and marks one with setSelectedPos, and both calls redraw the list. getView colours
 * the selected row red and every other row black.
 */
package com.rendatia.pathfinder.adapter.im.patient;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.model.im.patient.imptDoctorPhoneTimeModel;
import com.rendatia.pathfinder.view.DashedLine;

import java.util.ArrayList;

/**
 * 选择通话时间适配器
 */
public class ImPtDoctorTimeAdapter extends BaseCacheAdapter {

	/**
	 * Null until setTimeDatas is called, and getCount then reports zero so no row is drawn.
	 */
	private ArrayList<imptDoctorPhoneTimeModel> timeDatas;
	/**
	 * -1 means no row is selected, because no position ever equals it.
	 */
	private int selectedPos = -1;// 选中项

	public ImPtDoctorTimeAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return timeDatas == null ? 0 : timeDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return timeDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelectedPos() {
		return selectedPos;
	}

	public ArrayList<imptDoctorPhoneTimeModel> getTimeDatas() {
		return timeDatas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.impt_doctor_time_item, null);
		}

		TextView impt_item_select_time_tv = (TextView) convertView
				.findViewById(R.id.impt_item_select_time_tv);
		// 时间的显示
		String startHour = timeDatas.get(position).getStartConsultTime();
		String endHour = timeDatas.get(position).getEndConsultTime();
		// Each time string must have at least four characters; for a start of "0930" and an end of
		// "1100" the row reads "09:30 - 11:00".
		impt_item_select_time_tv.setText(startHour.substring(0, 2) + ":"
				+ startHour.substring(2, 4) + " - " + endHour.substring(0, 2)
				+ ":" + endHour.substring(2, 4));
		
		DashedLine impt_item_select_time_line = (DashedLine)convertView.findViewById(R.id.impt_item_select_time_line);
		// 最后一个选项 虚线隐藏
		if(position ==(timeDatas.size()-1)){
			impt_item_select_time_line.setVisibility(View.GONE);
		}else{
			impt_item_select_time_line.setVisibility(View.VISIBLE);
		}
		
		// 选中
		if (position == selectedPos) {
			impt_item_select_time_tv.setTextColor(Color.RED);// 选中为红色
		} else {
			impt_item_select_time_tv.setTextColor(Color.BLACK);
		}

		return convertView;
	}

	/**
	 * Redraws every row, so the old selection turns back to black and the new one turns red.
	 */
	public void setSelectedPos(int selectedPos) {
		this.selectedPos = selectedPos;
		notifyDataSetChanged();
	}

	public void setTimeDatas(ArrayList<imptDoctorPhoneTimeModel> timeDatas) {
		this.timeDatas = timeDatas;
		notifyDataSetChanged();
	}
}
