/*
 * Caches one grid cell's four child views so that AdCureDepartmentAdapter.getView looks them up
 * once and then reuses them through the view's tag.
 */
package com.rendatia.pathfinder.adapter.observation;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AdCureDepartmentAdapterViewHolder {
	final AdCureDepartmentAdapter adapter;
	TextView departmentName;
	ImageView departmentImage;
	RelativeLayout departmentBg;// 该类科室背景
	ImageView departmentSelectImage; // 选中时更换图片的样式

	AdCureDepartmentAdapterViewHolder(
			AdCureDepartmentAdapter adCureDepartmentAdapter) {
		this.adapter = adCureDepartmentAdapter;
	}
}
