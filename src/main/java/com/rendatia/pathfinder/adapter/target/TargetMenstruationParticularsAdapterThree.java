/*
 * Draws a menstrual record as a grid of cells, seven per row, with five rows in fixed order:
 * status text, color image, pain image, flow image and date text. getView takes the row from
 * position / 7 and the column from position % 7 and reads the row's list at that column, so every
 * list is expected to hold seven entries. The color, pain and flow lists hold levels 0 to 3 that
 * choose a drawable from a four-entry table.
 */
package com.rendatia.pathfinder.adapter.target;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.List;

public class TargetMenstruationParticularsAdapterThree extends BaseAdapter{
	private List<String> lableList;
	private Context context;
	private List<String> mensesstatuslisList;
	private List<Integer> colorList;
	private List<Integer> dysmenorrhealevelList;
	private List<Integer> flowList;
	private List<String> dateList;
	private LayoutInflater listContainer;// 视图容器
	private GridView gridView;
	/**
	 * Color levels 1, 2 and 3 map to the left, middle and right background drawables, with 0
	 * showing plain white; the pain and flow tables below follow the same 0-to-3 scheme, and
	 * values outside it fall outside the arrays.
	 */
	private int[] yanseivid = { R.drawable.white,	
			R.drawable.woman_redact_jignxueyanse_left_bg,
			R.drawable.woman_redact_jignxueyanse_mid_bg,
			R.drawable.woman_redact_jignxueyanse_right_bg };
	private int[] tongjingivid = {R.drawable.white,
			R.drawable.jktj_menstruation_tongjing_one,
			R.drawable.jktj_menstruation_tongjing_two,
			R.drawable.jktj_menstruation_tongjing_three };
	private int[] liuliangivid = { R.drawable.white,
			R.drawable.jktj_menstruation_liuliang_one,
			R.drawable.jktj_menstruation_liuliang_two,
			R.drawable.jktj_menstruation_liuliang_three };

	public TargetMenstruationParticularsAdapterThree(Context context,
			List<String> mensesstatuslisList, List<Integer> colorList,
			List<Integer> dysmenorrhealevelList,
			List<Integer> FlowList, List<String> dateList) {
		this.context = context;
		this.mensesstatuslisList = mensesstatuslisList;
		this.colorList = colorList;
		this.dysmenorrhealevelList = dysmenorrhealevelList;
		this.flowList = FlowList;
		this.dateList = dateList;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
	}

	@Override
	public int getCount() {
		// Seven entries in each of the five lists give 35 cells.
		return mensesstatuslisList.size() + colorList.size()
				+ dysmenorrhealevelList.size() + flowList.size()
				+ dateList.size();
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
		// 自定义视图
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.jktj_yjxq_adapter_tv,
					null); // 获取布局文件的视图
		}
			TextView mensesstatusTV = (TextView) convertView
					.findViewById(R.id.jktj_menstruation_adapter_tv);
			ImageView colorIV = (ImageView) convertView
					.findViewById(R.id.jktj_menstruation_adapter_iv);
			// Both views are reset before filling, since a reused cell may still show the text or
			// image of a cell from another row.
			mensesstatusTV.setText("");
			colorIV.setImageDrawable(null);
			// 每行7个，按行号区分状态、颜色、痛经、流量、日期
			switch (position / 7) {
			case 0:
				mensesstatusTV.setText(mensesstatuslisList.get(position % 7));  
				mensesstatusTV.setVisibility(View.VISIBLE);
				break;
			case 1:
				colorIV.setVisibility(View.VISIBLE);
				colorIV.setImageDrawable(context.getResources().getDrawable(
						yanseivid[colorList.get(position % 7)]));
				break;
			case 2:
				colorIV.setVisibility(View.VISIBLE);
				colorIV
						.setImageDrawable(context.getResources().getDrawable(
								tongjingivid[dysmenorrhealevelList
										.get(position % 7)]));
				break;
			case 3:
				colorIV.setVisibility(View.VISIBLE);
				colorIV.setImageDrawable(context.getResources().getDrawable(
						liuliangivid[flowList.get(position % 7)]));
				break;
			case 4:
				mensesstatusTV.setVisibility(View.VISIBLE);
				mensesstatusTV.setText(dateList.get(position % 7));
				break;
			}

		return convertView;
	}

}
