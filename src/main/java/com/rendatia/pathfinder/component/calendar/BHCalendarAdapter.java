package com.rendatia.pathfinder.component.calendar;

import android.content.Context;
import android.content.res.Resources;

import com.roomorama.caldroid.CaldroidGridAdapter;

import java.util.HashMap;

/**
 * Base of the app's month/week grid adapters: the caldroid grid of one month, whose cells the
 * subclasses draw.
 */
public class BHCalendarAdapter extends CaldroidGridAdapter {

	protected Resources resources;

	public BHCalendarAdapter(Context context, int month, int year, HashMap<String, Object> caldroidData,
			HashMap<String, Object> extraData) {
		super(context, month, year, caldroidData, extraData);
		resources = context.getResources();
	}
}
