/*
 * Caches the views of one department grid cell, looked up once at inflation and reused from the
 * view tag by DepartmentGridAdapter.getView.
 */
package com.rendatia.pathfinder.adapter.specialty;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DepartmentGridViewHolder {

	final DepartmentGridAdapter adapter;
	ImageView departmentImage, departmentSelectImage;
	TextView departmentName;
	RelativeLayout departmentBg;

	DepartmentGridViewHolder(DepartmentGridAdapter adapter) {
		this.adapter = adapter;
	}

}
