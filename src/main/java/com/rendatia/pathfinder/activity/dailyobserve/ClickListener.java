/*
 * Opens one of five observation screens when a row of the center's list is tapped, using the
 * center activity as the context that starts it.
 */
package com.rendatia.pathfinder.activity.dailyobserve;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ClickListener implements AdapterView.OnItemClickListener {

	final DailyObserveCenter center;

	ClickListener(DailyObserveCenter dailyObserveCenter) {
		center = dailyObserveCenter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 to 4 follow the order of the center's titles array. Any other position does
		// nothing.
		switch (position) {
		case 0:
			center.startActivity(new Intent(center.getApplicationContext(),
					DailyObserveInfo.class));
			break;
		case 1:
			center.startActivity(new Intent(center.getApplicationContext(),
					DailyObserveHistory.class));
			break;
		case 2:
			center.startActivity(new Intent(center.getApplicationContext(),
					DailyObserveHabit.class));
			break;
		case 3:
			center.startActivity(new Intent(center.getApplicationContext(),
					DailyObserveLifeStyle.class));
			break;
		case 4:
			center.startActivity(new Intent(center.getApplicationContext(),
					DailyObserveUnwell.class));
			break;
		}
	}
}
