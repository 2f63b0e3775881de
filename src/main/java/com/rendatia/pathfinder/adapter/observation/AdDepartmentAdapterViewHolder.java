/*
 * Caches one grid cell's name, background and two image views so that AdDepartmentAdapter.getView
 * reuses them from the recycled view's tag.
 */
package com.rendatia.pathfinder.adapter.observation;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AdDepartmentAdapterViewHolder {
    final AdDepartmentAdapter adapter;
    TextView departmentName;
    ImageView departmentImage;
    RelativeLayout departmentBg;// 该类科室背景
    ImageView departmentSelectImage;      //  选中时更换图片的样式

    AdDepartmentAdapterViewHolder(AdDepartmentAdapter adDepartmentAdapter) {
        this.adapter = adDepartmentAdapter;
    }
}
