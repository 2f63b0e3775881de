/*
 * Caches one department cell's normal image, name, background layout and selected image in the
 * cell's tag, along with the adapter that built it.
 */
package com.rendatia.pathfinder.adapter.appointment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AppointmentDepartmentViewHolder
{
	ImageView							departmentImage;
	TextView							departmentName;
	RelativeLayout departmentBg;
	ImageView																departmentSelectImage;
	final AppointmentDepartmentAdapter					adapter;

	AppointmentDepartmentViewHolder(AppointmentDepartmentAdapter adapter)
	{
		this.adapter = adapter;
	}
}
