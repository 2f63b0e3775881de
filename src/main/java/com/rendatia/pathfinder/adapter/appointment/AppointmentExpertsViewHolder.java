/*
 * Caches an expert row's photo, title, department, name, arrow and duty grid views in the row's
 * tag, along with the adapter that built it.
 */
package com.rendatia.pathfinder.adapter.appointment;

import android.widget.ImageView;
import android.widget.TextView;

class AppointmentExpertsViewHolder
{
	ImageView									expertIcon;
	TextView									expertTitle;
	TextView									expertDepart;
	TextView									expertName;
	ImageView									guideIcon;
	GridlistView									expertDutyTime;
	final AppointmentExpertsAdapter				adapter;

	AppointmentExpertsViewHolder(AppointmentExpertsAdapter adapter)
	{
		this.adapter = adapter;
	}
}
