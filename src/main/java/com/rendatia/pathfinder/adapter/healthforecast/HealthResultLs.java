/*
 * Summarises the three risk-level lists from a result map as rows, one level per row, each
 * labelled with the level name and the list size in red, orange or yellow. Each getView call reads
 * the lists from the map again. The row's position decides which level goes there, falling back to
 * lower levels when higher ones are missing. refresh swaps the map and redraws.
 */
package com.rendatia.pathfinder.adapter.healthforecast;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.healthforecast.entity.HFProgramInfo;

import java.util.List;
import java.util.Map;

/**
 * 健康风险结果适配器
 * 
 */
public class HealthResultLs extends BaseAdapter {

	private Context mContext;
	private Map<String, Object> mList;
	private LayoutInflater inflater;

	public HealthResultLs(Context context, Map<String, Object> list) {
		this.mContext = context;
		this.mList = list;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Counts map entries, not list items; with the three level keys present this gives three
		// rows.
		return mList.size(); // 集合的长度
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HealthResultLsViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.health_advice_result_item, null);

			ImageView iconView = (ImageView) view
					.findViewById(R.id.health_advice_arrow);
			TextView health_advice_element = (TextView) view
					.findViewById(R.id.health_advice_element);
			TextView adviceLowtxt = (TextView) view
					.findViewById(R.id.adviceLowtxt);

			holder = new HealthResultLsViewHolder(this);
			holder.iconView = iconView;
			holder.health_advice_element = health_advice_element;
			holder.adviceLowtxt = adviceLowtxt;

			view.setTag(holder);
		} else {
			holder = (HealthResultLsViewHolder) view.getTag();

			ImageView iconView = holder.iconView;
			TextView health_advice_element = holder.health_advice_element;
			TextView adviceLowtxt = holder.adviceLowtxt;
		}

		List<HFProgramInfo> upList = (List<HFProgramInfo>) mList
				.get("levelUp");
		List<HFProgramInfo> mdList = (List<HFProgramInfo>) mList
				.get("levelMd");
		List<HFProgramInfo> lwList = (List<HFProgramInfo>) mList
				.get("levellw");

		// Positions above 2 match no case and leave the row's texts as inflated or as last bound.
		switch (position) {
		// Row 0 shows the highest level: high if non-empty, else mid if high is null or empty, else
		// low if both are null or empty.
		case 0:
			// 高风险控制
			if (upList != null && upList.size() > 0) {
				holder.health_advice_element.setText("高风险因素");
				holder.adviceLowtxt.setText("" + upList.size());
				holder.adviceLowtxt.setTextColor(Color.rgb(255, 0, 0));
			} else if (mdList != null && mdList.size() > 0
					&& (upList == null || upList.size() == 0)) {
				// 中风险控制
				holder.health_advice_element.setText("中风险因素");
				holder.adviceLowtxt.setText("" + mdList.size());
				holder.adviceLowtxt.setTextColor(Color.rgb(255, 124, 3));
			} else if (lwList != null && lwList.size() > 0
					&& (upList == null || upList.size() == 0)
					&& (mdList == null || mdList.size() == 0)) {
				// 低风险控制
				holder.health_advice_element.setText("低风险因素");
				holder.adviceLowtxt.setText("" + lwList.size());
				holder.adviceLowtxt.setTextColor(Color.rgb(255, 240, 0));
			}
			break;
		// Low goes in row 1 when the high or the mid list is null, which covers the case where
		// only two levels exist; otherwise mid goes here. These checks test only for null, so a
		// present but empty list counts as present. Example: high null, mid 2, low 3 puts mid in
		// row 0 and low in row 1.
		case 1:
			// 中风险控制
			if (lwList != null && lwList.size() > 0 && upList == null) {
				// 低风险控制
				holder.health_advice_element.setText("低风险因素");
				holder.adviceLowtxt.setText("" + lwList.size());
				holder.adviceLowtxt.setTextColor(Color.rgb(255, 240, 0));
			} else if (lwList != null && lwList.size() > 0 && mdList == null) {
				// 低风险控制
				holder.health_advice_element.setText("低风险因素");
				holder.adviceLowtxt.setText("" + lwList.size());
				holder.adviceLowtxt.setTextColor(Color.rgb(255, 240, 0));
			} else if (mdList != null && mdList.size() > 0) {
				holder.health_advice_element.setText("中风险因素");
				holder.adviceLowtxt.setText("" + mdList.size());
				holder.adviceLowtxt.setTextColor(Color.rgb(255, 124, 3));
			}
			break;
		// Row 2 shows only low, for when all three levels fill the rows above.
		case 2:
			// 低风险控制
			if (lwList != null && lwList.size() > 0) {
				holder.health_advice_element.setText("低风险因素");
				holder.adviceLowtxt.setText("" + lwList.size());
				holder.adviceLowtxt.setTextColor(Color.rgb(255, 240, 0));
			}
			break;
		}
		return view;
	}

	/**
	 * 添加或刷新
	 */
	public void refresh(Map<String, Object> infos) {
		this.mList = infos;
		notifyDataSetChanged();
	}

}
