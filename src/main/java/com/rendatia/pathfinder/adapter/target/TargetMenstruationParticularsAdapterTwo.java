/*
 * Supplies the five row labels of the menstrual record, in the same order as the rows of the
 * seven-column adapters in this package: status, color, pain, flow, and a blank label for the date
 * row. Each label is one cell inflated from the same layout those adapters use.
 */
package com.rendatia.pathfinder.adapter.target;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.List;

public class TargetMenstruationParticularsAdapterTwo extends BaseAdapter {
	private List<String> lableList;
	private Context context;
	private LayoutInflater listContainer;// 视图容器

	public TargetMenstruationParticularsAdapterTwo(Context context) {
		this.context = context;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		// The labels are fixed at construction, so getCount always returns 5.
		lableList = new ArrayList<String>();
		lableList.add("状态");
		lableList.add("颜色");
		lableList.add("痛经");
		lableList.add("流量");
		lableList.add("");
	}

	@Override
	public int getCount() {
		return lableList.size();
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
			mensesstatusTV.setVisibility(View.VISIBLE);
			mensesstatusTV.setText(lableList.get(position));  

		return convertView;
	}

}
